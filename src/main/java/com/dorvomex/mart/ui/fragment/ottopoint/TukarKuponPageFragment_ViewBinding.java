/*
 * Looks up a TukarKuponPageFragment's list and empty-state view by id in an inflated layout,
 * assigns them to the fragment, and clears both fields again on unbind.
 */
package com.dorvomex.mart.ui.fragment.ottopoint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class TukarKuponPageFragment_ViewBinding implements Unbinder {
  private TukarKuponPageFragment target;

  public TukarKuponPageFragment_ViewBinding(TukarKuponPageFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  public void unbind() {
    TukarKuponPageFragment target = this.target;
    // A second unbind call fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.viewEmpty = null;
  }
}
