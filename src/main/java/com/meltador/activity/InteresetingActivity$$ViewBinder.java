/*
 * Wires the interest-picking screen's views to its activity once the base binder has done its
 * part. It finds the grid, the tag label and the two header buttons in the source, stores the grid
 * and the label in the target's fields, and sends grid taps and header clicks to the activity's
 * handlers. unbind clears only the two stored fields; the listeners stay attached to the views.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class InteresetingActivity$$ViewBinder<T extends com.meltador.activity.InteresetingActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // One required lookup serves both the field and the item-click listener, so a missing id fails
    // the bind with this description in the error.
    view = finder.findRequiredView(source, R.id.grid, "field 'grid' and method 'onGridSelected'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; onGridSelected uses it as an index into the
          // adapter's selection flags.
          target.onGridSelected(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.text_tag, "field 'text_tag'");
    target.text_tag = finder.castView(view, R.id.text_tag, "field 'text_tag'");
    // The header buttons are not stored in fields; only their clicks are wired, through listeners
    // that drop rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeft1Click();
        }
      });
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRight1Click();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.grid = null;
    target.text_tag = null;
  }
}
