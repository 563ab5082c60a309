/*
 * Shows a vertical list of banners fetched with ProductPresenter.getRaih and switches to an
 * empty-state layout when the result is empty or the request fails. onCreateView finds the views
 * and attaches an adapter that reads mItems directly. Each onResume reads the filter period from
 * the host, empties the list on screen and then starts the request. The callback refills that same
 * list object in place and notifies the adapter. Tapping a row opens DetailRaihActivity for that
 * banner's id.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zenroro.com.codebase.base.BaseFragment;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BannerHomeModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.RaihAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailRaihActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;

import java.util.ArrayList;
import java.util.List;

public class RaihFragment extends BaseFragment {
    LinearLayout layoutEmpty;
    RaihAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference and only changed in place with clear and add, so the
     * adapter always reads the current rows.
     */
    List<BannerHomeModel> mItems = new ArrayList<>();
    /**
     * Sent unchanged in every banner request; it stays empty when the host is not
     * MainActivityOttoPoint.
     */
    String period = "";

    public static RaihFragment newInstance() {
        return new RaihFragment();
    }

    public RaihFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_tab, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_tukar);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        configurationList();
        // onResume loads the list; a second load here would show each row twice.
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // TukarActivity hosts this page too; it has no filter period.
        period = getActivity() instanceof MainActivityOttoPoint ? ((MainActivityOttoPoint) getActivity()).getPeriod() : "";
        // The old rows are cleared before fetching again.
        mItems.clear();
        // Notifying right after the clear keeps the adapter's item count equal to the now-empty
        // list while the request is in flight.
        updateList();
        getRaihList();
    }

    void getRaihList() {
        // The period is read when the request is built, so a later onResume with a new period
        // needs a new request.
        new ProductPresenter().getRaih(new BannerListRequest(10, 1, period, "bnct02"), new OttoPointCallback<BannerListResponse>() {
            @Override
            public void onSuccess(BannerListResponse response) {
                // Clearing again here keeps only the newest response: if two requests overlap,
                // each success would otherwise append its banners to the other's.
                mItems.clear();
                for (BannerListResponse.banners data : response.getData()) {
                    mItems.add(new BannerHomeModel(data.getTitle(), data.getId(), data.getCode(), data.getDesc(), data.getImageUrl()));
                }
                // The visibility of both views is decided after the list is filled, so a response
                // with no banners shows the empty layout.
                boolean empty = mItems.isEmpty();
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                updateList();

            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error errorAPI) {
                // mItems was already cleared in onResume, so the hidden list holds no stale rows.
                recyclerView.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    void configurationList() {
        // The adapter is built only once and kept across view recreations; the click handler looks
        // up mItems by position when a row is tapped.
        if (adapter == null) {
            adapter = new RaihAdapter(getActivity(), mItems, (position, bundle) -> {
                Intent mIntent = new Intent(getActivity(), DetailRaihActivity.class);
                mIntent.putExtra("key_id", mItems.get(position).getId());
                mIntent.putExtra("categoryCode", "");
                startActivity(mIntent);
            });
        }
        // Each inflated view has a new RecyclerView, so the layout manager and adapter are
        // attached again on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    void updateList() {
        // The usual path, because onCreateView has already created the adapter through
        // configurationList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RaihAdapter(getActivity(), mItems, (position, bundle) -> {
            });
            recyclerView.setAdapter(adapter);
        }

    }
}
