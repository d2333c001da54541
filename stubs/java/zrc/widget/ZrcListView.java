// Replacement for the zrc.widget pull-to-refresh library's ZrcListView: a ListView that shows a header
// while refreshing and a footer while loading more is on, calls the refresh listener from refresh() (and
// so from a pull: a downward drag from the top, released past a small distance), the load-more listener
// once each time the last item comes into view, and reports item clicks by data position (header
// excluded).
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private final FrameLayout headerBox;
    private final FrameLayout footerBox;
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private boolean refreshing;
    private boolean loadMoreOn;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /** Item count when load-more last fired: with no new items it fires again only on a user scroll. */
    private int countAtLastLoad = -1;
    /** Where a drag that began with the first row at the top went down (NaN: no such drag). */
    private float pullFrom = Float.NaN;

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerBox = new FrameLayout(context);
        footerBox = new FrameLayout(context);
        // Selectable, so that refresh()'s setSelection(0) reaches it; its clicks are not reported.
        addHeaderView(headerBox, null, true);
        addFooterView(footerBox, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        setHeadable(new SimpleHeader(context));
        setFootable(new SimpleFooter(context));
        // ListView also calls onScroll at the end of every layout, so data changes are seen here too.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                checkLoadMore(first + visible - 1);
            }
        });
    }

    public void setHeadable(SimpleHeader headable) {
        header = headable;
        headerBox.removeAllViews();
        headerBox.addView(header.view);
        header.view.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setFootable(SimpleFooter footable) {
        footer = footable;
        footerBox.removeAllViews();
        footerBox.addView(footer.view);
        footer.view.setVisibility(loadMoreOn ? VISIBLE : GONE);
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int data = position - getHeaderViewsCount();
                if (data >= 0 && data < dataCount())
                    listener.onItemClick(ZrcListView.this, view, data, id);
            }
        });
    }

    /** Shows the header, goes to the top and calls the refresh listener (ignored while refreshing). */
    public void refresh() {
        if (refreshing)
            return;
        refreshing = true;
        // Here the header shows only once a refresh starts; the library's header follows the
        // finger during the pull.
        header.view.setVisibility(VISIBLE);
        setSelection(0);
        if (refreshListener != null)
            refreshListener.onStart();
    }

    /** A release more than 48dp below where a drag from the top began refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN)
            pullFrom = atTop() ? ev.getY() : Float.NaN;
        else if (action == MotionEvent.ACTION_UP && atTop()
                && ev.getY() - pullFrom > 48 * getResources().getDisplayMetrics().density)
            refresh();
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    public void setRefreshSuccess() {
        endRefresh();
    }

    public void setRefreshFail() {
        endRefresh();
    }

    private void endRefresh() {
        refreshing = false;
        countAtLastLoad = -1;
        header.view.setVisibility(GONE);
    }

    /** Turns loading more on: reaching the last item now calls the load-more listener. */
    public void startLoadMore() {
        loadMoreOn = true;
        loading = false;
        footer.view.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                checkLoadMore(getLastVisiblePosition());
            }
        });
    }

    /** The current load finished: the next arrival at the bottom may load again. */
    public void setLoadMoreSuccess() {
        loading = false;
    }

    /** Turns loading more off and hides the footer. */
    public void stopLoadMore() {
        loadMoreOn = false;
        loading = false;
        footer.view.setVisibility(GONE);
    }

    private int dataCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void checkLoadMore(int lastVisible) {
        int data = dataCount();
        if (!loadMoreOn || loading || refreshing || loadMoreListener == null || data <= 0)
            return;
        if (lastVisible < getHeaderViewsCount() + data - 1)
            return;
        if (data == countAtLastLoad && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            return;
        loading = true;
        countAtLastLoad = data;
        // Posted, because this runs inside layout and the listener may change the adapter.
        post(new Runnable() {
            @Override
            public void run() {
                if (loading && loadMoreOn)
                    loadMoreListener.onStart();
            }
        });
    }
}
