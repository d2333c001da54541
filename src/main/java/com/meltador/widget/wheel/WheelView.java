/*
 * Keeps an integer current item plus a pixel offset of less than one row. Every motion (touch
 * moves, fling frames, settle frames) goes through doScroll, which turns each whole row of offset
 * into a setCurrentItem call. Row views come from the adapter, are cached per index and are never
 * attached; onDraw measures and draws them itself. A settle is marked by justifying, so its end
 * snaps the offset to zero, while the end of a fling leads to justify.
 */
package com.meltador.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.meltador.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker. It shows VISIBLE_ITEMS rows of the adapter's views with the current item in
 * the middle. Dragging moves the current item by one for every row height dragged, a fling keeps
 * it going, and on release the wheel settles on a whole row. A cyclic wheel wraps around, any
 * other stops at the first and last item. Each change of the current item is told to the
 * changing listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_MILLIS = 250;

    private WheelViewAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Set by onMeasure; while it is zero, drawing and scrolling do nothing.
     */
    private int itemHeight = 0;
    /** Pixels the rows are moved from their rest position, always within one row height. */
    private int scrollingOffset = 0;

    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * One blank view shared by every row outside a plain wheel's items; drawing it at several
     * places works because rows are drawn by hand.
     */
    private View emptyView;
    /**
     * Only handed to the adapter as the parent when a row view is built; it is never shown.
     */
    private final ViewGroup itemParent;

    private final Scroller scroller;
    /**
     * Scroller position at the previous frame. scrollStep turns absolute positions into deltas
     * against it, so it is reset to zero whenever a scroll starts at zero.
     */
    private int lastScrollY;
    /**
     * True while a settle onto a whole row runs, false during a fling.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private final int touchSlop;
    private final int minFlingVelocity;

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final Paint linePaint = new Paint();

    /**
     * Drops views built from the old data and re-clamps the current item to the new count.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearItemViews();
            setCurrentItem(currentItem);
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        itemParent = new FrameLayout(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Cached rows, the blank view and any running scroll belong to the old adapter, so all of
        // them are dropped.
        clearItemViews();
        emptyView = null;
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        // A shorter list may no longer hold the current item: it moves to the last one, also on a
        // cyclic wheel (the 31st day becomes the 28th, not the 3rd).
        setCurrentItem(Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    /** Colours of the gradient laid over the top rows (and mirrored over the bottom rows). */
    public void setTopAndBottomShadow(int[] colors) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps the index on a cyclic wheel, else clamps it to 0..count-1. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items, currentItem keeps its old value, possibly out of range, until the data
        // observer re-clamps it.
        if (count == 0) {
            return;
        }
        // With 12 items, -1 wraps to 11 and 13 to 1 on a cyclic wheel; a plain wheel clamps them
        // to 0 and 11.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // doScroll relies on this reset and sets its leftover offset only after calling here.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy so a listener may add listeners while being told; an unchanged index
            // tells nobody.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void clearItemViews() {
        itemViews.clear();
    }

    /** The view of row index, or the blank view where a non-cyclic wheel has no item. */
    private View getRowView(int index) {
        int count = getItemsCount();
        if (count > 0 && cyclic) {
            index = ((index % count) + count) % count;
        }
        // With no adapter the result is null, and onDraw skips the row.
        if (adapter == null || index < 0 || index >= count) {
            if (emptyView == null && adapter != null) {
                emptyView = adapter.getEmptyItem(null, itemParent);
            }
            return emptyView;
        }
        View v = itemViews.get(index);
        if (v == null) {
            // convertView is always null, so each index gets a fresh view, which is kept until the
            // cache is cleared.
            v = adapter.getItem(index, null, itemParent);
            itemViews.put(index, v);
        }
        return v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int itemWidth = 0;
        itemHeight = 0;
        // All rows are assumed to share the current item's height, which is measured
        // unconstrained.
        View sample = getRowView(currentItem);
        if (sample != null) {
            int ws = widthMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            sample.measure(ws, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = sample.getMeasuredWidth();
            itemHeight = sample.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        }
        int width = resolveSize(itemWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Five rows plus padding: 40 px rows and no padding ask for 200 px.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight;
        if (h <= 0 || adapter == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = (getHeight() - h) / 2;
        // Three rows on each side, one more than the five visible rows need, so a row sliding in
        // at an edge is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View v = getRowView(currentItem + i);
            if (v == null) {
                continue;
            }
            // Re-measures only when the size differs, so a cached row is laid out once per width
            // and row height.
            if (v.getWidth() != w || v.getHeight() != h) {
                v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                v.layout(0, 0, w, h);
            }
            canvas.save();
            // With h = 40 and an offset of 15, row -1 draws at centerTop - 25.
            canvas.translate(getPaddingLeft(), centerTop + i * h + scrollingOffset);
            v.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), centerTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, centerTop + h, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY advances by the whole pixels applied, so fractions carry into the
                // next move.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    lastTouchY += dy;
                    doScroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, the unit of minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A tap moved less than the touch slop and left the rows on a whole row; a small
                // drag that left them out of line falls through to justify.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < touchSlop && scrollingOffset == 0) {
                    // A tap on a row above or below the middle one scrolls that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Example: a wheel 200 px high with 40 px rows, tapped at y = 150, gives
                    // round(50 / 40) = 1, a -40 px scroll and one item forward.
                    if (rows != 0) {
                        startScroll(-rows * itemHeight, true);
                    }
                } else if (Math.abs(vy) > minFlingVelocity) {
                    // The fling starts at 0, matching lastScrollY = 0; its wide bounds leave
                    // stopping at the ends to doScroll.
                    lastScrollY = 0;
                    justifying = false;
                    scroller.fling(0, 0, 0, (int) vy, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                    animateScroll();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels: each whole row height passed moves the current item by one,
     * down for upward moves and up for downward ones.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int h = itemHeight;
        if (count == 0 || h <= 0) {
            return;
        }
        int offset = scrollingOffset + delta;
        if (!cyclic) {
            // With 5 items, current item 2 and 40 px rows, the offset stays within -80..80, which
            // reaches item 0 or item 4 at most.
            int max = currentItem * h;
            int min = -(count - 1 - currentItem) * h;
            if (offset > max || offset < min) {
                offset = Math.max(min, Math.min(max, offset));
                // Hitting an end stops a fling, so scrollStep finds the scroller finished and
                // calls justify; a settle keeps running to its target.
                if (!scroller.isFinished() && !justifying) {
                    scroller.forceFinished(true);
                }
            }
        }
        // Division truncates toward zero, so rest keeps the sign of offset: -95 with 40 px rows
        // gives steps -2 and rest -15, two items forward.
        int steps = offset / h;
        int rest = offset - steps * h;
        if (steps != 0) {
            setCurrentItem(currentItem - steps);
        }
        scrollingOffset = rest;
        invalidate();
    }

    /** Settles on the nearest whole row. */
    private void justify() {
        int h = itemHeight;
        if (h <= 0 || scrollingOffset == 0) {
            justifying = false;
            return;
        }
        // With 40 px rows, an offset of 10 moves back 10 to the same row; an offset of 25 moves on
        // 15, into the previous item.
        int target = -scrollingOffset;
        if (Math.abs(scrollingOffset) > h / 2) {
            target = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
        }
        startScroll(target, true);
    }

    private void startScroll(int distance, boolean settle) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        justifying = settle;
        scroller.startScroll(0, 0, 0, distance, SETTLE_MILLIS);
        animateScroll();
    }

    /** One animation frame of a fling or a settle; posts itself again until the scroller stops. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // False once the scroller was stopped, for example by a touch, so the chain of frames
            // ends.
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A finished settle snaps to zero and ends; a finished fling settles onto the nearest
            // row.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
            } else {
                justify();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }

    private void animateScroll() {
        // Removing first keeps a single chain of frames when a new scroll replaces one.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }
}
