/*
 * Binds the fragment's list, empty-state, list-container, order, filter and refresh fields to
 * views found in the source layout. It also routes debounced clicks on the order view to the
 * fragment's actionOrder. unbind reverses this: it clears the fields and detaches the listener.
 * The constructor needs the inflated layout, and unbind can succeed only once.
 */
package com.dorvomex.mart.ui.fragment.ottopoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class VoucherAktifPageFragment_ViewBinding implements Unbinder {
  private VoucherAktifPageFragment target;

  /**
   * Held apart from the fragment's field so that unbind can still detach the listener after it
   * nulls the fragment's fields.
   */
  private View viewOrderView;

  public VoucherAktifPageFragment_ViewBinding(final VoucherAktifPageFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewList = Utils.findRequiredView(source, R.id.view_list, "field 'viewList'");
    // Required lookups throw when the id is absent, and the quoted text names the field and method
    // in that error.
    View view = Utils.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'actionOrder'");
    target.viewOrder = view;
    viewOrderView = view;
    // Debouncing ignores taps that come too soon after an earlier one, so a quick double tap calls
    // actionOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOrder();
      }
    });
    target.viewFilter = Utils.findRequiredView(source, R.id.view_filter, "field 'viewFilter'");
    target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoucherAktifPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later unbind throw instead of clearing again.
    this.target = null;

    target.list = null;
    target.viewEmpty = null;
    target.viewList = null;
    target.viewOrder = null;
    target.viewFilter = null;
    target.viewRefresh = null;

    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
  }
}
