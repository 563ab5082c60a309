/*
 * Finds the coupon-history activity's list, empty-state view and action bar by ID and stores them
 * in its fields; unbind clears those same three fields and may run only once.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class RiwayatKuponActivity_ViewBinding implements Unbinder {
  private RiwayatKuponActivity target;

  public RiwayatKuponActivity_ViewBinding(RiwayatKuponActivity target) {
    // Searches the whole window from its decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RiwayatKuponActivity_ViewBinding(RiwayatKuponActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, during construction.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
  }

  @Override
  public void unbind() {
    RiwayatKuponActivity target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.viewEmpty = null;
    target.viewActionbar = null;
  }
}
