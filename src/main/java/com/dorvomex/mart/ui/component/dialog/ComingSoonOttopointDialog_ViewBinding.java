/*
 * Binds a dialog's two close controls, btn_tutup and view_back, so a click on either one calls
 * closePage on the target. unbind detaches both listeners, drops every reference, and may run only
 * once.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class ComingSoonOttopointDialog_ViewBinding implements Unbinder {
  private ComingSoonOttopointDialog target;

  private View btnTutupView;

  private View viewBackView;

  public ComingSoonOttopointDialog_ViewBinding(ComingSoonOttopointDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ComingSoonOttopointDialog_ViewBinding(final ComingSoonOttopointDialog target, View source) {
    this.target = target;

    View view;
    // If btn_tutup is absent from the layout, findRequiredView throws IllegalStateException, and
    // this string names the method it was meant for.
    view = Utils.findRequiredView(source, R.id.btn_tutup, "method 'closePage'");
    btnTutupView = view;
    // Debouncing drops a repeat tap that arrives before the first is handled, so closePage is not
    // run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closePage'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnTutupView.setOnClickListener(null);
    btnTutupView = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
