/*
 * Shows a full-screen popup for entering a six-digit code on an on-screen keypad and hands the
 * finished code to a listener. The constructor inflates the layout, binds its views and builds the
 * popup. Digit handlers append to code and call setDisplay, which repaints the slots; after the
 * sixth digit it waits half a second, dismisses the popup and fires the sure listener. The delete
 * handler trims code and repaints every slot. The sure listener must be set before the sixth digit
 * is typed, and getCode reads the digits once it fires.
 */
package com.meltador.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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

import java.util.ArrayList;

public class WindowInputCode {
    private PopupWindow popupWindow;
    private View view;
    private View.OnClickListener clickListener;
    private View parent;

    @Bind(R.id.edit_number1) TextView edit1;
    @Bind(R.id.edit_number2) TextView edit2;
    @Bind(R.id.edit_number3) TextView edit3;
    @Bind(R.id.edit_number4) TextView edit4;
    @Bind(R.id.edit_number5) TextView edit5;
    @Bind(R.id.edit_number6) TextView edit6;
    @Bind(R.id.text_del) TextView text_del;

    /**
     * Slot views in display order, so index i shows the i-th digit of code. init fills this list
     * after binding.
     */
    private ArrayList<TextView> texts = new ArrayList<>();
    @Bind(R.id.text_close) TextView text_close;

    /**
     * The digits typed so far, from zero to six characters, each 0 to 9. The slots are repainted
     * to match it after every key handler.
     */
    private String code = "";
    public String getCode(){ return code; }

    /**
     * parent must be non-null and have a context, since init reads its context without a check.
     * The popup appears only when show is called.
     */
    public WindowInputCode(View parent){
        this.parent = parent;
        init();
    }


    private void init(){
        // Inflated with a null root, so the popup's MATCH_PARENT size, not layout parameters from
        // a parent, sets the window size.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.window_input, null);
        ButterKnife.bind(this, view);
        // These are added in order edit1 to edit6 only after bind has filled the fields; adding
        // them earlier would store nulls.
        texts.add(edit1);
        texts.add(edit2);
        texts.add(edit3);
        texts.add(edit4);
        texts.add(edit5);
        texts.add(edit6);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the focusable popup close on outside touches and on the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnSureClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @OnClick(R.id.text_close) public void onCancelClick(){
        dismiss();
    }

    public void show(){
        // Shows the popup centred over the parent's window. The check skips the call when the
        // parent or its context is absent.
        if(popupWindow != null && parent != null && parent.getContext() != null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }


    /**
     * Drops the last digit and redraws. Slots below the new length get their digits and filled ends at
     * that length, so the second loop blanks the rest. Example: "1234" becomes "123" and slots 4
     * to 6 are cleared. An empty code does nothing.
     */
    @OnClick(R.id.text_del) public void onDelClick(){
        if(!code.equals("")) {
            code = code.substring(0, code.length() - 1);

            int filled = 0;
            for (int i = 0; i < code.length(); i++) {
                texts.get(i).setText(code.substring(i, i+1));
                filled = i + 1;
            }

            for(int i = filled; i < texts.size(); i++){
                texts.get(i).setText("");
            }
        }
    }

    /**
     * Writes only slots 1 to length, each with its one-character substring. The digit handlers
     * only grow code by one, so nothing needs blanking here. Example: code "123" sets slots 1 to 3
     * to "1", "2" and "3" and leaves slots 4 to 6 as they were.
     */
    private void setDisplay(){
        for(int i = 0; i < code.length(); i++){
            texts.get(i).setText(code.substring(i, i+1));
        }

        // Once all six digits are entered, close the window and submit after a short delay
        if(code.length() == 6){
            // Delete is disabled so the code cannot shrink during the 500 ms wait before
            // submission.
            text_del.setEnabled(false);
            // Posted on the main looper, so the popup is dismissed and the listener is called on
            // the UI thread. The listener receives the popup's root view and reads the entered
            // code with getCode.
            new Handler(parent.getContext().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    clickListener.onClick(view);
                }
            }, 500);
        }
    }

    @OnClick(R.id.text_num0) public void onNum0Click(){
        // The length check caps code at six digits, so a seventh press does nothing. Example: from
        // "12345", pressing 0 gives "123450", and setDisplay schedules submission. The other nine
        // handlers follow the same pattern with their own digit.
        if(code.length() < 6) {
            code += "0";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num1) public void onNum1Click(){
        if(code.length() < 6) {
            code += "1";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num2) public void onNum2Click(){
        if(code.length() < 6) {
            code += "2";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num3) public void onNum3Click(){
        if(code.length() < 6) {
            code += "3";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num4) public void onNum4Click(){
        if(code.length() < 6) {
            code += "4";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num5) public void onNum5Click(){
        if(code.length() < 6) {
            code += "5";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num6) public void onNum6Click(){
        if(code.length() < 6) {
            code += "6";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num7) public void onNum7Click(){
        if(code.length() < 6) {
            code += "7";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num8) public void onNum8Click(){
        if(code.length() < 6) {
            code += "8";
            setDisplay();
        }
    }

    @OnClick(R.id.text_num9) public void onNum9Click(){
        if(code.length() < 6) {
            code += "9";
            setDisplay();
        }
    }
}
