/*
 * Measures every row the adapter produces, adds up their heights, the dividers between them and
 * the list's padding, and writes the total into the list's layout params. The adapter is not
 * observed, so call this again after its data changes.
 */
package com.meltador.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a ListView inside a scroll view as tall as all its rows, so it shows whole.
 */
public class ResizeView {

    public static void resizeListView(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are then measured with no width limit. Wrapped
        // text may measure shorter than it will later draw.
        int width = list.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            // n rows have n - 1 dividers. For example, 3 rows of 50 px with 1 px dividers give
            // 152.
            height += list.getDividerHeight() * (adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + list.getPaddingTop() + list.getPaddingBottom();
        list.setLayoutParams(params);
    }
}
