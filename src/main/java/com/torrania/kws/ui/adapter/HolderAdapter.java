/*
 * Generic ListView and Spinner adapter over an array of database models, where each row's views
 * are managed by a BaseHolder subclass the caller chooses. getView inflates the layout once per
 * recycled view, builds the holder reflectively through its View constructor and keeps it in the
 * view's tag. On every call it then gives the holder the row's position, the list size and the
 * model. setItems swaps the array and notifies attached views to redraw.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrania.kws.ui.holder.BaseHolder;
import com.torrania.restafari.database.DatabaseModel;

import java.lang.reflect.Constructor;

public class HolderAdapter<T extends DatabaseModel> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected T[] items;
    protected int layout;
    /**
     * Needs a public constructor taking a single View, because getView looks it up with
     * getConstructor(View.class).
     */
    protected Class<? extends BaseHolder> holderClass;

    public HolderAdapter(Context context, int layout, T[] items, Class<? extends BaseHolder> holderClass){
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.holderClass = holderClass;
    }

    public T[] getItems() {
        return items;
    }

    public void setItems(T[] items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items!=null?this.items.length:0;
    }

    @Override
    public Object getItem(int position) {
        return this.items!=null && position<this.items.length?this.items[position]:null;
    }

    @Override
    public long getItemId(int position) {
        if(this.items!=null && position<this.items.length){
            DatabaseModel item = this.items[position];
            if(item!=null){
                String id = item.getPrimaryKeyValue();
                // The id is the primary key's string hash, or the position when the key is empty;
                // for example, key "42" gives "42".hashCode() = 1662.
                return TextUtils.isEmpty(id)?position:id.hashCode();
            }
        }
        // Returns -1 for a null array, an out-of-range position or a null item.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder = null;
        if(convertView != null){
            holder = (BaseHolder<T>) convertView.getTag();
        }else{
            convertView = inflater.inflate(this.layout, parent, false);
            try {
                Constructor<?> constructor = holderClass.getConstructor(View.class);
                holder = (BaseHolder<T>) constructor.newInstance(convertView);
                convertView.setTag(holder);
            }catch (Exception e){

            }
        }
        if(holder != null){
            BaseHolder.PositionData positionData = new BaseHolder.PositionData(position, this.items != null?this.items.length:0);
            holder.positionData = positionData;
            holder.setData(this.context, this.items[position]);
        }
        return convertView;
    }
}
