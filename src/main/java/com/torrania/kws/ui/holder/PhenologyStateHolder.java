/*
 * Shows a phenology state's name in the item's standard text1 checked text view.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckedTextView;

import com.torrania.kws.domain.model.PhenologyStateModel;

public class PhenologyStateHolder extends BaseHolder<PhenologyStateModel> {

    protected CheckedTextView textView;

    public PhenologyStateHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(android.R.id.text1);
    }

    @Override
    public void setData(Context context, PhenologyStateModel data) {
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
