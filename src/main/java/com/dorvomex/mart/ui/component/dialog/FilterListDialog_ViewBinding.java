/*
 * Finds the filter dialog's two RecyclerView lists, its price RangeSeekBar and its minimum and
 * maximum EditText fields inside a view tree, and stores them in the dialog's fields. It then
 * wires three views to the dialog: the back view and the No button both call closeDialog, and the
 * Yes button calls submitFilter. unbind undoes this by nulling the dialog's fields and removing
 * the three listeners, and it works only once per binding.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.dorvomex.mart.R;

public class FilterListDialog_ViewBinding implements Unbinder {
  private FilterListDialog target;

  private View viewBack;

  private View btnNo;

  private View btnYes;

  public FilterListDialog_ViewBinding(FilterListDialog target) {
    // Uses the dialog window's decor view as the search root, so every id is looked up across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public FilterListDialog_ViewBinding(final FilterListDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.listLokasi = Utils.findRequiredViewAsType(source, R.id.list_lokasi, "field 'listLokasi'", RecyclerView.class);
    target.listPenawaran = Utils.findRequiredViewAsType(source, R.id.list_penawaran, "field 'listPenawaran'", RecyclerView.class);
    target.sbRangeHarga = Utils.findRequiredViewAsType(source, R.id.sb_range_harga, "field 'sbRangeHarga'", RangeSeekBar.class);
    target.edtMinimum = Utils.findRequiredViewAsType(source, R.id.edt_minimum, "field 'edtMinimum'", EditText.class);
    target.edtMaximum = Utils.findRequiredViewAsType(source, R.id.edt_maximum, "field 'edtMaximum'", EditText.class);
    // Keeps the view in a field so unbind can detach its listener later.
    viewBack = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    // A debouncing listener drops further clicks until its re-enable runs on the main thread, so a
    // quick double tap closes the dialog only once.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // Shares closeDialog with the back view, so both paths dismiss the dialog the same way.
    btnNo = Utils.findRequiredView(source, R.id.btn_no, "method 'closeDialog'");
    btnNo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    btnYes = Utils.findRequiredView(source, R.id.btn_yes, "method 'submitFilter'");
    btnYes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFilter();
      }
    });
  }

  @Override
  public void unbind() {
    FilterListDialog target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLokasi = null;
    target.listPenawaran = null;
    target.sbRangeHarga = null;
    target.edtMinimum = null;
    target.edtMaximum = null;

    // Removes each listener before dropping the reference, so a later click cannot call into an
    // unbound dialog.
    viewBack.setOnClickListener(null);
    viewBack = null;
    btnNo.setOnClickListener(null);
    btnNo = null;
    btnYes.setOnClickListener(null);
    btnYes = null;
  }
}
