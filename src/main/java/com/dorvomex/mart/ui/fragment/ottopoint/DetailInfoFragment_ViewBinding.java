/*
 * Looks up the title and description TextViews by id under the given root view and stores them on
 * DetailInfoFragment. unbind nulls both fields, and because it also clears the stored target, a
 * second call throws.
 */
package com.dorvomex.mart.ui.fragment.ottopoint;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvomex.mart.R;

public class DetailInfoFragment_ViewBinding implements Unbinder {
    private DetailInfoFragment target;

    public DetailInfoFragment_ViewBinding(DetailInfoFragment target, View source) {
        this.target = target;

        // Throws if tv_title is missing under source or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
    }
}
