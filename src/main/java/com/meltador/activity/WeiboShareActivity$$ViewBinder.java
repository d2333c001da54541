/*
 * Connects WeiboShareActivity to its layout after the base binder has run: the view with id edit
 * goes into the edit field, and the header buttons head_right1 and head_left1 call onRight1Click
 * and onLeft1Click through debouncing listeners. unbind clears only the edit field, after the base
 * unbind.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WeiboShareActivity$$ViewBinder<T extends WeiboShareActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        // The local view is reused for each lookup; the listeners capture target, not view.
        view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onRight1Click();
          }
        });
        view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onLeft1Click();
          }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.edit = null;
    }
}
