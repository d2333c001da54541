/*
 * Binds the seven views of an AdHolder row by resource id and wires up three click targets. It
 * also nulls those fields again on unbind. bind looks each view up with findRequiredView and casts
 * it to the field's type. For image_del, text_del and text_useit it also installs a
 * DebouncingOnClickListener that forwards to the holder's matching handler. The description
 * strings name the field and method, and they go into the error raised when a view is missing or
 * has the wrong type.
 */
package com.meltador.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.meltador.R;

public class CollectionAdverAdapter$AdHolder$$ViewBinder<T extends CollectionAdverAdapter.AdHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * finder and target are final so the anonymous listeners can call back into this same holder.
     * source is the row view that the AdHolder constructor hands to ButterKnife.bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onImageDelClick'");
        target.image_del = finder.<ImageView>castView(view, R.id.image_del, "field 'image_del'");
        // The debouncing listener drops a second tap that arrives before the first one's dispatch
        // has finished, so a quick double tap does not open the swipe twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onImageDelClick();
          }
        });
        view = finder.findRequiredView(source, R.id.text_limittime, "field 'text_limittime'");
        target.text_limittime = finder.<TextView>castView(view, R.id.text_limittime, "field 'text_limittime'");
        view = finder.findRequiredView(source, R.id.text_del, "field 'text_del' and method 'onTextDelClick'");
        target.text_del = finder.<TextView>castView(view, R.id.text_del, "field 'text_del'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextDelClick();
          }
        });
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.<SwipeLayout>castView(view, R.id.swipe, "field 'swipe'");
        // This view both fills a field and gets a click listener, so the listener is attached to
        // the same view that was just cast.
        view = finder.findRequiredView(source, R.id.text_useit, "field 'text_useit' and method 'onTextUseItClick'");
        target.text_useit = finder.<TextView>castView(view, R.id.text_useit, "field 'text_useit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onTextUseItClick();
          }
        });
        view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
        target.image_icon = finder.<ImageView>castView(view, R.id.image_icon, "field 'image_icon'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.<TextView>castView(view, R.id.text_title, "field 'text_title'");
      }

  /**
   * Clears every field that bind set. The click listeners installed in bind stay attached to the
   * views themselves; only the holder's references are dropped.
   */
  @Override public void unbind(T target) {
    target.image_del = null;
    target.text_limittime = null;
    target.text_del = null;
    target.swipe = null;
    target.text_useit = null;
    target.image_icon = null;
    target.text_title = null;
  }
}
