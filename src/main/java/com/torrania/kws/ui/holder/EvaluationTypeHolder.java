/*
 * Recycler row holder for an evaluation type that shows its name and exposes a radio button for
 * its selection state.
 */
package com.torrania.kws.ui.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.EvaluationTypeModel;

public class EvaluationTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public RadioButton state;

    public EvaluationTypeHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.evaluation_type_name);
        state = itemView.findViewById(R.id.evaluation_type_state);
    }

    /**
     * Only the name is set here; the state button is left untouched and is reached through its
     * public field.
     */
    public void setData(EvaluationTypeModel model) {
        name.setText(model.getName());
    }

}
