/*
 * Asks the logged-in user to confirm two checkboxes and then links their account through
 * CustomerPresenter. The phone number shown comes from the login info in OttoPointSessionManager.
 * The activation button is enabled only when both boxes are checked. Pressing it sends a
 * LinkRequest. On success the app moves on through OttomartActivity.openPageClearTask, and on
 * failure the error is shown in a toast while the user stays on this screen.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkResponse;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

import java.util.Objects;

public class LinkActivityOttopoint extends BaseActivityOttopoint {
    CheckBox checkOne, checkTwo;
    Button btnAktivasi;
    private OttoPointSessionManager sessionManager;
    TextView tvNomorHp, tvConfirmation;
    private String strregister;
    ActionbarOttopointWhite viewActionbar;

    /**
     * variable is for found class name to do logging
     */
    private String TAG = "LinkActivityOttopoint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_sdk);
        // ButterKnife binds annotated members here, while the views below are looked up by hand
        // with findViewById.
        ButterKnife.bind(this);
        sessionManager = new OttoPointSessionManager();

        checkOne = findViewById(R.id.rd_check_one);
        checkTwo = findViewById(R.id.rd_check_two);
        btnAktivasi = findViewById(R.id.btn_aktivasi);
        tvNomorHp = findViewById(R.id.tv_nomor_hp);
        viewActionbar = findViewById(R.id.view_actionbar);
        tvConfirmation = findViewById(R.id.tvconfirmation);

        // The label_link_ottopoint text set a few lines below replaces this text, so that is the
        // text that stays on screen.
        tvConfirmation.setText(Html.fromHtml(getString(R.string.title_title_aktifasi)));
        checkTwo.setText(Html.fromHtml(getString(R.string.text_info_aktivasi_two_html)));

        // requireNonNull throws a NullPointerException when there is no login info, so this screen
        // needs an existing login session.
        tvNomorHp.setText(Objects.requireNonNull(sessionManager.getInfoLogin()).phone);
        tvConfirmation.setText(Html.fromHtml(getString(R.string.label_link_ottopoint)));

        // Each listener recomputes the state from both boxes, so unchecking either one disables
        // the button again. The button's starting state comes from the layout.
        checkOne.setOnCheckedChangeListener((compoundButton, b) -> btnAktivasi.setEnabled(isRequirementIsComplete()));
        checkTwo.setOnCheckedChangeListener((compoundButton, b) -> btnAktivasi.setEnabled(isRequirementIsComplete()));

        btnAktivasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler checks the requirement again before linking and shows the
                // terms reminder toast if it is not met.
                if (!isRequirementIsComplete()) {
                    Toast.makeText(LinkActivityOttopoint.this, R.string.text_info_check_syarat_ketentuan, Toast.LENGTH_SHORT).show();
                } else {
                    nextStep();
                }
            }
        });

        viewActionbar.setActionMenuLeft(view -> LinkActivityOttopoint.this.onBackPressed());

    }

    /**
     * Applies the same gate as the button's click handler, for callers that trigger the submission
     * directly.
     */
    public void submit() {
        if (!isRequirementIsComplete()) {
            Toast.makeText(LinkActivityOttopoint.this, R.string.text_info_check_syarat_ketentuan, Toast.LENGTH_SHORT).show();
        } else {
            nextStep();
        }
    }

    private void checkResultPin(int resultCode) {

    }

    private void succesRegisterAction(long loyaltyId) {

    }


    /**
     * Always shows the loading indicator while the link request runs.
     */
    private void nextStep() {
        callApiLink(true);
    }

    private boolean isRequirementIsComplete() {
        return checkOne.isChecked() && checkTwo.isChecked();
    }

    /**
     * isShowLoading decides whether the progress indicator is shown, and both callbacks hide it
     * before acting.
     */
    private void callApiLink(boolean isShowLoading) {
        showProgress(this, isShowLoading);

        // The request is sent with the fields "linked" and an empty string.
        LinkRequest request = new LinkRequest("linked", "");
        new CustomerPresenter().link(request, new OttoPointCallback<LinkResponse>() {
            @Override
            public void onSuccess(LinkResponse data) {
                showProgress(LinkActivityOttopoint.this, false);

                OttomartActivity.openPageClearTask(LinkActivityOttopoint.this);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(LinkActivityOttopoint.this, false);
                // The error message is shown in a long toast with a leading space, and the screen
                // stays open so the user can try again.
                Toast.makeText(LinkActivityOttopoint.this, " " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private static final int REQUEST_PAGE_PIN = 100;
}
