/*
 * Shows the terms-and-conditions consent screen for the points program and, once both check boxes
 * are ticked, either registers a new customer or links the logged-in one. getDataIntent reads a
 * flow number from the launching intent: flow 1 parses a JSON RegisterHelper and shows its phone,
 * and flow 2 shows the phone from the saved login. The activate button calls nextStep, which picks
 * callApiRegister or callApiLink by that flow. Each call goes through CustomerPresenter with an
 * OttoPointCallback that hides the progress indicator before acting. A tappable phrase inside the
 * consent sentence opens the terms page in UVWebViewActivity.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RegisterHelper;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RegisterRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RegisterResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.ui.actionView.ActionDialogThree;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class SyaratKetentuanActivity extends BaseActivityOttopoint {
    private String TAG = "SyaratKetentuanActivity";
    CheckBox checkOne, checkTwo;
    Button  btnAktivasi;
    TextView  tvNomorHp;
    ActionbarOttopointWhite viewActionbar;
    TextView tv_syarat;
    RelativeLayout layoutCheck;
    /**
     * Request code checked in onActivityResult; a result with any other code goes only to the
     * superclass.
     */
    private static final int REQUEST_PAGE_PIN = 100;
    private String strregister;
    RegisterHelper registerHelper;
    /**
     * Stays 0 until getDataIntent reads key_ottopoint_flow_link; with 0 or any value other than 1
     * or 2, nextStep makes no call.
     */
    int flow = 0;
    OttoPointSessionManager sessionManager;
    /**
     * Address handed to UVWebViewActivity when the highlighted phrase in tv_syarat is tapped.
     */
    String url = "https://apistg.loyalty.example/loyalty/v2.1/terms-and-conditions/list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syarat_ketentuan_sdk);
        ButterKnife.bind(this);
        checkOne = findViewById(R.id.rd_check_one);
        checkTwo = findViewById(R.id.rd_check_two);
        btnAktivasi = findViewById(R.id.btn_aktivasi);
        tvNomorHp = findViewById(R.id.tv_nomor_hp);
        viewActionbar = findViewById(R.id.view_actionbar);
        tv_syarat = findViewById(R.id.tv_syarat);
        layoutCheck = findViewById(R.id.layout_check);
        // Runs before the listeners are set and fills tvNomorHp, so the phone number appears with
        // the layout.
        getDataIntent();

        SpannableString ss = new SpannableString("Saya telah membaca dan menyetujui Syarat dan Ketentuan yang berlaku");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loadUrkSyaratKetentuan(url);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(tv_syarat.getResources().getColor(R.color.bg_default));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // Characters 34 to 54 cover the phrase Syarat dan Ketentuan: the prefix up to and
        // including the space after menyetujui is 34 characters long, and the phrase is 20 (6 + 1
        // + 3 + 1 + 9), so the exclusive end is 54. Changing the sentence means recounting both
        // bounds.
        ss.setSpan(clickableSpan, 34, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A ClickableSpan only receives taps when the TextView uses a LinkMovementMethod; the
        // transparent highlight hides the colored block drawn behind a pressed link.
        tv_syarat.setMovementMethod(LinkMovementMethod.getInstance());
        tv_syarat.setHighlightColor(Color.TRANSPARENT);
        tv_syarat.setText(ss);

        // Each change recomputes the button state from both boxes, so the button is enabled only
        // while both are checked.
        checkOne.setOnCheckedChangeListener((buttonView, isChecked) ->
                btnAktivasi.setEnabled(isRequirementIsComplete())
        );

        checkTwo.setOnCheckedChangeListener((buttonView, isChecked) ->
                btnAktivasi.setEnabled(isRequirementIsComplete())
        );

        // The click handler checks both boxes again and shows a toast instead of proceeding when
        // either is unchecked.
        btnAktivasi.setOnClickListener((event) -> {
            if (!this.isRequirementIsComplete())
                Toast.makeText(
                        SyaratKetentuanActivity.this,
                        R.string.text_info_check_syarat_ketentuan,
                        Toast.LENGTH_SHORT
                ).show();
            else {
                nextStep();
            }

            return;
        });


        viewActionbar.setActionMenuLeft(view -> onBackPressed());

    }

    /**
     * Same check-then-proceed sequence as the activate button's click handler.
     */
    public void submit() {
        if (!this.isRequirementIsComplete())
            Toast.makeText(
                    SyaratKetentuanActivity.this,
                    R.string.text_info_check_syarat_ketentuan,
                    Toast.LENGTH_SHORT
            ).show();
        else {
            nextStep();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PAGE_PIN) {
            checkResultPin(resultCode);
        }
    }

    private void checkResultPin(int result) {
        // No handling for the PIN page result.
    }

    /**
     * Each lookup is guarded, so a missing intent, bundle or key leaves flow at 0 and the fields
     * unset. Flow 1 needs key_ottopoint_register holding RegisterHelper JSON, and callApiRegister,
     * succesRegister and callAPiLogin all read registerHelper. Flow 2 takes the phone from the
     * login saved by OttoPointSessionManager.
     */
    private void getDataIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle data = mIntent.getExtras();
            if (data != null) {
                if (data.containsKey("key_ottopoint_flow_link")) {
                    flow = data.getInt("key_ottopoint_flow_link");
                    if (flow == 1) {
                        if (data.containsKey("key_ottopoint_register")) {
                            strregister = data.getString("key_ottopoint_register");
                            Gson gson = new Gson();
                            registerHelper = gson.fromJson(strregister, RegisterHelper.class);
                            tvNomorHp.setText(registerHelper.getPhone());
                            sessionManager = new OttoPointSessionManager();
                        }
                    }
                    if (flow == 2) {
                        sessionManager = new OttoPointSessionManager();
                        tvNomorHp.setText(sessionManager.getInfoLogin().phone);

                    }
                }

            }
        }
    }

    /**
     * The two flows are checked separately, but flow holds one value, so at most one request
     * starts.
     */
    private void nextStep() {
        if (flow == 1) {
            callApiRegister(true);
        }
        if (flow == 2) {
            callApiLink(true);
        }

    }

    private boolean isRequirementIsComplete() {
        return checkOne.isChecked() && checkTwo.isChecked() ;
    }

    /**
     * Refreshes the dashboard and opens OttomartActivity with the register-success type and the
     * given extra value. It then closes this screen.
     */
    private void succesRegisterAction(long extraValue) {
        callToUpdateViewDashboard();
        OttomartActivity.openPage(SyaratKetentuanActivity.this, OttomartActivity.TYPE_RESPONSE_SUCCESS_REGISTER_OTTOPOINT, extraValue);
        finish();
    }

    /**
     * Logs in with the phone and expiry time from registerHelper. On success the token is stored
     * through sessionManager, which getDataIntent creates for flows 1 and 2, and OttomartActivity
     * opens on a cleared task.
     */
    private void callAPiLogin() {
        showProgress(this,true);
        new CustomerPresenter()
                .login(new LoginRequest(
                        registerHelper.getPhone(),
                        registerHelper.getExpireTime()), new OttoPointCallback<LoginResponse>() {
                    @Override
                    public void onError(Error error) {
                        showProgress(SyaratKetentuanActivity.this,false);
                        Toast.makeText(SyaratKetentuanActivity.this, " " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(LoginResponse response) {
                        showProgress(SyaratKetentuanActivity.this,false);
                        sessionManager.saveAuth(response.getToken());
                        OttomartActivity.openPageClearTask(SyaratKetentuanActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Builds the request from six RegisterHelper fields and passes showLoading straight to
     * showProgress. On success it opens the success screen without finishing this activity. On
     * error it shows the message in a long toast.
     */
    private void callApiRegister(boolean showLoading) {
        showProgress(this,showLoading);
        RegisterRequest registerRequest = new RegisterRequest(
                registerHelper.getFirstname(),
                registerHelper.getLastname(),
                registerHelper.getPhone(),
                registerHelper.getEmail(),
                registerHelper.getGender(),
                registerHelper.getBirthdate()
        );
        CustomerPresenter customerPresenter = new CustomerPresenter();
        customerPresenter.register(registerRequest, new OttoPointCallback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                showProgress(SyaratKetentuanActivity.this,false);
                succesRegister();

            }

            @Override
            public void onError(Error error) {
                showProgress(SyaratKetentuanActivity.this,false);
                Toast.makeText(SyaratKetentuanActivity.this, " " + error.getMessage(), Toast.LENGTH_LONG).show();
            }


        });
    }

    /**
     * Sends a link request with the fixed status linked. On success a dialog congratulates the
     * user, and both confirming and closing it open OttomartActivity on a cleared task and finish
     * this screen. On error the message appears in a long toast.
     */
    private void callApiLink(boolean showLoading) {
        showProgress(this,showLoading);

        LinkRequest linkRequest = new LinkRequest(
                "linked",
                ""
        );
        CustomerPresenter customerPresenter = new CustomerPresenter();
        customerPresenter.link(linkRequest, new OttoPointCallback<LinkResponse>() {
            @Override
            public void onSuccess(LinkResponse response) {
                showProgress(SyaratKetentuanActivity.this,false);
                MessageHelper.userMessageDialogvalidate(SyaratKetentuanActivity.this, "Selamat! Kamu berhasil aktivasi Poin Hadiah", new ActionDialogThree() {
                    @Override
                    public void submitAction(Bundle data) {
                        OttomartActivity.openPageClearTask(SyaratKetentuanActivity.this);
                        finish();
                    }

                    @Override
                    public void closeDialog() {
                        OttomartActivity.openPageClearTask(SyaratKetentuanActivity.this);
                        finish();
                    }
                });


            }

            @Override
            public void onError(Error error) {
                showProgress(SyaratKetentuanActivity.this,false);
                Toast.makeText(SyaratKetentuanActivity.this, " " + error.getMessage(), Toast.LENGTH_LONG).show();
            }


        });
    }

    /**
     * Passes the address and the toolbar title under the keys UVWebViewActivity reads, URL_UV_LOAD
     * and TITLE_TOOLBAR.
     */
    void loadUrkSyaratKetentuan(String url) {
        Intent intent = new Intent(SyaratKetentuanActivity.this, UVWebViewActivity.class);
        intent.putExtra("URL_UV_LOAD", url);
        intent.putExtra("TITLE_TOOLBAR", "Syarat dan Ketentuan");
        startActivity(intent);
    }

    /**
     * Forwards the phone number and expiry time from registerHelper as the phoneNumber and expired
     * extras.
     */
    void succesRegister() {
        Intent intent = new Intent(SyaratKetentuanActivity.this, SuccesRegisterActivity.class);
        intent.putExtra("phoneNumber", registerHelper.getPhone());
        intent.putExtra("expired", registerHelper.getExpireTime());
        startActivity(intent);
    }
}
