/*
 * Takes the voucher id and the DealsItemModel from the intent built by showPage, and shows the
 * title and point price. The button calls TransactionPresenter.redeemPointToVoucher. On success it
 * broadcasts the refresh through callToUpdateViewDashboard, shows a toast and finishes. On error
 * it shows ErrorDialog with the server's code and message. Both callbacks close the loading dialog
 * first.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.transaction.TransactionPresenter;

/**
 * Confirms exchanging points for one voucher: shows its name and price, and on "Tukar" redeems
 * one voucher of the campaign. A success tells the point screens to refresh ("key_refresh_poin")
 * and closes; a refusal shows the server's message.
 */
public class DealsPreviewActivity extends BaseActivityOttopoint {
    /**
     * showPage and onCreate share these extra keys; DetailDealsActivity uses the same strings for
     * its own extras.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_preview_sdk);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.label_tukar_voucher);
        findViewById(R.id.ivBackToolbar).setOnClickListener(view -> onBackPressed());
        String id = getIntent().getStringExtra(KEY_ID);
        DealsItemModel data = (DealsItemModel) getIntent().getSerializableExtra(KEY_DATA);
        // Both extras are required. Without either, the screen closes before any view is filled,
        // so redeem never runs with a null id.
        if (id == null || data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_price)).setText(data.getPrice_text());
        findViewById(R.id.btn_tukar).setOnClickListener(view -> redeem(id));
    }

    private void redeem(String id) {
        showProgress(this, true);
        // The quantity is fixed at 1, so each confirmed request redeems a single voucher.
        new TransactionPresenter().redeemPointToVoucher(new RedeemPointToVoucherRequest(id, 1),
                new OttoPointCallback<RedeemPointToVoucherResponse>() {
                    @Override
                    public void onSuccess(RedeemPointToVoucherResponse result) {
                        showProgress(DealsPreviewActivity.this, false);
                        // The broadcast goes out before finish, so the screens listening for
                        // key_refresh_poin reload the balance after the redemption.
                        callToUpdateViewDashboard();
                        Toast.makeText(DealsPreviewActivity.this, R.string.text_success_tukar_voucher, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onError(Error error) {
                        showProgress(DealsPreviewActivity.this, false);
                        // showErrorDIalog shows nothing if this activity is already finishing.
                        showErrorDIalog(error.getCode(), error.getMessage());
                    }
                });
    }

    /**
     * A null context does nothing. The model travels as a Serializable extra.
     */
    public static void showPage(Context context, String id, DealsItemModel data) {
        if (context == null)
            return;
        Intent intent = new Intent(context, DealsPreviewActivity.class);
        intent.putExtra(KEY_ID, id);
        // The started activity gets its own copy of the model, so changes made there do not reach
        // the caller's object.
        intent.putExtra(KEY_DATA, data);
        context.startActivity(intent);
    }
}
