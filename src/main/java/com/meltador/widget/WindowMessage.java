/*
 * Shows a full-screen message popup with a title, a message, a toggle with a label, and two
 * buttons. The constructor builds the popup only when the parent has a context; otherwise setText
 * and show do nothing. The left button runs the sure listener and then dismisses, while the right
 * button only dismisses. The toggle flips a flag, sets the box's alpha and reports the new state
 * through OnCheck.
 */
package com.meltador.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;

public class WindowMessage {
    private PopupWindow popupWindow;
    private View view;
    private View.OnClickListener clickListener;
    private OnCheck onCheck;
    /**
     * Toggle state, starting unchecked. Only check changes it, and the box's alpha follows it from
     * the first toggle on.
     */
    private boolean check = false;
    private View parent;

    @Bind(R.id.text_type) TextView text_type;
    @Bind(R.id.text_left) TextView text_left;
    @Bind(R.id.text_check) TextView text_check;
    @Bind(R.id.text_right) TextView text_right;
    @Bind(R.id.text_check_text) TextView text_check_text;
    @Bind(R.id.text_msg) TextView text_msg;

    public void setText(String descrption, String title, String checkLabel){
        // The guard makes a window built without a context ignore text updates instead of touching
        // fields that were never bound.
        if(popupWindow != null && parent != null && parent.getContext() != null) {
            text_type.setText(title);
            text_msg.setText(descrption);
            text_check_text.setText(checkLabel);
        }
    }

    public WindowMessage(View parent){
        this.parent = parent;
        // Without a parent context, init is skipped and popupWindow stays null, which the guards
        // in setText and show test for.
        if(parent != null && parent.getContext() != null)
            init();
    }

    private void init(){
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.window_message, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(){
        if(popupWindow != null && parent != null && parent.getContext() != null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    @OnClick(R.id.text_right) public void cancel(){
        dismiss();
    }

    public void setSureClickLinstener(View.OnClickListener listener){
        clickListener = listener;
    }

    @OnClick(R.id.text_left) public void sure(){
        // The listener runs before dismiss and receives the left button as its view. If no
        // listener is set, the click only dismisses.
        if(clickListener != null)
            clickListener.onClick(text_left);
        dismiss();
    }

    public void setOnCheck(OnCheck listener){
        onCheck = listener;
    }

    @OnClick(R.id.text_check) public void check(){
        // Each call flips the state. Going from unchecked to checked sets alpha 1 and calls
        // checked; going back sets alpha 0.5 and calls unChecked. A null listener just skips the
        // callback.
        if(!check){
            check = true;
            text_check.setAlpha(1f);
            if(onCheck != null)
                onCheck.checked();
        }else{
            check = false;
            text_check.setAlpha(0.5f);
            if(onCheck != null)
                onCheck.unChecked();
        }
    }

    @OnClick(R.id.text_check_text) public void checkText(){
        check();
    }

    /**
     * Receives the toggle's new state after each flip, one call per click on the box or its label.
     */
    public interface OnCheck{
        public void checked();
        public void unChecked();
    }
}
