/*
 * Finds the back view, two text views, the tab bar and the pager of the coupon detail screen by ID
 * and stores them in the target activity. unbind later clears those fields and can succeed only
 * once.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.mart.R;

public class DetailKuponActivity_ViewBinding implements Unbinder {
  private DetailKuponActivity target;

  public DetailKuponActivity_ViewBinding(DetailKuponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailKuponActivity_ViewBinding(DetailKuponActivity target, View source) {
    this.target = target;

    // viewBack is fetched as a plain View with no cast, so any view type in the layout satisfies
    // it. It must still exist.
    target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
    target.tvTitlePage = Utils.findRequiredViewAsType(source, R.id.tv_title_page, "field 'tvTitlePage'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailKuponActivity target = this.target;
    // The field is read into a local and then cleared, so a repeated unbind throws here rather
    // than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBack = null;
    target.tvTitlePage = null;
    target.tab = null;
    target.viewpager = null;
    target.tvTitle = null;
  }
}
