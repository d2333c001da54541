/*
 * Shows a full-screen popup with an image loaded through Picasso, a line of text and two actions.
 * The constructor stores the picture and text before init, since init loads them into the bound
 * views; update replaces both later. The text_detail view runs the sure listener and then
 * dismisses, while the text_moretry view only dismisses.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class WindowShakeResult {
    private PopupWindow popupWindow;
    private View view;

    @Bind(R.id.text) TextView text_info;
    @Bind(R.id.image) RoundedImageView image;
    @Bind(R.id.text_detail) TextView text_detail;
    @Bind(R.id.text_moretry) TextView text_moretry;

    /**
     * Latest picture and text. init reads them, so the constructor must set them first.
     */
    private String img = "", text = "";
    private View.OnClickListener clickListener;
    private View parent;

    public void update(String pic, String text){
        if(popupWindow != null && parent != null && parent.getContext() != null){
            img = pic;
            this.text = text;

            // The view first gets the launcher icon. Picasso then shows its placeholder while pic
            // loads and replaces it with the result.
            image.setImageResource(R.drawable.ic_launcher);
            Picasso.with(parent.getContext()).load(img).placeholder(R.drawable.def_coupon_icon).into(image);
            text_info.setText(text);
        }
    }

    public WindowShakeResult(View parent, String pic, String text){
        this.parent = parent;
        img = pic;
        this.text = text;

        // Without a parent context, init is skipped and popupWindow stays null, so update and show
        // do nothing.
        if(parent != null && parent.getContext() != null)
            init();
    }

    private void init(){
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.window_shake_result, null);
        ButterKnife.bind(this, view);
        Picasso.with(parent.getContext()).load(img).placeholder(R.drawable.def_coupon_icon).into(image);
        text_info.setText(text);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Needs init to have run, since popupWindow is used here without a check.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnSureClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @OnClick(R.id.text_moretry) public void onCancelClick(){
        dismiss();
    }

    @OnClick(R.id.text_detail) public void onSureClick(){
        // The view passed is found by id in the popup's root and is the same view as text_detail.
        // The listener runs before dismiss.
        if(clickListener != null)
            clickListener.onClick(view.findViewById(R.id.text_detail));
        dismiss();
    }

    public void show(){
        if(popupWindow != null && parent != null && parent.getContext() != null)
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
