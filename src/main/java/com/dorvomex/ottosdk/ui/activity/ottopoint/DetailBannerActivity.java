/*
 * Shows the details of one promo banner, whose id and optional category code come from the
 * launching intent's extras. The banner is fetched with ProductPresenter.getBannerDetail, and its
 * title, description, reformatted expiry date and image fill the views. A receiver registered for
 * the "key_refresh_detail_voucher" broadcast refetches the banner while the activity lives, and
 * onDestroy unregisters it. The detail button, which opens PromoListActity with the category code,
 * is shown only when a category code was supplied.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DetailBannerResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.DateUtil;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.util.DownloadImageManager;

public class DetailBannerActivity  extends BaseActivityOttopoint {
    /**
     * Extra holding the banner id; the screen closes itself without it.
     */
    public static final String KEY_ID = "key_id";
    ImageView ivBackToolbar, ivLogoToolbar, ivFilter;
    TextView tvToolbar, tvTittle, tvDate, tvDesc;
    Button btnDetail;
    RelativeLayout lyHide, btnBack;
    ImageView imageBanner;

    /**
     * bannerId is required, while categoryCode is optional and decides whether the detail button
     * appears.
     */
    String categoryCode, bannerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_banner);
        // Registration happens before getDataIntent can finish the activity; onDestroy still runs
        // after that finish and unregisters the receiver.
        setBroadcast();
        getDataIntent();
        // A missing banner id makes getDataIntent finish the activity, so the request and view
        // setup are skipped.
        if (isFinishing()) {
            return;
        }
        callApiDetailBanner();
        initialize();
    }

    void initialize() {
        imageBanner = findViewById(R.id.img_banner);
        tvTittle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        tvDesc = findViewById(R.id.tv_desc);
        btnDetail = findViewById(R.id.btn_beli_voucher);

        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        lyHide = findViewById(R.id.ly_hide);
        ivLogoToolbar = findViewById(R.id.iv_toolbar);
        ivFilter = findViewById(R.id.ivFilter);
        btnBack = findViewById(R.id.backToolbar);

        tvToolbar.setText("Detail Promo");

        // A null or empty category code hides the button, so there is never a promo list to open
        // without a category.
        if (categoryCode == null || categoryCode.equals(""))
            btnDetail.setVisibility(View.GONE);
        else {
            btnDetail.setVisibility(View.VISIBLE);
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailBannerActivity.this, PromoListActity.class);
                    // PromoListActity receives the category under the "categoryCode" key.
                    intent.putExtra("categoryCode", categoryCode);
                    startActivity(intent);
                }
            });
        }

        ivBackToolbar.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents or actions are ignored, and only the exact refresh action starts a
            // refetch.
            if (intent == null)
                return;
            if (intent.getAction() == null)
                return;
            String action = intent.getAction();
            switch (action) {
                case "key_refresh_detail_voucher":
                    // A refetch shows the progress dialog again and overwrites the displayed
                    // fields.
                    callApiDetailBanner();
                    break;
            }
        }
    };

    private void setBroadcast() {
        registerReceiver(broadcastReceiver, new IntentFilter("key_refresh_detail_voucher"));
    }

    private void getDataIntent() {

        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            Bundle bundle = dataIntent.getExtras();
            // categoryCode is read only when KEY_ID is present, so a category without an id is
            // ignored.
            if (bundle != null && bundle.containsKey(KEY_ID)) {
                bannerId = bundle.getString(KEY_ID);
                categoryCode = bundle.getString("categoryCode");
            }
            // A null id, whether the key is absent or holds null, shows an error message and
            // closes the screen.
            if (bannerId == null) {
                MessageHelper.userMessage(this, getString(R.string.error_request));
                finish();
            }
        }

    }

    private void callApiDetailBanner() {
        // This activity is itself a BaseActivityOttopoint, so the cast made when dismissing the
        // dialog succeeds.
        showProgress(this, true);
        new ProductPresenter().getBannerDetail(bannerId, new OttoPointCallback<DetailBannerResponse>() {
            @Override
            public void onSuccess(DetailBannerResponse data) {

                showProgress(DetailBannerActivity.this, false);
                tvTittle.setText(data.getTitle());
                tvDesc.setText(data.getDesc());
                // The expiry is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as day,
                // full month name and year, so the time part is dropped.
                tvDate.setText(DateUtil.getDateAsStringFormat(data.getExpired(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy"));
                new DownloadImageManager(DetailBannerActivity.this).start(data.getImageUrl(), imageBanner);

            }

            @Override
            public void onError(Error error) {

                // A failure only hides the progress dialog; the views keep their previous content
                // and no message is shown.
                showProgress(DetailBannerActivity.this, false);

            }
        });
    }


}
