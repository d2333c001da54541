/*
 * Binds a WindowShakeResult to its inflated layout. Four views go into the target's fields, and
 * two of them get debounced listeners: the text_detail view calls onSureClick and the text_moretry
 * view calls onCancelClick. unbind clears the fields.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowShakeResult$$ViewBinder<T extends WindowShakeResult> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // text_info is bound to the view with id text. The failure message names the field, not
        // the id.
        view = finder.findRequiredView(source, R.id.text, "field 'text_info'");
        target.text_info = finder.castView(view, R.id.text, "field 'text_info'");
        // The image view must fit the field's RoundedImageView type, or castView fails.
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail' and method 'onSureClick'");
        target.text_detail = finder.castView(view, R.id.text_detail, "field 'text_detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
        view = finder.findRequiredView(source, R.id.text_moretry, "field 'text_moretry' and method 'onCancelClick'");
        target.text_moretry = finder.castView(view, R.id.text_moretry, "field 'text_moretry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners remain on the views.
     */
    @Override public void unbind(T target) {
        target.text_info = null;
        target.image = null;
        target.text_detail = null;
        target.text_moretry = null;
    }
}
