/*
 * Looks up the views of an OttomartActivity layout by resource ID, stores them in the activity's
 * fields, and wires the back view and the title view to the activity's closePage method. The
 * constructor does every lookup and listener setup in one pass, and unbind reverses it by clearing
 * the same fields and detaching both listeners. The two must run in that order, and unbind works
 * only once per instance.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointTransparent;
import com.dorvomex.mart.ui.component.ViewTitleWithButtonAll;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

public class OttomartActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; unbind sets it to null, which also marks this
   * instance as spent.
   */
  private OttomartActivity target;

  /**
   * Held here rather than on the activity so unbind can remove its click listener later.
   */
  private View viewBack;

  private View viewTitlePage;

  public OttomartActivity_ViewBinding(OttomartActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found;
    // the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OttomartActivity_ViewBinding(final OttomartActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.viewPoinCard = Utils.findRequiredViewAsType(source, R.id.view_poin_card, "field 'viewPoinCard'", CardView.class);
    target.tvPoinOttopoint = Utils.findRequiredViewAsType(source, R.id.tv_poin_ottopoint, "field 'tvPoinOttopoint'", TextView.class);
    // Stored as a plain View, so no type check is made for this one.
    target.viewVoucherSaya = Utils.findRequiredView(source, R.id.view_voucher_saya, "field 'viewVoucherSaya'");
    target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
    target.vpPromoTerbaru = Utils.findRequiredViewAsType(source, R.id.vp_promo_terbaru, "field 'vpPromoTerbaru'", EnchantedViewPager.class);
    target.vpPromoProdukKhusus = Utils.findRequiredViewAsType(source, R.id.vp_promo_produk_khusus, "field 'vpPromoProdukKhusus'", EnchantedViewPager.class);
    target.indicatorPromoTerbaru = Utils.findRequiredViewAsType(source, R.id.indicator_promo_terbaru, "field 'indicatorPromoTerbaru'", DotsIndicator.class);
    target.indicatorPromoProdukKhusus = Utils.findRequiredViewAsType(source, R.id.indicator_promo_produk_khusus, "field 'indicatorPromoProdukKhusus'", DotsIndicator.class);
    target.viewPromo = Utils.findRequiredViewAsType(source, R.id.view_promo, "field 'viewPromo'", ViewTitleWithButtonAll.class);
    target.viewPromoProdukKhusus = Utils.findRequiredViewAsType(source, R.id.view_promo_produk_khusus, "field 'viewPromoProdukKhusus'", ViewTitleWithButtonAll.class);
    target.viewDeals = Utils.findRequiredViewAsType(source, R.id.view_deals, "field 'viewDeals'", ViewTitleWithButtonAll.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointTransparent.class);
    target.pbPromoTerbaru = Utils.findRequiredViewAsType(source, R.id.pb_promo_terbaru, "field 'pbPromoTerbaru'", ProgressBar.class);
    target.pbPromoKhusus = Utils.findRequiredViewAsType(source, R.id.pb_promo_khusus, "field 'pbPromoKhusus'", ProgressBar.class);
    target.parentScroll = Utils.findRequiredViewAsType(source, R.id.parent_scroll, "field 'parentScroll'", NestedScrollView.class);
    // The quoted text only labels the error if the view is missing; the view itself is not stored
    // on the activity.
    viewBack = Utils.findRequiredView(source, R.id.view_back, "method 'closePage'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls closePage once.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closePage();
      }
    });
    // Tapping the title closes the page the same way the back view does.
    viewTitlePage = Utils.findRequiredView(source, R.id.tv_title_page, "method 'closePage'");
    viewTitlePage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closePage();
      }
    });
  }

  @Override
  public void unbind() {
    OttomartActivity target = this.target;
    // A second unbind throws instead of passing silently, since a null target means the bindings
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released after unbind.
    target.viewPoinCard = null;
    target.tvPoinOttopoint = null;
    target.viewVoucherSaya = null;
    target.rvDeals = null;
    target.vpPromoTerbaru = null;
    target.vpPromoProdukKhusus = null;
    target.indicatorPromoTerbaru = null;
    target.indicatorPromoProdukKhusus = null;
    target.viewPromo = null;
    target.viewPromoProdukKhusus = null;
    target.viewDeals = null;
    target.viewActionbar = null;
    target.pbPromoTerbaru = null;
    target.pbPromoKhusus = null;
    target.parentScroll = null;

    // The anonymous listeners capture the activity, so they are detached before the views are
    // dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitlePage.setOnClickListener(null);
    viewTitlePage = null;
  }
}
