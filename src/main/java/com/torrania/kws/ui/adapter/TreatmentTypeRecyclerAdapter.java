/*
 * RecyclerView adapter that inflates one row layout for every field of a step. It fills each row
 * by giving the holder the field model at that position. The array is held as given and sets both
 * the row count and the binding.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.ui.holder.TreatmentTypeFieldRecyclerHolder;

/**
 * Read-only rows of the fields of a step, one layout for every field. The values come from each
 * model's data container.
 */
public class TreatmentTypeRecyclerAdapter extends RecyclerView.Adapter<TreatmentTypeFieldRecyclerHolder> {

    protected Context context;
    protected int layout;
    protected TreatmentTypeFieldModel[] items;

    public TreatmentTypeRecyclerAdapter(Context context, int layout, TreatmentTypeFieldModel[] items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public TreatmentTypeFieldRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout parameters, but does not attach it
        // (false), because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new TreatmentTypeFieldRecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(TreatmentTypeFieldRecyclerHolder holder, int position) {
        holder.setData(items[position]);
    }

    @Override
    public int getItemCount() {
        // The same array is indexed in onBindViewHolder, so every position from 0 to length - 1
        // has a model.
        return items.length;
    }
}
