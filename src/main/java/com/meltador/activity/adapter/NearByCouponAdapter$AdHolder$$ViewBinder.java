/*
 * Connects the seven views of a nearby-coupon row to the fields of a NearByCouponAdapter.AdHolder.
 * bind resolves each view by its id from the source, casts it to the field's type (ImageView,
 * TextView or SwipeLayout) and stores it. unbind sets the same seven fields back to null so the
 * holder no longer references the views.
 */
package com.meltador.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;

public class NearByCouponAdapter$AdHolder$$ViewBinder<T extends NearByCouponAdapter.AdHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. If the inflated row lacks one, the lookup fails with the quoted field
   * name instead of leaving that field null for init to dereference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_del, "field 'text_del'");
    target.text_del = finder.castView(view, R.id.text_del, "field 'text_del'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
    target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
    view = finder.findRequiredView(source, R.id.text_limittime, "field 'text_limittime'");
    target.text_limittime = finder.castView(view, R.id.text_limittime, "field 'text_limittime'");
    view = finder.findRequiredView(source, R.id.image_del, "field 'image_del'");
    target.image_del = finder.castView(view, R.id.image_del, "field 'image_del'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_useit, "field 'text_useit'");
    target.text_useit = finder.castView(view, R.id.text_useit, "field 'text_useit'");
  }

  /**
   * Clears exactly the fields bind assigned, so a field added to the holder must be added to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.text_del = null;
    target.image_icon = null;
    target.text_limittime = null;
    target.image_del = null;
    target.swipe = null;
    target.text_title = null;
    target.text_useit = null;
  }
}
