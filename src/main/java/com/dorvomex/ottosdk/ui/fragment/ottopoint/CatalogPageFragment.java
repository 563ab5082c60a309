/*
 * Shows one tab of voucher and deal campaigns as a paged, searchable, sortable and filterable list
 * backed by ProductPresenter. Lifecycle callbacks bind the views, then configureList attaches
 * DealsAdapter to the shared mItems list and a bottom-of-scroll listener that loads further pages.
 * Search, order and filter actions store query fields and call resetListItem, which restarts at
 * page 1 through callApi. Each response passes through setActionPagination, which clears mItems on
 * page 1 and advances page, before active campaigns are appended and the adapter is notified. The
 * isLoading and isLastPage flags gate the scroll loader, so a new page is requested only after the
 * previous request has finished.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.OttoMartApp;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsRequest;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.product.ProductPresenter;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DealsAdapter;
import com.dorvomex.ottosdk.ui.activity.ottopoint.BaseFragmentOttopoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivityWithTabs;
import com.dorvomex.ottosdk.ui.activity.ottopoint.UpdatableFragment;
import com.dorvomex.ottosdk.ui.component.dialog.FilterListDialog;
import com.dorvomex.ottosdk.ui.component.dialog.OrderListDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Its query state lives in instance fields and is rebuilt into a new VoucherPromoAndDealsRequest
 * on each call, so a setter takes effect only on the next callApi.
 */
public class CatalogPageFragment extends BaseFragmentOttopoint implements UpdatableFragment {

    View viewFilter;
    View viewOrder;
    RecyclerView list;
    View viewLocation;
    TextView tvCurrentLocation;

    /**
     * Argument keys shared by the newInstance factories and the getters that read the cached
     * arguments bundle.
     */
    private static final String KEY_PAGE_ID = "key_id_page";
    private static final String KEY_PAGE_ID_PRODUCT = "key_id_product";
    private static final String KEY_PAGE_TYPE = "key_voucher_type";
    private String TAG = "CatalogPageFragment";

    ViewGroup viewExist;
    ViewGroup viewNonExist;

    EditText edtSearch;

    NestedScrollView viewContainerList;

    SwipeRefreshLayout viewRefresh;

    DealsAdapter adapter;

    /**
     * Next page number to request; setActionPagination advances it after each response that is not
     * the last page.
     */
    int page = 1;
    String sort = "";
    String campaignName = "";
    String campaignType = "";
    String price = "";
    String period = "";
    String expire = "";
    /**
     * Static, so its value is shared by every instance of this fragment; the request category is
     * taken from the voucher-type argument instead.
     */
    static String category = "";
    boolean isPromo = false;
    int totalPage = 1;
    /**
     * True while a request is in flight; the scroll listener checks it so that repeated scroll
     * events at the bottom do not send duplicate requests.
     */
    boolean isLoading = false;
    /**
     * Set when the current page equals the reported total or when an error comes back; this stops
     * load-more until a reset clears it.
     */
    boolean isLastPage = false;
    /**
     * Point-cost bounds chosen in the filter dialog and sent as the request's minimum and maximum
     * cost; 0 is their reset value.
     */
    long minHarga = 0;
    long maxHarga = 0;
    /**
     * Upper limit offered by the filter dialog, taken from the first response's maximum cost while
     * it is still 0.
     */
    long maxHargaFilter = 0;
    int selectedCampainTypeId = 0;
    /**
     * Lets only the first onViewCreated fetch data, so the view re-creation in setUserVisibleHint
     * does not fetch again and duplicate the list.
     */
    boolean isFirstLoad = true;
    /**
     * Set when a detail screen is opened, so that onPause keeps the search and scroll position
     * instead of resetting them.
     */
    boolean isMoveToDetail = false;
    boolean isPause = false;

    Bundle arguments;

    /**
     * Backing list handed to DealsAdapter; it is changed in place (cleared and appended) so the
     * adapter always sees the same list instance.
     */
    List<DealsItemModel> mItems = new ArrayList<>();

    public CatalogPageFragment() {
    }

    /**
     * Builds a tab for a page id and voucher type; the voucher type later becomes the request
     * category and chooses the detail screen.
     */
    public static CatalogPageFragment newInstance(int id, String typeVoucher) {
        CatalogPageFragment pageFragment = new CatalogPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_ID, id);
        bundle.putString(KEY_PAGE_TYPE, typeVoucher);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * Like the two-argument factory, but also stores a product id under its own key.
     */
    public static CatalogPageFragment newInstance(int id,String typeid, String typeVoucher) {
        CatalogPageFragment pageFragment = new CatalogPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_ID, id);
        bundle.putString(KEY_PAGE_TYPE, typeVoucher);
        bundle.putString(KEY_PAGE_ID_PRODUCT, typeid);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once here so that getPageId and getPageVoucherType read the same bundle later.
        arguments = getArguments ();
        Log.d("arguments22",arguments.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by hand after ButterKnife.bind; these assignments are what every
        // later method uses.
        View view = inflater.inflate(R.layout.fragment_deals_page_sdk, container, false);
        ButterKnife.bind(this, view);
        viewLocation = view.findViewById(R.id.view_location);
        tvCurrentLocation = view.findViewById(R.id.tv_current_location);
        edtSearch = view.findViewById(R.id.edt_search);
        viewContainerList = view.findViewById(R.id.view_container_list);
        list = view.findViewById(R.id.list);
        viewOrder = view.findViewById(R.id.view_order);
        viewFilter = view.findViewById(R.id.view_filter);
        viewRefresh = view.findViewById(R.id.view_refresh);
        viewExist = view.findViewById(R.id.view_exist);
        viewNonExist = view.findViewById(R.id.view_nonexist);
        viewOrder.setOnClickListener(v -> actionOrder());
        viewFilter.setOnClickListener(v -> actionFilter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isMoveToDetail) {
            isMoveToDetail = false;
        }
    }

    @Override
    public void onPause() {
        // Leaving the tab for anything other than a detail screen clears the search text and
        // reloads if a search was active; the flag is cleared again in onResume.
        if(!isMoveToDetail) {
            actionViewResetPage();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and re-attaching rebuilds the view when the tab becomes visible;
            // onViewCreated then rebinds the adapter, and isFirstLoad prevents a second fetch.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewOrder.setVisibility(View.VISIBLE);
        viewFilter.setVisibility(View.VISIBLE);
        configureList();

        // Only the first view creation triggers a request with the progress indicator; later
        // re-creations reuse the items already in mItems.
        if(isFirstLoad) {
            isFirstLoad = false;
            callApi(true);
        }

        // Only the keyboard's search action triggers a search; other editor actions return false
        // so the system handles them.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                actionSearch(edtSearch.getText().toString());
                return true;
            }

            return false;
        });

        viewLocation.setOnClickListener(v -> MessageHelper.underConstructionMessage(getActivity()));

        // Pull-to-refresh reloads page 1 without setting the progress flag; showProgress(false) in
        // the callback stops the refresh spinner.
        viewRefresh.setOnRefreshListener(() -> resetListItem(false));
    }

    public void actionOrder() {
        // Opens the order dialog preselected with the current sort label; the chosen label becomes
        // sort and is turned into price, period and expire fields by selectionFilter on the next
        // request.
        OrderListDialog.showDialog(getActivity(),1, sort, (orderId, orderName) -> {
            setSort(orderName);
            resetListItem(true);
        });
    }

    public void actionFilter() {
        // Passes the current type id and cost bounds so the dialog reopens with the previous
        // choices, and maxHargaFilter as the dialog's upper limit.
        FilterListDialog.showDialog(getActivity(),selectedCampainTypeId, minHarga, maxHarga, maxHargaFilter,
                (filterId, filterName, typeId, typeName, min, max) -> {
            selectedCampainTypeId = typeId;
            minHarga = min;
            maxHarga = max;
            setCampaignType(typeName);
            resetListItem(true);
        });
    }

    /**
     * The location row appears only on the nearby page, where it shows the geocoded address; every
     * other page id hides it.
     */
    private void setViewByPageId(int pageId) {
        switch (pageId) {
            case CatalogFragment.CODE_PAGE_ALL:
                viewLocation.setVisibility(View.GONE);
                break;
            case CatalogFragment.CODE_PAGE_NEAR:
                viewLocation.setVisibility(View.VISIBLE);
                tvCurrentLocation.setText(getLocationAddress());
                break;
            case CatalogFragment.CODE_PAGE_OTHERS:
                viewLocation.setVisibility(View.GONE);
                break;
            default:
                viewLocation.setVisibility(View.GONE);
        }
    }
    /**
     * Creates the adapter only once, so items and click handling survive view re-creation; the
     * layout manager and scroll listener are rebound to the new views each time.
     */
    private void configureList() {
        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, data) -> {
                if (data.containsKey("id")) {
                    isMoveToDetail = true;
                    // Campaigns in the "Hiburan" category open the tabbed detail screen; every
                    // other category opens the plain one.
                    if(getcategory().equals("Hiburan")){
                    DetailDealsActivityWithTabs.showPage(getActivity(), data.getString("id"),this.mItems.get(position));
                    } else {
                        DetailDealsActivity.showPage(getActivity(),data.getString("id"),this.mItems.get(position));
                    }
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // Load the next page once the scroll view reaches its bottom; set on this scroll view,
        // replacing any earlier one
        viewContainerList.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // diff is the distance from the visible bottom to the end of content; e.g. child
            // bottom 2000, view height 800, scrollY 1200 gives 0, so the next page loads.
            View view = viewContainerList.getChildAt(viewContainerList.getChildCount() - 1);
            int diff = (view.getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY()));
            if (!isLoading && !isLastPage && diff == 0) {
                loadMoreItem();
            }
        });
    }



    /**
     * Same setup as configureList, but it always opens the plain detail screen and adds a
     * view-tree scroll listener that loads through loadMoreItem2.
     */
    private void configureList2() {
        if (adapter == null) {
            adapter = new DealsAdapter(getActivity(), mItems, (position, data) -> {
                if (data.containsKey("id")) {
                    isMoveToDetail = true;
                    DetailDealsActivity.showPage(getActivity(), data.getString("id"),this.mItems.get(position));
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
            int diff = (view.getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY()));
            if (!isLoading && !isLastPage && diff == 0) {
                loadMoreItem2();
            }
        });
    }



    /**
     * Notifies the existing adapter, or builds the list through configureList2 if no adapter
     * exists yet.
     */
    private void refreshList2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureList2();
        }
    }

    /**
     * Notifies the existing adapter of changes to mItems, or sets up the list if the adapter has
     * not been created yet.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            configureList();
        }
    }

    private void actionSearch(String text) {
        // The keyboard is hidden only while attached to an activity, but the search still runs
        // when detached.
        if (getActivity() != null) {
            CommonHelper.hideKeyboard(getActivity());
        }
        setCampaignName(text);
        resetListItem(true);
    }

    /**
     * Returns -1 when the page id argument is absent; setViewByPageId treats that like any unknown
     * id and hides the location row.
     */
    private int getPageId() {
        if (arguments != null && arguments.containsKey(KEY_PAGE_ID)) {
            return arguments.getInt(KEY_PAGE_ID);
        }
        return -1;
    }

    private String getPageVoucherType() {
        if(arguments != null && arguments.containsKey(KEY_PAGE_TYPE)) {
            // Newline characters are removed so the value compares equal to plain category names
            // such as "Hiburan".
            String voucherType = arguments.getString(KEY_PAGE_TYPE).replaceAll("\\n", "");
            Log.d("hasilnyasort3",voucherType);
            return voucherType;
        }
        return "";
    }

    private void showProgress(boolean show) {
        // isLoading follows show; hiding progress also stops the pull-to-refresh spinner, which is
        // why every callback path calls showProgress(false).
        isLoading = show;
        if(!show) {
            if(viewRefresh != null) {
                viewRefresh.setRefreshing(false);
            }
        }
    }

    private String getLocationAddress() {
        if(getActivity() == null) {
            return "";
        }
        String result = "";
        // Reverse-geocodes the app's stored coordinate to at most one address and formats it as
        // "country, city, street"; the street is taken only when the address has more than one
        // line.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> listAddresses = geocoder.getFromLocation(OttoMartApp.getCoordinate().latitude,OttoMartApp.getCoordinate().longitude, 1);
            if(null!=listAddresses&&listAddresses.size()>0){
                String _Street = "";
                String _City = "";
                String _State = "";
                String _Country = "";
                String _Postal = "";
                String _Featured = "";
                if(listAddresses.get(0).getMaxAddressLineIndex() > 0) {
                    _Street = listAddresses.get(0).getAddressLine(0);
                }
                _City = listAddresses.get(0).getLocality();
                _State = listAddresses.get(0).getAdminArea();
                _Country = listAddresses.get(0).getCountryName();
                _Postal = listAddresses.get(0).getPostalCode();
                _Featured = listAddresses.get(0).getFeatureName();
                result = _Country+", "+_City+", "+_Street;

            }
        } catch (IOException ignored) {
            LogHelper.showError(TAG,ignored.getMessage());
        }

        return result;
    }

    /**
     * Returns false when detached and records that state in isPause; a later call made while
     * attached clears the flag again.
     */
    private boolean checkActivity() {
        if(getActivity() == null) {
            isPause = true;
            return false;
        }
        if(isPause) {
            isPause = false;
        }
        return true;
    }

    /**
     * Switches between the list container and the empty-state container; exactly one of the two is
     * visible after each call.
     */
    private void IsExistVoucher(boolean isExist) {
        if(isExist) {
            viewExist.setVisibility(View.VISIBLE);
            viewNonExist.setVisibility(View.GONE);
        } else {
            viewNonExist.setVisibility(View.VISIBLE);
            viewExist.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the sort label to request fields by substring; e.g. "Kadaluarsa Terlama" contains both
     * "terlama" and "kadaluarsa terlama", so period and expire both become "Terlama". A sort of
     * one character or fewer leaves all three empty.
     */
    private void selectionFilter(){
        price = "";
        period = "";
        expire = "";

        if(sort.length()>1){
            //Harga
        if(sort.toLowerCase().contains("terendah")){price = "Termurah";}
        if(sort.toLowerCase().contains("tertinggi")){price = "Termahal";}

        //Periode
        if(sort.toLowerCase().contains("terbaru")){period = "Terbaru";}
        if(sort.toLowerCase().contains("terlama")){period = "Terlama";}

        //expire
        if(sort.toLowerCase().contains("kadaluarsa terlama")){expire = "Terlama";}
        if(sort.toLowerCase().contains("kadaluarsa terdekat")){expire = "Terdekat";}}

    }

    /**
     * Sends one request for the given page with a page size of 30, appends active campaigns to
     * mItems, and on error also shows the empty state whenever an activity is attached.
     */
    private void callApi2(boolean isCallProgress, int page, String category, String campaignName, String campaignType, long minCost, long maxCost) {
        showProgress(isCallProgress);
        selectionFilter();

        ProductPresenter presenter = new ProductPresenter();
        presenter.getListVoucherPromoAndDeals(new VoucherPromoAndDealsRequest(page, 30,campaignName,campaignType, getcategory(), price, expire, isPromo, minCost, maxCost, period), new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse response) {
                showProgress(false);
                if (response == null) {
                    return;
                }
                // The filter's upper limit is taken only once, from the first successful response.
                if(maxHargaFilter == 0) {
                    maxHargaFilter = response.getMaximumCostInPoint();
                }
                setActionPagination(response.getTotalPage());
                for (VoucherPromoAndDealsResponse.Campaign campaign : response.getCampaigns()) {
                    if(!campaign.isActive()) {
                        continue;
                    }

                    DealsItemModel item = new DealsItemModel(
                            campaign.getCampaignId(),
                            CommonHelper.getUrlPhotos(campaign.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(campaign.getUrlPhotos(), 1),
                            campaign.getUrlLogo() != null ? campaign.getUrlLogo() : "",
                            campaign.getName(),
                            campaign.getName(),
                            CommonHelper.currencyFormat(campaign.getCostInPoints())+" poin",
                            campaign.getCostInPoints(),
                            campaign.getBrandName(),
                            campaign.getUsageLeft(),
                            campaign.getUsageInstruction(),
                            campaign.getShortDescription());



                    mItems.add(item);
                }
                IsExistVoucher(true);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(false);
                isLastPage = true;

                if(error.getCode().equalsIgnoreCase("135")){
                    IsExistVoucher(true);
                }
                if(error.getCode().equalsIgnoreCase("162")){
                    IsExistVoucher(false);
                }


                if(!checkActivity()) {
                    return;
                }
                IsExistVoucher(false);
            }
        });
    }

    /**
     * Loads the current page with a page size of 30 using the stored search, type, sort and cost
     * bounds; the callbacks add results to mItems or update the empty state.
     */
    private void callApi(boolean isCallProgress) {
        showProgress(isCallProgress);
        // Set again because showProgress(false) would leave it false; a silent refresh must still
        // block the scroll loader until its callback runs.
        isLoading = true;
        selectionFilter();

        ProductPresenter presenter = new ProductPresenter();
        presenter.getListVoucherPromoAndDeals(new VoucherPromoAndDealsRequest(page, 30,campaignName,campaignType, getcategory(), price, expire, isPromo, minHarga, maxHarga, period), new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse response) {
                showProgress(false);
                if (response == null) {
                    return;
                }
                if(maxHargaFilter == 0) {
                    maxHargaFilter = response.getMaximumCostInPoint();
                }
                // Must run before the loop: on page 1 it clears mItems, so results replace the old
                // list rather than adding to it.
                setActionPagination(response.getTotalPage());
                for (VoucherPromoAndDealsResponse.Campaign campaign : response.getCampaigns()) {
                    // Inactive campaigns are skipped, so a page may add fewer than 30 items.
                    if(!campaign.isActive()) {
                        continue;
                    }

                    DealsItemModel item = new DealsItemModel(
                            campaign.getCampaignId(),
                            CommonHelper.getUrlPhotos(campaign.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(campaign.getUrlPhotos(), 1),
                            campaign.getUrlLogo() != null ? campaign.getUrlLogo() : "",
                            campaign.getName(),
                            campaign.getName(),
                            CommonHelper.currencyFormat(campaign.getCostInPoints())+" poin",
                            campaign.getCostInPoints(),
                            campaign.getBrandName(),
                            campaign.getUsageLeft(),
                            campaign.getUsageInstruction(),
                            campaign.getShortDescription());



                    mItems.add(item);
                }
                refreshList();
                IsExistVoucher(true);
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(false);
                // Any error stops further load-more until a reset clears isLastPage; codes "135"
                // and "162" choose whether the list or the empty state is shown.
                isLastPage = true;

                if(error.getCode().equalsIgnoreCase("135")){
                    IsExistVoucher(true);

                }
                if(error.getCode().equalsIgnoreCase("162")){
                    IsExistVoucher(false);
                }

                if(!checkActivity()) {
                    return;
                }
            }
        });
    }

    /**
     * Scrolls to the top and clears the search field; a reload is sent only when a search term was
     * active, so an empty search costs no request.
     */
    public void actionViewResetPage() {
        if(viewContainerList != null) {
            viewContainerList.fullScroll(View.FOCUS_UP);
        }
        if(edtSearch != null) {
            edtSearch.setText("");
        }
        if(!campaignName.isEmpty()) {
            setCampaignName("");
            resetListItem(false);
        }
    }

    /**
     * Clears paging, search, type, sort and cost bounds; because campaignName is emptied first,
     * actionViewResetPage only scrolls and clears the field, and no request is sent here.
     */
    public void resetPage() {
        page = 1;
        totalPage = 1;
        isLastPage = false;
        sort = "";
        campaignName = "";
        campaignType = "";
        isPromo = false;
        minHarga = 0;
        maxHarga = 0;
        actionViewResetPage();
    }

    public void setCampaignName(String displayName) {
        this.campaignName = displayName;
    }
    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    /**
     * Resets paging and stores the category in the shared static field without sending a request.
     */
    public void resetListItemBaseCategory(boolean isCallProgress, String category) {
        page = 1;
        totalPage = 1;
        isLastPage = false;
       this.category = category;

    }

    /**
     * Starts again at page 1; the old items stay on screen until the response arrives and
     * setActionPagination clears them.
     */
    public void resetListItem(boolean isCallProgress) {
        page = 1;
        totalPage = 1;
        isLastPage = false;
        callApi(isCallProgress);
    }

    /**
     * Uses the page value already advanced by the previous response, so each call fetches the next
     * page.
     */
    private void loadMoreItem() {
        callApi(true);
    }

    private void loadMoreItem2() {
        callApi2(true,page, "", campaignName, campaignType,minHarga,maxHarga);
    }

    /**
     * Trace with a total of 3: page 1 clears the list and moves to 2, page 2 moves to 3, and page
     * 3 equals the total and sets isLastPage.
     */
    private void setActionPagination(int totalPage) {
        this.totalPage = totalPage;
        if(page == 1) {
            mItems.clear();
        }
        if(page == totalPage) {
            isLastPage = true;
        } else {
            page++;
        }
    }

    /**
     * The category sent in requests and checked for "Hiburan" is the cleaned voucher-type
     * argument.
     */
    private String getcategory() {
        return getPageVoucherType();
    }

    /**
     * True only when the voucher-type argument is present and not empty after removing newlines.
     */
    private boolean isUseVoucherDealsPromo() {
        return getPageVoucherType().isEmpty() ? false : getPageVoucherType().equals("") ? false : true;
    }

    /**
     * UpdatableFragment callback; it does no work, and the list refreshes through the reset and
     * scroll paths instead.
     */
    @Override
    public void update() {

    }
}
