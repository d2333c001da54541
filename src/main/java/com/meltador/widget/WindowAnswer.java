/*
 * Shows a full-screen popup with the outcome of an answer. The constructor stores the parent view,
 * the correct answer, the gold text and whether the answer was right, then inflates and binds the
 * layout; a right answer shows the right panel with the gold text, a wrong one the error panel
 * with the correct answer. show() displays it centred over the parent's window and posts a
 * dismissal 3000 ms later on the main looper.
 */
package com.meltador.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meltador.R;

public class WindowAnswer {

    private PopupWindow popupWindow;
    @Bind(R.id.text_right)
    TextView text_right;
    @Bind(R.id.rl_right)
    RelativeLayout rl_right;
    @Bind(R.id.rl_error)
    RelativeLayout rl_error;
    @Bind(R.id.text_error)
    TextView text_error;

    private View view, parent;
    private String rightAnswer = "";
    private String gold = "";
    private boolean right = false;

    public WindowAnswer(View aparent, String trueanswer, String agold, boolean isright) {

        parent = aparent;
        rightAnswer = trueanswer;
        gold = agold;
        right = isright;

        // Without a parent or its context nothing is inflated and popupWindow stays null, so
        // show() later returns without doing anything.
        if (parent == null || parent.getContext() == null)
            return;

        init();

    }

    private void init() {
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.window_answer_result, null);
        ButterKnife.bind(this, view);

        // Exactly one of the two panels is visible, chosen once here; changing right afterwards
        // has no effect on the built view.
        if (right) {
            rl_error.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
            text_right.setText(gold);
        } else {
            rl_error.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
            text_error.setText(rightAnswer);
        }

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a non-null background lets an outside
        // touch or the back key close the popup before the timer does.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show() {

        if (popupWindow == null || parent == null || parent.getContext() == null)
            return;
        // The offsets are zero, and the popup is MATCH_PARENT in both directions, so it covers the
        // parent's window.
        popupWindow.showAtLocation(parent, Gravity.CENTER,
                0, 0);
        // auto-close after 3 seconds
        new Handler(view.getContext().getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timer fires even if the popup was already closed by a touch; it
                        // calls dismiss only while both popupWindow and view are set.
                        if (popupWindow != null && view != null)
                            dismiss();
                    }
                }, 3000);
    }

    /**
     * Requires the popup to have been built by the constructor, since popupWindow is used here
     * without a null check.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
