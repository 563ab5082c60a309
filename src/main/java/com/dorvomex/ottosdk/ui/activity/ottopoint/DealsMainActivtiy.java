/*
 * Builds the tabbed catalog from the category list that OttoPointSessionManager keeps as JSON.
 * Each category becomes a DefaultViewPagerItem that wraps a CatalogPageFragment. The pages go into
 * a DefaultViewPagerAdapter, and TabLayout takes its tab titles from that adapter. With no stored
 * JSON, the pager has no pages.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RewardCategoryResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.support.util.SystemUtil;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.CatalogFragment;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.CatalogPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward catalog as a screen of its own: one tab per category that the home screen cached
 * (OttoPointSessionManager.saveCatogory), each a catalog page of that category. It opens on the
 * category whose id came as "key_ottopoint_flow_INDX_deal", else on the first; the title is
 * "key_ottopoint_deals_type" when given.
 */
public class DealsMainActivtiy extends BaseActivityOttopoint {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_main_activtiy_sdk);
        TabLayout tab = findViewById(R.id.tab_sdk);
        ViewPager viewpager = findViewById(R.id.viewpager);
        TextView tvToolbar = findViewById(R.id.tvToolbarTitle);
        findViewById(R.id.ivBackToolbar).setOnClickListener(view -> onBackPressed());

        String type = getIntent().getStringExtra("key_ottopoint_deals_type");
        // A null or empty type falls back to the catalog string resource.
        tvToolbar.setText(SystemUtil.isNullOrEmpty(type) ? getString(R.string.text_reward_catalog) : type);
        String categoryId = getIntent().getStringExtra("key_ottopoint_flow_INDX_deal");

        List<DefaultViewPagerItem> pages = new ArrayList<>();
        int selected = 0;
        String json = new OttoPointSessionManager().getCatogory();
        if (!SystemUtil.isNullOrEmpty(json)) {
            RewardCategoryResponse response = new Gson().fromJson(json, RewardCategoryResponse.class);
            int i = 0;
            // i is the page index, so a match points selected at the tab holding that category.
            // E.g. a categoryId equal to the third category's id, ignoring case, gives selected =
            // 2. A null categoryId never matches, which leaves the first tab.
            for (RewardCategoryResponse.categories category : response.getData()) {
                if (category.getId().equalsIgnoreCase(categoryId))
                    selected = i;
                // Each page is titled by the category's desc and built with CODE_PAGE_OTHERS plus
                // the category's id and code.
                pages.add(new DefaultViewPagerItem(i, category.getId(), category.getDesc(),
                        CatalogPageFragment.newInstance(CatalogFragment.CODE_PAGE_OTHERS, category.getId(), category.getCode())));
                i++;
            }
        }
        viewpager.setAdapter(new DefaultViewPagerAdapter(getSupportFragmentManager(), pages));
        // The true argument makes the tabs follow later changes to the pager's adapter.
        tab.setupWithViewPager(viewpager, true);
        // The pager already starts at index 0, so it only jumps for a later tab. false skips the
        // scroll animation.
        if (selected > 0)
            viewpager.setCurrentItem(selected, false);
    }
}
