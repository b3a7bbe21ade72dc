/*
 * Sets a ListView's layout height so it shows its rows without scrolling, by building and
 * measuring each row view from the adapter and adding the divider heights between them. An
 * optional limit caps how many rows are counted, and the computed height is returned.
 */
package com.torrania.kws.infrastructure.service.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewService {

    public int setHeightBasedOnChildren(ListView listView) {
        return setHeightBasedOnChildren(listView, -1);
    }

    public int setHeightBasedOnChildren(ListView listView, int maxVisibleItems) {

        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter the layout is left unchanged and 0 is returned.
        if (listAdapter == null) {
            return 0;
        }

        int desiredHeight = 0;
        int itemCount = listAdapter.getCount();
        // A limit of zero or less counts every row in the adapter.
        if(maxVisibleItems > 0) {
            itemCount = Math.min(maxVisibleItems, listAdapter.getCount());
        }


        for (int i = 0; i < itemCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with unspecified specs lets each row report its natural height; for three
            // rows of 50 pixels and a 2-pixel divider the height becomes 150 plus 4, 154.
            listItem.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            desiredHeight += listItem.getMeasuredHeight();
        }

        // Dividers sit only between rows, so zero rows have none.
        int gaps = listView.getDividerHeight() * Math.max(itemCount - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = desiredHeight + gaps;
        listView.setLayoutParams(params);
        listView.requestLayout();

       // The value returned is the height in pixels just applied to the layout parameters.
       return params.height;
    }
}
