/*
 * Binds DealsPageFragment's view fields to views found by id under the given root view, and sends
 * clicks on the order and filter views to the fragment's actionOrder and actionFilter methods. The
 * constructor does every lookup and listener setup at once, and unbind undoes it by nulling the
 * fragment's fields and detaching both listeners. The binding keeps its own references to the two
 * clickable views, so their listeners can still be removed after the fragment's fields are
 * cleared. unbind works once per binding; a second call throws.
 */
package com.dorvomex.mart.ui.fragment.ottopoint;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class DealsPageFragment_ViewBinding implements Unbinder {
    private DealsPageFragment target;

    /**
     * Held here as well as in target.viewOrder, because unbind nulls the fragment field before it
     * detaches this view's listener.
     */
    private View orderView;
    private View filterView;

    public DealsPageFragment_ViewBinding(final DealsPageFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source; the AsType variant also
        // throws if the view is not of the given class.
        target.viewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
        target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.viewContainerList = Utils.findRequiredViewAsType(source, R.id.view_container_list, "field 'viewContainerList'", NestedScrollView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        orderView = Utils.findRequiredView(source, R.id.view_order, "field 'viewOrder' and method 'actionOrder'");
        target.viewOrder = orderView;
        // The debouncing listener ignores a second click arriving before the first is handled, so
        // a quick double tap calls actionOrder once.
        orderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.actionOrder();
            }
        });
        filterView = Utils.findRequiredView(source, R.id.view_filter, "field 'viewFilter' and method 'actionFilter'");
        target.viewFilter = filterView;
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.actionFilter();
            }
        });
        target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'viewRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DealsPageFragment target = this.target;
        // this.target is nulled just below, so any later unbind call fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLocation = null;
        target.tvCurrentLocation = null;
        target.edtSearch = null;
        target.viewContainerList = null;
        target.list = null;
        target.viewOrder = null;
        target.viewFilter = null;
        target.viewRefresh = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by this
        // view.
        orderView.setOnClickListener(null);
        orderView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
