/*
 * Connects WebActivity to its layout: after the base binder runs, it puts the view with id web
 * into the activity's web field and sends clicks on head_left1 to onLeft1Click through a
 * debouncing listener; unbind clears that field again.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WebActivity$$ViewBinder<T extends WebActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id.
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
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

        target.web = null;
    }
}
