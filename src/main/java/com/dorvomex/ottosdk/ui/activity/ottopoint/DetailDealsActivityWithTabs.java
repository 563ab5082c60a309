/*
 * Shows one voucher's detail screen. The header is filled first from a serializable model passed
 * in the launching intent, then overwritten by a voucher-detail API response. onCreate binds the
 * views, registers a broadcast receiver, reads the extras, renders the local model and calls the
 * API; the receiver repeats that call when the refresh action arrives. On success the three tabs
 * (description, terms, usage) are rebuilt and response values are copied back into the shared
 * dataDetail model, which the buy button hands to DealsPreviewActivity along with the id. An error
 * response shows its message and closes the screen.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherDetailResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.DefaultViewPagerAdapter;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.DetailInfoFragment;
import com.dorvomex.ottosdk.util.DownloadImageManager;
import com.dorvomex.ottosdk.util.LogHelper;
import com.dorvomex.ottosdk.util.MessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DetailDealsActivityWithTabs extends BaseActivityOttopoint {

    //region declaration variable

    private String TAG = DetailDealsActivityWithTabs.class.getSimpleName();

    ImageView imgBanner;
    ImageView imgCompany;
    TextView tvTitle;
    TextView tvHarga;
    TextView tvVoucherTersisa;
    TabLayout tab;
    ViewPager viewpager;
    Button btnBeliVoucher;
    ImageView ivBackToolbar ;
    TextView tvTittleToolbar ;

    private String id ;
    private DealsItemModel dataDetail ;
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";

    //tabs
    private DefaultViewPagerAdapter adapter;
    private List<DefaultViewPagerItem> mItemsMenu = new ArrayList<>();

    public static final String ACTION_KEY =  "key_refresh_detail_voucher" ;

    /**
     * Ignores a null intent or a null action. Only ACTION_KEY triggers a reload, which runs
     * callApi again and rebuilds the tabs. The receiver is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent == null){
                return;
            }
            if(intent.getAction() == null){
                return;
            }

            String action = intent.getAction();
            switch(action){

                case ACTION_KEY :
                    callApi();
                    break;
            }
        }
    };

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_deals_with_tab);
        ButterKnife.bind(this);

        imgBanner = findViewById(R.id.img_banner);
        imgCompany = findViewById(R.id.img_company);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        tvTittleToolbar = findViewById(R.id.tvToolbarTitle);
        tvTitle = findViewById(R.id.tv_title);
        tvHarga = findViewById(R.id.tv_harga);
        tvVoucherTersisa = findViewById(R.id.tv_voucher_tersisa);
        tab = findViewById(R.id.tab);
        viewpager = findViewById(R.id.viewpager);
        btnBeliVoucher = findViewById(R.id.btn_beli_voucher);


        // Extras are read before rendering and calling the API, because both depend on dataDetail.
        // finish() inside getDataIntent does not stop onCreate, so the calls below still run.
        // callApi returns early only when the model or its id is missing.
        setBroadcast();
        getDataIntent();
        setViewByDataDetail();
        callApi();

        //region call action

        btnBeliVoucher.setOnClickListener(this::actionBeliVoucher);

        //back button on this page
        ivBackToolbar.setOnClickListener((e)->{
            onBackPressed();
        });
        //endregion


        //section title
        tvTittleToolbar.setText(getString(R.string.label_detail_voucher));

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with the registration made in setBroadcast during onCreate.
        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }
    }

    //region set broadcast
    private void setBroadcast(){

        registerReceiver(broadcastReceiver, new IntentFilter(ACTION_KEY));
    }
    //endregion

    private void getDataIntent(){

        Intent intent = getIntent();
        if(intent != null){

            Bundle bundle = intent.getExtras();

            if(bundle != null){
                // showPage always puts KEY_ID, so a launch with a null id still passes containsKey
                // and leaves id null.
                if(bundle.containsKey(KEY_ID)){
                    id = bundle.getString(KEY_ID);
                }
                if(bundle.containsKey(KEY_DATA)){
                    dataDetail = (DealsItemModel) bundle.getSerializable(KEY_DATA);
                }
            }
        }

        // A missing or null id ends the screen with a generic error message.
        if(id == null){
            MessageHelper.userMessage(this, getString(R.string.error_request));
            finish();
        }

    }

    //region set view by data detail Class

    private void setViewByDataDetail(){

        // With no model passed, the header keeps its layout defaults. callApi also returns early
        // in that case, so nothing fills the header later.
        if(dataDetail == null){
            return;
        }

        tvTitle.setText(dataDetail.getTitle());
        tvHarga.setText(dataDetail.getPrice_text());

        //company logo
        if(dataDetail.getUrl_img_company_logo()!= null ){
            // The logo is loaded only for a non-null, non-empty URL and uses a square placeholder.
            // The banner below uses the detail banner URL and has no placeholder.
            if(!dataDetail.getUrl_img_company_logo().isEmpty()){
                DownloadImageManager manager =  new DownloadImageManager(this) ;
                manager.setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(dataDetail.getUrl_img_company_logo(), imgCompany);
            }
        }

        //img banner
        if(dataDetail.getUrl_img_banner_detail() != null ){
            if(!dataDetail.getUrl_img_banner_detail().isEmpty()){
                DownloadImageManager manager =  new DownloadImageManager(this) ;
                manager.start(dataDetail.getUrl_img_banner_detail(), imgBanner);
            }
        }

    }

    private void actionBeliVoucher(View v){

        // Passes the current dataDetail, which after a successful API call holds the values copied
        // from the response.
        DealsPreviewActivity.showPage(this, id, dataDetail);

    }

    //endregion

    //region view pager

    private void configureViewpager(){

        Bundle deskripsi = new Bundle();
        deskripsi.putInt("KEY_DEALS_TYPE", 0);
        deskripsi.putString("KEY_DEALS_TITLE",getString(R.string.label_deskripsi));
        mItemsMenu.add(new DefaultViewPagerItem(1,getString(R.string.label_deskripsi), DetailInfoFragment.newInstance(deskripsi)));

        Bundle syaratDanKetentuan = new Bundle();
        syaratDanKetentuan.putInt("KEY_DEALS_TYPE", 0);
        syaratDanKetentuan.putString("KEY_DEALS_TITLE",getString(R.string.label_syarat_ketentuan));
        mItemsMenu.add(new DefaultViewPagerItem(2,getString(R.string.label_syarat), DetailInfoFragment.newInstance(syaratDanKetentuan)));

        Bundle caraPakai = new Bundle();
        caraPakai.putInt("KEY_DEALS_TYPE", 0);
        caraPakai.putString("KEY_DEALS_TITLE",getString(R.string.label_cara_pakai));
        mItemsMenu.add(new DefaultViewPagerItem(3,getString(R.string.label_cara_pakai), DetailInfoFragment.newInstance(caraPakai)));

        configureViewPagerAdapter();

    }

    private void configureViewPagerAdapter(){
        // The adapter is built once over mItemsMenu and then reused. setupWithViewPager takes the
        // tab titles from the adapter.
        if(adapter == null){
            adapter = new DefaultViewPagerAdapter(getSupportFragmentManager(),mItemsMenu) ;
        }
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    private void setViewpagerItemFromApi(String description , String syaratDanKetentuan, String caraPakai){

        // Clearing first means each reload, such as one from the refresh broadcast, replaces the
        // three tabs instead of appending three more. Each bundle carries type 0, a title and the
        // description text from the response.
        mItemsMenu.clear();

        Bundle deskripsi = new Bundle();
        deskripsi.putInt("KEY_DEALS_TYPE", 0);
        deskripsi.putString("KEY_DEALS_TITLE", getString(R.string.label_deskripsi));
        deskripsi.putString("KEY_DEALS_DESC", description);
        mItemsMenu.add(new DefaultViewPagerItem(1,getString(R.string.label_deskripsi), DetailInfoFragment.newInstance(deskripsi)));

        Bundle _syaratDanKetentuan = new Bundle();
        _syaratDanKetentuan.putInt("KEY_DEALS_TYPE", 0);
        _syaratDanKetentuan.putString("KEY_DEALS_TITLE",getString(R.string.label_syarat_ketentuan));
        _syaratDanKetentuan.putString("KEY_DEALS_DESC", syaratDanKetentuan);
        // The tab label uses label_syarat, while the fragment's title uses label_syarat_ketentuan.
        mItemsMenu.add(new DefaultViewPagerItem(2,getString(R.string.label_syarat), DetailInfoFragment.newInstance(_syaratDanKetentuan)));

        Bundle _caraPakai = new Bundle();
        _caraPakai.putInt("KEY_DEALS_TYPE", 0);
        _caraPakai.putString("KEY_DEALS_TITLE",getString(R.string.label_cara_pakai));
        _caraPakai.putString("KEY_DEALS_DESC", caraPakai);
        mItemsMenu.add(new DefaultViewPagerItem(3,getString(R.string.label_cara_pakai), DetailInfoFragment.newInstance(_caraPakai)));

        refreshTabViewPager();

    }

    private void refreshTabViewPager(){

        // On the first API result the adapter does not exist yet, so it is created and attached.
        // Later results only notify the existing adapter that the list changed.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        else{
            configureViewPagerAdapter();
        }
    }

    //endregion


    public static void showPage(Context c, String id, DealsItemModel data){

        // A null context starts nothing.
        if(c == null){
            return;
        }

        Intent intent = new Intent(c, DetailDealsActivityWithTabs.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_DATA, data);
        c.startActivity(intent);

    }

    //region api

    private void callApi(){

        // The request uses dataDetail's own id, not the id extra. If the model or its id is
        // missing or empty, the method returns silently and shows no progress.
        if(dataDetail == null){
            return;
        }
        if(dataDetail.getId() == null){
            return;
        }
        if(dataDetail.getId().isEmpty()){
            return;
        }

        // Both callbacks hide this progress indicator before doing anything else.
        this.showProgress(this,true);

        ProductPresenter productPresenter = new ProductPresenter();

        productPresenter.getVoucherDetail(dataDetail.getId(), new OttoPointCallback<VoucherDetailResponse>() {
            @Override
            public void onSuccess(VoucherDetailResponse data) {

                showProgress(DetailDealsActivityWithTabs.this,false);

                LogHelper.showError(TAG+"OK", String.valueOf(data));

                if(data == null){
                    return;
                }

                tvTitle.setText(data.getName());
                // For example, a usageLeft of 5 shows as "5 " followed by the voucher label. The
                // price is the point cost formatted by CommonHelper.currencyFormat, followed by "
                // poin".
                tvVoucherTersisa.setText(data.getUsageLeft() +" "+ DetailDealsActivityWithTabs.this.getString(R.string.label_voucher));
                tvHarga.setText(CommonHelper.currencyFormat(data.getCostInPoint())+ " poin");
                // The buy button is enabled only when at least one voucher is left, so 0 disables
                // it.
                btnBeliVoucher.setEnabled(data.getUsageLeft() >= 1 ? true : false);

                //set viewpager
                DetailDealsActivityWithTabs.this.setViewpagerItemFromApi(data.getShortDescription(), data.getConditionsDescription(), data.getUsageInstruction());

                //fill to data detail model in local
                DetailDealsActivityWithTabs.this.dataDetail.setUrl_img_company_logo(data.getUrlLogo());
                // Both banner fields take the same URL, from CommonHelper.getUrlPhotos with 1 as
                // the second argument.
                DetailDealsActivityWithTabs.this.dataDetail.setUrl_img_banner(CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1));
                DetailDealsActivityWithTabs.this.dataDetail.setUrl_img_banner_detail(CommonHelper.getUrlPhotos(data.getUrlPhotos(), 1));
                DetailDealsActivityWithTabs.this.dataDetail.setJumlahVoucherAvailable(data.getUsageLeft());
                DetailDealsActivityWithTabs.this.dataDetail.setBrand_name(data.getBrandName());

                // The product code becomes the first coupon, or "" when the list is empty. A null
                // coupon list leaves the earlier product code unchanged.
                if(data.getCoupons() != null ){
                    String couponCode = "";
                    if(!data.getCoupons().isEmpty()){
                        couponCode = data.getCoupons().get(0);
                    }
                    DetailDealsActivityWithTabs.this.dataDetail.setProductCode(couponCode);
                }

                if(data.getCategoryName() != null){

                    Object dataObj = data.getCategoryName();

                    // Returning here leaves onSuccess, so the logo and banner below are not
                    // reloaded from this response.
                    if(dataObj instanceof List ){

                        //list form is not handled; stop here
                        return;
                    }
                    else{
                        try {
                            // A category value that is not a HashMap throws a ClassCastException,
                            // which is caught and only logged. The voucher type is the value under
                            // the first key the iterator yields; HashMap order is unspecified, so
                            // with several entries the chosen one is not fixed. An empty map gives
                            // "".
                            HashMap<String, String> categoryList = (HashMap<String, String>) data.getCategoryName();
                            Set<String> listKey = categoryList.keySet();

                            String categorySelected = "";
                            Iterator<String> iterator = listKey.iterator();

                            if(iterator.hasNext()){
                                categorySelected = categoryList.get(iterator.next());
                            }

                            DetailDealsActivityWithTabs.this.dataDetail.setTypeVoucher(categorySelected);

                        } catch (Exception e) {
                            LogHelper.showError(TAG, e.getMessage());
                        }
                    }

                }

                //company logo
                if(data.getUrlLogo()!= null ){
                    // Reloads the logo from the response URL, replacing any logo drawn from the
                    // intent model.
                    if(!data.getUrlLogo().isEmpty()){
                        DownloadImageManager manager =  new DownloadImageManager(DetailDealsActivityWithTabs.this) ;
                        manager.setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(data.getUrlLogo(), imgCompany);
                    }
                }

                //img banner
                if(dataDetail.getUrl_img_banner_detail() != null ){
                    if(!dataDetail.getUrl_img_banner_detail().isEmpty()){
                        DownloadImageManager manager =  new DownloadImageManager(DetailDealsActivityWithTabs.this) ;
                        manager.start(dataDetail.getUrl_img_banner_detail(), imgBanner);
                    }
                }



            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error data) {

                // Any error, including one on a broadcast-triggered reload, shows the message and
                // closes the screen.
                showProgress(DetailDealsActivityWithTabs.this,false);

                LogHelper.showError(TAG, data.getMessage());
                MessageHelper.userMessage(DetailDealsActivityWithTabs.this, data.getMessage());
                finish();

            }
        });

    }

    //endregion


}
