/*
 * Binds the login screen's logo, account and password fields and three text buttons into the
 * activity after the base binder runs. It also adds click listeners that drop rapid repeats and
 * call the forget-password, register and login handlers. Every lookup is required, so a layout
 * without one of these ids fails the bind with an error naming the field or method in its
 * description. unbind runs the base unbind first and then nulls all six fields; the listeners stay
 * on the views.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoginActivity$$ViewBinder<T extends com.meltador.activity.LoginActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.image_logo, "field 'image_logo'");
    target.image_logo = finder.castView(view, R.id.image_logo, "field 'image_logo'");
    // One lookup serves both the stored field and its click listener, so the handler and the field
    // always refer to the same view.
    view = finder.findRequiredView(source, R.id.text_forget, "field 'text_forget' and method 'onForgetClick'");
    target.text_forget = finder.castView(view, R.id.text_forget, "field 'text_forget'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onForgetClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_register, "field 'text_register' and method 'onRegisterClick'");
    target.text_register = finder.castView(view, R.id.text_register, "field 'text_register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRegisterClick();
        }
      });
    // The two edit fields get no listeners; onLoginClick reads their text when the login button is
    // tapped.
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.text_login, "field 'text_login' and method 'onLoginClick'");
    target.text_login = finder.castView(view, R.id.text_login, "field 'text_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLoginClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.image_logo = null;
    target.text_forget = null;
    target.text_register = null;
    target.edit_pwd = null;
    target.edit_account = null;
    target.text_login = null;
  }
}
