/*
 * Connects a CollectionCouponsActivity to its layout. After the base binder runs, it stores the
 * hover view and the list in the activity's fields. Clicks on the two header buttons go to
 * onLeft1Click and onRight1Click through debouncing listeners that drop rapid repeat clicks.
 * unbind nulls both fields after the base unbind.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class CollectionCouponsActivity$$ViewBinder<T extends com.meltador.activity.CollectionCouponsActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // hover is stored as a plain View with no cast, while list is cast to the field's ListView
    // type.
    view = finder.findRequiredView(source, R.id.hover, "field 'hover'");
    target.hover = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeft1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRight1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.hover = null;
    target.list = null;
  }
}
