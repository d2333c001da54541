/*
 * Wires RegisterActivity's views and click handlers onto a target after the base binder has done
 * its part. Each required view is looked up by id and cast into the matching field, and the
 * clickable ones get a DebouncingOnClickListener that forwards to the target's handler. bind must
 * run before any field or handler is used. unbind clears the six view fields again after the base
 * unbind. A missing id makes findRequiredView fail, and the description string names the field and
 * method involved.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so fields declared in BaseActivity are set before this subclass's
    // own.
    super.bind(finder, target, source);

    View view;
    // One lookup serves both as the text_getcode field and as the click source for onVerCodeClick;
    // text_like and text_register follow the same pattern.
    view = finder.findRequiredView(source, R.id.text_getcode, "field 'text_getcode' and method 'onVerCodeClick'");
    target.text_getcode = finder.castView(view, R.id.text_getcode, "field 'text_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVerCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_vercode, "field 'edit_vercode'");
    target.edit_vercode = finder.castView(view, R.id.edit_vercode, "field 'edit_vercode'");
    view = finder.findRequiredView(source, R.id.text_like, "field 'text_like' and method 'onLikeClick'");
    target.text_like = finder.castView(view, R.id.text_like, "field 'text_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_register, "field 'text_register' and method 'onRegisterClick'");
    target.text_register = finder.castView(view, R.id.text_register, "field 'text_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // head_left1 is looked up only to attach the back handler; no field here holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.text_getcode = null;
    target.edit_account = null;
    target.edit_pwd = null;
    target.edit_vercode = null;
    target.text_like = null;
    target.text_register = null;
  }
}
