/*
 * Connects ShakeActivity's views to its fields and click handlers. bind first lets the
 * BaseActivity binder do its part, then looks up each required view by id through the Finder,
 * stores it (cast where the field type needs it) and wraps each click handler in a debouncing
 * listener. unbind runs the parent's unbind, then clears only the five view fields so the activity
 * drops its view references; the click listeners set here are not removed.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class ShakeActivity$$ViewBinder<T extends com.meltador.activity.ShakeActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.hover2, "field 'hover2'");
        target.hover2 = view;
        // text_shake is looked up once and used both as the stored field and as the shake-button
        // click target, so its listener is set on that same view.
        view = finder.findRequiredView(source, R.id.text_shake, "field 'text_shake' and method 'onShakeClick'");
        target.text_shake = finder.castView(view, R.id.text_shake, "field 'text_shake'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onShakeClick();
          }
        });
        view = finder.findRequiredView(source, R.id.image_shake, "field 'image_shake'");
        target.image_shake = finder.castView(view, R.id.image_shake, "field 'image_shake'");
        view = finder.findRequiredView(source, R.id.text_shaketip, "field 'text_shaketip'");
        target.text_shaketip = finder.castView(view, R.id.text_shaketip, "field 'text_shaketip'");
        view = finder.findRequiredView(source, R.id.hover, "field 'hover'");
        target.hover = view;
        // The header buttons are bound only for clicks and no field keeps them, so unbind has
        // nothing to clear for them.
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
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.hover2 = null;
        target.text_shake = null;
        target.image_shake = null;
        target.text_shaketip = null;
        target.hover = null;
    }
}
