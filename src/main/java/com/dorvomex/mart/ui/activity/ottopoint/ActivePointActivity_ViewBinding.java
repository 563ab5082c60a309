/*
 * Copies three views from ActivePointActivity's inflated layout into the activity's fields and
 * nulls them again on unbind. The one-argument constructor searches the window's decor view, so
 * the layout must already be set when it runs, and each binding can be unbound only once.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class ActivePointActivity_ViewBinding implements Unbinder {
    private ActivePointActivity target;

    public ActivePointActivity_ViewBinding(ActivePointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivePointActivity_ViewBinding(ActivePointActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // found is of another type.
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
        target.btnMasuk = Utils.findRequiredViewAsType(source, R.id.btn_masuk, "field 'btnMasuk'", Button.class);
        target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    }

    @Override
    public void unbind() {
        ActivePointActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhoneNumber = null;
        target.btnMasuk = null;
        target.viewActionbar = null;
    }
}
