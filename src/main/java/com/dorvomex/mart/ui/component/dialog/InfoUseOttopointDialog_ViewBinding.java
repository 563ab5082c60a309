/*
 * Finds a TextView and a Button in the dialog's view tree and stores them in its fields. No click
 * handlers are attached, so unbind only nulls the two fields, and it throws if called twice.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class InfoUseOttopointDialog_ViewBinding implements Unbinder {
  private InfoUseOttopointDialog target;

  public InfoUseOttopointDialog_ViewBinding(InfoUseOttopointDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoUseOttopointDialog_ViewBinding(InfoUseOttopointDialog target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // Throws if the view is missing or is not a Button.
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
  }

  @Override
  public void unbind() {
    InfoUseOttopointDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind call throws at the check above.
    this.target = null;

    target.tvText = null;
    target.buttonOk = null;
  }
}
