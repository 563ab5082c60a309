/*
 * Binds the points detail screen's button, point container, two point text views and custom action
 * bar to fields of the target activity. A lookup fails as soon as one ID is absent or has the
 * wrong type. unbind reverses the binding once.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class DetailPoinActivity_ViewBinding implements Unbinder {
  private DetailPoinActivity target;

  public DetailPoinActivity_ViewBinding(DetailPoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailPoinActivity_ViewBinding(DetailPoinActivity target, View source) {
    this.target = target;

    target.buttonActive = Utils.findRequiredViewAsType(source, R.id.button_active, "field 'buttonActive'", Button.class);
    // viewPoin is kept as an untyped View, so only its presence is checked.
    target.viewPoin = Utils.findRequiredView(source, R.id.view_poin, "field 'viewPoin'");
    target.tvPoinOttopoint = Utils.findRequiredViewAsType(source, R.id.tv_poin_ottopoint, "field 'tvPoinOttopoint'", TextView.class);
    target.tvPoinAldelio = Utils.findRequiredViewAsType(source, R.id.tv_poin_aldelio, "field 'tvPoinAldelio'", TextView.class);
    // The action bar must be an instance of the custom white component, or the cast check fails.
    target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
  }

  @Override
  public void unbind() {
    DetailPoinActivity target = this.target;
    // Guards against unbinding twice; the second attempt finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonActive = null;
    target.viewPoin = null;
    target.tvPoinOttopoint = null;
    target.tvPoinAldelio = null;
    target.viewActionbar = null;
  }
}
