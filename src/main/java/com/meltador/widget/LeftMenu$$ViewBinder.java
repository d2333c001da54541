/*
 * Connects a LeftMenu to its inflated layout through Butter Knife. bind looks up each of the 14
 * annotated views inside source, casts it to its field's type and stores it on the target, and for
 * the eight menu rows also attaches a click listener that calls the matching onMenuNClick method.
 * unbind nulls the same 14 fields, so the target's view fields must not be used after it runs. The
 * order of the lookups has no effect, since each view is found independently by id.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class LeftMenu$$ViewBinder<T extends LeftMenu> implements ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners can capture it; source is the view that holds
   * all the ids, the one passed to ButterKnife.bind in the LeftMenu constructor.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error; castView does the same when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.text_space, "field 'space'");
    target.space = finder.castView(view, R.id.text_space, "field 'space'");
    view = finder.findRequiredView(source, R.id.sv_menu, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_menu, "field 'sv'");
    // The description names both the field and the click method because this view is used twice:
    // stored in menu5 and given the listener below.
    view = finder.findRequiredView(source, R.id.menu5, "field 'menu5' and method 'onMenu5Click'");
    target.menu5 = finder.castView(view, R.id.menu5, "field 'menu5'");
    // Butter Knife's debouncing listener drops a second click that arrives before the first one
    // has finished being handled, so quick double taps on the menu call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Calls the protected handler directly, which works because this class is in the same
        // package as LeftMenu.
        target.onMenu5Click();
      }
    });
    view = finder.findRequiredView(source, R.id.menu4, "field 'menu4' and method 'onMenu4Click'");
    target.menu4 = finder.castView(view, R.id.menu4, "field 'menu4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu4Click();
      }
    });
    view = finder.findRequiredView(source, R.id.menu6, "field 'menu6' and method 'onMenu6Click'");
    target.menu6 = finder.castView(view, R.id.menu6, "field 'menu6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu6Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.text_nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onMenu3Click'");
    target.menu3 = finder.castView(view, R.id.menu3, "field 'menu3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu3Click();
      }
    });
    view = finder.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onMenu2Click'");
    target.menu2 = finder.castView(view, R.id.menu2, "field 'menu2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_gold, "field 'gold'");
    target.gold = finder.castView(view, R.id.text_gold, "field 'gold'");
    view = finder.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onMenu1Click'");
    target.menu1 = finder.castView(view, R.id.menu1, "field 'menu1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.menu7, "field 'menu7' and method 'onMenu7Click'");
    target.menu7 = finder.castView(view, R.id.menu7, "field 'menu7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu7Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_space_bottom, "field 'text_space_bottom'");
    target.text_space_bottom = finder.castView(view, R.id.text_space_bottom, "field 'text_space_bottom'");
    view = finder.findRequiredView(source, R.id.menu8, "field 'menu8' and method 'onMenu8Click'");
    target.menu8 = finder.castView(view, R.id.menu8, "field 'menu8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenu8Click();
      }
    });
    // Bound last, but nothing depends on this order; all fields are set before bind returns.
    view = finder.findRequiredView(source, R.id.image_head, "field 'roundedImageView'");
    target.roundedImageView = finder.castView(view, R.id.image_head, "field 'roundedImageView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still reach the target if the views receive clicks.
   */
  @Override public void unbind(T target) {
    target.space = null;
    target.sv = null;
    target.menu5 = null;
    target.menu4 = null;
    target.menu6 = null;
    target.nick = null;
    target.menu3 = null;
    target.menu2 = null;
    target.gold = null;
    target.menu1 = null;
    target.menu7 = null;
    target.text_space_bottom = null;
    target.menu8 = null;
    target.roundedImageView = null;
  }
}
