/*
 * Binds the donation screen's list and hover views, plus the back button's debounced click, onto a
 * MoreDonationsActivity after the base binder runs. unbind clears the two view fields.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class MoreDonationsActivity$$ViewBinder<T extends com.meltador.activity.MoreDonationsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.hover, "field 'hover'");
    // hover is kept as a plain View, so it is assigned without a cast.
    target.hover = view;
    // head_left1 is used only to attach the click listener.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.hover = null;
  }
}
