/*
 * Ends onboarding by logging the user in with the phone number and expiry passed in the intent.
 * The login request starts at once in onCreate and can be sent again from the OK button. On
 * success the returned token is saved to OttoPointSessionManager, OttomartActivity is opened with
 * the task cleared, and this screen finishes. On failure the error message is shown in a long
 * toast.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginResponse;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;

public class SuccesRegisterActivity extends BaseActivityOttopoint {
    Button btnOk;

    OttoPointSessionManager sessionManager;
    /**
     * These defaults are replaced in onCreate; getStringExtra returns null when an extra is
     * absent, so these fields can end up null.
     */
    String phoneNumber= "";
    String expiredTime = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_succes);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        expiredTime = getIntent().getStringExtra("expired");

        sessionManager = new OttoPointSessionManager();

        // Login starts before init binds the button; neither callback touches views bound in init,
        // so this order does not affect them.
        callAPiLogin();

       init();
    }

    void init(){
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing OK sends the same request again with the same phone number and expiry.
                callAPiLogin();
            }
        });
    }


    private void callAPiLogin(){
        showProgress(this, true);
        new CustomerPresenter().login(new LoginRequest(phoneNumber,expiredTime), new OttoPointCallback<LoginResponse>() {
            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error err) {
                showProgress(SuccesRegisterActivity.this, false);
                Toast.makeText(SuccesRegisterActivity.this, " "+err.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                showProgress(SuccesRegisterActivity.this, false);
                // The token is stored before navigating away, and finish removes this screen so
                // back does not return to it.
                sessionManager.saveAuth(response.getToken());
                OttomartActivity.openPageClearTask(SuccesRegisterActivity.this);
                finish();
            }
        });
    }
}
