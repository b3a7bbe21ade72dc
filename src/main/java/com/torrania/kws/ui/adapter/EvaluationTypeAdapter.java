/*
 * Binds an array of EvaluationTypeModel to RecyclerView rows and keeps at most one row checked,
 * like a radio group. The checked row is tracked only by its position in lastCheckedPosition. A
 * tap (when allowModify is true) or setLastCheckedPosition changes that position and redraws every
 * row, so the previously checked row clears.
 */
package com.torrania.kws.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.ui.holder.EvaluationTypeHolder;

public class EvaluationTypeAdapter extends RecyclerView.Adapter<EvaluationTypeHolder> {

    protected EvaluationTypeModel[] list;
    /**
     * -1 means no row is checked; getChecked needs a value from 0 to list.length - 1.
     */
    private int lastCheckedPosition = -1;
    protected boolean allowModify;


    public EvaluationTypeAdapter(EvaluationTypeModel[] list, boolean allowModify){
        this.list = list;
        this.allowModify = allowModify;
    }

    @NonNull
    @Override
    public EvaluationTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_type, parent, false);
        return new EvaluationTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationTypeHolder holder, int position) {
        holder.setData(list[position]);
        holder.state.setChecked(position == lastCheckedPosition);
        if(allowModify){
            // Tapping a row makes it the checked one and rebinds all rows so that the old check
            // mark clears.
            holder.state.setOnClickListener((v)->{
                lastCheckedPosition = position;
                notifyDataSetChanged();
            });
        }else{
            holder.state.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public void setLastCheckedPosition(int lastCheckedPosition) {
        this.lastCheckedPosition = lastCheckedPosition;
        notifyDataSetChanged();
    }

    public int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public EvaluationTypeModel getChecked(){
        return list[lastCheckedPosition];
    }

}
