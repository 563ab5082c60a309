/*
 * Binds ActivePointPinActivity's countdown and send-code text views, its Pinview and its action
 * bar to the activity's fields, and drops those references on unbind. The one-argument constructor
 * reads from the window's decor view, while the two-argument form accepts any other root view to
 * search.
 */
package com.dorvomex.mart.ui.activity.ottopoint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goodiebag.pinview.Pinview;
import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class ActivePointPinActivity_ViewBinding implements Unbinder {
    private ActivePointPinActivity target;

    public ActivePointPinActivity_ViewBinding(ActivePointPinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivePointPinActivity_ViewBinding(ActivePointPinActivity target, View source) {
        this.target = target;

        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        // Pinview comes from the com.goodiebag.pinview library, so the view under R.id.pinview
        // must be that class or a subclass for the typed lookup to succeed.
        target.pinview = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinview'", Pinview.class);
        target.viewActionbar = Utils.findRequiredViewAsType(source, R.id.view_actionbar, "field 'viewActionbar'", ActionbarOttopointWhite.class);
    }

    @Override
    public void unbind() {
        ActivePointPinActivity target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountdown = null;
        target.tvSendCode = null;
        target.pinview = null;
        target.viewActionbar = null;
    }
}
