/*
 * Routes two views, the close button and the back view, to the dialog's closeDialog method through
 * debounced click listeners, and binds no fields. Both views are kept so unbind can remove their
 * listeners, and unbind throws if target is already null, so it may run only once per binding.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class SuccessUseVoucherDialog_ViewBinding implements Unbinder {
  private SuccessUseVoucherDialog target;

  private View viewBtnTutup;

  private View viewBack;

  public SuccessUseVoucherDialog_ViewBinding(SuccessUseVoucherDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Target is final because both listener closures capture it and call closeDialog on it later.
   */
  public SuccessUseVoucherDialog_ViewBinding(final SuccessUseVoucherDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_tutup, "method 'closeDialog'");
    viewBtnTutup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnTutup.setOnClickListener(null);
    viewBtnTutup = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
