/*
 * Shows an evolutionary stage's name in the item's standard text1 checked text view.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckedTextView;

import com.torrania.kws.domain.model.EvolutionaryStageModel;

public class EvolutionaryStageHolder extends BaseHolder<EvolutionaryStageModel> {

    protected CheckedTextView textView;

    public EvolutionaryStageHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(android.R.id.text1);
    }

    @Override
    public void setData(Context context, EvolutionaryStageModel data) {
        textView.setText(data.getName());
    }

    /**
     * Cursor binding does nothing, so a row bound this way keeps whatever text the view already
     * held.
     */
    @Override
    public void setData(Context context, Cursor data) {

    }
}
