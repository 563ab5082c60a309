/*
 * Binds the action bar and the RecyclerView of a SemuaKategoriActivity layout onto its fields, and
 * unbind nulls both fields along with the held target.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class SemuaKategoriActivity_ViewBinding implements Unbinder {
  private SemuaKategoriActivity target;

  public SemuaKategoriActivity_ViewBinding(SemuaKategoriActivity target) {
    // Lookups start at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SemuaKategoriActivity_ViewBinding(SemuaKategoriActivity target, View source) {
    this.target = target;

    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SemuaKategoriActivity target = this.target;
    // Clearing this.target first makes any later unbind call fail here, so a binding is released
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewActionbar = null;
    target.list = null;
  }
}
