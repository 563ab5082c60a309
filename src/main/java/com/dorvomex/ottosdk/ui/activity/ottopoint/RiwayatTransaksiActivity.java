/*
 * Shows the user's point transaction history in a vertical list. onCreate binds the toolbar and
 * views, and configureList attaches an adapter backed by the shared mItems list.
 * callApiGetHistoryTransaction then requests the history through CustomerPresenter. On success the
 * entries are copied into mItems and updateList refreshes the adapter; on error the list is hidden
 * and the empty-data layout is shown. Tapping a row opens DetailRiwayatTransaksi with that row's
 * id.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.HistoryPointResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RiwayatTransaksiPointItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.RiwayatTransaksiPoinAdapter;

import java.util.ArrayList;
import java.util.List;

public class RiwayatTransaksiActivity extends BaseActivityOttopoint {

    /**
     * Backing list shared by reference with the adapter, so entries appended here appear after
     * notifyDataSetChanged; the code here only appends to it and never clears it.
     */
    List<RiwayatTransaksiPointItemModel> mItems = new ArrayList<>();

    LinearLayout layoutEmptyData;
    RecyclerView list;
    TextView tvPoinOttopoint;

    OttoPointSessionManager sessionManager;

    TextView tvToolbar;
    ImageView ivBackToolbar;
    RiwayatTransaksiPoinAdapter adapter;
    View viewArrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_transaksi_sdk);
        sessionManager = new OttoPointSessionManager();
        viewArrow = findViewById(R.id.view_arrow);
        list = findViewById(R.id.list);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar.setText("Riwayat Transaksi");
        ivBackToolbar.setOnClickListener(v -> {
            onBackPressed();
        });
        tvPoinOttopoint = findViewById(R.id.tv_poin_ottopoint);
        layoutEmptyData = findViewById(R.id.layout_empty);
        viewArrow.setVisibility(View.GONE);

        // The adapter is built and attached before the request starts, so when the success
        // callback arrives it only has to notify it.
        configureList();

        callApiGetHistoryTransaction();


    }



    private void configureList(){
        if(adapter == null){
            // The click handler reads mItems at the tapped position when the tap happens and sends
            // that item's id as the idDetail extra.
            adapter = new RiwayatTransaksiPoinAdapter(this, mItems,(position, bundle) -> {
                Intent newIntent = new Intent(this, DetailRiwayatTransaksi.class);
                newIntent.putExtra("idDetail",mItems.get(position).getId());
                startActivity(newIntent);
            });
        }
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
    }


    private void updateList(){
        // configureList runs before the request in onCreate, so by the time a callback calls this
        // the adapter already exists and this branch just redraws rows from mItems.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RiwayatTransaksiPoinAdapter(this, mItems,(position, bundle) -> {

            });
            list.setAdapter(adapter);
        }
    }

    private void callApiGetHistoryTransaction(){
        // Progress is switched on here and switched off first in both callbacks.
        showProgress(this,true);
        new CustomerPresenter().historyPoint(new OttoPointCallback<HistoryPointResponse>() {
            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error err) {
                showProgress(RiwayatTransaksiActivity.this, false);

                // A failed request shows the empty-data layout in place of the list.
                list.setVisibility(View.GONE);
                layoutEmptyData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(HistoryPointResponse response) {
                showProgress(RiwayatTransaksiActivity.this, false);
                list.setVisibility(View.VISIBLE);
                layoutEmptyData.setVisibility(View.GONE);
                // Each history entry becomes one item model. Point and cash are turned into
                // primitive long with longValue; for a fractional type the fraction is dropped, so
                // 12.7 becomes 12.
                for (HistoryPointResponse.data data : response.getHistoryPoints() ){
                    mItems.add(new RiwayatTransaksiPointItemModel(
                            data.getId(),
                            data.getTransactionTime(),
                            data.getAccountNumber(),
                            data.getTransactionId(),
                            data.getReferenceId(),
                            data.getType(),
                            data.getComment1(),
                            data.getComment2(),
                            data.getComment3(),
                            data.getPoint().longValue(),
                            data.getCash().longValue(),
                            data.getTransType()
                    ));
                }
                // Called once after the whole batch is appended, so the adapter redraws once
                // rather than once per item.
                updateList();
            }
        });
    }
}
