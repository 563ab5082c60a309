/*
 * Fills a dialog's title and description fields and wires two clicks: view_back calls closeDialog
 * and btn_ok calls submit. unbind clears the two fields and both listeners, so the views no longer
 * hold the dialog, and it throws on a second call.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class EarnPointDialog_ViewBinding implements Unbinder {
  private EarnPointDialog target;

  private View viewBackView;

  private View btnOkView;

  public EarnPointDialog_ViewBinding(EarnPointDialog target) {
    // The decor view is only searched, so the dialog's layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EarnPointDialog_ViewBinding(final EarnPointDialog target, View source) {
    this.target = target;

    View view;
    // Assigned directly, so tvTitle and tvDesc on the target must be visible to this package.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_back, "method 'closeDialog'");
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'submit'");
    btnOkView = view;
    // Debouncing ignores a repeat tap until the first has been handled, which keeps submit from
    // being called twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    EarnPointDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;

    // Listeners are removed before the fields are nulled, because these fields are the only handle
    // on the views.
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
