/*
 * Shows every reward category in a four-column grid and opens DealsMainActivtiy for the tapped
 * category. Categories come from JSON stored in OttoPointSessionManager, which getAllCategory
 * parses with Gson into rewardCatalogHomeList, the list the adapter shares. getAllCategory runs
 * before configureList. Its updateList call creates and attaches the adapter, and configureList
 * then finds it non-null and adds the grid layout manager and item animator. Both adapter-building
 * paths pass the same extras on click.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zenroro.com.codebase.base.BaseActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RewardCategoryResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItem;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RewardCatalogHomeModel;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.SemuaKategoriAdapter;

import java.util.ArrayList;
import java.util.List;

public class SemuaKategoriActivity extends BaseActivity {
    RecyclerView list;
    ImageView ivBackToolbar;
    TextView tvTittleToolbar;

    SemuaKategoriAdapter rewardCatalogAdapter;
    /**
     * Shared by reference with the adapter; getAllCategory clears and refills it in place so the
     * adapter sees the new contents.
     */
    List<RewardCatalogHomeModel> rewardCatalogHomeList = new ArrayList<>();
    OttoPointSessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semua_kategori_sdk);
        ButterKnife.bind(this);
        list = findViewById(R.id.list);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvTittleToolbar =findViewById(R.id.tvToolbarTitle);
        sessionManager = new OttoPointSessionManager();
        tvTittleToolbar.setText("Lihat Lainnya");
        ivBackToolbar.setOnClickListener((o)-> onBackPressed());

        // Runs before configureList and creates the adapter through updateList, so configureList
        // reuses that adapter instead of building a second one.
        getAllCategory();

        configureList();
    }



    private void movetoDealbaseId(DealsItem dealsItem, int i) {
        LogHelper.showError("movetoDealbaseId", "->"+i);
        Intent intent = new Intent(SemuaKategoriActivity.this, DealsMainActivtiy.class);
        intent.putExtra("key_ottopoint_deals_menu", 3);
        intent.putExtra("key_ottopoint_deals_type", dealsItem.getTitle());
        intent.putExtra("key_ottopoint_deals_menu", 3);
        intent.putExtra("key_ottopoint_flow_INDX_deal", rewardCatalogHomeList.get(i).getId());
        startActivity(intent);
    }


    // Builds the category list from the category JSON kept in the session
    void getAllCategory() {
        String json = sessionManager.getCatogory();
        RewardCategoryResponse category = new Gson().fromJson(json, RewardCategoryResponse.class);
        // Clearing first keeps a repeat call from adding every category twice.
        rewardCatalogHomeList.clear();
        // Each category keeps its id, code, description and image URL. On click the id becomes the
        // key_ottopoint_flow_INDX_deal extra and the description becomes the deals type.
        for (RewardCategoryResponse.categories data : category.getData()) {
            rewardCatalogHomeList.add(new RewardCatalogHomeModel(data.getId(),data.getCode(),data.getDesc(),data.getImageUrl()));
        }

        updateList();
    }


    void updateList() {
        // On the first call the adapter does not exist yet, so the else branch builds and attaches
        // it before any layout manager is set; configureList adds the layout manager afterwards.
        if (rewardCatalogAdapter != null) {
            rewardCatalogAdapter.notifyDataSetChanged();
        } else {
            rewardCatalogAdapter = new SemuaKategoriAdapter(this, rewardCatalogHomeList, (position, bundle) -> {
                Intent intent = new Intent(SemuaKategoriActivity.this, DealsMainActivtiy.class);
                intent.putExtra("key_ottopoint_deals_menu", 3);
                // Values are read from the list when the tap happens, so they match the list's
                // current entry at that position.
                intent.putExtra("key_ottopoint_deals_type", rewardCatalogHomeList.get(position).getDesc());
                intent.putExtra("key_ottopoint_deals_menu", 3);
                intent.putExtra("key_ottopoint_flow_INDX_deal", rewardCatalogHomeList.get(position).getId());
                startActivity(intent);
            });
            list.setAdapter(rewardCatalogAdapter);
        }
    }

    void configureList(){
        // Builds an adapter only when none exists; in the onCreate order getAllCategory has
        // already made one, so this branch is skipped.
        if(rewardCatalogAdapter == null){
            rewardCatalogAdapter = new SemuaKategoriAdapter(this, rewardCatalogHomeList, (position, bundle) -> {
                Intent intent = new Intent(SemuaKategoriActivity.this, DealsMainActivtiy.class);
                intent.putExtra("key_ottopoint_deals_menu", 3);
                intent.putExtra("key_ottopoint_deals_type", rewardCatalogHomeList.get(position).getDesc());
                intent.putExtra("key_ottopoint_deals_menu", 3);
                intent.putExtra("key_ottopoint_flow_INDX_deal", rewardCatalogHomeList.get(position).getId());
                startActivity(intent);
            });
        }
        // Four columns per row, so nine categories take three rows and the last row holds one.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setItemAnimator(new DefaultItemAnimator());
        // Attaching the adapter again after the layout manager is set lets the grid lay out items
        // already in the list.
        list.setAdapter(rewardCatalogAdapter);
    }
}
