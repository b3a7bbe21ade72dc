/*
 * View holder that writes a treatment type's name into the platform text view of a simple list
 * item row.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.torrania.kws.domain.model.TreatmentTypeModel;

/**
 * Shows a treatment type name in the platform text item (android.R.id.text1).
 */
public class TreatmentTypeHolder extends BaseHolder<TreatmentTypeModel> {

    protected TextView textView;

    public TreatmentTypeHolder(View itemView) {
        super(itemView);
        // android.R.id.text1 is the text id of platform rows such as
        // android.R.layout.simple_list_item_1. The row layout must contain it.
        textView = itemView.findViewById(android.R.id.text1);
    }

    @Override
    public void setData(Context context, TreatmentTypeModel data) {
        textView.setText(data.getName());
    }

    @Override
    public void setData(Context context, Cursor data) {

    }
}
