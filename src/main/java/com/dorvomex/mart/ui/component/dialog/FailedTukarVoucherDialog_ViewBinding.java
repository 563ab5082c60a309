/*
 * Binds a dialog's view_back area and btn_tutup so a click on either calls closeDialog. unbind
 * removes both listeners, drops the view and target references, and throws IllegalStateException
 * if run a second time.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class FailedTukarVoucherDialog_ViewBinding implements Unbinder {
  private FailedTukarVoucherDialog target;

  private View viewBackView;

  private View btnTutupView;

  public FailedTukarVoucherDialog_ViewBinding(FailedTukarVoucherDialog target) {
    // Looks up views in the window's decor view, so the dialog's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public FailedTukarVoucherDialog_ViewBinding(final FailedTukarVoucherDialog target, View source) {
    this.target = target;

    View view;
    // The string names the bound method in the exception findRequiredView throws when view_back is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tutup, "method 'closeDialog'");
    btnTutupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
    btnTutupView.setOnClickListener(null);
    btnTutupView = null;
  }
}
