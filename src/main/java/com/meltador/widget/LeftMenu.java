/*
 * Wraps an already inflated side-menu layout. The constructor binds the avatar, nickname, gold,
 * spacer, scroll and eight menu-row views into public fields and stores a listener; each menu
 * row's click goes to a protected handler that forwards it to the matching listener method. The
 * public fields leave filling in the text and the avatar to the code that owns this object.
 */
package com.meltador.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LeftMenu {


    @Bind(R.id.menu1)
    public LinearLayout menu1;
    @Bind(R.id.menu2)
    public LinearLayout menu2;
    @Bind(R.id.menu3)
    public LinearLayout menu3;
    @Bind(R.id.menu4)
    public LinearLayout menu4;
    @Bind(R.id.menu5)
    public LinearLayout menu5;
    @Bind(R.id.menu6)
    public LinearLayout menu6;
    @Bind(R.id.menu7)
    public LinearLayout menu7;
    @Bind(R.id.menu8)
    public LinearLayout menu8;

    @Bind(R.id.image_head)
    public RoundedImageView roundedImageView;
    @Bind(R.id.sv_menu)
    public ScrollView sv;
    @Bind(R.id.text_nick)
    public TextView nick;
    @Bind(R.id.text_gold)
    public TextView gold;
    @Bind(R.id.text_space_bottom)
    public TextView text_space_bottom;
    @Bind(R.id.text_space)
    public TextView space;


    /**
     * May be null; each click handler then does nothing.
     */
    private OnMenuClickListener clickListener;

    public LeftMenu(View view, OnMenuClickListener listener) {

        // Throws if view lacks any of the bound ids; clicks are wired here, so a click can reach
        // the handlers only after this line, and clickListener is set right after it.
        ButterKnife.bind(this, view);
        clickListener = listener;

    }

    /**
     * Protected rather than private so the Butter Knife binder in the same package can call it; it
     * forwards only when a listener was given.
     */
    @OnClick(R.id.menu1)
    protected void onMenu1Click() {

        if (clickListener != null)
            clickListener.onMenu1Click();
    }

    @OnClick(R.id.menu2)
    protected void onMenu2Click() {
        if (clickListener != null)
            clickListener.onMenu2Click();
    }

    @OnClick(R.id.menu3)
    protected void onMenu3Click() {
        if (clickListener != null)
            clickListener.onMenu3Click();
    }

    @OnClick(R.id.menu4)
    protected void onMenu4Click() {
        if (clickListener != null)
            clickListener.onMenu4Click();
    }

    @OnClick(R.id.menu5)
    protected void onMenu5Click() {
        if (clickListener != null)
            clickListener.onMenu5Click();
    }

    @OnClick(R.id.menu6)
    protected void onMenu6Click() {
        if (clickListener != null)
            clickListener.onMenu6Click();
    }

    @OnClick(R.id.menu7)
    protected void onMenu7Click() {
        if (clickListener != null)
            clickListener.onMenu7Click();
    }

    @OnClick(R.id.menu8)
    protected void onMenu8Click() {
        if (clickListener != null)
            clickListener.onMenu8Click();
    }

    /**
     * Implementers must provide all eight methods, one per menu row, even for rows they ignore.
     */
    public interface OnMenuClickListener {
        void onMenu1Click();

        void onMenu2Click();

        void onMenu3Click();

        void onMenu4Click();

        void onMenu5Click();

        void onMenu6Click();

        void onMenu7Click();

        void onMenu8Click();
    }

}
