/*
 * Loads the member's vouchers with ProductPresenter.getMyVoucher. Each campaign becomes a
 * DealsItemModel for DealsAdapter, and the raw campaigns are kept in a second list. Both lists are
 * filled in the same order, so one adapter position indexes both. A tap uses the campaign at that
 * position to open ViewVoucherVidioActivity with its coupon id and active-to date.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.MyVoucherRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.MyVoucherResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's vouchers (first page of 30): name, brand, picture and the date each is valid to;
 * an empty list shows the empty notice.
 */
public class VoucherSayaMainActivity extends BaseActivityOttopoint {
    /**
     * Both lists are final and given once to the adapter and the click handler, so a load clears
     * and refills them in place instead of replacing them.
     */
    private final List<DealsItemModel> mItems = new ArrayList<>();
    private final List<MyVoucherResponse.Campaign> mCampaigns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_saya_sdk);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.label_voucher_saya);
        findViewById(R.id.ivBackToolbar).setOnClickListener(view -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        View layoutEmpty = findViewById(R.id.layout_empty);
        // a row shows its voucher's code, to be used there
        DealsAdapter adapter = new DealsAdapter(this, mItems, (position, bundle) -> startActivity(new Intent(this, ViewVoucherVidioActivity.class)
                .putExtra("Coupon", mCampaigns.get(position).getCoupons().getId()).putExtra("date", mCampaigns.get(position).getActiveTo())));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        showProgress(this, true);
        new ProductPresenter().getMyVoucher(new MyVoucherRequest("", "", "1", "30"), new OttoPointCallback<MyVoucherResponse>() {
            @Override
            public void onSuccess(MyVoucherResponse response) {
                showProgress(VoucherSayaMainActivity.this, false);
                // Both lists are cleared before refilling so they keep the same length and order,
                // which the click handler needs when it reads mCampaigns by adapter position.
                mItems.clear();
                mCampaigns.clear();
                mCampaigns.addAll(response.getCampaigns());
                for (MyVoucherResponse.Campaign campaign : response.getCampaigns()) {
                    // The URL from CommonHelper.getUrlPhotos is passed as both of the model's
                    // first two image arguments.
                    String photo = CommonHelper.getUrlPhotos(campaign.getUrlPhoto(), 1);
                    mItems.add(new DealsItemModel(campaign.getCampaignId(), photo, photo, campaign.getUrlLogo(),
                            campaign.getName(), campaign.getBrandName(),
                            getString(R.string.label_berlaku_hingga, campaign.getActiveTo()), campaign.getCostInPoints()));
                }
                adapter.notifyDataSetChanged();
                // The empty notice shows when the response has no campaigns; onError shows it as
                // well.
                layoutEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Error error) {
                showProgress(VoucherSayaMainActivity.this, false);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Opens the member's vouchers, the one just used among them. */
    public static void showPageRiwayat(Context context) {
        context.startActivity(new Intent(context, VoucherSayaMainActivity.class));
    }
}
