/*
 * Lists active deal campaigns fetched with ProductPresenter.getTukarList as DealsAdapter rows. It
 * uses the same layout as the banner tab but sets its own empty-state image and texts.
 * onCreateView finds the views and attaches the adapter, which reads mItems directly. Each
 * onResume reads the period from the host, empties the list on screen and starts the request. The
 * callback keeps only active campaigns, maps each one to a DealsItemModel and refreshes the view.
 * Tapping a row opens DetailDealsActivity with the id and model of that row.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zenroro.com.codebase.base.BaseFragment;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.TukarListRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;

import java.util.ArrayList;
import java.util.List;

public class TukarFragment extends BaseFragment {
    LinearLayout layoutEmpty;
    DealsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled and cleared in place only, because the adapter and the click handler both hold this
     * same list object.
     */
    List<DealsItemModel> mItems = new ArrayList<>();
    String period = "";
    ImageView ivDataEmpty;
    TextView tvTittleDataEmpty;
    TextView tvDescDataEmpty;

    /**
     * Sent as the last field of every request; nothing in this class changes it from false.
     */
    boolean voucherType = false;

    public static TukarFragment newInstance() {
        return new TukarFragment();
    }

    public TukarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_tab, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_tukar);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ivDataEmpty = view.findViewById(R.id.iv_data_empty);
        tvTittleDataEmpty = view.findViewById(R.id.tv_title_empty_data);
        tvDescDataEmpty = view.findViewById(R.id.tv_desc_empty_data);
        // The shared layout comes with its own empty-state content, so this tab sets its own image
        // and texts here.
        ivDataEmpty.setImageResource(R.drawable.iv_point_empty);
        tvTittleDataEmpty.setText("Tukar poin kamu sekarang!");
        tvDescDataEmpty.setText("Terus kumpulkan poin untuk\nmenukarkan poin dengan deals dari kami");

        // onResume loads the list; a second load here would show each row twice.
        configlist();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // TukarActivity hosts this page too; it has no filter period.
        period = getActivity() instanceof MainActivityOttoPoint ? ((MainActivityOttoPoint) getActivity()).getPeriod() : "";
        // The previous results are cleared before reloading.
        mItems.clear();
        // Clears the rows on screen at once so they do not stay visible while the new request
        // runs.
        refreshList();
        getList();
    }

    /**
     * Falls back to configlist when no adapter exists yet, so calling it early still attaches an
     * adapter.
     */
    void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configlist();
        }

    }

    void configlist() {
        // A local alias for the lambda to capture; because the field is never reassigned, it is
        // always the list being refilled.
        List<DealsItemModel> mItems = this.mItems;

        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, bundle) -> {
                // The id comes from the bundle the adapter passes, while the model is looked up by
                // position in mItems.
                String id = bundle.getString("id");
                DetailDealsActivity.showPage(getActivity(), id, mItems.get(position));
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    void getList() {
        // Apart from the period and voucherType fields, every request field is a fixed value here,
        // so only the period read in onResume changes between calls.
        new ProductPresenter().getTukarList(new TukarListRequest(
                1,
                100,
                "",
                "",
                "deals_tukar",
                "",
                period,
                "",
                0L,
                0L,
                voucherType), new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse response) {
                // Clearing here keeps only the newest response when two requests overlap.
                mItems.clear();
                List<VoucherPromoAndDealsResponse.Campaign> list = response.getCampaigns();
                for (VoucherPromoAndDealsResponse.Campaign data : list) {
                    // Inactive campaigns are skipped, so a response made only of inactive
                    // campaigns shows the empty layout.
                    if (!data.isActive())
                        continue;

                    DealsItemModel model;
                    // Both image fields use the photo URL that CommonHelper.getUrlPhotos picks
                    // with index 1, and both title fields use the name. A null logo URL becomes an
                    // empty string. The points label is the formatted cost followed by " poin".
                    model = new DealsItemModel(
                            data.getCampaignId(),
                            CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1),
                            data.getUrlLogo() != null ? data.getUrlLogo() : ""
                            , data.getName(),
                            data.getName(),
                            CommonHelper.currencyFormat(data.getCostInPoints()) + " poin",
                            data.getCostInPoints(),
                            data.getBrandName(),
                            data.getUsageLeft(),
                            data.getUsageInstruction(),
                            data.getShortDescription());

                    mItems.add(model);
                }
                // Checked after the filter, so it counts only the active campaigns that were kept.
                boolean empty = mItems.isEmpty();
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                refreshList();
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error errorAPI) {
                // The list was already cleared in onResume, so a failed request leaves no old rows
                // behind the empty layout.
                recyclerView.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
    }


}
