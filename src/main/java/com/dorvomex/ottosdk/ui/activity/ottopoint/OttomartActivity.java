/*
 * Builds the loyalty-points home screen as a fragment. It inflates one layout, looks up its views,
 * and then starts separate presenter requests for promo banners, popular vouchers, the point
 * balance, brands and reward categories. Each success callback fills one of the list fields and
 * then calls updateList. updateList notifies the RecyclerView adapters that configureList built
 * over those same list fields. The two Banner pagers are bound separately by updateBanner and
 * updatePopularVoucher. A guided showcase runs until the session flag is saved, and static
 * openPage helpers start related screens from any non-null Context.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.dalmelin.widget.banner.Banner;
import cn.dalmelin.widget.banner.callback.BindViewCallBack;
import cn.dalmelin.widget.banner.callback.OnClickBannerListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BrandListResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.CheckBalanceResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.PopularVoucherListHomeResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RewardCategoryResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BannerHomeModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BrandPopularHomeModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.PopularVoucherHomeModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RewardCatalogHomeModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.support.util.ExtKt;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.BannerHomeAdapter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsMenuAdapter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.HomePopularVoucherSecondAdapter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.PopularVoucherAdapter;
import com.dorvomex.ottosdk.ui.activity.PopularVoucherList;
import com.dorvomex.ottosdk.ui.activity.ottopoint.onboarding.OnBoardingActivity;
import com.dorvomex.ottosdk.ui.component.GallyPageTransformer;
import com.dorvomex.ottosdk.util.Device;
import com.dorvomex.ottosdk.util.SharedPreferenceHelper;
import com.tokopedia.showcase.ShowCaseBuilder;
import com.tokopedia.showcase.ShowCaseContentPosition;
import com.tokopedia.showcase.ShowCaseDialog;
import com.tokopedia.showcase.ShowCaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Works as a fragment: its view comes from onCreateView, and the host activity is reached through
 * getActivity. Shared mutable state is the list fields, read by adapters, pagers and click
 * handlers by position.
 */
public class OttomartActivity extends BaseFragmentOttopoint {
    // Adapter
    BannerHomeAdapter adapterBanner;
    /**
     * Each adapter is null until configureList or updateList creates it, and after that it is
     * reused rather than rebuilt.
     */
    PopularVoucherAdapter adapterVoucherPopular;
    DealsMenuAdapter rewardCatalogAdapter;
    HomePopularVoucherSecondAdapter homePopularVoucherSecondAdapter;

    // SharedPreference
    OttoPointSessionManager sessionManager;
    /**
     * Created in onCreateView from getContext, so it is only usable after the view has been
     * created.
     */
    SharedPreferenceHelper sharedPreferenceHelper;

    // UI Components
    View viewLihatSemua;
    View view3;
    ScrollView parentScroll;
    TextView labelPoint;
    View viewPoinOttopoint;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * rvBanner shares indicatorBanner with the bannerTop pager, because configureList attaches the
     * indicator to this RecyclerView.
     */
    RecyclerView rvBanner, rvRewardCatalog, rvBrandPopular;
    TextView tvPoinOttopoint, tvNameUser, tvLookAllVoucher, tvLookAllPopularVoucher;
    Banner bannerTop;
    Banner banner;
    ScrollingPagerIndicator indicatorBanner, indicatorVoucherPopular;
    RelativeLayout layoutPromoTerbaru, layoutReward, layoutPopularVoucher, rlLookAll;
    ProgressBar pbPromoTerbaru, pbPopularVoucher, pbRewardCatalog, pbBrandPopular;
    CardView viewPoinCard;

    // Data Lists
    List<BannerHomeModel> mItemsPromoTerbaru = new ArrayList<>();
    /**
     * Kept index-aligned with mItemsDealsItemModel: each voucher adds one entry to both lists, and
     * a pager click at position n reads mItemsDealsItemModel.get(n).
     */
    List<PopularVoucherHomeModel> mItemsVoucherPopular = new ArrayList<>();
    List<BrandPopularHomeModel> brandPopularHomeModels = new ArrayList<>();
    /**
     * Holds at most nine categories plus the trailing see-all tile, which fills two rows of the
     * five-column grid.
     */
    List<RewardCatalogHomeModel> rewardCatalogHomeList = new ArrayList<>();
    /**
     * Counts every category in the latest response, including ones past the cap, and is reset to 0
     * at the start of each getRewardCatalog.
     */
    private int indexcatalogue = 0;
    List<DealsItemModel> mItemsDealsItemModel = new ArrayList<>();

    // ShowCase
    final java.util.ArrayList<ShowCaseObject> showCaseList = new ArrayList<>();
    public static final String SHOWCASE_TAG = "sample_showcase_tag";
    ShowCaseDialog showCaseDialog;

    //Constants
    public static final int TYPE_RESPONSE_SUCCESS_REGISTER_OTTOPOINT = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_ottomart_sdk, container, false);

        // ButterKnife is bound first, but every field below is still assigned explicitly with
        // findViewById.
        ButterKnife.bind(this, view);
        viewPoinCard = view.findViewById(R.id.view_poin_card);
        tvPoinOttopoint = view.findViewById(R.id.tv_poin_ottopoint);
        rvRewardCatalog = view.findViewById(R.id.rv_reward_catalog);
        pbPromoTerbaru = view.findViewById(R.id.pb_promo_terbaru);
        pbPopularVoucher = view.findViewById(R.id.pb_voucher_popular);
        pbRewardCatalog = view.findViewById(R.id.pb_reward_catalog);
        pbBrandPopular = view.findViewById(R.id.pb_brand_popular);
        parentScroll = view.findViewById(R.id.parent_scroll);
        tvLookAllVoucher = view.findViewById(R.id.tv_lihat_semua);
        tvLookAllPopularVoucher = view.findViewById(R.id.tv_lihat_semua_puplar_voucher);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        layoutReward = view.findViewById(R.id.layout_reward);
        layoutPromoTerbaru = view.findViewById(R.id.layout_promo_terbaru);
        tvNameUser = view.findViewById(R.id.tvName);
        // Points to the same view as tvPoinOttopoint, because both look up R.id.tv_poin_ottopoint.
        viewPoinOttopoint = view.findViewById(R.id.tv_poin_ottopoint);
        // Same view as tvLookAllVoucher, which is also looked up by R.id.tv_lihat_semua.
        viewLihatSemua = view.findViewById(R.id.tv_lihat_semua);
        rvBanner = view.findViewById(R.id.rvBanner);
        indicatorBanner = view.findViewById(R.id.indicator);
        banner = view.findViewById(R.id.banner);
        bannerTop = view.findViewById(R.id.banner_top);
        rvBrandPopular = view.findViewById(R.id.rv_popular_brand);
        indicatorVoucherPopular = view.findViewById(R.id.indicator_popular_voucher);
        layoutPopularVoucher = view.findViewById(R.id.layout_popular_voucher);
        labelPoint = view.findViewById(R.id.label_point);
        rlLookAll = view.findViewById(R.id.rl_lookAll);
        sessionManager = new OttoPointSessionManager();
        sharedPreferenceHelper = new SharedPreferenceHelper(getContext());
        // The cast requires the host to be MainActivityOttoPoint; any other host throws
        // ClassCastException here.
        MainActivityOttoPoint activityOttoPoint = (MainActivityOttoPoint) getActivity();
        activityOttoPoint.setHeader(0);

        // The null test comes first so that the Boolean is never unboxed when it is null. On the
        // first creation the flag is unset and the showcase runs; onResume then saves true, so
        // later creations skip it.
        if(sessionManager.getsaveShowcase() == null || sessionManager.getsaveShowcase() == false) {
            showcaseFirstInstall();
        }


        // Tapping the points card asks the host to open its page "3", passed as a String.
        viewPoinCard.setOnClickListener(view1 -> MainActivityOttoPoint.openPage(getActivity(), "3"));

        // Pull-to-refresh reloads only the promo banners and rebinds the lists. The balance,
        // vouchers, brands and categories are not fetched again. The spinner is stopped both by
        // configureList and by the banner success callback.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getListBanner();
            configureList();
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("key_refresh_poin");
        filter.addAction("key_refresh_poin_two");
        // Queued before the fetches start, so the scroll to the top runs from the message queue
        // after onCreateView returns.
        moveToTop();
        // configureList builds the adapters over the shared lists. Each fetch's success path calls
        // updateList, so a response landing before or after configureList still ends up reflected
        // in an adapter.
        getListBanner();
        configureList();
        getListBannerPopularVoucher();
        getPointBalance();
        getBrandList();
        getRewardCatalog();
        tvLookAllVoucher.setOnClickListener(v -> LookAllListBanner());
        tvLookAllPopularVoucher.setOnClickListener(v -> LookAllTuker());

        parentScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Scroll Y
                int scrollY = parentScroll.getScrollY();

                // Scroll X
                int scrollX = parentScroll.getScrollX();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marking the showcase as seen on resume means it is shown only during the first view
        // creation of this screen.
        sessionManager.saveShowcase(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionManager.saveShowcase(true);
    }

    /**
     * Opens the deals screen in menu mode 3, filtered by the category's desc and id. The index
     * extra is a String here but an int in the other deals launchers, so the receiver must read it
     * with the matching type.
     */
    private void movetoDealbaseId(RewardCatalogHomeModel item, String Indx) {
        Intent intent = new Intent(getContext(), DealsMainActivtiy.class);
        intent.putExtra("key_ottopoint_deals_menu", 3);
        intent.putExtra("key_ottopoint_deals_type", item.getDesc());
        intent.putExtra("key_ottopoint_deals_index", Indx);
        intent.putExtra("key_ottopoint_flow_INDX_deal", item.getId());
        startActivity(intent);
    }

    //show category
    private void moveToSemuaKategori() {
        Intent intent = new Intent(getContext(), SemuaKategoriActivity.class);
        startActivity(intent);
    }

    /**
     * Returns to the host activity with the position extra "1" passed as a String.
     */
    void LookAllListBanner() {
        Intent intent = new Intent(getActivity(), MainActivityOttoPoint.class);
        intent.putExtra("position", "1");
        startActivity(intent);
    }

    void LookAllTuker() {
        Intent intent = new Intent(getActivity(), PopularVoucherList.class);
        startActivity(intent);
    }

    /**
     * Opens the deals screen in menu mode 0 with an empty type and an int index of 0.
     */
    void movetoRewardCatalog() {

        Intent intent = new Intent(getActivity(), DealsMainActivtiy.class);
        intent.putExtra("key_ottopoint_deals_type", "");
        intent.putExtra("key_ottopoint_deals_menu", 0);
        intent.putExtra("key_ottopoint_deals_index", 0);


        startActivity(intent);
    }

    /**
     * Same extras as movetoRewardCatalog except for menu mode 2.
     */
    private void moveToDeals() {
        Intent intent = new Intent(getActivity(), DealsMainActivtiy.class);
        intent.putExtra("key_ottopoint_deals_menu", 2);
        intent.putExtra("key_ottopoint_deals_type", "");
        intent.putExtra("key_ottopoint_deals_index", 0);
        startActivity(intent);
    }


    /**
     * Returns silently on a null context. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * non-activity Context such as an application context. The two numeric parameters are not put
     * on the Intent.
     */
    public static void openPage(Context context, int typeResponseSuccessOrFailRegister, long extraValue) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivityOttoPoint.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivityOttoPoint in
     * the task instead of stacking a new copy on top.
     */
    public static void openPageClearTask(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivityOttoPoint.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Flow-link value 2 selects the terms screen's link mode, where openPageTnc passes 1 together
     * with a register string.
     */
    public static void openPageLink(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SyaratKetentuanActivity.class);
        intent.putExtra("key_ottopoint_flow_link", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the register string and flow-link value 1 on to onboarding.
     */
    public static void openPageBoarding(Context context, String register) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OnBoardingActivity.class);
        intent.putExtra("key_ottopoint_register", register);
        intent.putExtra("key_ottopoint_flow_link", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openPageTnc(Context context, String register) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SyaratKetentuanActivity.class);
        intent.putExtra("key_ottopoint_register", register);
        intent.putExtra("key_ottopoint_flow_link", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns early if the view has not been looked up yet. post defers the scroll to the UI
     * thread's queue so it runs after the current setup finishes.
     */
    private void moveToTop() {
        if (parentScroll == null) {
            return;
        }
        parentScroll.post(() -> {
            parentScroll.fling(0);
            parentScroll.smoothScrollTo(0, 0);
        });
    }

    /**
     * Adds three steps in order: the points card, the promo section and the reward section. Only
     * the first step gets the bg_default colour; the others pass 0. parentScroll is handed to each
     * step as the scroll container.
     */
    void showcaseFirstInstall() {
        showCaseList.add(new ShowCaseObject(viewPoinCard,
                null, "Cek Saldo dan Riwayat transaksi Poin Kamu", ShowCaseContentPosition.BOTTOM, R.color.bg_default, parentScroll));
        showCaseList.add(new ShowCaseObject(layoutPromoTerbaru,
                null, "Dapatkan Promo menarik terbaru\ndari OttoPoint", ShowCaseContentPosition.BOTTOM, 0, parentScroll));
        showCaseList.add(new ShowCaseObject(layoutReward,
                null, "Lihat Kategori reward yang lebih\nlengkap klik disini.", ShowCaseContentPosition.TOP, 0, parentScroll));


        // The previous-button text is an empty string resource and the next and finish buttons
        // share the OK label, so the dialog only moves forward.
        showCaseDialog = new ShowCaseBuilder()
                .customView(R.layout.view_showcase)
                .backgroundContentColorRes(R.color.bg_default)
                .textColorRes(android.R.color.white)
                .finishStringRes(R.string.button_ok)
                .nextStringRes(R.string.button_ok)
                .prevStringRes(R.string.empty)
                .useCircleIndicator(false)
                .build();
        // Shown through the host activity under SHOWCASE_TAG, using the three steps collected
        // above.
        showCaseDialog.show(getActivity(), SHOWCASE_TAG, showCaseList);
    }

    /**
     * On success it fills the points label and the name. On error the labels keep whatever they
     * already showed.
     */
    private void getPointBalance() {
        CustomerPresenter localCustomerPresenter = new CustomerPresenter();
        localCustomerPresenter.checkBalance(new OttoPointCallback<CheckBalanceResponse>() {
            @Override
            public void onSuccess(CheckBalanceResponse res) {
                showProgress(getContext(), false);
                // requireNonNull throws NullPointerException when the response has no points
                // value, so the name below is not set in that case.
                tvPoinOttopoint.setText(ExtKt.convertToOttoPointFormat(Objects.requireNonNull(res.getPoints())));
                // String concatenation turns a null first or last name into the text "null".
                tvNameUser.setText(res.getFirstName() + " " + res.getLastName());
            }

            @Override
            public void onError(Error err) {

            }
        });
    }

    /**
     * Shows the promo spinner and then requests the home banner list with fixed paging and filter
     * arguments. On success the list is cleared and rebuilt, so a refresh replaces the old banners
     * rather than adding to them.
     */
    private void getListBanner() {
        ProductPresenter localProductPresenter = new ProductPresenter();
        pbPromoTerbaru.setVisibility(View.VISIBLE);
        localProductPresenter.getBannerListHome(
                new BannerListRequest(10, 1, "terbaru", "bnct01"),
                new OttoPointCallback<BannerListResponse>() {
                    @Override
                    public void onSuccess(BannerListResponse res) {
                        swipeRefreshLayout.setRefreshing(false);
                        pbPromoTerbaru.setVisibility(View.GONE);
                        mItemsPromoTerbaru.clear();
                        // If the data is empty, the loop body never runs and updateBanner is not
                        // called, so bannerTop keeps whatever it was last bound to while the list
                        // is now empty.
                        for (BannerListResponse.banners Promo : res.getData()) {
                            mItemsPromoTerbaru.add(new BannerHomeModel(Promo.getTitle(), Promo.getId(), Promo.getCode(), Promo.getDesc(), Promo.getImageUrl()));
                            updateBanner();
                        }
                        updateList();
                    }

                    @Override
                    public void onError(Error err) {
                        pbPromoTerbaru.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * A total of 0 hides the whole popular-voucher section; nothing in this method shows it again.
     * Otherwise each voucher is appended to both parallel lists without clearing them first.
     */
    void getListBannerPopularVoucher() {
        ProductPresenter localProductPresenter = new ProductPresenter();
        pbPopularVoucher.setVisibility(View.VISIBLE);
        localProductPresenter.getListPopularVoucherHome(new OttoPointCallback<PopularVoucherListHomeResponse>() {
            @Override
            public void onSuccess(PopularVoucherListHomeResponse res) {
                pbPopularVoucher.setVisibility(View.GONE);
                if (res.getTotalVoucher() == 0) {
                    layoutPopularVoucher.setVisibility(View.GONE);
                } else {
                    for (PopularVoucherListHomeResponse.populars item_popular : res.getData()) {

                        // The home card uses photo index 0 from getUrlPhotosHome, while the deals
                        // model below uses photo index 1 from getUrlPhotos.
                        mItemsVoucherPopular.add(new PopularVoucherHomeModel(item_popular.getUrlLogo(),
                                item_popular.getCampaignId(),
                                CommonHelper.getUrlPhotosHome(item_popular.getUrlPhotos(), 0),
                                item_popular.getName(), item_popular.getShortDescription(), Long.valueOf(item_popular.getCostInPoints())));
                        // A null logo becomes "" and the price label is the formatted cost
                        // followed by " poin". This model is what DetailDealsActivity receives
                        // when the pager item at the same index is tapped.
                        DealsItemModel model = new DealsItemModel(item_popular.getCampaignId(), CommonHelper.getUrlPhotos(item_popular.getUrlPhotos(), 1), CommonHelper.getUrlPhotos(item_popular.getUrlPhotos(), 1), item_popular.getUrlLogo() != null ? item_popular.getUrlLogo() : "", item_popular.getName(), item_popular.getName(), CommonHelper.currencyFormat(item_popular.getCostInPoints()) + " poin", item_popular.getCostInPoints(), item_popular.getBrandName(), item_popular.getUsageLeft(), "", item_popular.getShortDescription());
                        mItemsDealsItemModel.add(model);
                    }
                    updatePopularVoucher();
                }

                updateList();
            }

            @Override
            public void onError(Error err) {
                pbPopularVoucher.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets the dot count to the list size and then binds bannerTop to a view over the whole list.
     * Clicks resolve the banner by position in mItemsPromoTerbaru rather than from the bound data,
     * so the list must still match what was bound.
     */
    void updateBanner() {
        indicatorBanner.setDotCount(mItemsPromoTerbaru.size());
        bannerTop.setPageTransformer(new GallyPageTransformer())
                .bindView(new BindViewCallBack<AppCompatImageView, BannerHomeModel>() {
                    @Override
                    public void bindView(AppCompatImageView view, BannerHomeModel model, int position) {
                        // RoundedCornersTransformation(0, 0) gives radius 0 and margin 0, so the
                        // top banner images keep square corners.
                        Glide.with(view.getContext())
                                .load(model.getImageUrl())
                                .transform(new RoundedCornersTransformation(0, 0))
                                .into(view);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, BannerHomeModel>() {
            @Override
            public void onClickBanner(View holder, BannerHomeModel data, int position) {
                Intent intent = new Intent(getActivity(), DetailBannerActivity.class);
                intent.putExtra("key_id", mItemsPromoTerbaru.get(position).getId());
                intent.putExtra("tittle_toolbar", "Detail Promo");
                intent.putExtra("categoryCode", mItemsPromoTerbaru.get(position).getCode());
                startActivity(intent);
            }
        }).execute(mItemsPromoTerbaru.subList(0, mItemsPromoTerbaru.size()));
        // Both the scroll and the selection callbacks move the indicator, so it follows the finger
        // while dragging and settles on the final page.
        bannerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorBanner.setCurrentPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorBanner.setCurrentPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Applies the peek padding before binding. Tapping a page opens the deal detail with the
     * campaign id from the bound model and the deals model at the same index.
     */
    void updatePopularVoucher() {
        indicatorVoucherPopular.setDotCount(mItemsVoucherPopular.size());
        marginSide(banner);
        banner.setPageTransformer(new GallyPageTransformer())
                .bindView(new BindViewCallBack<AppCompatImageView, PopularVoucherHomeModel>() {
                    @Override
                    public void bindView(AppCompatImageView view, PopularVoucherHomeModel model, int position) {
                        // Radius 30 with margin 10 rounds the voucher images and insets them,
                        // unlike the square top banner.
                        Glide.with(view.getContext())
                                .load(model.getImage())
                                .transform(new RoundedCornersTransformation(30, 10))
                                .into(view);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, PopularVoucherHomeModel>() {
            @Override
            public void onClickBanner(View holder, PopularVoucherHomeModel data, int position) {
                DetailDealsActivity.showPage(getActivity(),
                        data.getCampaignId(), mItemsDealsItemModel.get(position));
            }
        }).execute(mItemsVoucherPopular.subList(0, mItemsVoucherPopular.size()));
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorVoucherPopular.setCurrentPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorVoucherPopular.setCurrentPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Keeps at most eight brand logos. The size check runs before each add and the list is not
     * cleared, so the cap counts earlier entries too. For example, 12 brands give 8 kept, filling
     * two rows of the four-column grid.
     */
    void getBrandList() {
        ProductPresenter localProductPresenter = new ProductPresenter();
        pbBrandPopular.setVisibility(View.VISIBLE);
        localProductPresenter.getBrandList(new OttoPointCallback<BrandListResponse>() {
            @Override
            public void onSuccess(BrandListResponse res) {
                pbBrandPopular.setVisibility(View.GONE);
                for (BrandListResponse.Brands item_Brand : res.getData()) {
                    if (brandPopularHomeModels.size() < 8) {
                        brandPopularHomeModels.add(new BrandPopularHomeModel(item_Brand.getImageUrl()));
                    }
                }
                updateList();
            }

            @Override
            public void onError(Error err) {
                pbBrandPopular.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On success the whole response is stored in the session as JSON before the list is rebuilt.
     * Only the first nine categories are kept. For example, 15 categories give 9 tiles plus the
     * see-all tile, and indexcatalogue ends at 15.
     */
    void getRewardCatalog() {
        indexcatalogue = 0;
        ProductPresenter localProductPresenter = new ProductPresenter();
        pbRewardCatalog.setVisibility(View.VISIBLE);

        localProductPresenter.getRewardCatalog(
                "all", new OttoPointCallback<RewardCategoryResponse>() {
            @Override
            public void onSuccess(RewardCategoryResponse res) {
                Gson gson = new Gson();
                String categoriesJson = gson.toJson(res);
                sessionManager.saveCatogory(categoriesJson);
                rewardCatalogHomeList.clear();
                pbRewardCatalog.setVisibility(View.GONE);
                for (RewardCategoryResponse.categories items : res.getData()) {
                    if (indexcatalogue < 9) {
                        rewardCatalogHomeList.add(new RewardCatalogHomeModel(items.getId(), items.getCode(), items.getDesc(), items.getImageUrl()));
                    }
                    indexcatalogue++;
                }
                // The see-all tile uses the id "xxx", which the click handler in configureList
                // checks to open the full category screen. Its image field is the drawable
                // resource id turned into a String.
                rewardCatalogHomeList.add(new RewardCatalogHomeModel("xxx", "Lihat Semua", "Lihat Semua", R.drawable.vector_more_category + ""));
                updateList();
            }

            @Override
            public void onError(Error err) {
                pbRewardCatalog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Safe to call repeatedly: adapters are created only once, while layout managers are replaced
     * and adapters reattached on each call, as happens on every pull-to-refresh.
     */
    void configureList() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapterBanner == null) {
            // This click handler opens the banner detail with the toolbar title "Detail Voucher",
            // while the pager click in updateBanner uses "Detail Promo".
            adapterBanner = new BannerHomeAdapter(getActivity(), mItemsPromoTerbaru, (position, extras) -> {
                Intent intent = new Intent(getActivity(), DetailBannerActivity.class);
                intent.putExtra("key_id", mItemsPromoTerbaru.get(position).getId());
                intent.putExtra("tittle_toolbar", "Detail Voucher");
                intent.putExtra("categoryCode", mItemsPromoTerbaru.get(position).getCode());
                startActivity(intent);
            });

        }
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvBanner.setLayoutManager(bannerLayoutManager);
        rvBanner.setAdapter(adapterBanner);
        indicatorBanner.attachToRecyclerView(rvBanner);
        rvBanner.smoothScrollToPosition(rvBanner.getAdapter().getItemCount());

        if (adapterVoucherPopular == null) {
            adapterVoucherPopular = new PopularVoucherAdapter(getActivity(), mItemsVoucherPopular, (position, extras) -> {

            });
        }


        if (rewardCatalogAdapter == null) {
            rewardCatalogAdapter = new DealsMenuAdapter(getActivity(), rewardCatalogHomeList, (position, extras) -> {
                // Tiles are routed by id: "xxx" goes to the category screen, and any other tile
                // opens deals filtered by that category.
                if (rewardCatalogHomeList.get(position).getId().equals(("xxx"))) {
                    moveToSemuaKategori();
                } else {
                    movetoDealbaseId(rewardCatalogHomeList.get(position), "");
                }
            });
        }

        // Five columns, so the ten reward tiles lay out as two rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvRewardCatalog.setLayoutManager(mLayoutManager);
        rvRewardCatalog.setItemAnimator(new DefaultItemAnimator());
        rvRewardCatalog.setAdapter(rewardCatalogAdapter);

        if (homePopularVoucherSecondAdapter == null) {
            homePopularVoucherSecondAdapter = new HomePopularVoucherSecondAdapter(getActivity(), brandPopularHomeModels, (position, extras) -> {

            });
        }

        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        rvBrandPopular.setLayoutManager(mLayoutManager1);
        rvBrandPopular.setItemAnimator(new DefaultItemAnimator());
        rvBrandPopular.setAdapter(homePopularVoucherSecondAdapter);
    }

    /**
     * Existing adapters are only notified. If an adapter is still null, it is created here with an
     * empty click handler, so taps do nothing unless configureList created it first.
     * adapterVoucherPopular is only notified and never created here.
     */
    void updateList() {
        if (adapterBanner != null) {
            adapterBanner.notifyDataSetChanged();
        } else {
            adapterBanner = new BannerHomeAdapter(getActivity(), mItemsPromoTerbaru, (position, extras) -> {

            });
            rvBanner.setAdapter(adapterBanner);
        }
        //mAdapterVoucherPopular
        if (adapterVoucherPopular != null) {
            adapterVoucherPopular.notifyDataSetChanged();
        }

        if (rewardCatalogAdapter != null) {
            rewardCatalogAdapter.notifyDataSetChanged();
        } else {
            rewardCatalogAdapter = new DealsMenuAdapter(getActivity(), rewardCatalogHomeList, (position, extras) -> {

            });
            rvRewardCatalog.setAdapter(rewardCatalogAdapter);
        }

        if (homePopularVoucherSecondAdapter != null) {
            homePopularVoucherSecondAdapter.notifyDataSetChanged();
        } else {
            homePopularVoucherSecondAdapter = new HomePopularVoucherSecondAdapter(getActivity(), brandPopularHomeModels, (position, extras) -> {

            });
            rvBrandPopular.setAdapter(homePopularVoucherSecondAdapter);
        }
    }

    /**
     * Pads the pager's page view by 64 on each side and 8 on the top and bottom, spaces pages by
     * 32, with each value passed through Device.dip2px. Turning off clipToPadding lets
     * neighbouring pages draw inside that side padding, so they peek beside the current one.
     */
    public static void marginSide(Banner bannerPromo) {
        int dp64 = Device.dip2px(64.0F);
        int dp8 = Device.dip2px(8.0F);
        bannerPromo.getPageView().setPadding(dp64, dp8, dp64, dp8);
        bannerPromo.getPageView().setPageMargin(Device.dip2px(32.0F));
        bannerPromo.getPageView().setClipToPadding(false);
    }
}
