/*
 * Binds the name, time and amount text views of one donation row to a Holder and nulls them on
 * unbind. Unlike the activity binder, it has no base binder to call and attaches no listeners.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;

public class WelFareActivity$DonatrionAdapter$Holder$$ViewBinder<T extends com.meltador.activity.WelFareActivity.DonatrionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // source is the row view passed to ButterKnife.bind(this, v) in the Holder constructor; a
    // missing id throws.
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
  }

  @Override public void unbind(T target) {
    target.text_name = null;
    target.text_time = null;
    target.text_cost = null;
  }
}
