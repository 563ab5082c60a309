/*
 * Wires the five views of ActivePointMenuActivity (four buttons and the action bar) into the
 * activity's fields, then releases them on unbind. By default, lookups run under the decor view,
 * so the content view must be in place first.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class ActivePointMenuActivity_ViewBinding implements Unbinder {
    private ActivePointMenuActivity target;

    public ActivePointMenuActivity_ViewBinding(ActivePointMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivePointMenuActivity_ViewBinding(ActivePointMenuActivity target, View source) {
        this.target = target;

        // All ids are required. A missing id or a view of another class throws during
        // construction, and any fields bound before it stay set.
        target.btnDaftarPede = Utils.findRequiredViewAsType(source, R.id.btn_daftar_pede, "field 'btnDaftarPede'", Button.class);
        target.btnActivePede = Utils.findRequiredViewAsType(source, R.id.btn_active_pede, "field 'btnActivePede'", Button.class);
        target.btnDaftarAgen = Utils.findRequiredViewAsType(source, R.id.btn_daftar_agen, "field 'btnDaftarAgen'", Button.class);
        target.btnActiveAgen = Utils.findRequiredViewAsType(source, R.id.btn_active_agen, "field 'btnActiveAgen'", Button.class);
        target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    }

    @Override
    public void unbind() {
        ActivePointMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets makes a repeated unbind hit the check above
        // instead of nulling the fields a second time.
        this.target = null;

        target.btnDaftarPede = null;
        target.btnActivePede = null;
        target.btnDaftarAgen = null;
        target.btnActiveAgen = null;
        target.viewActionbar = null;
    }
}
