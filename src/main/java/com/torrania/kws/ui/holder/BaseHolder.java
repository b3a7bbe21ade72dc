/*
 * Base for holders that bind either a model object or a cursor row to an item view, with optional
 * position data that a caller can attach for first-row and last-row checks.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

public abstract class BaseHolder<Model> {
    public PositionData positionData;

    /**
     * The item view is accepted but not stored, so subclasses keep their own view references.
     */
    BaseHolder(View item) {
    }

    public abstract void setData(Context context, Model data);

    public abstract void setData(Context context, Cursor cursor);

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
         * With total 3, only position 2 counts as last.
         */
        public boolean isLast() {
            return (total - 1) == position;
        }
    }
}
