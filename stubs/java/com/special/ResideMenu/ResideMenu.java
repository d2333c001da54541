// Replacement for the ResideMenu library's com.special.ResideMenu.ResideMenu: a FrameLayout that takes
// over the activity's content (the decor view's child), keeps a menu layer behind it, and on open
// shows that menu and shrinks the content aside. It opens on a swipe from the screen edge and closes
// on a tap on the shrunken content; every other touch goes on to the screen's views.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT  = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    /** How far (px) a finger must move sideways to open the menu. */
    private static final int SWIPE_DISTANCE = 50;

    private final FrameLayout[] menus = new FrameLayout[2];
    private final boolean[] swipeDisabled = new boolean[2];
    private View content;
    private OnMenuListener menuListener;
    private float scaleValue = 0.5f;
    private boolean shadowVisible;
    private boolean opened;
    private float downX, downY;
    /** The current gesture is kept from the screen's views (it opened the menu, or taps the content). */
    private boolean ownGesture;
    /** The current gesture began on the shrunken content: its end closes the menu. */
    private boolean closeOnUp;

    public ResideMenu(Context context) {
        super(context);
        for (int i = 0; i < 2; i++) {
            menus[i] = new FrameLayout(context);
            menus[i].setVisibility(INVISIBLE);
            addView(menus[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    i == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
        }
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(content);
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    public void setLeftMenuWidth(int width) {
        menus[DIRECTION_LEFT].getLayoutParams().width = width;
        menus[DIRECTION_LEFT].requestLayout();
    }

    public void setMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    public void setScaleValue(float scale) {
        scaleValue = scale;
    }

    public void addMenuItem(View menu, int direction) {
        menus[direction].addView(menu);
    }

    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled[direction] = true;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Shows that side's menu and shrinks the content towards the other side. */
    public void openMenu(int direction) {
        menus[direction].setVisibility(VISIBLE);
        menus[1 - direction].setVisibility(INVISIBLE);
        content.setPivotX(direction == DIRECTION_LEFT ? getWidth() * 1.5f : getWidth() * -0.5f);
        content.setPivotY(getHeight() * 0.5f);
        // Set at once here; the library animates the content down to this scale, and back up on
        // close.
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        // Elevation gives the shadow here; the library draws a shadow image behind the content.
        content.setElevation(shadowVisible ? 12 * getResources().getDisplayMetrics().density : 0);
        opened = true;
        if (menuListener != null)
            menuListener.openMenu();
    }

    public void closeMenu() {
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setElevation(0);
        menus[DIRECTION_LEFT].setVisibility(INVISIBLE);
        menus[DIRECTION_RIGHT].setVisibility(INVISIBLE);
        opened = false;
        if (menuListener != null)
            menuListener.closeMenu();
    }

    /**
     * Watches for the opening swipe and for a tap on the shrunken content (which closes the menu);
     * everything else goes on to the views through super.dispatchTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            closeOnUp = opened && onContent(ev);
            ownGesture = closeOnUp;
        }
        if (ownGesture) {
            if (action == MotionEvent.ACTION_UP && closeOnUp && opened)
                closeMenu();
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !opened) {
            float dx = ev.getX() - downX;
            int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
            boolean fromEdge = direction == DIRECTION_LEFT ? downX < getWidth() / 4f : downX > getWidth() * 3 / 4f;
            // The menu opens at once after the threshold here; the library shrinks the content
            // step by step as the finger moves.
            if (fromEdge && Math.abs(dx) > SWIPE_DISTANCE && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && !swipeDisabled[direction] && menus[direction].getChildCount() > 0) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                ownGesture = true;
                openMenu(direction);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean onContent(MotionEvent ev) {
        Rect hit = new Rect();
        content.getHitRect(hit);
        return hit.contains((int) ev.getX(), (int) ev.getY());
    }
}
