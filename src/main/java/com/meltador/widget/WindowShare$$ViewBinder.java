/*
 * Connects a WindowShare to its share-sheet layout. bind finds seven required views by id, stores
 * each one in the matching target field and attaches a debounced click listener that calls the
 * target's handler for that entry. unbind sets the same seven fields back to null. Each lookup
 * reuses one local variable, so every listener is attached right after its own lookup and before
 * the next lookup replaces the reference. A layout that lacks any of these ids makes
 * findRequiredView fail.
 */
package com.meltador.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowShare$$ViewBinder<T extends com.meltador.widget.WindowShare> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_qq, "field 'text_qq' and method 'OnQQClick'");
    target.text_qq = finder.castView(view, R.id.text_qq, "field 'text_qq'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // does not start two shares through OnQQClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnQQClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_weibo, "field 'text_weibo' and method 'OnWeiboClick'");
    target.text_weibo = finder.castView(view, R.id.text_weibo, "field 'text_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnWeiboClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_email, "field 'text_email' and method 'OnEmailClick'");
    target.text_email = finder.castView(view, R.id.text_email, "field 'text_email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_shortmsg, "field 'text_shortmsg' and method 'OnShortmsgClick'");
    target.text_shortmsg = finder.castView(view, R.id.text_shortmsg, "field 'text_shortmsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShortmsgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel' and method 'OnCancelClick'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancelClick();
      }
    });
    // The WeChat entries are bound after cancel. The order matters only for which lookup fails
    // first when an id is missing.
    view = finder.findRequiredView(source, R.id.text_weichat, "field 'text_weichat' and method 'OnWXClick'");
    target.text_weichat = finder.castView(view, R.id.text_weichat, "field 'text_weichat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnWXClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_weichatmoment, "field 'text_weichatmoment' and method 'OnMomentClick'");
    target.text_weichatmoment = finder.castView(view, R.id.text_weichatmoment, "field 'text_weichatmoment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMomentClick();
      }
    });
  }

  /**
   * Only the seven field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.text_qq = null;
    target.text_weibo = null;
    target.text_email = null;
    target.text_shortmsg = null;
    target.text_cancel = null;
    target.text_weichat = null;
    target.text_weichatmoment = null;
  }
}
