/*
 * Connects the deals detail screen's layout to its activity by finding ten views by resource ID,
 * casting each to its declared type and storing it in a field of the target activity. One of the
 * constructors must run before the fields are used. Calling unbind then sets every field back to
 * null and detaches the binder from the activity.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointTransparentWhite;

public class DetailDealsActivity_ViewBinding implements Unbinder {
  private DetailDealsActivity target;

  /**
   * Uses the window's decor view as the search root, so IDs are found anywhere in the activity's
   * layout. The content view must already be set, or the lookups below fail.
   */
  public DetailDealsActivity_ViewBinding(DetailDealsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailDealsActivity_ViewBinding(DetailDealsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it to the given class. If a view is
    // missing or of another type, an exception is thrown whose message includes the quoted field
    // name. The layout must therefore hold all ten IDs.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'imgCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHarga = Utils.findRequiredViewAsType(source, R.id.tv_harga, "field 'tvHarga'", TextView.class);
    target.tvVoucherTersisa = Utils.findRequiredViewAsType(source, R.id.tv_voucher_tersisa, "field 'tvVoucherTersisa'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnBeliVoucher = Utils.findRequiredViewAsType(source, R.id.btn_beli_voucher, "field 'btnBeliVoucher'", Button.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointTransparentWhite.class);
  }

  @Override
  public void unbind() {
    DetailDealsActivity target = this.target;
    // Only one unbind is allowed per binding. A second call reaches this check with a null target
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the activity stops referring to views that belong to a torn-down
    // layout.
    target.imgBanner = null;
    target.imgCompany = null;
    target.tvCompanyName = null;
    target.tvTitle = null;
    target.tvHarga = null;
    target.tvVoucherTersisa = null;
    target.tab = null;
    target.viewpager = null;
    target.btnBeliVoucher = null;
    target.viewActionbar = null;
  }
}
