/*
 * Binds the find-password screen's views. Each view is looked up by id in the source, cast into
 * the matching field of the activity, and where it has a handler, given a debounced click listener
 * that calls that activity method. bind runs the base activity's binding first, and unbind clears
 * this class's fields after the base class has unbound.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class's bindings are set up before this class's own, so both sets are in place once
    // bind returns.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when an id is missing from the layout, and the description string
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    // This view fills a field and also gets a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.text_getcode, "field 'text_getcode' and method 'onVerCodeClick'");
    target.text_getcode = finder.castView(view, R.id.text_getcode, "field 'text_getcode'");
    // The debouncing listener drops clicks that come in quick succession, so one tap sends only
    // one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onVerCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_vercode, "field 'edit_vercode'");
    target.edit_vercode = finder.castView(view, R.id.edit_vercode, "field 'edit_vercode'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'text_submit' and method 'onSubmitClick'");
    target.text_submit = finder.castView(view, R.id.text_submit, "field 'text_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSubmitClick();
      }
    });
    // head_left1 is bound here only for its click, so unbind has no field to clear for it.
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

    // Clearing the fields drops the activity's references to views from the layout that is going
    // away.
    target.edit_account = null;
    target.edit_pwd = null;
    target.text_getcode = null;
    target.edit_vercode = null;
    target.text_submit = null;
  }
}
