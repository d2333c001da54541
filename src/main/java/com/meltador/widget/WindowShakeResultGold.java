/*
 * Shows a full-screen, centred popup that reports a gold result. The constructor stores the
 * amount, source text and optional image URL, then inflates and binds the layout and builds the
 * PopupWindow, but only when the parent has a context. show and update do nothing if that setup
 * was skipped. All three click handlers close the popup, and the detail handler first calls the
 * listener given through setOnSureClickListener.
 */
package com.meltador.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.util.StringTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class WindowShakeResultGold {
    private PopupWindow popupWindow;
    private View parent;
    private View view;

    //view
    @Bind(R.id.text_moretry)
    TextView text_moretry;
    @Bind(R.id.text_info)
    TextView text_info;
    @Bind(R.id.image)
    RoundedImageView roundedImageView;
    @Bind(R.id.text_num)
    TextView text_num;
    @Bind(R.id.text_detail)
    TextView text_detail;
    @Bind(R.id.text_close)
    TextView text_close;


    /**
     * Initial values only; the constructor overwrites all three with its arguments, which may be
     * null.
     */
    private String num = "";
    private String from = "";
    private String pic = "";

    private View.OnClickListener clickListener;

    public WindowShakeResultGold(View parent, String num, String from, String pic) {
        this.parent = parent;
        this.num = num;
        this.from = from;
        this.pic = pic;
        // Without a parent context no popup is built, so popupWindow stays null and the null
        // checks in show and update turn those calls into no-ops.
        if (this.parent == null || this.parent.getContext() == null)
            return;
        init();
    }

    public void update(String num) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.text_num.setText(num);
    }

    private void init() {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.window_shake_result_gold, null);
        ButterKnife.bind(this, view);
        text_num.setText(num);
        text_info.setText(from);
        // The bundled picture is set first so the image has content when pic is empty; a non-empty
        // URL is then loaded over it by Picasso, with a placeholder shown while it loads.
        roundedImageView.setImageResource(R.drawable.shake_result_gold_pic);
        if (!StringTool.isEmpty(pic)) {
            Picasso.with(this.parent.getContext())
                    .load(pic)
                    .placeholder(R.drawable.def_coupon_icon)
                    .into(roundedImageView);
        }
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // content can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @OnClick(R.id.text_moretry)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.text_close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.text_detail)
    public void onSureClick() {
        // The listener receives the text_detail view looked up in the inflated layout, and the
        // popup is dismissed whether or not a listener was set.
        if (this.clickListener != null)
            clickListener.onClick(view.findViewById(R.id.text_detail));
        dismiss();
    }

    public void show() {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
