/*
 * Binds a TabLayout, a ViewPager and the action bar of a TukarKuponActivity layout onto its
 * fields, and unbind nulls them and the held target.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

import com.dorvomex.mart.R;

public class TukarKuponActivity_ViewBinding implements Unbinder {
  private TukarKuponActivity target;

  public TukarKuponActivity_ViewBinding(TukarKuponActivity target) {
    // Lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TukarKuponActivity_ViewBinding(TukarKuponActivity target, View source) {
    this.target = target;

    // The tab id comes from the imported com.dorvomex.mart.R. viewpager and view_actionbar name
    // com.dorvomex.mart.R in full, so changing the import changes only the tab lookup.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // If any of the three ids is missing, the constructor throws before the later fields are set,
    // and the earlier ones stay assigned.
    target.viewActionbar = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
  }

  @Override
  public void unbind() {
    TukarKuponActivity target = this.target;
    // Reached on a second unbind, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
    target.viewActionbar = null;
  }
}
