/*
 * Finds the TabLayout, ViewPager and action bar of DealsMainActivtiy's layout and stores them in
 * the activity's fields, and unbind later nulls all three. The binding holds the activity only
 * until unbind, after which a repeat call throws. Construction must follow setting the content
 * view, because the lookups run against the decor view.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

import com.dorvomex.mart.R;

public class DealsMainActivtiy_ViewBinding implements Unbinder {
    private DealsMainActivtiy target;

    public DealsMainActivtiy_ViewBinding(DealsMainActivtiy target) {
        this(target, target.getWindow().getDecorView());
    }

    public DealsMainActivtiy_ViewBinding(DealsMainActivtiy target, View source) {
        this.target = target;

        // This id resolves through the imported com.dorvomex.mart.R, while the next two name
        // com.dorvomex.mart.R explicitly. Each id must still exist in the inflated layout.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        // The view under this id must be an androidx ViewPager or a subclass for the typed lookup
        // to pass.
        target.viewpager = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.viewActionbar = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    }

    @Override
    public void unbind() {
        DealsMainActivtiy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.viewpager = null;
        target.viewActionbar = null;
    }
}
