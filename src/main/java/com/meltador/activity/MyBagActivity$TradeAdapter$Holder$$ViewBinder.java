/*
 * Fills a trade row holder from its row view. Each of the time, balance, type and amount views is
 * looked up by id, cast and stored on the holder, and a missing id fails the bind. No base binder
 * runs first, and unbind simply nulls the four fields.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;

public class MyBagActivity$TradeAdapter$Holder$$ViewBinder<T extends com.meltador.activity.MyBagActivity.TradeAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_left, "field 'text_left'");
    target.text_left = finder.castView(view, R.id.text_left, "field 'text_left'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
    target.text_type = finder.castView(view, R.id.text_type, "field 'text_type'");
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
  }

  @Override public void unbind(T target) {

    target.text_time = null;
    target.text_left = null;
    target.text_type = null;
    target.text_cost = null;
  }
}
