/*
 * Hosts a two-tab pager of RaihFragment and TukarFragment under a toolbar, with a filter shortcut
 * and a bottom navigation bar. Each bottom navigation item starts MainActivityOttoPoint with a
 * position string from 0 to 3 rather than switching content here. The posisiTab extra picks the
 * starting tab in configureViewPager. onTabProses resets a CatalogPageFragment using the adapter
 * and mItemsFragment built there, so it needs onCreate to have run first.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.CatalogPageFragment;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.RaihFragment;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.TukarFragment;

import java.util.ArrayList;
import java.util.List;

public class TukarActivity extends BaseActivityOttopoint {

    CardView cvFilter;
    RelativeLayout toolbar;
    ImageView ivBackToolbar;
    TextView tvToolbarTitle;
    TabLayout tab;
    ViewPager viewpager;
    String position;

    /**
     * Menu items map to positions: home 0, terbaru 1, catalog 2, profile 3. Returning true marks
     * the item as selected; any other id returns false, so that selection is not shown.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            int itemId = item.getItemId();
            if (itemId == R.id.menu_home) {
                Intent intent = new Intent(TukarActivity.this, MainActivityOttoPoint.class);
                intent.putExtra("position", "0");
                startActivity(intent);
                return true;
            }
            if (itemId == R.id.menu_terbaru) {
                Intent terbaru = new Intent(TukarActivity.this, MainActivityOttoPoint.class);
                terbaru.putExtra("position", "1");
                startActivity(terbaru);
                return true;
            }
            if (itemId == R.id.menu_catalog) {
                Intent catlog = new Intent(TukarActivity.this, MainActivityOttoPoint.class);
                catlog.putExtra("position", "2");
                startActivity(catlog);

                return true;
            }
            if (itemId == R.id.menu_profile) {
                Intent profile = new Intent(TukarActivity.this, MainActivityOttoPoint.class);
                profile.putExtra("position", "3");
                startActivity(profile);
                return true;
            }
            return false;
        }
    };

    BottomNavigationView bottomNavigationView;
    int intbymenu = 0;
    boolean doResetList = false;


    /**
     * The adapter is built from this same list, so an index here matches the pager position;
     * onTabProses reads tab titles from it.
     */
    List<DefaultViewPagerItem> mItemsFragment;
    DefaultViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_terbaru);
        mItemsFragment = new ArrayList<>();

        cvFilter = findViewById(R.id.ivFilter);
        toolbar = findViewById(R.id.toolbar);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tab = findViewById(R.id.tab_sdk);
        viewpager = findViewById(R.id.viewpager);
        bottomNavigationView = findViewById(R.id.bottom_nav);
        bottomNavigationView.setVisibility(View.VISIBLE);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list makes the bar draw each menu icon in its own colors instead of tinting
        // them.
        bottomNavigationView.setItemIconTintList(null);

        toolbar.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(getString(R.string.label_deals));
        ivBackToolbar.setOnClickListener((v) -> {
            onBackPressed();
        });
        cvFilter.setOnClickListener((v) -> {
            Intent filter = new Intent(TukarActivity.this, FilterActivity.class);
            startActivity(filter);
        });
        // Read before configureViewPager, which uses position to choose the starting tab. Without
        // the extra, position stays null and tab 1 is chosen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getString("posisiTab");
        }

        addReceiver();
        configureViewPager();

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
     * For position 0 the whole list is reset. For any other position the list is reset to the
     * category whose title is at that index; for example, position 1 uses the label_tukar title
     * added in configureViewPager. doResetList becomes true only when the adapter's fragment at
     * that position is a CatalogPageFragment, while intbymenu is set to -1 either way.
     */
    public void onTabProses(int position) {
        if (position == 0) {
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
                page.resetListItemBaseCategory(false, mItemsFragment.get(position).getTitle());

            }
        }
        intbymenu = -1;

    }

    /**
     * Fragments are added in pager order, so index 0 is Raih and index 1 is Tukar.
     */
    private void configureViewPager() {
        mItemsFragment.add(new DefaultViewPagerItem(0, getString(R.string.label_raih), RaihFragment.newInstance()));
        mItemsFragment.add(new DefaultViewPagerItem(1, getString(R.string.label_tukar), TukarFragment.newInstance()));
        adapter = new DefaultViewPagerAdapter(getSupportFragmentManager(), mItemsFragment);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it must come before getTabAt.
        // Only an exact match with Raih selects tab 0; anything else, null included, selects tab
        // 1.
        tab.setupWithViewPager(viewpager, true);
        if ("Raih".equals(position))
            tab.selectTab(tab.getTabAt(0));
        else {
            tab.selectTab(tab.getTabAt(1));
        }

        // The overrides skip the superclass calls, so this listener does not move the pager
        // itself; page changes come from the listener that setupWithViewPager registers.
        tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
