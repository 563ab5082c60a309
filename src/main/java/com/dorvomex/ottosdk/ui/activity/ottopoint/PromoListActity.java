/*
 * Lists the active campaigns of one category. The "categoryCode" extra is required; without it the
 * screen shows an error message and finishes before any request is sent. getList fetches campaigns
 * through ProductPresenter, turns each active one into a DealsItemModel, and appends it to mItems.
 * refreshList then redraws the adapter that shares that list. Tapping an item opens
 * DetailDealsActivity with the item's id and model.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.TukarListRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PromoListActity extends BaseActivityOttopoint {
    /**
     * Filled from the intent extra; null means the extra was missing, and getDataIntent then
     * finishes the activity.
     */
    String categoryCode;
    ImageView ivBackToolbar;
    TextView tvToolbar;
    RecyclerView recyclerView;
    DealsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items are added here and the adapter is
     * then told to redraw.
     */
    List<DealsItemModel> mItems = new ArrayList<>();
    /**
     * Always true here; it is passed as the last argument of every list request.
     */
    boolean voucherType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_promo);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        recyclerView = findViewById(R.id.rv_promo_list);

        ivBackToolbar.setOnClickListener(view -> onBackPressed());
        tvToolbar.setText("Promo List");

        getDataIntent();
        // getDataIntent may already have called finish; this check skips the request and the list
        // setup in that case.
        if (isFinishing()) {
            return;
        }
        // Either order works: if the response reaches refreshList before the adapter exists,
        // refreshList calls configlist itself.
        getList();
        configlist();

    }

    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("categoryCode")) {
                    categoryCode = bundle.getString("categoryCode");
                }
            }
            if (categoryCode == null) {
                MessageHelper.userMessage(this, getString(R.string.error_request));
                finish();
            }
        }
    }

    /**
     * Redraws the existing adapter, or builds the list when none exists yet.
     */
    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configlist();
        }
    }

    /**
     * The adapter is created only once, so repeated calls reattach the same adapter and list. The
     * click callback passes a position and a bundle, and the detail page gets the bundle's "id"
     * plus the model at that position in mItems.
     */
    void configlist() {
        if (adapter == null) {
            adapter = new DealsAdapter(this, mItems, (position, bundle) -> {
                DetailDealsActivity.showPage(this, bundle.getString("id"), mItems.get(position));
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    void getList() {
        // Only categoryCode and voucherType come from this activity; every other argument is a
        // fixed empty string, number or zero.
        new ProductPresenter().getTukarList(new TukarListRequest(1, 10,
                        "", "", categoryCode, "", "", "", 0L, 0L, voucherType),
                new OttoPointCallback<VoucherPromoAndDealsResponse>() {

                    @Override
                    public void onSuccess(@NotNull VoucherPromoAndDealsResponse result) {
                        // Inactive campaigns are dropped. Items are appended without clearing
                        // mItems, so a repeated call would add to the list rather than replace it.
                        for (VoucherPromoAndDealsResponse.Campaign item : result.getCampaigns()) {
                            if (item.isActive()) {
                                DealsItemModel model;
                                // The same photo URL, at index 1, fills two fields, and the name
                                // fills two fields. A null logo becomes "". The cost text is the
                                // currencyFormat output with " poin" appended.
                                model = new DealsItemModel(item.getCampaignId(),
                                        CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                                        CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                                        item.getUrlLogo() != null ? item.getUrlLogo() : "",
                                        item.getName(),
                                        item.getName(),
                                        CommonHelper.currencyFormat(item.getCostInPoints()) + " poin",
                                        item.getCostInPoints(),
                                        item.getBrandName(),
                                        item.getUsageLeft(),
                                        item.getUsageInstruction(),
                                        item.getShortDescription());
                                mItems.add(model);
                            }
                        }
                        refreshList();

                    }

                    @Override
                    public void onError(@NotNull Error error) {
                        // On failure a generic error message is shown and the list keeps whatever
                        // it already holds.
                        MessageHelper.userMessage(PromoListActity.this, getString(R.string.error_request));
                    }
                });
    }
}
