/*
 * Fills a donation row holder's three TextViews from its row view, looking each one up by id with
 * findRequiredView, and nulls them on unbind. Unlike the activity binders it implements ViewBinder
 * directly and calls no superclass binder.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;

public class MoreDonationsActivity$DonatrionAdapter$Holder$$ViewBinder<T extends com.meltador.activity.MoreDonationsActivity.DonatrionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
  }

  @Override public void unbind(T target) {
    target.text_cost = null;
    target.text_time = null;
    target.text_name = null;
  }
}
