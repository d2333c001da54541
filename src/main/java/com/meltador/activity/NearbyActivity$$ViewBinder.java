/*
 * Binds the nearby screen after the base screen's bindings. It stores the list on the target,
 * forwards a tapped row's position to onAdverClick, and sends debounced left header clicks to
 * onLeft1Click. Both lookups are required, so a missing id fails at bind time; unbind clears the
 * list field.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class NearbyActivity$$ViewBinder<T extends com.meltador.activity.NearbyActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onAdverClick'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onAdverClick(p2);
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

    target.list = null;
  }
}
