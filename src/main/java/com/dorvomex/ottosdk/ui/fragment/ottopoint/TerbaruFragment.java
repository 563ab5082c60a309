/*
 * Holds a two-tab ViewPager with the Raih and Tukar pages under a TabLayout. It asks the host
 * MainActivityOttoPoint to show header 1, so it only works inside that activity. onCreateView
 * finds the tab and pager views and then builds the pages. Selecting a tab calls onTabProses,
 * which resets the page at that position when it is a CatalogPageFragment.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseFragmentOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;

import java.util.ArrayList;
import java.util.List;

public class TerbaruFragment extends BaseFragmentOttopoint {

    /**
     * Set to -1 each time onTabProses runs.
     */
    int intbymenu = 0;
    List<DefaultViewPagerItem> mItemsFragment = new ArrayList<>();
    DefaultViewPagerAdapter adapter;
    ViewPager viewpager;
    TabLayout tab;
    /**
     * Becomes true once any page has been reset by a tab selection and is never set back to false
     * here.
     */
    boolean doResetList = false;


    public TerbaruFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terbaru, container, false);
        ((MainActivityOttoPoint) getActivity()).setHeader(1);

        tab = view.findViewById(R.id.tab_sdk);
        viewpager = view.findViewById(R.id.viewpager);

        addReceiver();
        // Must run after tab and viewpager are found, since it wires the two together.
        configureViewPager();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void addReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("key_refresh_poin");
    }

    /**
     * Only pages that are CatalogPageFragment are reset; other page types are left as they are.
     * Position 0 reloads the full list, and any other position filters by that tab's title.
     */
    public void onTabProses(int position) {
        if (position == 0) {
            // The page at this index in the adapter, which is built from mItemsFragment.
            Fragment fragment = adapter.getItem(position);
            if (fragment instanceof CatalogPageFragment) {
                doResetList = true;
                CatalogPageFragment page = (CatalogPageFragment) fragment;
                page.resetPage();
                page.resetListItem(false);
            }
        } else {
            Fragment fragment = adapter.getItem(position);
            if (fragment instanceof CatalogPageFragment) {
                doResetList = true;
                CatalogPageFragment page = (CatalogPageFragment) fragment;
                page.resetPage();
                // For example, selecting position 1 filters by the Tukar tab's label text.
                page.resetListItemBaseCategory(false, mItemsFragment.get(position).getTitle());
            }

        }
        intbymenu = -1;
    }

    private void configureViewPager() {
        // The order of this list sets the tab order, and onTabProses reads titles from it by tab
        // position.
        mItemsFragment.add(new DefaultViewPagerItem(0, getString(R.string.label_raih), RaihFragment.newInstance()));
        mItemsFragment.add(new DefaultViewPagerItem(1, getString(R.string.label_tukar), TukarFragment.newInstance()));
        // The child fragment manager keeps the pages nested inside this fragment.
        adapter = new DefaultViewPagerAdapter(getChildFragmentManager(), mItemsFragment);
        viewpager.setAdapter(adapter);
        // The true flag lets the tabs refresh when the adapter's data changes.
        tab.setupWithViewPager(viewpager, true);
        // Runs before the listener below is added, so this first selection of Tukar does not call
        // onTabProses.
        tab.selectTab(tab.getTabAt(1));
        // The onTabSelected override below does not call super. Tab taps still move the pager
        // through the listener that setupWithViewPager registered.
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabProses(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

}
