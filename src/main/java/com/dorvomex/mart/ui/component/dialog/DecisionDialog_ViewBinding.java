/*
 * Looks up a dialog's description, price, no and yes views and writes them straight into the
 * target's fields, which therefore cannot be private. unbind nulls the four fields and throws if
 * it is called twice.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class DecisionDialog_ViewBinding implements Unbinder {
  private DecisionDialog target;

  public DecisionDialog_ViewBinding(DecisionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DecisionDialog_ViewBinding(DecisionDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is absent or the found view is not of the given class.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", Button.class);
  }

  @Override
  public void unbind() {
    DecisionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.tvDesc = null;
    target.tvPrice = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
