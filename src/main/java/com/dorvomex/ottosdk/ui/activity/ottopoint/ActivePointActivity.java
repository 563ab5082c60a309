/*
 * Reads the typed phone number and sends it through CustomerPresenter.login. On success it stores
 * the returned token with OttoPointSessionManager, then opens the OttoPoint home in a cleared
 * task. BaseActivityOttopoint's loading dialog is shown before the call and closed first in both
 * callbacks.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginResponse;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;

/**
 * Point activation, opened from ActivePointMenuActivity: the member signs in to the points account
 * with its phone number; the token is stored and the OttoPoint home opens.
 */
public class ActivePointActivity extends BaseActivityOttopoint {
    EditText edtPhoneNumber;
    Button btnMasuk;
    ActionbarOttopointWhite viewActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_point_sdk);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        btnMasuk = findViewById(R.id.btn_masuk);
        viewActionbar = findViewById(R.id.view_actionbar);
        viewActionbar.setActionMenuLeft(view -> onBackPressed());
        // Spaces around the number are trimmed, e.g. " 0812 " is sent as "0812"; nothing else is
        // checked here.
        btnMasuk.setOnClickListener(view -> callApiLogin(edtPhoneNumber.getText().toString().trim()));
    }

    private void callApiLogin(String phone) {
        showProgress(this, true);
        // The login uses only the phone; the request's second argument is an empty string.
        new CustomerPresenter().login(new LoginRequest(phone, ""), new OttoPointCallback<LoginResponse>() {
            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error err) {
                showProgress(ActivePointActivity.this, false);
                // The toast text starts with a space. If the error has no message, Java's string
                // joining prints "null".
                Toast.makeText(ActivePointActivity.this, " " + err.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                showProgress(ActivePointActivity.this, false);
                // The token is saved before openPageClearTask, so it is stored by the time the new
                // task starts; finish then closes this screen as well.
                new OttoPointSessionManager().saveAuth(response.getToken());
                OttomartActivity.openPageClearTask(ActivePointActivity.this);
                finish();
            }
        });
    }
}
