/*
 * Binds the history voucher fragment's list, empty, order, filter, list-container and refresh
 * fields to views found in the source layout. Taps on the order view are debounced and sent to
 * actionOrder. unbind detaches the listener and nulls every bound field. The constructor runs
 * against an inflated layout, and unbind works once.
 */
package com.dorvomex.mart.ui.fragment.ottopoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class VoucherRiwayatPageFragment_ViewBinding implements Unbinder {
  private VoucherRiwayatPageFragment target;

  /**
   * A separate reference, so the listener can be removed in unbind even though the fragment's
   * viewOrder is cleared first.
   */
  private View viewOrderView;

  public VoucherRiwayatPageFragment_ViewBinding(final VoucherRiwayatPageFragment target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    // When the layout lacks view_order this throws, naming both the field and the actionOrder
    // method in the message.
    View view = Utils.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'actionOrder'");
    target.viewOrder = view;
    viewOrderView = view;
    // A burst of taps collapses into one actionOrder call, because the debouncing listener skips
    // clicks that come right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOrder();
      }
    });
    target.viewFilter = Utils.findRequiredView(source, R.id.view_filter, "field 'viewFilter'");
    target.viewList = Utils.findRequiredView(source, R.id.view_list, "field 'viewList'");
    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoucherRiwayatPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds null here and throws rather than repeating the cleanup.
    this.target = null;

    target.list = null;
    target.viewEmpty = null;
    target.viewOrder = null;
    target.viewFilter = null;
    target.viewList = null;
    target.viewRefresh = null;

    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
  }
}
