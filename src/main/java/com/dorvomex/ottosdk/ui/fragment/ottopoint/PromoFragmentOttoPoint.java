/*
 * Shows a paged, filterable list of promo and deal vouchers inside a NestedScrollView with
 * pull-to-refresh. callApi builds a request from the current page, search name, campaign type, the
 * price, period and expire values derived from the sort, and the points range. It then asks
 * ProductPresenter for the data and appends active campaigns to mItems, which the DealsAdapter
 * reads directly. setActionPagination clears the list when page 1 arrives and advances page until
 * totalPage is reached. Scrolling to the exact bottom loads the next page, while sort, filter and
 * refresh actions reset paging to page 1 and refetch.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvomex.ottosdk.OttoMartApp;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseFragmentOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.component.dialog.FilterListDialog;
import com.dorvomex.ottosdk.ui.component.dialog.OrderListDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromoFragmentOttoPoint extends BaseFragmentOttopoint {
    /**
     * Argument keys. The value under KEY_PAGE_TYPE is sent as the request's category.
     */
    private final static String KEY_PAGE_ID = "key_id_page";
    private final static String KEY_PAGE_TYPE = "key_voucher_type";
    NestedScrollView viewContainerList;
    RecyclerView list;
    DealsAdapter adapter;
    ViewGroup viewExist;
    private String TAG = PromoFragmentOttoPoint.class.getSimpleName();
    /**
     * Next page number to request. setActionPagination advances it after each successful response.
     */
    int page = 1;
    /**
     * Current query state. sort is the label chosen in the order dialog, and selectionFilter
     * derives price, period and expire from it before every request.
     */
    String sort = "", campaignName = "", campaignType = "", price = "", period = "", expire = "";
    boolean isPromo = false;
    int totalPage = 1;
    /**
     * isLoading is true while a request is in flight, and isLastPage becomes true once the final
     * page or an error arrives. Either one blocks scroll-triggered loads.
     */
    boolean isLoading = false, isLastPage = false;
    /**
     * minHarga and maxHarga are the chosen points range sent with requests. maxHargaFilter is the
     * upper bound offered by the filter dialog, taken from a response's reported maximum.
     */
    long minHarga = 0, maxHarga = 0, maxHargaFilter = 0;
    /**
     * Passed back into the filter dialog so it can restore the previously chosen campaign type.
     */
    int selectedCampainTypeId = 0;
    SwipeRefreshLayout viewRefresh;
    /**
     * Lets only the first view creation fetch automatically; later recreations reuse what is
     * already in mItems.
     */
    boolean isFirstLoad = true;
    Bundle arguments;
    /**
     * Set when a row opens the detail screen and cleared on the next onResume.
     */
    boolean isMoveToDetail = false;
    boolean isPause = false;
    static String category = "";

    List<DealsItemModel> mItems = new ArrayList<>();

    public static PromoFragmentOttoPoint newInstance(int id, String type) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_ID, id);
        args.putString(KEY_PAGE_TYPE, type);
        PromoFragmentOttoPoint fragment = new PromoFragmentOttoPoint();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so the argument getters can read the page id and type later.
        this.arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views. List setup and the first fetch wait for onViewCreated.
        View view = inflater.inflate(R.layout.promo_framgment, container, false);
        viewContainerList = view.findViewById(R.id.view_container_list);
        list = view.findViewById(R.id.list);
        viewRefresh = view.findViewById(R.id.view_refresh);
        viewExist = view.findViewById(R.id.view_exist);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isMoveToDetail) {
            isMoveToDetail = false;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds this fragment's view each time it becomes
            // visible. onViewCreated then reattaches the existing adapter, and isFirstLoad
            // prevents a second automatic fetch.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, because a freshly inflated RecyclerView and scroll view
        // need the layout manager, adapter and scroll listener again.
        configureList();

        if (isFirstLoad) {
            isFirstLoad = false;
            callApi(true);
        }

        // Passing false shows no progress; callApi still marks the request as loading.
        viewRefresh.setOnRefreshListener(() -> {
            resetListItem(false);
        });

    }

    public void actionOrder() {
        // The dialog receives the current sort so it can mark it. The chosen label replaces sort,
        // and the list restarts from page 1 with loading shown.
        OrderListDialog.showDialog(getActivity(), 1, sort, (position, s) -> {

            setSort(s);
            resetListItem(true);
        });
    }

    public void actionFilter() {
        // The dialog is seeded with the current type id, the chosen range and the server-reported
        // maximum. Its result replaces the type id, range and type name, then the list refetches
        // from page 1.
        FilterListDialog.showDialog(getActivity(), selectedCampainTypeId, minHarga, maxHarga, maxHargaFilter, (position, s, campainTypeId, campaignTypeName, minHarga, maxHarga) -> {
            this.selectedCampainTypeId = campainTypeId;
            this.minHarga = minHarga;
            this.maxHarga = maxHarga;
            setCampaignType(campaignTypeName);
            resetListItem(true);
        });
    }

    private void configureList() {
        List<DealsItemModel> mItems = this.mItems;

        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, bundle) -> {
                // Rows whose bundle has no id are ignored. Otherwise the flag is set before
                // DetailDealsActivity opens.
                if (bundle.containsKey("id")) {
                        this.isMoveToDetail = true;
                        DetailDealsActivity.showPage(getActivity(), bundle.getString("id"), mItems.get(position));
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        // With its own nested scrolling off, the RecyclerView is laid out in full inside the
        // NestedScrollView, which does the scrolling and detects the end.
        list.setNestedScrollingEnabled(false);

        viewContainerList.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child of the scroll view is its content. diff is how far that content's
            // bottom lies below the visible bottom edge.
            View view = viewContainerList.getChildAt(viewContainerList.getChildCount() - 1);
            // Example: a content bottom of 2400, a view height of 800 and scrollY of 1600 give
            // diff 0, the exact end. At scrollY 1590, diff is 10 and nothing loads.
            int diff = view.getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY());

            // Only an exact zero triggers a load, and the two flags stop repeated or past-the-end
            // loads while a page is in flight.
            if (!isLoading && !isLastPage && diff == 0) {
                loadMoreItem();
            }
        });
    }

    private void configureList2() {
        List<DealsItemModel> mItems = this.mItems;

        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, bundle) -> {
                if (bundle.containsKey("id")) {
                        this.isMoveToDetail = true;
                        DetailDealsActivity.showPage(getActivity(), bundle.getString("id"), mItems.get(position));
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        viewContainerList.getViewTreeObserver().addOnScrollChangedListener(() -> {
            View view = viewContainerList.getChildAt(viewContainerList.getChildCount() - 1);
            int diff = view.getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY());

            if (!isLoading && !isLastPage && diff == 0) {
                loadMoreItem2();
            }
        });
    }

    private void refreshList2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureList2();
        }
    }

    /**
     * Redraws the list after mItems changes. Without an adapter, it runs the full list setup
     * instead.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureList();
        }
    }

    private void actionSearch(String s) {
        if (getActivity() != null)
            CommonHelper.hideKeyboard(getActivity());
        setCampaignName(s);
        resetListItem(true);
    }

    private int getPageId() {
        int result = -1;
        if (arguments == null)
            return result;
        if (arguments.containsKey(KEY_PAGE_ID))
            result = arguments.getInt(KEY_PAGE_ID);

        return result;
    }

    /**
     * Returns the type argument with newline characters removed, or an empty string when there are
     * no arguments or no type.
     */
    private String getPageVoucherType() {
        String result = "";
        if (arguments == null)
            return result;
        if (arguments.containsKey(KEY_PAGE_TYPE))
            result = arguments.getString(KEY_PAGE_TYPE).replaceAll("\\n", "");

        return result;
    }

    /**
     * Stores the loading flag. The refresh spinner is only ever turned off here, never on, since
     * SwipeRefreshLayout shows it itself during a pull.
     */
    private void showProgress(boolean value) {
        this.isLoading = value;
        if (value == false && viewRefresh != null) {
            viewRefresh.setRefreshing(value);
        }

    }

    private String getLocationAddress() {
        if (getActivity() == null)
            return "";
        String result = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> list = geocoder.getFromLocation(
                    OttoMartApp.getCoordinate().latitude,
                    OttoMartApp.getCoordinate().longitude,
                    1
            );
            if (list != null && !list.isEmpty()) {
                String fullAddress = "";
                String adminArea = "";
                String city = "";
                String region = "";
                String country = "";
                String zipcode = "";
                String knownName = "";

                fullAddress = list.get(0).getMaxAddressLineIndex() > 0 ? list.get(0).getAddressLine(0) : "";
                city = list.get(0).getLocality();
                adminArea = list.get(0).getAdminArea();
                country = list.get(0).getCountryName();
                zipcode = list.get(0).getPostalCode();
                knownName = list.get(0).getFeatureName();
                result = country + ", " + city + ", " + fullAddress;
            }

        } catch (IOException e) {
            LogHelper.showError(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Returns false and sets isPause when the fragment has no host activity. It clears isPause
     * once an activity is present again.
     */
    private boolean checkActivity() {
        if (getActivity() == null) {
            isPause = true;
            return false;
        }

        if (isPause)
            isPause = false;

        return true;
    }

    /**
     * Shows or hides the view_exist panel.
     */
    private void IsExistVoucher(boolean isExist) {
        if (isExist) {
            viewExist.setVisibility(View.VISIBLE);
        } else {
            viewExist.setVisibility(View.GONE);
        }

    }

    /**
     * Resets price, period and expire each time, so an empty or one-character sort sends all three
     * blank. Checks run in order and later matches overwrite earlier ones. For example, a
     * lowercased sort containing "kadaluarsa terlama" also contains "terlama", so both period and
     * expire become "Terlama".
     */
    private void selectionFilter() {
        this.price = "";
        this.period = "";
        this.expire = "";
        if (sort.length() > 1) {
            if (sort.toLowerCase().contains("terendah"))
                this.price = "Termurah";
            if (sort.toLowerCase().contains("tertinggi"))
                this.price = "Termahal";
            if (sort.toLowerCase().contains("terbaru"))
                this.period = "Terbaru";
            if (sort.toLowerCase().contains("terlama"))
                this.period = "Terlama";
            if (sort.toLowerCase().contains("kadaluarsa terlama"))
                this.expire = "Terlama";
            if (sort.toLowerCase().contains("kadaluarsa terdekat"))
                this.expire = "Terdekat";
        }
    }


    private void callApi2(boolean isVisible, int page, String k, String name, String typeCampaign, long hargaMin, long hargaMax) {
        showProgress(isVisible);

        selectionFilter();

        VoucherPromoAndDealsRequest request = new VoucherPromoAndDealsRequest(
                page,
                30,
                name,
                typeCampaign,
                getcategory(),
                price,
                expire,
                isPromo,
                hargaMin,
                hargaMax,
                period
        );

        OttoPointCallback<VoucherPromoAndDealsResponse> callback = new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse object) {
                showProgress(false);
                if (object == null) return;

                if (maxHargaFilter == 0) {
                    maxHargaFilter = object.getMaximumCostInPoint();
                }

                setActionPagination(object.getTotalPage());

                DealsItemModel model;
                for (VoucherPromoAndDealsResponse.Campaign item : object.getCampaigns()) {
                    if (!item.isActive())
                        continue;
                    model = new DealsItemModel(
                            item.getCampaignId(),
                            CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                            item.getUrlLogo() != null ? item.getUrlLogo() : "",
                            item.getName(),
                            item.getName(),
                            CommonHelper.currencyFormat(item.getCostInPoints()) + " poin",
                            item.getCostInPoints());
                    mItems.add(model);
                }
                IsExistVoucher(true);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(false);
                isLastPage = true;
                if (error.getCode().equalsIgnoreCase("135")) IsExistVoucher(true);
                if (error.getCode().equalsIgnoreCase("162")) IsExistVoucher(false);
                if (!checkActivity()) return;
                IsExistVoucher(false);

            }
        };
        new ProductPresenter().getListVoucherPromoAndDeals(request, callback);
    }


    private void callApi(boolean isVisible) {
        // showProgress sets isLoading to the visibility flag. The next line forces it true, so a
        // refresh without progress still blocks scroll loads.
        showProgress(isVisible);
        isLoading = true;

        selectionFilter();

        // Pages hold 30 items, and the category comes from the voucher type argument via
        // getcategory.
        VoucherPromoAndDealsRequest request = new VoucherPromoAndDealsRequest(
                page,
                30,
                campaignName,
                campaignType,
                getcategory(),
                price,
                expire,
                isPromo,
                minHarga,
                maxHarga,
                period
        );

        OttoPointCallback<VoucherPromoAndDealsResponse> callback = new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse object) {
                // Clears isLoading first, so even a null response leaves later loads unblocked.
                showProgress(false);
                if (object == null) return;

                // Once a non-zero maximum is stored, later filtered responses no longer change the
                // range offered by the filter dialog.
                if (maxHargaFilter == 0) {
                    maxHargaFilter = object.getMaximumCostInPoint();
                }

                // Must run before items are appended. On page 1 it clears the old rows, so a reset
                // replaces the list instead of extending it.
                setActionPagination(object.getTotalPage());

                DealsItemModel model;
                for (VoucherPromoAndDealsResponse.Campaign item : object.getCampaigns()) {
                    // Inactive campaigns are dropped, so a page can add fewer than 30 rows.
                    if (!item.isActive())
                        continue;
                    model = new DealsItemModel(
                            item.getCampaignId(),
                            CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(item.getUrlPhotos(), 1),
                            item.getUrlLogo() != null ? item.getUrlLogo() : "",
                            item.getName(),
                            item.getName(),
                            CommonHelper.currencyFormat(item.getCostInPoints()) + " poin",
                            item.getCostInPoints());
                    mItems.add(model);
                }
                refreshList();
                IsExistVoucher(true);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(false);
                // Any error ends pagination until a reset clears isLastPage.
                isLastPage = true;
                // Code 135 shows the view_exist panel and code 162 hides it. Other codes leave the
                // panel as it was.
                if (error.getCode().equalsIgnoreCase("135")) IsExistVoucher(true);
                if (error.getCode().equalsIgnoreCase("162")) IsExistVoucher(false);
                if (!checkActivity()) return;

            }
        };
        new ProductPresenter().getListVoucherPromoAndDeals(request, callback);
    }


    /**
     * Restores page, flags, sort, search name, type, promo flag and range to their defaults
     * without fetching; the next callApi uses them. selectedCampainTypeId and maxHargaFilter are
     * kept.
     */
    public void resetPage() {
        this.page = 1;
        this.totalPage = 1;
        this.isLastPage = false;
        this.sort = "";
        this.campaignName = "";
        this.campaignType = "";
        this.isPromo = false;
        this.minHarga = 0;
        this.maxHarga = 0;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void resetListItemBaseCategory(boolean isVisibleLoading, String category) {
        this.page = 1;
        this.totalPage = 1;
        this.isLastPage = false;
        this.category = category;


    }


    /**
     * Restarts from page 1 and fetches. The response then clears mItems in setActionPagination
     * before the new page is added.
     */
    public void resetListItem(boolean isVisibleLoading) {
        this.page = 1;
        this.totalPage = 1;
        this.isLastPage = false;
        callApi(isVisibleLoading);
    }

    /**
     * Fetches the page that setActionPagination last advanced to, with the current filters and
     * loading shown.
     */
    private void loadMoreItem() {
        callApi(true);
    }

    private void loadMoreItem2() {
        callApi2(true, this.page, "", campaignName, campaignType, minHarga, maxHarga);

    }

    /**
     * Example with total 3: page 1 clears the list and moves to 2, and page 2 moves to 3. Page 3
     * then sets isLastPage and keeps page at 3.
     */
    private void setActionPagination(int total) {
        this.totalPage = total;
        if (this.page == 1) {
            mItems.clear();
        }

        if (this.page == this.totalPage) {
            this.isLastPage = true;

        } else {
            this.page = this.page + 1;
        }
    }

    /**
     * The request category is taken from the voucher type argument.
     */
    private String getcategory() {
        return getPageVoucherType();
    }

    private boolean isUseVoucherDealsPromo() {
        return !getPageVoucherType().isEmpty() && getPageVoucherType().equals("") ? true : false;
    }

}
