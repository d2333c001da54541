/*
 * Binds the views of the welfare screen layout to fields and click handlers on a WelFareActivity,
 * then clears those fields on unbind. bind lets the base binder run first. It then looks up each
 * id in the source with findRequiredView and casts it to the field's type. For clickable ids it
 * attaches a DebouncingOnClickListener that calls the matching handler on the activity.
 * head_left1, head_right1 and text_morecomment only get listeners and are never stored.
 */
package com.meltador.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WelFareActivity$$ViewBinder<T extends com.meltador.activity.WelFareActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so whatever it binds for the parent activity class is in place
    // before this class's own fields are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is not in the layout. The description string names the
    // field and the method so that failure message points at the right binding.
    view = finder.findRequiredView(source, R.id.text_welfare, "field 'text_welfare' and method 'onWelFareClick'");
    target.text_welfare = finder.castView(view, R.id.text_welfare, "field 'text_welfare'");
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onWelFareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWelFareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hover, "field 'hover' and method 'onHoverClick'");
    // hover is declared as a plain View, so the found view is assigned without a cast.
    target.hover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHoverClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_content_title, "field 'text_content_title'");
    target.text_content_title = finder.castView(view, R.id.text_content_title, "field 'text_content_title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'");
    target.rl_input = finder.castView(view, R.id.rl_input, "field 'rl_input'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.text_welfarecontent, "field 'text_welfarecontent'");
    target.text_welfarecontent = finder.castView(view, R.id.text_welfarecontent, "field 'text_welfarecontent'");
    // This view is used only for its click listener and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.head_right1, "method 'onRight1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRight1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.text_morecomment, "method 'onMoreCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreCommentClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // After the base unbind, each stored field is nulled so the activity no longer refers to these
    // views; the click listeners are left attached.
    super.unbind(target);

    target.text_welfare = null;
    target.hover = null;
    target.text_content_title = null;
    target.image = null;
    target.rl_input = null;
    target.sv = null;
    target.list = null;
    target.edit = null;
    target.text_welfarecontent = null;
  }
}
