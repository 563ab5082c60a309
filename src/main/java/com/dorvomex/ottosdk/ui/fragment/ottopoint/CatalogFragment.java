/*
 * Shows reward categories as swipeable tabs, each backed by a catalog page fragment. The category
 * list comes from JSON cached in the session manager; when that cache is empty it is fetched
 * asynchronously and cached, and the pager is built in the callback instead. After the pager
 * exists, MovetoIndexTab picks the starting tab. Each tab selection resets the matching page's
 * list through onTabProses.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RewardCategoryResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.support.util.SystemUtil;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseFragmentOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;

import java.util.ArrayList;
import java.util.List;

public class CatalogFragment extends BaseFragmentOttopoint {

    public final static int CODE_PAGE_ALL = 0;
    public final static int CODE_PAGE_NEAR = 1;
    public final static int CODE_PAGE_OTHERS = 3;

    String TAG = "DealsMainActivtiy";
    TabLayout tab;
    ViewPager viewpager;
    DefaultViewPagerAdapter adapter;
    String typeVoucher = "";
    int inSelectedidx = 0;
    int intbymenu = 0;
    boolean doResetList = false;

    RelativeLayout toolbar;
    ImageView ivBackToolbar;
    TextView tvToolbar;
    TextView tvTittleToolbar;

    /**
     * Category id that MovetoIndexTab matches, ignoring case, to choose which tab to select.
     */
    String indxFlowDeal = "";

    /**
     * One item per category in response order, so an item's index equals its tab position;
     * onTabProses relies on that alignment.
     */
    List<DefaultViewPagerItem> mItemsFragment = new ArrayList<>();
    ArrayList<String> tabTitle = new ArrayList<>();
    /**
     * Stays null until cached JSON exists or the fetch succeeds; configureViewPager and
     * MovetoIndexTab return early while it is null.
     */
    RewardCategoryResponse response;
    OttoPointSessionManager sessionManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_deals_main_activtiy_sdk, container, false);

        tab = view.findViewById(R.id.tab_sdk);
        viewpager = view.findViewById(R.id.viewpager);
        toolbar = view.findViewById(R.id.layout_toolbar);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        toolbar.setVisibility(View.GONE);
        ((MainActivityOttoPoint) getActivity()).setHeader(2);
        sessionManager = new OttoPointSessionManager();
        // With an empty cache this only starts the request, so configureViewPager below returns
        // early and the success callback builds the pager later.
        checkCategory();
        addReceiver();
        configureViewPager();
        setViewPoint();
        MovetoIndexTab();

        return view;
    }

    /**
     * Cached JSON wins; a network request is made only when the stored string is null or empty.
     */
    private void checkCategory() {
        String json = sessionManager.getCatogory();

        if (SystemUtil.isNullOrEmpty(json)) {
            getRewardCatalog();
        } else {
            response = new Gson().fromJson(json, RewardCategoryResponse.class);
        }
    }

    /**
     * Counts positions while walking categories and selects the first id match. For ids [a, b, c]
     * and indxFlowDeal "B", i reaches 1 and the second tab is selected, firing the tab listener.
     * With no match the selection is unchanged.
     */
    private void MovetoIndexTab() {

        checkCategory();
        if (response == null) return;
        int i = 0;
        for (RewardCategoryResponse.categories category : response.getData()) {
            if (category.getId().equalsIgnoreCase(indxFlowDeal)) {
                tab.getTabAt(i).select();
                break;
            }
            i = i + 1;
        }

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored; only the point refresh action triggers
            // setViewPoint.
            if (intent == null) return;
            if (intent.getAction() == null) return;
            String action = intent.getAction();
            switch (action) {
                case "key_refresh_poin":
                    setViewPoint();
                    break;
            }

        }
    };

    // Builds the refresh filter; the receiver is not registered with it
    private void addReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("key_refresh_poin");
    }

    private void setViewPoint() {
    }
    String typeTag = "";

    /**
     * Position 0 reloads the whole list, while other positions filter by the title of the pager
     * item at that same index.
     */
    public void onTabProses(int newPos) {
        if (newPos == 0) {
            Fragment f = adapter.getItem(newPos);
            if (f instanceof CatalogPageFragment) {
                doResetList = true;
                ((CatalogPageFragment) f).resetPage();
                ((CatalogPageFragment) f).resetListItem(false);
            }
        } else {
            Fragment f = adapter.getItem(newPos);
            if (f instanceof CatalogPageFragment) {
                doResetList = true;
                ((CatalogPageFragment) f).resetPage();
                ((CatalogPageFragment) f).resetListItemBaseCategory(false, mItemsFragment.get(newPos).getTitle());
            }

        }
        // Set to -1 after every tab change, whichever branch ran.
        intbymenu = -1;
    }


    void getRewardCatalog() {
        new ProductPresenter().getRewardCatalog("all", new OttoPointCallback<RewardCategoryResponse>() {
            @Override
            public void onSuccess(RewardCategoryResponse data) {
                // The data is stored as JSON and then parsed back from that same string, so the
                // in-memory response matches what checkCategory will read from the cache.
                String json = new Gson().toJson(data);
                sessionManager.saveCatogory(json);
                response = new Gson().fromJson(json, RewardCategoryResponse.class);
                // Builds the pager only while the view still exists and has no adapter yet, so a
                // late response neither touches a destroyed view nor rebuilds an existing pager.
                if (getView() != null && adapter == null) {
                    configureViewPager();
                    MovetoIndexTab();
                }
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
            }
        });
    }


    private void configureViewPager() {

        checkCategory();
        if (response == null) return;
        // Cleared before refilling so a repeated call does not duplicate tabs.
        mItemsFragment.clear();

        int i = 0;
        for (RewardCategoryResponse.categories category : response.getData()) {
            // The "popular" match is case-sensitive and can occur anywhere in the code; every
            // other category gets a regular catalog page.
            if (category.getCode().contains("popular")) {
                mItemsFragment.add(new DefaultViewPagerItem(i, category.getId(), category.getDesc(), PopularVoucerCatalogFragment.newInstance(CODE_PAGE_OTHERS, category.getId(), category.getCode())));
            } else
                mItemsFragment.add(new DefaultViewPagerItem(i, category.getId(), category.getDesc(), CatalogPageFragment.newInstance(CODE_PAGE_OTHERS, category.getId(), category.getCode())));

            i = i + 1;
        }

        // The child fragment manager ties the page fragments' lifecycle to this fragment.
        adapter = new DefaultViewPagerAdapter(getChildFragmentManager(), mItemsFragment);

        viewpager.setAdapter(adapter);
        // With autoRefresh true, tab titles are taken from the adapter and update when it changes.
        tab.setupWithViewPager(viewpager, true);
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        // This listener also moves the pager, and additionally resets the selected page's list.
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
            @Override
            public void onTabSelected(TabLayout.Tab tbs) {
                onTabProses(tbs.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tbs) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tbs) {
            }
        });

    }

}
