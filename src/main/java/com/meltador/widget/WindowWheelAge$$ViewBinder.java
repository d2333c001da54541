/*
 * Connects a WindowWheelAge to its inflated layout. bind finds the day, month and year wheels, the
 * background container and the two buttons by id, casts each into the matching target field, and
 * wires confirm and cancel clicks to the target's onSureClick and onCancelClick. unbind nulls all
 * six fields so the target no longer holds the views.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowWheelAge$$ViewBinder<T extends WindowWheelAge> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_day, "field 'wheel_day'");
    target.wheel_day = finder.castView(view, R.id.wheel_day, "field 'wheel_day'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
    target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
    view = finder.findRequiredView(source, R.id.wheel_month, "field 'wheel_month'");
    target.wheel_month = finder.castView(view, R.id.wheel_month, "field 'wheel_month'");
    // A missing id makes findRequiredView fail with this description in its message. The click
    // listener is attached before the shared local moves on to the next view, and its debouncing
    // base drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onSureClick'");
    target.text_sure = finder.castView(view, R.id.text_sure, "field 'text_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel' and method 'onCancelClick'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wheel_year, "field 'wheel_year'");
    target.wheel_year = finder.castView(view, R.id.wheel_year, "field 'wheel_year'");
  }

  @Override public void unbind(T target) {
    target.wheel_day = null;
    target.rl_bg = null;
    target.wheel_month = null;
    target.text_sure = null;
    target.text_cancel = null;
    target.wheel_year = null;
  }
}
