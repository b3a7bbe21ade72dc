/*
 * Lists treatment type fields with a row kind chosen per field: each field's type value doubles as
 * the RecyclerView view type, and onCreateViewHolder turns it into an integer, spinner or float
 * row. Binding goes through RecyclerBaseHolder.setData, so each holder fills itself from its
 * model.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.TreatmentFieldType;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.ui.holder.RecyclerBaseHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldFloatHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldIntHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldSpinnerHolder;

public class TreatmentTypeFieldAdapterExt extends RecyclerView.Adapter<RecyclerBaseHolder> {

    protected Context context;
    protected TreatmentTypeFieldModel[] items;

    public TreatmentTypeFieldAdapterExt(Context context, TreatmentTypeFieldModel[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        // Only INT and PLAGUE_TYPE get their own layouts and holders; any other type value falls
        // back to the float layout and holder.
        switch (viewType){
            case TreatmentFieldType.INT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treatment_field_int, parent, false);
                return new TreatmentTypeFieldIntHolder(v);
            case TreatmentFieldType.PLAGUE_TYPE: //Spinner
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treatment_field_spinner, parent, false);
                return new TreatmentTypeFieldSpinnerHolder(v);
            default://Float
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treatment_field_float, parent, false);
                return new TreatmentTypeFieldFloatHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerBaseHolder holder, int position) {
        holder.setData(context, items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the field type, RecyclerView recycles a holder only into rows
        // of the same field type, e.g. an integer holder is never rebound to a spinner field.
        return items[position].getType();
    }
}
