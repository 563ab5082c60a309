/*
 * Activity whose only behaviour is to run the BaseActivity setup and then inflate the
 * _debug_activity layout when it is created.
 */
package com.dorvomex.ottosdk.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.zenroro.com.codebase.base.BaseActivity;

import com.dorvomex.ottosdk.R;

public class FragmentTestingActivity extends BaseActivity {

    private LinearLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout._debug_activity);
    }
}
