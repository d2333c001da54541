/*
 * Binds SelectAreaActivity's list, letter overlay, located-city label and side index bar, plus
 * their handlers, after the base binder has run. List taps are forwarded as the tapped position
 * only; text_gps and head_left1 clicks go through DebouncingOnClickListener. unbind nulls the four
 * view fields this class set.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.sortlistview.SideBar;
import com.meltador.R;

public class SelectAreaActivity$$ViewBinder<T extends SelectAreaActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The list gets a plain OnItemClickListener, not a debounced one. Only the position p2 is
    // passed on, and the activity uses it to index its areas list.
    view = finder.findRequiredView(source, R.id.list, "field 'list' and method 'onListItemClick'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.text_gps, "field 'text_gps' and method 'onGPSLocationClick'");
    target.text_gps = finder.castView(view, R.id.text_gps, "field 'text_gps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGPSLocationClick();
      }
    });
    // The layout id sidrbar is bound to the sideBar field; lookup depends on the id as written.
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.list = null;
    target.dialog = null;
    target.text_gps = null;
    target.sideBar = null;
  }
}
