/*
 * Supplies WheelView's item count and row views, which it always requests with a null convertView,
 * plus the observer hooks through which data changes clear its view cache.
 */
package com.meltador.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView: one view per item, and a blank view for the rows above the
 * first and below the last item of a wheel that does not wrap around.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
