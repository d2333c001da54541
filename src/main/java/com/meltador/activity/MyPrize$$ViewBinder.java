/*
 * Binds the prize screen after the base screen's bindings. It stores the hover view as a plain
 * View and the list as a ListView on the target. Debounced clicks on the right and left header
 * buttons go to onRight1Click and onLeft1Click. All four lookups are required, so a layout that
 * lacks any of these ids fails at bind time; unbind clears only the two stored fields.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class MyPrize$$ViewBinder<T extends com.meltador.activity.MyPrize> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.hover, "field 'hover'");
    target.hover = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRight1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeft1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.hover = null;
    target.list = null;
  }
}
