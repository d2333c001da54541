/*
 * Connects the four views of a comment row to the fields of a ContentCommentAdapter.Holder. bind
 * looks up each view by id in the source, casts it to the field's type and assigns it, and unbind
 * clears the same four fields so the holder drops its view references.
 */
package com.meltador.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ContentCommentAdapter$Holder$$ViewBinder<T extends ContentCommentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking one of these ids fails here, with the quoted
   * field name in the message, instead of leaving a null field for setData to use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_nick, "field 'text_nick'");
    target.text_nick = finder.castView(view, R.id.text_nick, "field 'text_nick'");
    view = finder.findRequiredView(source, R.id.text_comment, "field 'text_comment'");
    target.text_comment = finder.castView(view, R.id.text_comment, "field 'text_comment'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.text_nick = null;
    target.text_comment = null;
    target.text_time = null;
  }
}
