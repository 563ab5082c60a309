/*
 * Binds two check boxes, a button, a text view, the action bar and a WebView of a
 * SyaratKetentuanActivity layout onto its fields, and wires the button to the activity's submit
 * method. The button's view is also kept in btnAktivasiView. That is the only state besides the
 * target, and it lets unbind remove the click listener after nulling the target's fields.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class SyaratKetentuanActivity_ViewBinding implements Unbinder {
  private SyaratKetentuanActivity target;

  /**
   * Kept apart from target.btnAktivasi because unbind nulls that field before it uses this view to
   * detach the listener.
   */
  private View btnAktivasiView;

  public SyaratKetentuanActivity_ViewBinding(SyaratKetentuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyaratKetentuanActivity_ViewBinding(final SyaratKetentuanActivity target, View source) {
    this.target = target;

    target.checkOne = Utils.findRequiredViewAsType(source, R.id.rd_check_one, "field 'checkOne'", CheckBox.class);
    target.checkTwo = Utils.findRequiredViewAsType(source, R.id.rd_check_two, "field 'checkTwo'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_aktivasi, "field 'btnAktivasi' and method 'submit'");
    target.btnAktivasi = Utils.castView(view, R.id.btn_aktivasi, "field 'btnAktivasi'", Button.class);
    btnAktivasiView = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.tvNomorHp = Utils.findRequiredViewAsType(source, R.id.tv_nomor_hp, "field 'tvNomorHp'", TextView.class);
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    // The webview id names com.dorvomex.mart.R in full, the same class as the R imported
    // above.
    target.webView = Utils.findRequiredViewAsType(source, com.dorvomex.mart.R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SyaratKetentuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkOne = null;
    target.checkTwo = null;
    target.btnAktivasi = null;
    target.tvNomorHp = null;
    target.viewActionbar = null;
    target.webView = null;

    // Without this, the button would keep a listener that still holds the activity after unbind.
    btnAktivasiView.setOnClickListener(null);
    btnAktivasiView = null;
  }
}
