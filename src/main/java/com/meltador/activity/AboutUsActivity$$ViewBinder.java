/*
 * Wires an AboutUsActivity to its inflated views once the base binder has done its part. The logo,
 * app-name and version views go into the activity's fields. Five clickable views (four rows and
 * the header's left button) each call their handler method through a debouncing listener. unbind
 * clears only the three view fields and leaves the listeners on the views.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class AboutUsActivity$$ViewBinder<T extends com.meltador.activity.AboutUsActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent from the layout and puts the quoted
    // description in its message, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.image_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.image_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.text_appname, "field 'text_appname'");
    target.text_appname = finder.castView(view, R.id.text_appname, "field 'text_appname'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'text_version'");
    target.text_version = finder.castView(view, R.id.text_version, "field 'text_version'");
    view = finder.findRequiredView(source, R.id.rl_about3, "method 'onAbout3Click'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // this row triggers onAbout3Click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAbout3Click();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about4, "method 'onAbout4Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAbout4Click();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about1, "method 'onAbout1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAbout1Click();
        }
      });
    // This click reaches the activity's own override of onLeft1Click, which calls the base handler
    // before going back.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeft1Click();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about2, "method 'onAbout2Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAbout2Click();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.logo = null;
    target.text_appname = null;
    target.text_version = null;
  }
}
