/*
 * Shows and hides a wrap-content popup, inflated from the window_loading layout, centred over the
 * window that holds the anchor view. Both show and dismiss check the popup's state first, so
 * calling either twice in a row does nothing the second time.
 */
package com.meltador.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meltador.R;

/**
 * Small "busy" box with a spinner, shown centred on the window of the view it is anchored to.
 */
public class WindowLoading {
    private PopupWindow popupWindow;
    private View parent;

    public WindowLoading(View parent) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.window_loading, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so key presses such as Back keep going to the window underneath while the
        // popup shows.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Does nothing while already showing, or while the anchor is not attached to a window (for
     * example after its screen has closed).
     */
    public void show() {
        if (!popupWindow.isShowing() && parent.getWindowToken() != null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
