package com.torrania.kws.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height is the height of the page shown. The pager adapters pass that page's view
 * to measureCurrentView when the shown page changes.
 */
public class WrapContentViewPager extends ViewPager {

    protected View currentView;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a page has been set the pager measures as a plain ViewPager.
        if (currentView != null) {
            // An UNSPECIFIED height lets the page report its full content height, not the pager's
            // bound.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a page that measures 620 px makes the pager exactly 620 px, even inside a
            // taller parent.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void measureCurrentView(View currentView) {
        this.currentView = currentView;
        // A new layout pass measures the pager again with the new page.
        requestLayout();
    }
}
