/*
 * Wires an AddAliWxActivity to its views after the base binder. The account-number and holder
 * fields and the confirm button go into the activity's fields. Through debouncing listeners, the
 * confirm button calls onSureClick and the header's left button calls onLeft1Click. unbind clears
 * the three fields.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class AddAliWxActivity$$ViewBinder<T extends com.meltador.activity.AddAliWxActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edit_banknum, "field 'edit_banknum'");
    target.edit_banknum = finder.castView(view, R.id.edit_banknum, "field 'edit_banknum'");
    view = finder.findRequiredView(source, R.id.edit_bankuser, "field 'edit_bankuser'");
    target.edit_bankuser = finder.castView(view, R.id.edit_bankuser, "field 'edit_bankuser'");
    // text_sure is looked up once and used both as the stored field and as the click target, so
    // the description names both.
    view = finder.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onSureClick'");
    target.text_sure = finder.castView(view, R.id.text_sure, "field 'text_sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSureClick();
        }
      });
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeft1Click();
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.edit_banknum = null;
    target.edit_bankuser = null;
    target.text_sure = null;
  }
}
