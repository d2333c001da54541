/*
 * Connects a WindowWheel to its inflated layout. bind finds the cancel button, the wheel, the
 * confirm button and the background container by id, stores each in the target's field, and hooks
 * the two buttons to the target's cancel and confirm methods. unbind clears the same four fields.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowWheel$$ViewBinder<T extends WindowWheel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and this description string names the field
    // and method in that failure.
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel' and method 'onCancelClick'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
    // The listener is attached before the shared local moves on to the next view. The debouncing
    // base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wheel, "field 'wheel'");
    target.wheel = finder.castView(view, R.id.wheel, "field 'wheel'");
    view = finder.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onSureClick'");
    target.text_sure = finder.castView(view, R.id.text_sure, "field 'text_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rl_bg'");
    target.rl_bg = finder.castView(view, R.id.rl_bg, "field 'rl_bg'");
  }

  @Override public void unbind(T target) {
    target.text_cancel = null;
    target.wheel = null;
    target.text_sure = null;
    target.rl_bg = null;
  }
}
