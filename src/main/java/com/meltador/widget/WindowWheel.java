/*
 * Shows a full-screen popup holding one wheel of strings, with cancel and confirm buttons. The
 * constructor inflates the layout, binds its views and builds the popup only when the anchor view
 * and its context exist. Otherwise the popup stays null, and show and the listener setters do
 * nothing. A caller sets a confirm listener, calls show, and on confirm reads the chosen index
 * with getSelected; both buttons close the popup.
 */
package com.meltador.widget;

import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.widget.wheel.WheelView;
import com.meltador.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

public class WindowWheel {


    @Bind(R.id.text_cancel)
    TextView text_cancel;
    @Bind(R.id.wheel)
    WheelView wheel;
    @Bind(R.id.text_sure)
    TextView text_sure;
    @Bind(R.id.rl_bg)
    RelativeLayout rl_bg;

    /**
     * Labels shown on the wheel, in order; getSelected returns an index into this list.
     */
    private ArrayList<String> strings;

    /**
     * Anchor view: it supplies the context for inflation and the view passed to showAtLocation.
     */
    private View parent;
    private View.OnClickListener clickListener;
    private PopupWindow popupWindow;
    private View view;


    public WindowWheel(View parent, ArrayList<String> strings) {
        this.parent = parent;
        this.strings = strings;

        if (parent == null || parent.getContext() == null) {
            return;
        }

        init();
    }

    private void init() {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.window_wheel, null);

        // Fills the bound fields, which stay null until this runs, so the wheel can only be
        // configured after this line.
        ButterKnife.bind(this, view);

        wheel.setViewAdapter(new MyWheelAdapter(strings));
        wheel.setTopAndBottomShadow(new int[]{
                0x00FFFFFF,
                0x00FFFFFF,
                0x00FFFFFF
        });

        // The popup is full size in both directions, so the layout itself covers the screen.
        // Focusable, outside-touchable and a background drawable let the popup take input and be
        // closed by touches outside it or the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (popupWindow == null || parent == null || parent.getContext() == null) {
            return;
        }

        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Ignored when the popup was never built, so a caller must construct with a usable anchor
     * first.
     */
    public void setOnSureClickListener(View.OnClickListener clickListener) {
        if (popupWindow == null || parent == null || parent.getContext() == null) {
            return;
        }

        this.clickListener = clickListener;
    }

    @OnClick(R.id.text_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.text_sure)
    public void onSureClick() {
        if (clickListener != null) {
            // The confirm listener runs before dismiss, so it fires ahead of any dismiss listener
            // and receives the confirm label view.
            clickListener.onClick(view.findViewById(R.id.text_sure));
        }
        dismiss();
    }

    public int getSelected() {
        return wheel.getCurrentItem();
    }

    public void show() {
        if (popupWindow == null || parent == null || parent.getContext() == null) {
            return;
        }

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    class MyWheelAdapter implements WheelViewAdapter {

        private ArrayList<String> datas;

        public MyWheelAdapter(ArrayList<String> datas) {
            this.datas = datas;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // convertView is ignored; every call inflates a fresh item row from the anchor's
            // context.
            View v = LayoutInflater.from(WindowWheel.this.parent.getContext())
                    .inflate(R.layout.window_wheel_item, null);
            TextView text = (TextView) v.findViewById(R.id.text);
            text.setText(datas.get(index));
            return v;
        }

        @Override
        public int getItemsCount() {
            return datas.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(WindowWheel.this.parent.getContext())
                    .inflate(R.layout.window_wheel_item, null);
            TextView text = (TextView) v.findViewById(R.id.text);
            text.setText(" ");
            return v;
        }

        /**
         * Observers are never stored, so no change to the list is announced through this adapter.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }
    }
}
