/*
 * Connects ChangeNickActivity's layout. After the base binder runs, bind stores the required edit
 * view in the target and sends debounced taps on head_left1 to onLeft1Click. unbind clears edit
 * after the base unbind.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class ChangeNickActivity$$ViewBinder<T extends ChangeNickActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // If the edit view is missing or has the wrong type, the lookup fails with the quoted
    // description in its message.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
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
