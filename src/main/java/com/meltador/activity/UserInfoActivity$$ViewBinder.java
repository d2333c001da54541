/*
 * Attaches the views of a UserInfoActivity layout to the activity's fields and routes clicks on
 * its rows to the activity's handler methods. bind runs the parent binder first, then looks up
 * each view by id, casts it where needed and stores it in the target. It then puts click listeners
 * on the row views, and both a click and a long-click listener on the head row. unbind clears the
 * same fields after the parent has cleared its own, so it should run only after bind.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type bound is T extends UserInfoActivity, so the fields and handler methods the parent
 * binder knows are handled by super, and this class adds only the ones declared in
 * UserInfoActivity.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the fields declared higher up the class chain before this method fills
        // in the fields below.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the layout. The quoted text names the
        // field in that error, so a missing view fails at bind time and not later as a null field.
        view = finder.findRequiredView(source, R.id.text_month, "field 'text_month'");
        // castView casts to the field's declared type (TextView here, RoundedImageView for
        // image_head) and reports a wrong view type with the same field text.
        target.text_month = finder.castView(view, R.id.text_month, "field 'text_month'");
        view = finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'");
        target.text_nick = finder.castView(view, R.id.text_nick, "field 'text_nick'");
        view = finder.findRequiredView(source, R.id.text_wx, "field 'text_wx'");
        target.text_wx = finder.castView(view, R.id.text_wx, "field 'text_wx'");
        view = finder.findRequiredView(source, R.id.text_like, "field 'text_like'");
        target.text_like = finder.castView(view, R.id.text_like, "field 'text_like'");
        view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
        target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
        view = finder.findRequiredView(source, R.id.text_bank, "field 'text_bank'");
        target.text_bank = finder.castView(view, R.id.text_bank, "field 'text_bank'");
        view = finder.findRequiredView(source, R.id.hover, "field 'hover'");
        // hover is declared as a plain View, so it is stored without castView.
        target.hover = view;
        view = finder.findRequiredView(source, R.id.text_sex, "field 'text_sex'");
        target.text_sex = finder.castView(view, R.id.text_sex, "field 'text_sex'");
        view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
        target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
        view = finder.findRequiredView(source, R.id.text_area, "field 'text_area'");
        target.text_area = finder.castView(view, R.id.text_area, "field 'text_area'");
        view = finder.findRequiredView(source, R.id.text_ali, "field 'text_ali'");
        target.text_ali = finder.castView(view, R.id.text_ali, "field 'text_ali'");
        view = finder.findRequiredView(source, R.id.rl_info1, "method 'onInfo1Click'");
        // DebouncingOnClickListener lets one click through and drops further clicks on debounced
        // views until that one has been handled, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo1Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info4, "method 'onInfo4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo4Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info9, "method 'onInfo9Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo9Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info7, "method 'onInfo7Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo7Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info8, "method 'onInfo8Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo8Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info2, "method 'onInfo2Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo2Click();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info6, "method 'onInfo6Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo6Click();
            }
        });
        // The handler name onInfo3lick is used exactly as the activity declares it, so renaming
        // either side breaks the binding.
        view = finder.findRequiredView(source, R.id.rl_info3, "method 'onInfo3lick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo3lick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info5, "method 'onInfo5Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onInfo5Click();
            }
        });
        // The head row is looked up once and gets two listeners. The message names both methods so
        // a missing view is reported against each.
        view = finder.findRequiredView(source, R.id.rl_head, "method 'onHeadClick' and method 'onHeadLongClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onHeadClick();
            }
        });
        // The long-click listener is a plain listener without debouncing. It returns the handler's
        // result, which tells Android whether the long press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                    return target.onHeadLongClick();
            }
        });
        view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onLeft1Click();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared. The listeners set in bind stay on the views.
        super.unbind(target);

        target.text_month = null;
        target.text_nick = null;
        target.text_wx = null;
        target.text_like = null;
        target.image_head = null;
        target.text_bank = null;
        target.hover = null;
        target.text_sex = null;
        target.text_age = null;
        target.text_area = null;
        target.text_ali = null;
    }
}
