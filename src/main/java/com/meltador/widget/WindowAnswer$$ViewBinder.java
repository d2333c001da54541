/*
 * Binds the four result-popup views of WindowAnswer by id and clears them on unbind; bind throws
 * through findRequiredView if any of these ids is missing from the source view, so the layout and
 * the fields must change together.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.meltador.R;

public class WindowAnswer$$ViewBinder<T extends WindowAnswer> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rl_right'");
    target.rl_right = finder.castView(view, R.id.rl_right, "field 'rl_right'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
    view = finder.findRequiredView(source, R.id.text_error, "field 'text_error'");
    target.text_error = finder.castView(view, R.id.text_error, "field 'text_error'");
  }

  /**
   * Only the references are cleared; the views and the popup that holds them are left as they are.
   */
  @Override public void unbind(T target) {
    target.text_right = null;
    target.rl_right = null;
    target.rl_error = null;
    target.text_error = null;
  }
}
