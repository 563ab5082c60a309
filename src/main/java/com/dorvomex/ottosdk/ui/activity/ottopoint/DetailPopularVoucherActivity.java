/*
 * Shows the detail of one voucher fetched by id. onCreate reads the id from the launching intent
 * and binds the views. getDetail then asks ProductPresenter for the voucher, and its success
 * callback fills the header texts, images and buy button. The description, terms and usage text
 * become three DetailInfoFragment pages in mItemsMenu, which setViewpagerItemFromApi rebuilds and
 * refreshTabViewPager pushes into the ViewPager and TabLayout. getDataIntent must run before
 * initialize because getDetail sends whatever id it left, and a missing id ends the activity
 * before any view is bound.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.TukarListModel;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherDetailResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.activity.PopularVoucherList;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.DetailInfoFragment;
import com.dorvomex.ottosdk.util.DownloadImageManager;
import com.dorvomex.ottosdk.util.LogHelper;
import com.dorvomex.ottosdk.util.MessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DetailPopularVoucherActivity extends BaseActivityOttopoint {
    private String TAG = DetailPopularVoucherActivity.class.getSimpleName();
    ImageView imgBanner, imgCompany, imgBackToolbar;
    TextView tvToolbar, tvTitle, tvVoucherTersisa, tvHarga;

    TabLayout tab;
    ViewPager viewpager;
    Button btnBeliVoucher;

    // data
    String id;
    TukarListModel dataDetail;

    // viewpager
    DefaultViewPagerAdapter adapter;
    /**
     * Page list for the tab pager, cleared and refilled by setViewpagerItemFromApi on each
     * successful detail response.
     */
    List<DefaultViewPagerItem> mItemsMenu = new ArrayList<>();

    public static final String KEY_ID = "key_id";
    /**
     * Alternative id key. When both keys are present, this one wins because getDataIntent reads it
     * last.
     */
    public static final String KEY_ID_HOME = "voucherIdHome";
    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_deals_sdk);
        // getDataIntent has already called finish when no id was found, so returning here keeps
        // initialize and the network request from running with a null id.
        getDataIntent();
        if (id == null) {
            return;
        }
        initialize();
    }

    /**
     * Fills id and dataDetail from the intent extras. If no id is found, it shows an error and
     * finishes the activity.
     */
    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(KEY_ID)) {
                    id = bundle.getString(KEY_ID);
                }
                if (bundle.containsKey(KEY_DATA)) {
                    dataDetail = (TukarListModel) bundle.getSerializable(KEY_DATA);
                }

                // Read after KEY_ID, so with both extras set the home id replaces the plain one.
                if (bundle.containsKey(KEY_ID_HOME)) {
                    id = bundle.getString(KEY_ID_HOME);
                }
            }
        }

        // Covers a null intent, missing extras, or neither id key being present, and the user sees
        // the generic request error.
        if (id == null) {
            MessageHelper.userMessage(this, getString(R.string.error_request));
            finish();
        }
    }

    void initialize() {
        imgBanner = findViewById(R.id.img_banner);
        imgCompany = findViewById(R.id.img_company);
        imgBackToolbar = findViewById(R.id.ivBackToolbar);
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        tvTitle = findViewById(R.id.tv_title);
        tvHarga = findViewById(R.id.tv_harga);
        tvVoucherTersisa = findViewById(R.id.tv_voucher_tersisa);
        tab = findViewById(R.id.tab);
        viewpager = findViewById(R.id.viewpager);
        btnBeliVoucher = findViewById(R.id.btn_beli_voucher);
        tvToolbar.setText(getString(R.string.label_detail_voucher));

        imgBackToolbar.setOnClickListener(view -> {
            onBackPressed();
        });

        Bundle bundle = getIntent().getExtras();

        // The button does not buy directly; it opens PopularVoucherList. Its enabled state is set
        // later in getDetail from the usage count.
        btnBeliVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPopular = new Intent(DetailPopularVoucherActivity.this, PopularVoucherList.class);
                startActivity(intentPopular);
            }
        });

        // Called last so every view the callback writes into is already bound.
        getDetail();
    }

    /**
     * The first call creates the adapter and wires up the tabs. Later calls only notify the
     * existing adapter instead of attaching a new one.
     */
    void refreshTabViewPager() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureViewPagerAdapter();
        }
    }

    void configureViewPagerAdapter() {
        if (adapter == null) {
            adapter = new DefaultViewPagerAdapter(getSupportFragmentManager(), mItemsMenu);
        }

        // setupWithViewPager takes the tab titles from the pager's adapter, so the adapter has to
        // be set on the pager first.
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    void setViewpagerItemFromApi(String description, String terms, String usageInstruction) {
        // Clearing first keeps a repeated response from adding a second set of three pages.
        mItemsMenu.clear();

        Bundle bundleINFO = new Bundle();
        // Each page gets the same three keys with type 0, and only the title and text vary.
        bundleINFO.putInt("KEY_DEALS_TYPE", 0);
        bundleINFO.putString("KEY_DEALS_TITLE", getString(R.string.label_deskripsi));
        bundleINFO.putString("KEY_DEALS_DESC", description);
        mItemsMenu.add(new DefaultViewPagerItem(1, getString(R.string.label_deskripsi), DetailInfoFragment.newInstance(bundleINFO)));

        Bundle bundleTerms = new Bundle();
        bundleTerms.putInt("KEY_DEALS_TYPE", 0);
        bundleTerms.putString("KEY_DEALS_TITLE", getString(R.string.label_syarat_ketentuan));
        bundleTerms.putString("KEY_DEALS_DESC", terms);
        // The tab label comes from label_syarat while the page heading uses
        // label_syarat_ketentuan, so the two can differ.
        mItemsMenu.add(new DefaultViewPagerItem(2, getString(R.string.label_syarat), DetailInfoFragment.newInstance(bundleTerms)));

        Bundle userDirection = new Bundle();
        userDirection.putInt("KEY_DEALS_TYPE", 0);
        userDirection.putString("KEY_DEALS_TITLE", getString(R.string.label_cara_pakai));
        userDirection.putString("KEY_DEALS_DESC", usageInstruction);
        mItemsMenu.add(new DefaultViewPagerItem(3, getString(R.string.label_cara_pakai), DetailInfoFragment.newInstance(userDirection)));

        refreshTabViewPager();
    }

    void getDetail() {
        // The spinner is hidden again in both the success and the error callback.
        showProgress(this, true);
        ProductPresenter productPresenter = new ProductPresenter();
        productPresenter.getVoucherDetail(id, new OttoPointCallback<VoucherDetailResponse>() {
            @Override
            public void onSuccess(VoucherDetailResponse data) {
                showProgress(DetailPopularVoucherActivity.this, false);
                tvTitle.setText(data.getName());
                // For example, a usage count of 5 is shown as 5 followed by the voucher label.
                tvVoucherTersisa.setText(data.getUsageLeft()  + " " + getString(R.string.label_voucher));
                // The point cost goes through CommonHelper.currencyFormat, and the word poin is
                // appended.
                tvHarga.setText(CommonHelper.currencyFormat( data.getCostInPoint())+" poin");
                // The button stays clickable only while at least one voucher is left, so a count
                // of 0 disables it.
                btnBeliVoucher.setEnabled(data.getUsageLeft() >= 1);
                setViewpagerItemFromApi(data.getShortDescription(), data.getConditionsDescription(), data.getUsageInstruction());


                try {
                    HashMap<String, String> kategoriList = (HashMap<String, String>) data.getCategoryName();
                    Set<String> chiledList = kategoriList.keySet();
                    Iterator<String> iterator = chiledList.iterator();
                    if (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = kategoriList.get(key);
                    }
                } catch (Exception e) {
                    LogHelper.showError(TAG, e.getMessage());
                }


                // The logo is fetched only for a non-null, non-empty URL. Otherwise imgCompany
                // keeps what the layout shows.
                if (data.getUrlLogo() != null && !data.getUrlLogo().isEmpty()) {
                    new DownloadImageManager(DetailPopularVoucherActivity.this)
                            .setPlaceHolder(R.drawable.img_placeholder_ottopoint_square)
                            .start(data.getUrlLogo(), imgCompany);
                }

                // The banner is always requested, using the URL that CommonHelper.getUrlPhotos
                // returns for the photo list with argument 1.
                new DownloadImageManager(DetailPopularVoucherActivity.this)
                        .setPlaceHolder(R.drawable.img_placeholder_ottopoint_square)
                        .start(CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1), imgBanner);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                // A failed lookup leaves nothing to show, so the error is logged, shown to the
                // user, and the activity closes.
                showProgress(DetailPopularVoucherActivity.this, false);
                LogHelper.showError(TAG, error.getMessage());
                MessageHelper.userMessage(DetailPopularVoucherActivity.this, error.getMessage());
                finish();
            }
        });
    }
}
