/*
 * Wires the shared header views of BaseActivity for ButterKnife: bind looks up each header view in
 * source by resource id, stores it in the matching package-visible field of target, and attaches a
 * click listener that calls the target's handler to every view except head_line and root. unbind
 * clears the same eleven fields so the activity no longer holds the views. bind and unbind work on
 * the same fields, one for one.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws with the description string when the
   * id is absent, so a layout missing any one of these eleven ids cannot be bound at all. The
   * single local view is reused for every id, so each listener has to be set before the next
   * lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_right1, "field 'head_right1' and method 'onRight1Click'");
    target.head_right1 = finder.castView(view, R.id.head_right1, "field 'head_right1'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap on a header button calls onRight1Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left1, "field 'head_left1' and method 'onLeft1Click'");
    target.head_left1 = finder.castView(view, R.id.head_left1, "field 'head_left1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left2, "field 'head_left2' and method 'onLeft2Click'");
    target.head_left2 = finder.castView(view, R.id.head_left2, "field 'head_left2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft2Click();
      }
    });
    // Both the outer layout and the inner text view of a header slot get listeners; BaseActivity
    // forwards the layout handlers to the inner ones, so a tap on either area runs the same
    // action.
    view = finder.findRequiredView(source, R.id.rlayout_head_right2, "field 'rlayout_head_right2' and method 'onRight2LayoutClick'");
    target.rlayout_head_right2 = finder.castView(view, R.id.rlayout_head_right2, "field 'rlayout_head_right2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight2LayoutClick();
      }
    });
    // head_line is only looked up and stored; it gets no click listener.
    view = finder.findRequiredView(source, R.id.head_line, "field 'head_line'");
    target.head_line = finder.castView(view, R.id.head_line, "field 'head_line'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title' and method 'onTitleClick'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleClick();
      }
    });
    // root, like head_line, is stored without a listener.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.head_right2, "field 'head_right2' and method 'onRight2Click'");
    target.head_right2 = finder.castView(view, R.id.head_right2, "field 'head_right2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_head_right1, "field 'rlayout_head_right1' and method 'onRight1LayoutClick'");
    target.rlayout_head_right1 = finder.castView(view, R.id.rlayout_head_right1, "field 'rlayout_head_right1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight1LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_head_left2, "field 'rlayout_head_left2' and method 'onLeft2LayoutClick'");
    target.rlayout_head_left2 = finder.castView(view, R.id.rlayout_head_left2, "field 'rlayout_head_left2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft2LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_head_left1, "field 'rlayout_head_left1' and method 'onLeft1LayoutClick'");
    target.rlayout_head_left1 = finder.castView(view, R.id.rlayout_head_left1, "field 'rlayout_head_left1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1LayoutClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still hold target
   * through their captured reference.
   */
  @Override public void unbind(T target) {
    target.head_right1 = null;
    target.head_left1 = null;
    target.head_left2 = null;
    target.rlayout_head_right2 = null;
    target.head_line = null;
    target.head_title = null;
    target.root = null;
    target.head_right2 = null;
    target.rlayout_head_right1 = null;
    target.rlayout_head_left2 = null;
    target.rlayout_head_left1 = null;
  }
}
