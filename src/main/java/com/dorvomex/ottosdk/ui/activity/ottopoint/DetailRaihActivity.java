/*
 * Shows one promotional banner. onCreate registers a refresh receiver, reads the banner id and
 * optional category code, starts the detail request and binds the views. callApiDetailBanner fills
 * the title, description, expiry date and image. It runs again whenever a
 * key_refresh_detail_voucher broadcast arrives while the activity is alive. The receiver is
 * registered before getDataIntent can finish the activity, and onDestroy unregisters it, so every
 * path through onCreate leaves a matching register and unregister.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DetailBannerResponse;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.DateUtil;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.util.DownloadImageManager;

public class DetailRaihActivity extends BaseActivityOttopoint {

    TextView tvTittle ,tvDate, tvDesc, tvToolbar;
    ImageView imageBanner, ivBackToolbar;
    Button btnDetail;
    /**
     * categoryCode is read only when KEY_ID is present, and it decides whether the promo list
     * button appears.
     */
    String bannerId, categoryCode;

    public static final String KEY_ID = "key_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_without_tab);
        // The receiver field is initialised when the activity object is constructed, so it is
        // already non-null here.
        setBroadcast();
        getDataIntent();
        // getDataIntent calls finish when no banner id was found. isFinishing then reports true,
        // and no request is sent.
        if (isFinishing()) {
            return;
        }
        callApiDetailBanner();
        initialize();
    }

    void initialize(){
        imageBanner = findViewById(R.id.img_banner);
        tvTittle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        tvDesc = findViewById(R.id.tv_desc);
        btnDetail = findViewById(R.id.btn_beli_voucher);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        tvToolbar.setText("Detail Promo");

        // A null or empty code hides the button. Otherwise the button opens PromoListActity,
        // passing the code as the categoryCode extra.
        if(categoryCode == null || categoryCode.equals("")) {
            btnDetail.setVisibility(View.GONE);
        }
        else {
            btnDetail.setVisibility(View.VISIBLE);
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetailRaihActivity.this, PromoListActity.class);
                    intent.putExtra("categoryCode", categoryCode);
                    startActivity(intent);
                }
            });
        }

        ivBackToolbar.setOnClickListener(v-> {
            onBackPressed();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Always true because the field is set at construction, and this pairs with the
        // registerReceiver call made in onCreate.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    private void setBroadcast() {
        registerReceiver(broadcastReceiver, new IntentFilter("key_refresh_detail_voucher"));
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The filter admits only the refresh action, but the action is still checked for null
            // before it is switched on.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "key_refresh_detail_voucher":
                    callApiDetailBanner();
                    break;
            }
        }
    };

    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(KEY_ID)) {
                    bannerId = bundle.getString(KEY_ID);
                    categoryCode = bundle.getString("categoryCode");
                }
            }

            // Checked only when an intent exists. With no intent, bannerId stays null and the
            // activity is not finished.
            if (bannerId == null) {
                MessageHelper.userMessage(this, getString(R.string.error_request));
                finish();
            }
        }
    }


    private void callApiDetailBanner() {
        showProgress(this, true);
        ProductPresenter productPresenter = new ProductPresenter();
        productPresenter.getBannerDetail(bannerId, new OttoPointCallback<DetailBannerResponse>() {
            @Override
            public void onSuccess(DetailBannerResponse data) {
                showProgress(DetailRaihActivity.this, false);
                tvTittle.setText(data.getTitle());
                tvDesc.setText(data.getDesc());

                // The expiry arrives as a year-month-day timestamp with a T separator and is shown
                // as day, full month name and year.
                tvDate.setText(DateUtil.getDateAsStringFormat(data.getExpired(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy"));

                // Unlike the voucher screen, no placeholder is set before the image loads.
                new DownloadImageManager(DetailRaihActivity.this)
                        .start(data.getImageUrl(), imageBanner);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                // Failures only stop the spinner, so the fields keep their layout text or the
                // values from an earlier successful load.
                showProgress(DetailRaihActivity.this, false);
            }
        });
    }
}
