/*
 * Binds the comment screen's views and click handlers onto a MoreCommentActivity after the base
 * binder has run, and clears those view fields on unbind. bind looks up each required id in the
 * source view tree, casts it into the matching target field, and wraps the back and send views in
 * debouncing listeners that call the target's click methods. unbind nulls only the three fields
 * and leaves the listeners attached to the views.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class MoreCommentActivity$$ViewBinder<T extends com.meltador.activity.MoreCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are bound before this screen's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_send, "field 'rl_send'");
    target.rl_send = finder.castView(view, R.id.rl_send, "field 'rl_send'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // head_left1 and text_send are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rl_send = null;
    target.edit = null;
    target.list = null;
  }
}
