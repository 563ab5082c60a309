/*
 * Finds the dialog's title and description TextViews in a view tree and stores them in the
 * dialog's fields. It wires the back view to closeDialog and the OK button to actionSubmit, using
 * debounced listeners so that a rapid double tap triggers one call. unbind nulls the two fields
 * and detaches both listeners, and it throws if it is called a second time.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class InfoEligibleOttoPointDialog_ViewBinding implements Unbinder {
  private InfoEligibleOttoPointDialog target;

  private View viewBack;

  private View btnOk;

  public InfoEligibleOttoPointDialog_ViewBinding(InfoEligibleOttoPointDialog target) {
    // Searches from the window's decor view, which covers all of the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  public InfoEligibleOttoPointDialog_ViewBinding(final InfoEligibleOttoPointDialog target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the view is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    viewBack = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // Only this view triggers actionSubmit; the back view only closes the dialog.
    btnOk = Utils.findRequiredView(source, R.id.btn_ok, "method 'actionSubmit'");
    btnOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    InfoEligibleOttoPointDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a repeated unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;

    // Detaching the listeners stops clicks from reaching the dialog after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
