// Replacement for the AndroidSwipeLayout library's com.daimajia.swipe.SwipeLayout: a FrameLayout whose
// first child is the bottom view and second child the surface. open()/close() slide the surface left by
// the bottom view's width and back; while swiping is enabled the surface can be dragged left, and on
// release it opens if dragged past half way, else closes. SwipeListeners hear every step.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean opened;
    private boolean dragging;
    private float downX, downY, startLeft, lastX, xvel;
    private long lastTime;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottom().setVisibility(INVISIBLE);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void open() {
        if (opened)
            return;
        for (SwipeListener l : copy())
            l.onStartOpen(this);
        // The surface jumps open here; the library's open() slides it over with an animation.
        settle(true);
    }

    public void close() {
        if (!opened && surface().getTranslationX() == 0)
            return;
        for (SwipeListener l : copy())
            l.onStartClose(this);
        settle(false);
    }

    private View bottom() {
        return getChildAt(0);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the surface moves to uncover the bottom view. */
    private int distance() {
        return bottom().getWidth();
    }

    private List<SwipeListener> copy() {
        return new ArrayList<SwipeListener>(listeners);
    }

    private void moveTo(int left) {
        surface().setTranslationX(left);
        bottom().setVisibility(left < 0 || opened ? VISIBLE : INVISIBLE);
        for (SwipeListener l : copy())
            l.onUpdate(this, left, 0);
    }

    private void settle(boolean open) {
        opened = open;
        moveTo(open ? -distance() : 0);
        for (SwipeListener l : copy()) {
            if (open)
                l.onOpen(this);
            else
                l.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // open() may come before the bottom view has a width.
        if (!dragging)
            surface().setTranslationX(opened ? -distance() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && swipeEnabled);
    }

    /** Follows one gesture; true while it drags the surface. */
    private boolean track(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = ev.getY();
                startLeft = surface().getTranslationX();
                lastTime = ev.getEventTime();
                xvel = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                if (!dragging && swipeEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (SwipeListener l : copy()) {
                        if (opened)
                            l.onStartClose(this);
                        else
                            l.onStartOpen(this);
                    }
                }
                long dt = ev.getEventTime() - lastTime;
                if (dt > 0)
                    xvel = (x - lastX) * 1000f / dt;
                lastX = x;
                lastTime = ev.getEventTime();
                if (dragging)
                    moveTo((int) Math.max(-distance(), Math.min(0, startLeft + dx)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging)
                    break;
                dragging = false;
                for (SwipeListener l : copy())
                    l.onHandRelease(this, xvel, 0);
                // Chosen by position alone here; the library also opens or closes on a fast enough
                // fling.
                settle(surface().getTranslationX() < -distance() / 2f);
                return true;
        }
        return dragging;
    }
}
