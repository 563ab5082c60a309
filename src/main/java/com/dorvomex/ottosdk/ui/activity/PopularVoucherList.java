/*
 * Shows popular vouchers in a vertical list and opens a detail screen for a tapped row. onCreate
 * wires the back button and title, starts the asynchronous fetch through ProductPresenter, and
 * attaches the adapter. The success callback appends one model per response item to
 * mItemsVoucherPopular, which the adapter reads directly, and then calls updateList to refresh.
 * The list object is shared by the adapter and the callback, so it is filled in place and never
 * replaced.
 */
package com.dorvomex.ottosdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.PopularVoucherListHomeResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.PopularVoucherHomeModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.ListPopularVoucherAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseActivityOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;

import java.util.ArrayList;
import java.util.List;

public class PopularVoucherList extends BaseActivityOttopoint {

    RecyclerView recyclerView;
    ImageView ivBackToolbar;
    TextView tvToolbar;
    ListPopularVoucherAdapter adapterVoucherPopular;
    /**
     * Backing list held by the adapter; the callback appends to this same instance, so reassigning
     * it would leave the adapter showing a stale list.
     */
    List<PopularVoucherHomeModel> mItemsVoucherPopular = new ArrayList<>();
    /**
     * Parallel list of DealsItemModel, one entry per response item, built alongside
     * mItemsVoucherPopular.
     */
    List<DealsItemModel> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_promo);

        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        recyclerView = findViewById(R.id.rv_promo_list);


        ivBackToolbar.setOnClickListener((View v)->{
            onBackPressed();
        });

        tvToolbar.setText("Popular Voucher");
        // The fetch starts before configlist attaches the adapter; updateList builds an adapter
        // itself if the result arrives while the field is still null.
        getListBannerPopularVoucher();
        configlist();

    }

    void configlist() {
        // The adapter is built only once; a tap on row i starts DetailDealsActivity with that
        // row's campaign id under the key_id extra.
        if (adapterVoucherPopular == null) {
            adapterVoucherPopular = new ListPopularVoucherAdapter(this, mItemsVoucherPopular, (i, data) -> {


                Intent intent = new Intent(this, DetailDealsActivity.class);
                // Index i points into mItemsVoucherPopular, the same list the adapter renders, so
                // row and campaign id match.
                intent.putExtra("key_id", mItemsVoucherPopular.get(i).getCampaignId());
                startActivity(intent);
            });
        }
        // Vertical and not reversed, so the first voucher in the response appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterVoucherPopular);

    }

    void getListBannerPopularVoucher() {
        ProductPresenter presenter = new ProductPresenter();

        presenter.getListPopularVoucherHome(new OttoPointCallback<PopularVoucherListHomeResponse>() {
            @Override
            public void onSuccess(PopularVoucherListHomeResponse response) {

                // A total of zero skips the loop, leaving the lists unchanged, but updateList
                // still runs below.
                if (response.getTotalVoucher() != 0){
                    // Each response item adds exactly one entry to each list, so both grow by the
                    // same count; nothing is cleared here, so entries build up across calls.
                    for (PopularVoucherListHomeResponse.populars item : response.getData()) {


                        // The row model uses photo index 0 through getUrlPhotosHome and boxes the
                        // point cost as a Long.
                        mItemsVoucherPopular.add(new PopularVoucherHomeModel(
                                item.getUrlLogo(),
                                item.getCampaignId(),
                                CommonHelper.getUrlPhotosHome(item.getUrlPhotos(), 0),
                                item.getName(),
                                item.getShortDescription(),
                                Long.valueOf(item.getCostInPoints())
                        ));

                        // The deals model uses photo index 1 for both image fields, substitutes an
                        // empty string for a null logo URL, and shows the price as the formatted
                        // cost followed by " poin".
                        DealsItemModel dealsItemModel = new DealsItemModel(
                                item.getCampaignId(),
                                CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                                CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),

                                item.getUrlLogo() != null ? item.getUrlLogo() : "",
                                item.getName(),
                                item.getName(),
                                CommonHelper.currencyFormat(item.getCostInPoints()) + " poin",
                                item.getCostInPoints(),
                                item.getBrandName(),
                                item.getUsageLeft(),
                                "",
                                item.getShortDescription());

                        mItems.add(dealsItemModel);

                    }
                }
                // Runs on every success, even when nothing was added, so the view always reflects
                // the current list.
                updateList();
            }

            @Override
            public void onError(Error response) {
                // On failure only a short toast appears, and the list keeps whatever it already
                // held.
                Toast.makeText(getApplicationContext(), "Failed to load popular vouchers", Toast.LENGTH_SHORT).show();
            }
        });
    }


    void updateList() {
        // A full data refresh is enough here because the adapter already reads
        // mItemsVoucherPopular.
        if (adapterVoucherPopular != null) {
            adapterVoucherPopular.notifyDataSetChanged();
        } else {
            // This fallback adapter has an empty click handler, so rows shown through it do not
            // open the detail screen.
            adapterVoucherPopular = new ListPopularVoucherAdapter(this, mItemsVoucherPopular, (i, data) -> {
            });
            recyclerView.setAdapter(adapterVoucherPopular);
        }
    }
}
