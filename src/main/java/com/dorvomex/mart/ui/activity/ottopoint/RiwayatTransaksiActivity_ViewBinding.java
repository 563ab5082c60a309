/*
 * Binds five views of a RiwayatTransaksiActivity layout onto its fields and clears them again. The
 * constructor finds each view by id and stores it on the target. unbind nulls those fields and the
 * held target, so it can run only once per binding.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class RiwayatTransaksiActivity_ViewBinding implements Unbinder {
  private RiwayatTransaksiActivity target;

  public RiwayatTransaksiActivity_ViewBinding(RiwayatTransaksiActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RiwayatTransaksiActivity_ViewBinding(RiwayatTransaksiActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field, and the typed lookups also throw
    // if the view has another class.
    target.viewArrow = Utils.findRequiredView(source, R.id.view_arrow, "field 'viewArrow'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tvPoinOttopoint = Utils.findRequiredViewAsType(source, R.id.tv_poin_ottopoint, "field 'tvPoinOttopoint'", TextView.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RiwayatTransaksiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewArrow = null;
    target.list = null;
    target.tvPoinOttopoint = null;
    target.viewActionbar = null;
    target.viewRefresh = null;
  }
}
