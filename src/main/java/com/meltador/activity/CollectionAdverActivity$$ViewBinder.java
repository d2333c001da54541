/*
 * Connects a CollectionAdverActivity to its layout. After the base binder runs, it finds the list,
 * stores it in the activity's list field and forwards item clicks as onAdverClick(position). It
 * then wires the two header buttons to onLeft1Click and onRight1Click. unbind clears the list
 * field after the base unbind has run.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class CollectionAdverActivity$$ViewBinder<T extends com.meltador.activity.CollectionAdverActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the inflated layout has no view with
    // this id, so the list must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onAdverClick'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position reaches the activity; the parent view, the row view and the row id are
        // dropped.
        target.onAdverClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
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

    target.list = null;
  }
}
