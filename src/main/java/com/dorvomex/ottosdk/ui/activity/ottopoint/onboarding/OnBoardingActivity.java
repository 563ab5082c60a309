package com.dorvomex.ottosdk.ui.activity.ottopoint.onboarding;

import android.os.Bundle;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseActivityOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.OttomartActivity;

/**
 * Introduction to OttoPoint before a new member registers: "Mulai" goes on to the terms page
 * with the registration data ("key_ottopoint_register") it was given.
 */
public class OnBoardingActivity extends BaseActivityOttopoint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_sdk);
        String register = getIntent().getStringExtra("key_ottopoint_register");
        findViewById(R.id.btn_mulai).setOnClickListener(view -> {
            OttomartActivity.openPageTnc(this, register);
            finish();
        });
    }
}
