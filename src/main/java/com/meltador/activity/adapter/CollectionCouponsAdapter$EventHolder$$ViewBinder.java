/*
 * Binds the twelve views of an EventHolder coupon row by resource id and wires up five click
 * targets. It also nulls all twelve fields on unbind. Each view is found with findRequiredView and
 * cast to its field's type. text_del, image_del, text_call, text_useit and text_location each get
 * a DebouncingOnClickListener that calls the holder's matching handler. The hover view is stored
 * as a plain View without a cast. If a required view is missing or has the wrong class, binding
 * fails with an error naming the field.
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

public class CollectionCouponsAdapter$EventHolder$$ViewBinder<T extends CollectionCouponsAdapter.EventHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * finder and target are final so the five anonymous listeners can reach the holder. source is
     * the row view passed to ButterKnife.bind in the holder's constructor.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.<TextView>castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.text_limittime, "field 'text_limittime'");
        target.text_limittime = finder.<TextView>castView(view, R.id.text_limittime, "field 'text_limittime'");
        view = finder.findRequiredView(source, R.id.text_vline, "field 'text_vline'");
        target.text_vline = finder.<TextView>castView(view, R.id.text_vline, "field 'text_vline'");
        // The id is hover but the field is itemhHver, and a missing view is reported under the
        // field name itemhHver.
        view = finder.findRequiredView(source, R.id.hover, "field 'itemhHver'");
        target.itemhHver = view;
        view = finder.findRequiredView(source, R.id.text_del, "field 'text_del' and method 'onTextDelClick'");
        target.text_del = finder.<TextView>castView(view, R.id.text_del, "field 'text_del'");
        // Each debouncing listener ignores a second tap that arrives before the first has been
        // dispatched, so a double tap triggers at most one delete.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextDelClick();
          }
        });
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.<SwipeLayout>castView(view, R.id.swipe, "field 'swipe'");
        view = finder.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onImageDelClick'");
        target.image_del = finder.<ImageView>castView(view, R.id.image_del, "field 'image_del'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onImageDelClick();
          }
        });
        view = finder.findRequiredView(source, R.id.text_belong, "field 'text_belong'");
        target.text_belong = finder.<TextView>castView(view, R.id.text_belong, "field 'text_belong'");
        view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
        // The view is cast to RoundedImageView, so the layout's image_icon has to be that class or
        // castView fails.
        target.image_icon = finder.<RoundedImageView>castView(view, R.id.image_icon, "field 'image_icon'");
        view = finder.findRequiredView(source, R.id.text_call, "field 'text_call' and method 'onTextCallClick'");
        target.text_call = finder.<TextView>castView(view, R.id.text_call, "field 'text_call'");
        // A tap reaches onTextCallClick only while text_call is enabled. The holder's init
        // disables it in edit mode.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextCallClick();
          }
        });
        view = finder.findRequiredView(source, R.id.text_useit, "field 'text_useit' and method 'onTextUseItClick'");
        target.text_useit = finder.<TextView>castView(view, R.id.text_useit, "field 'text_useit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextUseItClick();
          }
        });
        view = finder.findRequiredView(source, R.id.text_location, "field 'text_location' and method 'onTextLocationClick'");
        target.text_location = finder.<TextView>castView(view, R.id.text_location, "field 'text_location'");
        // Tapping the address starts a geocode lookup in the holder, so a debounced tap avoids
        // starting two lookups at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextLocationClick();
          }
        });
      }

  /**
   * Only the holder's references are cleared. Listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.text_title = null;
    target.text_limittime = null;
    target.text_vline = null;
    target.itemhHver = null;
    target.text_del = null;
    target.swipe = null;
    target.image_del = null;
    target.text_belong = null;
    target.image_icon = null;
    target.text_call = null;
    target.text_useit = null;
    target.text_location = null;
  }
}
