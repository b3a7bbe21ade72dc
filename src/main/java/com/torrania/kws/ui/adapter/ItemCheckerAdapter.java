/*
 * List adapter for ItemModel rows with a check mark, supporting single or multiple selection
 * according to SelectionType. Each ItemModel stores its own checked state, and every bind makes
 * the row's check image match it. A nested holder, kept in each row's tag, wires a click listener
 * that toggles the model. In Single mode that listener first clears the previous pick, which is
 * tracked in a static field shared by all holders. It then reports the item through onItemSelected
 * to the optional OnItemCheckSelectedListener.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;

import java.util.ArrayList;

public class ItemCheckerAdapter extends BaseAdapter {

    protected Context context;

    protected ArrayList<ItemModel> items;

    protected LayoutInflater inflater;

    SelectionType type;
    OnItemCheckSelectedListener listener;
    boolean displayCode;

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type){
        this(context, items, type, false);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type , boolean displayCode){
        this(context, items, type, displayCode, null);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, OnItemCheckSelectedListener listener){
        this(context, items, type, false, listener);
    }

    /**
     * Every other constructor ends here; displayCode defaults to false and listener to null, in
     * which case taps still toggle items but nothing is reported.
     */
    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, boolean displayCode, OnItemCheckSelectedListener listener){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = listener;
        this.displayCode = displayCode;
    }

    public ArrayList<ItemModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return this.items!=null?this.items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.items!=null && position<this.items.size()?this.items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        if(this.items!=null && position<this.items.size()){
            ItemModel itemModel = this.items.get(position);
            if(itemModel!=null){
                return itemModel.getId();
            }
        }
        // Returns -1 for a null list, an out-of-range position or a null item.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCheckViewHolder holder;
        if(convertView != null){
            holder = (ItemCheckViewHolder)convertView.getTag();
        }else{
            convertView = inflater.inflate(R.layout.item_checker, parent, false);
            holder = new ItemCheckViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Each bind sets a fresh listener and tag, so a recycled view always acts on the item now
        // at its position.
        holder.setData(this.context, this.items.get(position), this.type, this, this.displayCode);
        return convertView;
    }

    static final class ItemCheckViewHolder{
        protected View container;
        protected TextView textView;
        protected TextView codeView;
        protected ImageView checkView;
        /**
         * Static, so a single last pick is shared by every holder of every ItemCheckerAdapter in
         * the process, not kept per adapter.
         */
        protected static ItemModel lastCheckedItemModel;


        ItemCheckViewHolder(View view){
            container = view.findViewById(R.id.item_checker_container);
            textView = view.findViewById(R.id.item_checker_name);
            codeView = view.findViewById(R.id.item_checker_code);
            checkView = view.findViewById(R.id.item_checker_check);
            // INVISIBLE keeps the image's space, so rows stay aligned whether or not they are
            // checked.
            checkView.setVisibility(View.INVISIBLE);
        }

        public void setData(Context context, ItemModel itemModel, SelectionType type, ItemCheckerAdapter adapter, boolean displayCode){
            codeView.setVisibility(displayCode?View.VISIBLE:View.GONE);
            textView.setText(itemModel.getName());
            textView.setTag(itemModel.getId());
            if(displayCode) {
                codeView.setText(itemModel.getCode());
            }
            if(itemModel.isChecked()){
                checkView.setVisibility(View.VISIBLE);
                if(type == SelectionType.Single) {
                    // Binding a checked row in Single mode records it as the current pick, so a
                    // later tap on another row can clear it.
                    lastCheckedItemModel = itemModel;
                }
            } else {
                checkView.setVisibility(View.INVISIBLE);
            }

            container.setTag(this);
            container.setOnClickListener((v)->{
                // In Single mode the previous pick is unchecked in its model and all rows redraw
                // from the models.
                if(lastCheckedItemModel != null && type == SelectionType.Single){
                    lastCheckedItemModel.setChecked(false);
                    adapter.notifyDataSetChanged();
                }
                // The visible check mark decides the toggle direction; tapping the already checked
                // item in Single mode therefore leaves nothing checked.
                if(checkView.getVisibility() ==  View.INVISIBLE) {
                    checkView.setVisibility(View.VISIBLE);
                    itemModel.setChecked(true);
                    lastCheckedItemModel = itemModel;
                } else {
                    checkView.setVisibility(View.INVISIBLE);
                    itemModel.setChecked(false);
                }
                adapter.onItemSelected(itemModel);
            });
        }

    }

    /**
     * Called after each tap, with the item's new checked state already set.
     */
    protected void onItemSelected(ItemModel itemModel){
        if(this.listener != null){
            this.listener.onItemCheckSelected(itemModel);
        }
    }
}
