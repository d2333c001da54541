/*
 * Fills a list-row holder from one inflated row: the row's text_gps view becomes the holder's text
 * field and text_letter its section-letter field. unbind clears both, and no base binder is
 * involved.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;

public class SelectAreaActivity$LocationAdapter$Holder$$ViewBinder<T extends SelectAreaActivity.LocationAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_gps, "field 'text'");
    target.text = finder.castView(view, R.id.text_gps, "field 'text'");
    view = finder.findRequiredView(source, R.id.text_letter, "field 'text_letter'");
    target.text_letter = finder.castView(view, R.id.text_letter, "field 'text_letter'");
  }

  @Override public void unbind(T target) {

    target.text = null;
    target.text_letter = null;
  }
}
