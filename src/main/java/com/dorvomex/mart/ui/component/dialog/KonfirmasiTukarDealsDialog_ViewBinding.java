/*
 * Wires a confirmation dialog's views to its fields and its buttons to its actions, then undoes
 * that wiring. The constructor finds each view by id under the given root, stores it on the
 * dialog, and attaches debounced click listeners: the yes button calls submit, and both the back
 * view and the no button call closeDialog. The three clicked views are kept here so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ViewTotalHargaPoint;

public class KonfirmasiTukarDealsDialog_ViewBinding implements Unbinder {
  private KonfirmasiTukarDealsDialog target;

  private View viewBtnYes;

  private View viewBack;

  private View viewBtnNo;

  /**
   * Uses the dialog window's decor view as the root, so the dialog's content must already be set
   * or the required lookups below fail.
   */
  public KonfirmasiTukarDealsDialog_ViewBinding(KonfirmasiTukarDealsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public KonfirmasiTukarDealsDialog_ViewBinding(final KonfirmasiTukarDealsDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing under source, and the typed variant also fails when the view is not of the given
    // class.
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'imgCompany'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.viewTotalHargaPoint = Utils.findRequiredViewAsType(source, R.id.view_total_harga_point, "field 'viewTotalHargaPoint'", ViewTotalHargaPoint.class);
    target.tvJumlahProduct = Utils.findRequiredViewAsType(source, R.id.tv_jumlah_product, "field 'tvJumlahProduct'", TextView.class);
    target.tvPointOttopoint = Utils.findRequiredViewAsType(source, R.id.tv_point_ottopoint, "field 'tvPointOttopoint'", TextView.class);
    // The button is found once and serves both as the field and as the click target; the listener
    // is debounced, so a quick double tap reaches submit only once.
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'submit'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.tvInfoNumber = Utils.findRequiredViewAsType(source, R.id.tv_info_number, "field 'tvInfoNumber'", TextView.class);
    target.tvNomorTujuan = Utils.findRequiredViewAsType(source, R.id.tv_nomor_tujuan, "field 'tvNomorTujuan'", TextView.class);
    target.viewServerId = Utils.findRequiredView(source, R.id.view_server_id, "field 'viewServerId'");
    target.tvServerId = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.tv_server_id, "field 'tvServerId'", TextView.class);
    target.viewNomorTujuan = Utils.findRequiredView(source, R.id.view_nomor_tujuan, "field 'viewNomorTujuan'");
    target.progressButtonYes = Utils.findRequiredView(source, R.id.progress_button_yes, "field 'progressButtonYes'");
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'closeDialog'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    KonfirmasiTukarDealsDialog target = this.target;
    // Clearing target first makes a second unbind call throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCompany = null;
    target.tvProductName = null;
    target.viewTotalHargaPoint = null;
    target.tvJumlahProduct = null;
    target.tvPointOttopoint = null;
    target.btnYes = null;
    target.tvInfoNumber = null;
    target.tvNomorTujuan = null;
    target.viewServerId = null;
    target.tvServerId = null;
    target.viewNomorTujuan = null;
    target.progressButtonYes = null;

    // Removing the listeners drops the dialog reference each closure holds, so these views no
    // longer point at the dialog.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
  }
}
