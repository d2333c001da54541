/*
 * Connects a WindowShakeResultGold to its inflated layout. bind looks up six required views by id,
 * casts each into the target field of the same name and attaches debounced click listeners that
 * forward to onCancelClick, onSureClick and onCloseClick. unbind nulls the same six fields.
 * findRequiredView fails when an id is absent, so the layout passed to bind must contain all six
 * ids.
 */
package com.meltador.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WindowShakeResultGold$$ViewBinder<T extends com.meltador.widget.WindowShakeResultGold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_moretry, "field 'text_moretry' and method 'onCancelClick'");
    target.text_moretry = finder.castView(view, R.id.text_moretry, "field 'text_moretry'");
    // The listener is attached before the local variable is reused for the next lookup, so it
    // stays on the text_moretry view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_info, "field 'text_info'");
    target.text_info = finder.castView(view, R.id.text_info, "field 'text_info'");
    view = finder.findRequiredView(source, R.id.image, "field 'roundedImageView'");
    target.roundedImageView = finder.castView(view, R.id.image, "field 'roundedImageView'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'text_num'");
    target.text_num = finder.castView(view, R.id.text_num, "field 'text_num'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail' and method 'onSureClick'");
    target.text_detail = finder.castView(view, R.id.text_detail, "field 'text_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_close, "field 'text_close' and method 'onCloseClick'");
    target.text_close = finder.castView(view, R.id.text_close, "field 'text_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Only the six field references are cleared; the click listeners set in bind are left on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.text_moretry = null;
    target.text_info = null;
    target.roundedImageView = null;
    target.text_num = null;
    target.text_detail = null;
    target.text_close = null;
  }
}
