package com.torrania.kws.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view of the photo cell: its height is forced to its width, so each cell of the grid is
 * square whatever the picture.
 */
public class DraweeViewForcedHeight extends SimpleDraweeView {

    public DraweeViewForcedHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeViewForcedHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that the width set by the grid is known; the height it measured is
        // then discarded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a cell 240 px wide is measured as 240 x 240.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
