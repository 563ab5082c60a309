/*
 * Shows the detail of one point-history transaction. onCreate binds the views and reads idDetail.
 * configureList then attaches three RecyclerViews, each backed by an adapter over the same mItems
 * list, and getDetail requests the history detail from CustomerPresenter. On success every
 * returned line is appended to mItems, the header shows status, description and date, and
 * updateList notifies the three adapters to redraw. configureList must run before getDetail so the
 * adapters and layout managers exist when rows arrive.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DetailHistoryResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DetailHistoryModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.support.util.DateUtil;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DetailRiwayatTransaksiGroup2;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DetailRiwayatTransaksiGroup3;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DetailTransaksiAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailRiwayatTransaksi extends BaseActivityOttopoint {
    ImageView ivBackToolbar, ivStatus;
    TextView tvDate, tvDescTransaction, tvLabel, tvLabelDetail, tvDataDetail;
    String idDetail;
    RecyclerView recyclerView, recyclerViewGroup2, recyclerViewGroup3;
    RelativeLayout layoutDetail;

    DetailTransaksiAdapter adapter;
    DetailRiwayatTransaksiGroup2 adapterGroup2;
    DetailRiwayatTransaksiGroup3 adapterGroup3;

    /**
     * Given to all three adapters. Only the success callback adds to it, and nothing in this class
     * clears it.
     */
    List<DetailHistoryModel> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_riwayat_transaksi);
        init();
        configureList();
        getDetail();
    }

    void init() {
        ivBackToolbar = findViewById(R.id.view_back);
        tvDate = findViewById(R.id.tv_date);
        tvDescTransaction = findViewById(R.id.tv_desc_transaction);
        ivStatus = findViewById(R.id.ic_transaksi);
        recyclerView = findViewById(R.id.rv_transaction);
        recyclerViewGroup2 = findViewById(R.id.rv_grup_2);
        recyclerViewGroup3 = findViewById(R.id.rv_grup_3);
        tvLabel = findViewById(R.id.tv_label_group_2);
        tvLabelDetail = findViewById(R.id.tv_label);
        tvDataDetail = findViewById(R.id.tv_data);
        layoutDetail = findViewById(R.id.layout_child);

        ivBackToolbar.setOnClickListener(v-> {
            onBackPressed();
        });

        // Without extras, idDetail stays null and getDetail still sends the request with it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idDetail = bundle.getString("idDetail");
        }
    }

    void getDetail() {
        showProgress(this, true);
        CustomerPresenter presenter = new CustomerPresenter();
        presenter.detailHistoryPoint(idDetail, new OttoPointCallback<DetailHistoryResponse>() {
            @Override
            public void onSuccess(DetailHistoryResponse data) {
                showProgress(DetailRiwayatTransaksi.this, false);
                // Each API line becomes a DetailHistoryModel holding its code, label, value, copy
                // flag and group number.
                for (DetailHistoryResponse.detail detail: data.getList()){
                    mItems.add(new DetailHistoryModel(detail.getCode(), detail.getLabel(), detail.getValue(), Boolean.valueOf(detail.getCopy()), detail.getGroup()));
                }
                // Searches for group 2 lines whose code contains itm_13. Each match overwrites the
                // extra label and value, so with several matches the last one is shown. With no
                // match, layoutDetail keeps the visibility it has in the layout.
                for (int i = 0; i< mItems.size(); i++){
                    if (mItems.get(i).getGroup() == 2 && (mItems.get(i).getCode()).contains("itm_13")){
                        layoutDetail.setVisibility(View.VISIBLE);
                        tvLabelDetail.setText(mItems.get(i).getLabel());
                        tvDataDetail.setText(mItems.get(i).getValue());
                    }
                }
                tvLabel.setText(data.getData().getTrxDesc());
                // Only the exact status text Transaksi Gagal counts as failed and gets red text
                // with the failure icon. Any other status gets orange text and the checklist icon.
                if (data.getData().getTrxStatus().equals("Transaksi Gagal")){
                    tvDescTransaction.setTextColor(Color.parseColor("#FF0000"));
                    tvDescTransaction.setText(data.getData().getTrxStatus());
                    ivStatus.setBackgroundResource(R.drawable.icon_failed_transaction);
                }
                else {
                    ivStatus.setBackgroundResource(R.drawable.circle_checklist_orange_two_checked);
                    tvDescTransaction.setTextColor(Color.parseColor("#FF8900"));
                    tvDescTransaction.setText(data.getData().getTrxStatus());
                }
                // Converts the transaction date from a day-month-year string with time into a form
                // with day, month name, year and time.
                tvDate.setText(DateUtil.getDateAsStringFormat(data.getData().getTrxDate(), "dd-MM-yyy HH:mm:ss", "dd MMMM yyyy, HH:mm:ss"));
                // Called after mItems is filled so the adapters pick up the new rows.
                updateList();
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                // On failure the lists stay empty and the header keeps its layout text.
                showProgress(DetailRiwayatTransaksi.this, false);
            }
        });
    }

    /**
     * configureList has already created all three adapters, so the notify branches are the usual
     * path. A create branch runs only if an adapter is still null, and then it sets the adapter
     * without setting a layout manager.
     */
    private void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DetailTransaksiAdapter(this, mItems, (position, bundle) -> {
            });
            recyclerView.setAdapter(adapter);
        }

        if (adapterGroup2 != null) {
            adapterGroup2.notifyDataSetChanged();
        } else {
            adapterGroup2 = new DetailRiwayatTransaksiGroup2(this, mItems, (position, bundle) -> {
            });
            recyclerViewGroup2.setAdapter(adapterGroup2);
        }

        if (adapterGroup3 != null) {
            adapterGroup3.notifyDataSetChanged();
        } else {
            adapterGroup3 = new DetailRiwayatTransaksiGroup3(this, mItems, (position, bundle) -> {
            });
            recyclerViewGroup3.setAdapter(adapterGroup3);
        }
    }

    /**
     * Creates any missing adapter and gives each RecyclerView its own vertical LinearLayoutManager
     * and default item animator. A layout manager cannot be attached to two RecyclerViews at once,
     * hence the three separate instances.
     */
    void configureList() {
        if (adapter == null) {
            adapter = new DetailTransaksiAdapter(this, mItems, (position, bundle) -> {
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        if (adapterGroup2 == null) {
            adapterGroup2 = new DetailRiwayatTransaksiGroup2(this, mItems, (position, bundle) -> {
            });
        }

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerViewGroup2.setLayoutManager(linearLayoutManager2);
        recyclerViewGroup2.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGroup2.setAdapter(adapterGroup2);

        if (adapterGroup3 == null) {
            adapterGroup3 = new DetailRiwayatTransaksiGroup3(this, mItems, (position, bundle) -> {
            });
        }

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        recyclerViewGroup3.setLayoutManager(linearLayoutManager3);
        recyclerViewGroup3.setItemAnimator(new DefaultItemAnimator());
        recyclerViewGroup3.setAdapter(adapterGroup3);
    }
}
