/*
 * Connects the twelve views of a prize row to the fields of a PrizeAdapter.EventHolder and wires
 * four of them to its click handlers. bind looks up each required id in the source, casts the view
 * to the field's type and stores it. For text_useit, image_del, text_del and text_call it also
 * installs a DebouncingOnClickListener that forwards to onTextUseItClick, onImageDelClick,
 * onTextDelClick or onTextCallClick. unbind nulls all twelve fields.
 */
package com.meltador.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PrizeAdapter$EventHolder$$ViewBinder<T extends PrizeAdapter.EventHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_useit, "field 'text_useit' and method 'onTextUseItClick'");
    target.text_useit = finder.castView(view, R.id.text_useit, "field 'text_useit'");
    // The debouncing listener ignores clicks that arrive before its reset runs again on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextUseItClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_location, "field 'text_location'");
    target.text_location = finder.castView(view, R.id.text_location, "field 'text_location'");
    view = finder.findRequiredView(source, R.id.text_limittime, "field 'text_limittime'");
    target.text_limittime = finder.castView(view, R.id.text_limittime, "field 'text_limittime'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
    target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_vline, "field 'text_vline'");
    target.text_vline = finder.castView(view, R.id.text_vline, "field 'text_vline'");
    // Stored without a cast, because the field is a plain View.
    view = finder.findRequiredView(source, R.id.hover, "field 'itemhHver'");
    target.itemhHver = view;
    // image_del only opens the swipe, and the actual removal is triggered by text_del, which is
    // bound just below.
    view = finder.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onImageDelClick'");
    target.image_del = finder.castView(view, R.id.image_del, "field 'image_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageDelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_del, "field 'text_del' and method 'onTextDelClick'");
    target.text_del = finder.castView(view, R.id.text_del, "field 'text_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextDelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_call, "field 'text_call' and method 'onTextCallClick'");
    target.text_call = finder.castView(view, R.id.text_call, "field 'text_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextCallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_belong, "field 'text_belong'");
    target.text_belong = finder.castView(view, R.id.text_belong, "field 'text_belong'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  /**
   * Only the fields are cleared here, so the click listeners installed in bind stay on the views
   * and still reference this target.
   */
  @Override public void unbind(T target) {
    target.text_useit = null;
    target.text_location = null;
    target.text_limittime = null;
    target.image_icon = null;
    target.text_title = null;
    target.text_vline = null;
    target.itemhHver = null;
    target.image_del = null;
    target.text_del = null;
    target.text_call = null;
    target.text_belong = null;
    target.swipe = null;
  }
}
