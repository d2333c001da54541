/*
 * Binds the wallet screen after the base screen's bindings. It finds the cash text, the gold text
 * and the record list in the source and stores them on the target activity. Clicks on the cash
 * text go to onCashClick and clicks on the left header button go to onLeft1Click. Every lookup is
 * required, so a layout that lacks one of these ids fails at bind time.
 */
package com.meltador.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltador.R;

public class MyBagActivity$$ViewBinder<T extends com.meltador.activity.MyBagActivity> extends com.meltador.activity.BaseActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_cash, "field 'text_cash' and method 'onCashClick'");
    target.text_cash = finder.castView(view, R.id.text_cash, "field 'text_cash'");
    // Clicks pass through DebouncingOnClickListener, so rapid repeated taps inside its debounce
    // window reach onCashClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCashClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.text_gold, "field 'text_gold'");
    target.text_gold = finder.castView(view, R.id.text_gold, "field 'text_gold'");
    view = finder.findRequiredView(source, R.id.head_left1, "method 'onLeft1Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeft1Click();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only views kept as fields are cleared here; the header button was looked up for its click
    // alone.
    target.text_cash = null;
    target.list = null;
    target.text_gold = null;
  }
}
