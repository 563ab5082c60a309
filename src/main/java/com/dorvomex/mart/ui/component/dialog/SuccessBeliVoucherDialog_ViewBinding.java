/*
 * Binds the dialog's voucher button and description text to its fields and makes the back view
 * close the dialog through a debounced click listener. The back view is held in viewBack so unbind
 * can detach that listener after clearing the fields, and calling unbind a second time throws.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class SuccessBeliVoucherDialog_ViewBinding implements Unbinder {
  private SuccessBeliVoucherDialog target;

  private View viewBack;

  public SuccessBeliVoucherDialog_ViewBinding(SuccessBeliVoucherDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccessBeliVoucherDialog_ViewBinding(final SuccessBeliVoucherDialog target, View source) {
    this.target = target;

    View view;
    target.btnLihatVoucher = Utils.findRequiredViewAsType(source, R.id.btn_lihat_voucher, "field 'btnLihatVoucher'", Button.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBack = view;
    // Taps that arrive before the previous click's re-enable post has run are dropped, so a quick
    // double tap does not call closeDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessBeliVoucherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLihatVoucher = null;
    target.tvDesc = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
