// Replacement for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: attached
// to an activity it wraps the activity's content view, with a menu layer behind it. A rightward drag
// over the content (past a third of the width, or a fling) slides the content away, shows the menu and
// calls the opened listener; a shorter drag slides it back. Touch mode NONE turns dragging off.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final int touchSlop;
    private View content;
    private OnOpenedListener openedListener;
    private int touchMode = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;
    private boolean dragging;
    private float downX, downY, lastX, velocity;
    private long lastTime;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        behind = new FrameLayout(activity);
        behind.setVisibility(INVISIBLE);
        addView(behind);
    }

    /** Only the left menu exists here. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /** Width (px) of content still showing when the menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    /** How much the menu is darkened while it is mostly covered (0..1). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Takes the activity's content view (the app only uses SLIDING_CONTENT) and puts itself there. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    /** Slides the content away, shows the menu and tells the opened listener. */
    private void showMenu() {
        // The content jumps here; the library scrolls it over smoothly.
        slideTo(getWidth() - behindOffset);
        // Nothing in this stub sets this back to false, so later drags are ignored; the library
        // closes the menu on a tap or drag of the content and through showContent().
        menuShowing = true;
        if (openedListener != null)
            openedListener.onOpened();
    }

    private void slideTo(float x) {
        content.setTranslationX(x);
        behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        behind.setAlpha(getWidth() > 0 ? 1f - fadeDegree * (1f - x / getWidth()) : 1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canSlide());
    }

    private boolean canSlide() {
        return touchMode != TOUCHMODE_NONE && !menuShowing && content != null;
    }

    /** Follows one gesture; true while it is a rightward drag of the content. */
    private boolean track(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = ev.getY();
                lastTime = ev.getEventTime();
                velocity = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                if (!dragging && canSlide() && dx > touchSlop && dx > Math.abs(ev.getY() - downY))
                    dragging = true;
                long dt = ev.getEventTime() - lastTime;
                if (dt > 0)
                    velocity = (x - lastX) * 1000f / dt;
                lastX = x;
                lastTime = ev.getEventTime();
                if (dragging)
                    slideTo(Math.max(0, dx));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging)
                    break;
                dragging = false;
                float flingSpeed = 400 * getResources().getDisplayMetrics().density;
                boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP && canSlide()
                        && (x - downX > getWidth() / 3f || velocity > flingSpeed);
                if (open)
                    showMenu();
                else
                    slideTo(0);
                return true;
        }
        return dragging;
    }
}
