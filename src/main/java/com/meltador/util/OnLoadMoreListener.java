/*
 * Turns list scroll callbacks into two hooks: subclasses must supply loadMore and may override
 * refresh, which does nothing here, and onScroll calls them when the list reaches its top or
 * bottom.
 */
package com.meltador.util;

import android.widget.AbsListView;

public abstract class OnLoadMoreListener implements AbsListView.OnScrollListener {

    public abstract void loadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //滚动到顶部时刷新，滚动到底部时加载更多
        if (firstVisibleItem == 0) {
            refresh();
        }
        // Checked on every scroll callback, so loadMore can run again and again while the last row
        // stays visible; an empty list (0 + 0 == 0) fires both refresh and loadMore.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            //加载更多功能的代码
            loadMore();
        }
    }

    public void refresh() {
        //加载最新数据的代码
    }

}
