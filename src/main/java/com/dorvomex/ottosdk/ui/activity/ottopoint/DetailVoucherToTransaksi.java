/*
 * Shows one voucher's details, fetched by id, and lets the user go on to the voucher purchase
 * list. onCreate reads the id and an optional serialized TukarListModel from the intent extras and
 * stops early when no id is present. Otherwise it binds the views and calls getDetail, whose
 * success callback fills the title, cost and remaining-count views. That callback also builds
 * three DetailInfoFragment tabs in the shared mItemsMenu list and loads the logo and banner
 * images. Views must be bound before getDetail runs, because both callbacks write to them.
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

public class DetailVoucherToTransaksi extends BaseActivityOttopoint {

    /**
     * Intent extra key for the voucher id; if KEY_ID_HOME is also present, that key's value
     * replaces this one.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_ID_HOME = "voucherIdHome";
    Button btnBeliVoucher;
    ViewPager viewpager;
    TabLayout tab;
    DefaultViewPagerAdapter adapter;
    TextView tvTitle, tvHarga, tvVoucherTersisa;
    ImageView imgCompany, imgBanner, imgBackToolbar;
    TextView tvToolbar;
    String id;
    /**
     * Pages for the tab ViewPager; the list is handed to the adapter when the adapter is first
     * created and is later cleared and refilled by setViewpagerItemFromApi.
     */
    List<DefaultViewPagerItem> mItemsMenu = new ArrayList<>();
    TukarListModel dataDetail;
    private String TAG = "DetailVoucherToTransaksi";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_deals_sdk);

        // getDataIntent calls finish() when no id is found, but finish() does not end onCreate, so
        // the null check below is what stops initialize and a detail request with a null id.
        getDataIntent();
        if (id == null) {
            return;
        }

        initialize();
    }


    /**
     * Reads the extras in a fixed order: KEY_ID, then KEY_DATA, then KEY_ID_HOME. When both id
     * keys are present, the KEY_ID_HOME value wins because it is assigned last. A missing intent,
     * missing extras or absent id leaves id null, shows an error message and closes the screen.
     */
    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(KEY_ID)) {
                    id = extras.getString(KEY_ID);
                }
                if (extras.containsKey(KEY_DATA)) {
                    dataDetail = (TukarListModel) extras.getSerializable(KEY_DATA);
                }
                if (extras.containsKey(KEY_ID_HOME)) {
                    id = extras.getString(KEY_ID_HOME);
                }
            }
        }
        if (id == null) {
            MessageHelper.userMessage(this, getString(R.string.error_request));
            finish();
        }
    }

    /**
     * Binds every view first, because getDetail's callbacks write to the text views, button, pager
     * and image views bound here.
     */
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

        imgBackToolbar.setOnClickListener(view -> onBackPressed());
        Bundle b = getIntent().getExtras();
        // The purchase button opens PopularVoucherList with no extras attached.
        btnBeliVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DetailVoucherToTransaksi.this, PopularVoucherList.class);
                startActivity(i);
            }
        });
        // Runs last so that all views are bound before the asynchronous detail request can answer.
        getDetail();
    }

    /**
     * The first call has no adapter, so it creates one and attaches it. Later calls only notify
     * the existing adapter that mItemsMenu changed.
     */
    void refreshTabViewPager() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureViewPagerAdapter();
        }
    }

    /**
     * The adapter is created once and reused. setAdapter must come before setupWithViewPager,
     * because TabLayout builds its tabs from the pager's current adapter.
     */
    void configureViewPagerAdapter() {
        if (adapter == null) {
            adapter = new DefaultViewPagerAdapter(getSupportFragmentManager(), mItemsMenu);
        }

        viewpager.setAdapter(adapter);

        tab.setupWithViewPager(viewpager);
    }


    /**
     * Clearing first keeps repeated responses from stacking pages, so the pager holds exactly
     * three items (ids 1, 2, 3) after each call. Each bundle sets KEY_DEALS_TYPE to 0 and passes
     * the section title and text to DetailInfoFragment. The second page's tab label uses
     * label_syarat, while its fragment title uses label_syarat_ketentuan.
     */
    void setViewpagerItemFromApi(String description, String terms, String usageInstruction) {
        mItemsMenu.clear();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("KEY_DEALS_TYPE", 0);
        bundle1.putString("KEY_DEALS_TITLE", getString(R.string.label_deskripsi));
        bundle1.putString("KEY_DEALS_DESC", description);
        mItemsMenu.add(new DefaultViewPagerItem(1, getString(R.string.label_deskripsi),

                DetailInfoFragment.newInstance(bundle1)));

        Bundle bundle2 = new Bundle();
        bundle2.putInt("KEY_DEALS_TYPE", 0);
        bundle2.putString("KEY_DEALS_TITLE", getString(R.string.label_syarat_ketentuan));
        bundle2.putString("KEY_DEALS_DESC", terms);
        mItemsMenu.add(new DefaultViewPagerItem(2, getString(R.string.label_syarat),
                DetailInfoFragment.newInstance(bundle2)));

        Bundle bundle3 = new Bundle();
        bundle3.putInt("KEY_DEALS_TYPE", 0);
        bundle3.putString("KEY_DEALS_TITLE", getString(R.string.label_cara_pakai));
        bundle3.putString("KEY_DEALS_DESC", usageInstruction);
        mItemsMenu.add(new DefaultViewPagerItem(3, getString(R.string.label_cara_pakai),
                DetailInfoFragment.newInstance(bundle3)));

        refreshTabViewPager();
    }

    /**
     * Shows the progress indicator before the request; both callbacks hide it again.
     */
    void getDetail() {
        showProgress(this, true);
        new ProductPresenter().getVoucherDetail(this.id, new OttoPointCallback<VoucherDetailResponse>() {
            @Override
            public void onSuccess(VoucherDetailResponse data) {
                showProgress(DetailVoucherToTransaksi.this, false);

                tvTitle.setText(data.getName());
                // The point cost is formatted by CommonHelper.currencyFormat and suffixed with "
                // poin".
                tvHarga.setText(CommonHelper.currencyFormat(data.getCostInPoint()) + " poin");

                tvVoucherTersisa.setText(data.getUsageLeft() + " " + getString(R.string.label_voucher));

                // The button is enabled only when at least one use is left: a usage-left value of
                // 0 disables it, and 3 enables it.
                btnBeliVoucher.setEnabled((data.getUsageLeft() >= 1) ? true : false);

                setViewpagerItemFromApi(data.getShortDescription(),
                        data.getConditionsDescription(),
                        data.getUsageInstruction());

                // A category value that is not a HashMap throws ClassCastException, and a null one
                // throws NullPointerException at keySet. Both are caught and logged, so the rest
                // of the screen still fills.
                try {
                    HashMap<String, String> category = (HashMap<String, String>) data.getCategoryName();
                    Iterator<String> iterator = category.keySet().iterator();
                    if (iterator.hasNext()) {
                        String value = category.get(iterator.next());
                    }
                } catch (Exception e) {
                    LogHelper.showError(TAG, e.getMessage());
                }

                // The logo is requested only for a non-null, non-empty URL. Otherwise imgCompany
                // keeps whatever the layout gives it.
                if (data.getUrlLogo() != null && !data.getUrlLogo().isEmpty()) {
                    new DownloadImageManager(DetailVoucherToTransaksi.this).setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(data.getUrlLogo(), imgCompany);
                }
                // The banner is always requested, using the URL that CommonHelper.getUrlPhotos
                // returns for the photo data with argument 1.
                new DownloadImageManager(DetailVoucherToTransaksi.this).setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1), imgBanner);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {

                // On failure the screen hides the progress indicator, logs the error, shows its
                // message to the user and closes, since it has nothing to display.
                showProgress(DetailVoucherToTransaksi.this, false);
                LogHelper.showError(TAG, error.getMessage());
                MessageHelper.userMessage(DetailVoucherToTransaksi.this, error.getMessage());
                finish();
            }
        });
    }
}
