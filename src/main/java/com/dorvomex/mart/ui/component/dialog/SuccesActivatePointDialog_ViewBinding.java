/*
 * Finds the dialog's btnPoin button under a root view and stores it on the dialog, failing with an
 * IllegalStateException if the button is missing; unbind clears that field once.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class SuccesActivatePointDialog_ViewBinding implements Unbinder {
  private SuccesActivatePointDialog target;

  public SuccesActivatePointDialog_ViewBinding(SuccesActivatePointDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccesActivatePointDialog_ViewBinding(SuccesActivatePointDialog target,
      View source) {
    this.target = target;

    target.btnPoin = Utils.findRequiredViewAsType(source, R.id.btn_poin, "field 'btnPoin'", Button.class);
  }

  @Override
  public void unbind() {
    SuccesActivatePointDialog target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPoin = null;
  }
}
