/*
 * Binds the countdown and send-code text views, a Pinview and the action bar of a
 * VerifikasiOtpOttopoint layout onto its fields, and unbind nulls them again.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goodiebag.pinview.Pinview;
import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class VerifikasiOtpOttopoint_ViewBinding implements Unbinder {
  private VerifikasiOtpOttopoint target;

  public VerifikasiOtpOttopoint_ViewBinding(VerifikasiOtpOttopoint target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifikasiOtpOttopoint_ViewBinding(VerifikasiOtpOttopoint target, View source) {
    this.target = target;

    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // Pinview comes from an outside library, and a view of any other class at this id makes the
    // lookup throw IllegalStateException.
    target.pinview = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinview'", Pinview.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
  }

  @Override
  public void unbind() {
    VerifikasiOtpOttopoint target = this.target;
    // Guards against a repeat unbind, because the first call sets this.target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdown = null;
    target.tvSendCode = null;
    target.pinview = null;
    target.viewActionbar = null;
  }
}
