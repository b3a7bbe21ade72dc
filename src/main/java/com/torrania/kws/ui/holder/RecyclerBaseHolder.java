/*
 * Base for recycler holders that bind a model to an item view. It carries its own position data
 * helper so a caller can mark the first and last rows.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseHolder<Model> extends RecyclerView.ViewHolder {
    public PositionData positionData;

    RecyclerBaseHolder(View item) {
        super(item);
    }

    public abstract void setData(Context context, Model data);

    public static class PositionData {
        int position;
        int total;

        public PositionData(int position, int total) {
            this.position = position;
            this.total = total;
        }

        public boolean isFirst() {
            return position == 0;
        }

        /**
         * With total 5, position 4 is last; with total 0, no position of zero or more counts as
         * last.
         */
        public boolean isLast() {
            return (total - 1) == position;
        }
    }
}
