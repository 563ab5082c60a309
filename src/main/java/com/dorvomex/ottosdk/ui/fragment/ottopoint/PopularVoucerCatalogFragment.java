/*
 * Shows a list of popular vouchers in a vertical RecyclerView. onCreateView inflates the layout,
 * starts the network request and wires the list to a DealsAdapter backed by mItems. When the
 * request succeeds, each returned campaign becomes a DealsItemModel in that same list, and the
 * adapter is told to redraw. Tapping a row opens DetailDealsActivity with the row's id and its
 * model.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.PopularVoucherListHomeResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseFragmentOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;

import java.util.ArrayList;
import java.util.List;

public class PopularVoucerCatalogFragment extends BaseFragmentOttopoint {

    /**
     * Backing list shared by the adapter and the click handler. It is cleared and refilled in
     * place, so the adapter keeps seeing the current items.
     */
    List<DealsItemModel> mItems = new ArrayList<>();
    RecyclerView recyclerView;
    DealsAdapter adapter;
    private static final String KEY_PAGE_ID = "key_id_page";
    private static final String KEY_PAGE_TYPE = "key_voucher_type";
    private static final String KEY_PAGE_ID_PRODUCT = "key_id_product";


    /**
     * Builds the fragment with its numeric id, product id and voucher type stored in the arguments
     * bundle under the keys above.
     */
    public static PopularVoucerCatalogFragment newInstance(int id, String id_product, String type) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_ID, id);
        args.putString(KEY_PAGE_TYPE, type);
        args.putString(KEY_PAGE_ID_PRODUCT, id_product);
        PopularVoucerCatalogFragment fragment = new PopularVoucerCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_deals_tab, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_tukar);


        // The request is asynchronous, so the adapter set up on the next line is normally in place
        // before the response fills mItems.
        getListPopularVoucher();


        configlistPopular();

        return view;
    }

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager, the default item animator and the
     * shared adapter.
     */
    void configlistPopular() {

        // The click lambda captures this same list reference, so it sees items appended later by
        // the response. mItems is refilled in place by the response, never replaced.
        List<DealsItemModel> mItems = this.mItems;

        // The adapter is created once per fragment instance and reused when the view is rebuilt,
        // so items already loaded stay attached.
        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, bundle) -> {
                        DetailDealsActivity.showPage(getActivity(), bundle.getString("id"), mItems.get(position));
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


    }

    /**
     * Redraws the whole list after mItems changes. If no adapter exists yet, it runs the full list
     * setup instead, which reads the same mItems.
     */
    void refreshListPopular() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configlistPopular();
        }

    }

    void getListPopularVoucher() {
        new ProductPresenter().getListPopularVoucherHome(new OttoPointCallback<PopularVoucherListHomeResponse>() {
            @Override
            public void onSuccess(PopularVoucherListHomeResponse object) {
                // Earlier entries are cleared before the new ones are appended. Photo index 1
                // feeds both image fields, and a null logo becomes an empty string.
                mItems.clear();
                // Each campaign becomes one row. The points cost is formatted with currencyFormat
                // and suffixed with " poin" for display, and the raw cost is kept alongside it.
                for (PopularVoucherListHomeResponse.populars campaigns : object.getData()) {
                    DealsItemModel itemModel = new DealsItemModel(
                            campaigns.getCampaignId(),
                            CommonHelper.getUrlPhotos(campaigns.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(campaigns.getUrlPhotos(), 1),
                            campaigns.getUrlLogo() != null ? campaigns.getUrlLogo() : "",
                            campaigns.getName(),
                            campaigns.getName(),
                            CommonHelper.currencyFormat(campaigns.getCostInPoints()) + " poin",
                            campaigns.getCostInPoints(),
                            campaigns.getBrandName(),
                            campaigns.getUsageLeft(),
                            campaigns.getUsageInstruction(),
                            campaigns.getShortDescription());
                    mItems.add(itemModel);
                }
                // Called once after the whole batch is added, so the adapter is notified once per
                // response rather than once per item.
                refreshListPopular();
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {

            }
        });
    }

}
