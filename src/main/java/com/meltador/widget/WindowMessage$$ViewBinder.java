/*
 * Binds a WindowMessage to its inflated layout. Six views go into the target's fields, four of
 * them also get debounced click listeners, and unbind clears the fields. The left view calls sure,
 * the right view calls cancel, and both the check box and its label lead to the check toggle.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowMessage$$ViewBinder<T extends WindowMessage> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted description if the id is missing or the view
        // does not fit the field's type.
        view = finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
        target.text_type = finder.castView(view, R.id.text_type, "field 'text_type'");
        view = finder.findRequiredView(source, R.id.text_left, "field 'text_left' and method 'sure'");
        target.text_left = finder.castView(view, R.id.text_left, "field 'text_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        view = finder.findRequiredView(source, R.id.text_check, "field 'text_check' and method 'check'");
        target.text_check = finder.castView(view, R.id.text_check, "field 'text_check'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.check();
            }
        });
        view = finder.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'cancel'");
        target.text_right = finder.castView(view, R.id.text_right, "field 'text_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The label gets its own listener that calls checkText, so tapping the text flips the same
        // state as tapping the box.
        view = finder.findRequiredView(source, R.id.text_check_text, "field 'text_check_text' and method 'checkText'");
        target.text_check_text = finder.castView(view, R.id.text_check_text, "field 'text_check_text'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkText();
            }
        });
        view = finder.findRequiredView(source, R.id.text_msg, "field 'text_msg'");
        target.text_msg = finder.castView(view, R.id.text_msg, "field 'text_msg'");
    }

    /**
     * Only the fields are cleared; the listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.text_type = null;
        target.text_left = null;
        target.text_check = null;
        target.text_right = null;
        target.text_check_text = null;
        target.text_msg = null;
    }
}
