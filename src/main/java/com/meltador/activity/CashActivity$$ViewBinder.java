/*
 * Connects CashActivity's layout to the activity. bind looks up each required view by id in
 * source, stores nine of them in the target's fields and attaches click handlers that call the
 * target's handler methods. unbind clears those same fields. The base binder runs first in both
 * methods, so inherited bindings are set before this class's own and cleared before them. bind
 * must run before any use of the fields, and after unbind they are null.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class CashActivity$$ViewBinder<T extends CashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure message; castView reports a view of the wrong type the
    // same way.
    view = finder.findRequiredView(source, R.id.text_pay1, "field 'text_pay1'");
    target.text_pay1 = finder.castView(view, R.id.text_pay1, "field 'text_pay1'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.text_pay3_info, "field 'text_pay3_info'");
    target.text_pay3_info = finder.castView(view, R.id.text_pay3_info, "field 'text_pay3_info'");
    view = finder.findRequiredView(source, R.id.text_select3, "field 'text_select3'");
    target.text_select3 = finder.castView(view, R.id.text_select3, "field 'text_select3'");
    view = finder.findRequiredView(source, R.id.text_select1, "field 'text_select1'");
    target.text_select1 = finder.castView(view, R.id.text_select1, "field 'text_select1'");
    view = finder.findRequiredView(source, R.id.text_pay1_info, "field 'text_pay1_info'");
    target.text_pay1_info = finder.castView(view, R.id.text_pay1_info, "field 'text_pay1_info'");
    view = finder.findRequiredView(source, R.id.text_select2, "field 'text_select2'");
    target.text_select2 = finder.castView(view, R.id.text_select2, "field 'text_select2'");
    view = finder.findRequiredView(source, R.id.text_pay2_info, "field 'text_pay2_info'");
    target.text_pay2_info = finder.castView(view, R.id.text_pay2_info, "field 'text_pay2_info'");
    // text_sure is both a field and a click target, so one lookup serves both and the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onSureClick'");
    target.text_sure = finder.castView(view, R.id.text_sure, "field 'text_sure'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap reaches onSureClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSureClick();
      }
    });
    // The three pay rows and head_left1 are only click targets, not fields, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.pay2, "method 'onPay2CLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPay2CLick();
      }
    });
    view = finder.findRequiredView(source, R.id.pay3, "method 'onPay3CLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPay3CLick();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLeft1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.pay1, "method 'onPay1CLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPay1CLick();
      }
    });
  }

  /**
   * Nulls only the nine fields set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.text_pay1 = null;
    target.edit = null;
    target.text_pay3_info = null;
    target.text_select3 = null;
    target.text_select1 = null;
    target.text_pay1_info = null;
    target.text_select2 = null;
    target.text_pay2_info = null;
    target.text_sure = null;
  }
}
