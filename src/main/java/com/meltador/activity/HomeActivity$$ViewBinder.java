/*
 * Binds HomeActivity's views once the base class binding has run. Each required view is looked up
 * by id in source and stored into the target's field where it has one. Views with a handler also
 * get a click listener that calls the matching method on the target. unbind nulls the same four
 * fields, so the activity no longer holds those views.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

import zrc.widget.ZrcListView;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the inherited views are bound before this class adds its own; unbind keeps the
    // same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting this description when the layout lacks the id,
    // so bind cannot finish and leave a null field behind.
    view = finder.findRequiredView(source, R.id.bottom3, "field 'bottom3' and method 'onBottom3Click'");
    target.bottom3 = finder.castView(view, R.id.bottom3, "field 'bottom3'");
    // The debouncing listener collapses rapid repeated taps into a single call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottom3Click();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom1, "field 'bottom1' and method 'onBottom1Click'");
    target.bottom1 = finder.castView(view, R.id.bottom1, "field 'bottom1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottom1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bottom2, "field 'bottom2' and method 'onBottom2Click'");
    target.bottom2 = finder.castView(view, R.id.bottom2, "field 'bottom2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottom2Click();
      }
    });
    // This view and the next get only a click listener; no field here stores them.
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left2, "method 'onLeft2Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft2Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.bottom3 = null;
    target.bottom1 = null;
    target.listView = null;
    target.bottom2 = null;
  }
}
