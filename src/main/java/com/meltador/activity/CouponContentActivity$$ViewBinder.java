/*
 * Wires the coupon detail screen's views and click handlers after the base binder has run. bind
 * looks up each required view by id in the source, casts it to the type of the target field and
 * stores it there. Four of those views, plus two header views that have no field here, get a
 * debouncing click listener that calls the matching target method. unbind runs the superclass
 * unbinding first and then clears every field that bind set.
 */
package com.meltador.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

/**
 * T is bounded by CouponContentActivity so the generated code can assign its package-visible
 * fields and call its handler methods directly.
 */
public class CouponContentActivity$$ViewBinder<T extends com.meltador.activity.CouponContentActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView throws when the id is not present in the source, and the
   * description string is put into that error so the failing field or method can be identified.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so any base-class views are already in place when the fields
    // below are filled.
    super.bind(finder, target, source);

    // One local is reused for every lookup, and each click listener below is attached to the view
    // the local holds at that moment.
    View view;
    view = finder.findRequiredView(source, R.id.ll_coupons, "field 'll_coupons'");
    target.ll_coupons = finder.castView(view, R.id.ll_coupons, "field 'll_coupons'");
    view = finder.findRequiredView(source, R.id.rl_t, "field 'rl_t'");
    target.rl_t = finder.castView(view, R.id.rl_t, "field 'rl_t'");
    view = finder.findRequiredView(source, R.id.text_belong, "field 'text_belong'");
    target.text_belong = finder.castView(view, R.id.text_belong, "field 'text_belong'");
    view = finder.findRequiredView(source, R.id.ll_adver, "field 'll_adver'");
    target.ll_adver = finder.castView(view, R.id.ll_adver, "field 'll_adver'");
    // The description names both the field and the handler because one lookup serves both, so an
    // error for a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.text_location, "field 'text_location' and method 'onTextLocationClick'");
    target.text_location = finder.castView(view, R.id.text_location, "field 'text_location'");
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before its posted
    // re-enable runs on the main thread, so a rapid double tap calls the handler only once; that
    // flag is shared by all debouncing listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTextLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_limittime, "field 'text_limittime'");
    target.text_limittime = finder.castView(view, R.id.text_limittime, "field 'text_limittime'");
    view = finder.findRequiredView(source, R.id.rl_send, "field 'rl_send'");
    target.rl_send = finder.castView(view, R.id.rl_send, "field 'rl_send'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.text_call, "field 'text_call' and method 'onCallClick'");
    target.text_call = finder.castView(view, R.id.text_call, "field 'text_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_useit, "field 'text_useit' and method 'onGetClick'");
    target.text_useit = finder.castView(view, R.id.text_useit, "field 'text_useit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onGetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_content_title, "field 'text_content_title'");
    target.text_content_title = finder.castView(view, R.id.text_content_title, "field 'text_content_title'");
    view = finder.findRequiredView(source, R.id.text_vline, "field 'text_vline'");
    target.text_vline = finder.castView(view, R.id.text_vline, "field 'text_vline'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
    target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The id differs from the field name, and since the field is a plain View no castView is
    // needed.
    view = finder.findRequiredView(source, R.id.hovershare, "field 'hover'");
    target.hover = view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.text_del, "field 'text_del'");
    target.text_del = finder.castView(view, R.id.text_del, "field 'text_del'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.image_del, "field 'image_del'");
    target.image_del = finder.castView(view, R.id.image_del, "field 'image_del'");
    view = finder.findRequiredView(source, R.id.text_send, "field 'text_send' and method 'onSendClick'");
    target.text_send = finder.castView(view, R.id.text_send, "field 'text_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendClick();
      }
    });
    // Only a listener is bound here because the activity declares no field for this view.
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRight1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_morecomment, "method 'onMoreCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMoreCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLeft1Click();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ll_coupons = null;
    target.rl_t = null;
    target.text_belong = null;
    target.ll_adver = null;
    target.text_location = null;
    target.text_limittime = null;
    target.rl_send = null;
    target.ll_content = null;
    target.text_call = null;
    target.text_useit = null;
    target.text_content_title = null;
    target.text_vline = null;
    target.image_icon = null;
    target.swipe = null;
    target.edit = null;
    target.list = null;
    target.img = null;
    target.hover = null;
    target.web = null;
    target.text_del = null;
    target.text_title = null;
    target.image_del = null;
    target.text_send = null;
  }
}
