/*
 * Connects a FeedbackActivity to its layout. After the base binder runs, it stores the text field
 * in the activity's edit field. Clicks on the right and left header buttons go to onRight1Click
 * and onLeft1Click, each through a debouncing listener that drops rapid repeats. unbind nulls edit
 * after the base unbind.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class FeedbackActivity$$ViewBinder<T extends com.meltador.activity.FeedbackActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without this id makes findRequiredView fail with the quoted description.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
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

    target.edit = null;
  }
}
