/*
 * Feeds an array of FileModel to a RecyclerView, inflating the row layout the caller supplies and
 * handing each row to a FileHolder. The shared FileActionListener and the editable flag are passed
 * once, when a holder is created. The Context and the file model are passed again on every bind.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.ui.holder.FileHolder;
import com.torrania.kws.ui.listener.FileActionListener;

public class FileAdapter extends RecyclerView.Adapter<FileHolder> {

    protected Context context;
    protected int layout;
    protected FileActionListener fileActionListener;
    protected FileModel[] items;
    protected boolean editable;

    public FileAdapter(Context context, int layout, FileActionListener fileActionListener, FileModel[] items, boolean editable){
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.fileActionListener = fileActionListener;
        this.editable = editable;
    }

    /**
     * Same as the full constructor, with editable set to true.
     */
    public FileAdapter(Context context, int layout, FileActionListener fileActionListener, FileModel[] items){
        this(context, layout, fileActionListener, items, true);
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
        return new FileHolder(view, fileActionListener, editable);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        holder.setData(this.context, this.items[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list, so onBindViewHolder is never called for it.
        return items != null ? items.length : 0;
    }

}
