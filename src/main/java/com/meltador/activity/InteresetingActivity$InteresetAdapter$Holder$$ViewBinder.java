/*
 * Fills a grid row holder's tv field from the row view's text id and clears it on unbind, so
 * getView can restyle recycled rows without repeating the lookup.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;

public class InteresetingActivity$InteresetAdapter$Holder$$ViewBinder<T extends com.meltador.activity.InteresetingActivity.InteresetAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'tv'");
    target.tv = finder.castView(view, R.id.text, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}
