/*
 * Binds the views of a DealsPreviewActivity layout to the activity's fields and routes taps on the
 * continue button and the phonebook icon to the activity's nextStep and phoneBookAction methods.
 * The constructor does all lookups and wiring at once, and unbind later reverses it by nulling
 * every field and detaching both click listeners.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;
import com.dorvomex.mart.ui.component.ViewTotalHargaPoint;

public class DealsPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
   */
  private DealsPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View btnLanjutViewRef;

  private View imgPhonebookViewRef;

  /**
   * Searches the window's whole decor view, so the layout must already be set on the activity or
   * the required lookups fail.
   */
  public DealsPreviewActivity_ViewBinding(DealsPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealsPreviewActivity_ViewBinding(final DealsPreviewActivity target, View source) {
    this.target = target;

    // Each required lookup throws instead of returning null when the id is missing, naming the
    // field in its message.
    target.imgMinus = Utils.findRequiredView(source, R.id.img_minus, "field 'imgMinus'");
    target.imgPlus = Utils.findRequiredView(source, R.id.img_plus, "field 'imgPlus'");
    target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'imgCompany'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    target.viewTotalHargaPoint = Utils.findRequiredViewAsType(source, R.id.view_total_harga_point, "field 'viewTotalHargaPoint'", ViewTotalHargaPoint.class);
    target.viewCountVoucher = Utils.findRequiredView(source, R.id.view_count_voucher, "field 'viewCountVoucher'");
    target.tvPointOttopoint = Utils.findRequiredViewAsType(source, R.id.tv_point_ottopoint, "field 'tvPointOttopoint'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.btn_lanjut, "field 'btnLanjut' and method 'nextStep'");
    // Throws if the view found under this id is not a Button.
    target.btnLanjut = Utils.castView(view, R.id.btn_lanjut, "field 'btnLanjut'", Button.class);
    btnLanjutViewRef = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // nextStep is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    target.tvNumberSubmit = Utils.findRequiredViewAsType(source, R.id.tv_number_submit, "field 'tvNumberSubmit'", TextView.class);
    target.tvCodePhone = Utils.findRequiredViewAsType(source, R.id.tv_code_phone, "field 'tvCodePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_phonebook, "field 'imgPhonebook' and method 'phoneBookAction'");
    target.imgPhonebook = Utils.castView(view, R.id.img_phonebook, "field 'imgPhonebook'", ImageView.class);
    imgPhonebookViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneBookAction();
      }
    });
    // The field name differs from the layout id edt_phone_number.
    target.edtInputNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtInputNumber'", EditText.class);
    target.viewIdServer = Utils.findRequiredView(source, R.id.view_id_server, "field 'viewIdServer'");
    target.edtIdServer = Utils.findRequiredViewAsType(source, R.id.edt_id_server, "field 'edtIdServer'", EditText.class);
  }

  @Override
  public void unbind() {
    DealsPreviewActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMinus = null;
    target.imgPlus = null;
    target.edtCount = null;
    target.imgCompany = null;
    target.tvProductName = null;
    target.viewActionbar = null;
    target.viewTotalHargaPoint = null;
    target.viewCountVoucher = null;
    target.tvPointOttopoint = null;
    target.btnLanjut = null;
    target.tvNumberSubmit = null;
    target.tvCodePhone = null;
    target.imgPhonebook = null;
    target.edtInputNumber = null;
    target.viewIdServer = null;
    target.edtIdServer = null;

    // The anonymous listeners capture target, so clearing them stops the still-living views from
    // holding the activity.
    btnLanjutViewRef.setOnClickListener(null);
    btnLanjutViewRef = null;
    imgPhonebookViewRef.setOnClickListener(null);
    imgPhonebookViewRef = null;
  }
}
