/*
 * Lists treatment type fields in a RecyclerView, inflating one fixed layout for every row and
 * letting TreatmentTypeFieldHolder fill it from the model at that position.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.ui.holder.TreatmentTypeFieldHolder;

public class TreatmentTypeFieldAdapter extends RecyclerView.Adapter<TreatmentTypeFieldHolder> {

    protected Context context;
    protected int layout;
    protected TreatmentTypeFieldModel[] items;

    public TreatmentTypeFieldAdapter(Context context, int layout, TreatmentTypeFieldModel[] items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public TreatmentTypeFieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new TreatmentTypeFieldHolder(v);
    }

    @Override
    public void onBindViewHolder(TreatmentTypeFieldHolder holder, int position) {
        // The holder receives the adapter's own context rather than the parent view's.
        holder.setData(context, items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
