/*
 * Looks up the dialog's tvDesc text and btnBack button by id under a root view, which defaults to
 * the window's decor view, and assigns them to its fields; unbind nulls both.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class SuccesTukarKuponDialog_ViewBinding implements Unbinder {
  private SuccesTukarKuponDialog target;

  public SuccesTukarKuponDialog_ViewBinding(SuccesTukarKuponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuccesTukarKuponDialog_ViewBinding(SuccesTukarKuponDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  @Override
  public void unbind() {
    SuccesTukarKuponDialog target = this.target;
    // Target is nulled before the fields, so calling unbind twice throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.btnBack = null;
  }
}
