/*
 * Connects a WindowInputCode to the views of its inflated layout. bind stores eight views in the
 * target's fields and gives twelve views debounced click listeners that call the target's
 * handlers; unbind clears the fields again. The target's init calls ButterKnife.bind with the
 * inflated root as the source. Every lookup here therefore runs before init builds its slot list
 * from these fields.
 */
package com.meltador.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class WindowInputCode$$ViewBinder<T extends WindowInputCode> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted description if the id is
     * absent from the source. Each cast uses castView, which fails the same way if the view does
     * not fit the field's type. So the layout must contain all eighteen ids. The order of the
     * lookups has no effect, since each one writes only its own field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_number5, "field 'edit5'");
        target.edit5 = finder.castView(view, R.id.edit_number5, "field 'edit5'");
        view = finder.findRequiredView(source, R.id.text_close, "field 'text_close' and method 'onCancelClick'");
        target.text_close = finder.castView(view, R.id.text_close, "field 'text_close'");
        // ButterKnife's debouncing listener ignores a click that arrives before the main thread
        // has finished with the previous one, then calls doClick. Here the close view's clicks
        // reach onCancelClick, which dismisses the popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_number6, "field 'edit6'");
        target.edit6 = finder.castView(view, R.id.edit_number6, "field 'edit6'");
        view = finder.findRequiredView(source, R.id.edit_number2, "field 'edit2'");
        target.edit2 = finder.castView(view, R.id.edit_number2, "field 'edit2'");
        view = finder.findRequiredView(source, R.id.edit_number3, "field 'edit3'");
        target.edit3 = finder.castView(view, R.id.edit_number3, "field 'edit3'");
        view = finder.findRequiredView(source, R.id.edit_number1, "field 'edit1'");
        target.edit1 = finder.castView(view, R.id.edit_number1, "field 'edit1'");
        view = finder.findRequiredView(source, R.id.text_del, "field 'text_del' and method 'onDelClick'");
        target.text_del = finder.castView(view, R.id.text_del, "field 'text_del'");
        // The delete view's clicks reach onDelClick, which removes the last entered digit and
        // repaints every slot.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_number4, "field 'edit4'");
        target.edit4 = finder.castView(view, R.id.edit_number4, "field 'edit4'");
        // The ten digit keys are looked up only to attach listeners and get no field, so unbind
        // has nothing to clear for them. Each key calls the handler that appends its own digit,
        // whatever order the keys are wired in.
        view = finder.findRequiredView(source, R.id.text_num4, "method 'onNum4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum4Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num2, "method 'onNum2Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum2Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num8, "method 'onNum8Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum8Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num5, "method 'onNum5Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum5Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num1, "method 'onNum1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum1Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num7, "method 'onNum7Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum7Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num6, "method 'onNum6Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum6Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num9, "method 'onNum9Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum9Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num3, "method 'onNum3Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum3Click();
            }
        });
        view = finder.findRequiredView(source, R.id.text_num0, "method 'onNum0Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNum0Click();
            }
        });
    }

    /**
     * Clears only the eight fields that bind set and leaves the listeners on the views. The
     * target's slot list still holds its own references to the six slot views afterwards.
     */
    @Override public void unbind(T target) {
        target.edit5 = null;
        target.text_close = null;
        target.edit6 = null;
        target.edit2 = null;
        target.edit3 = null;
        target.edit1 = null;
        target.text_del = null;
        target.edit4 = null;
    }
}
