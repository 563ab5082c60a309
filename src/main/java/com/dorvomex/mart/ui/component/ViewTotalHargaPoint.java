package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorvomex.mart.R;

/**
 * Footer row of the OttoPoint deal preview: the "Total Harga" label and the total in points,
 * R.id.tvTotalPoint.
 */
public class ViewTotalHargaPoint extends LinearLayout {

    public ViewTotalHargaPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_total_harga_point, this, true);
    }
}
