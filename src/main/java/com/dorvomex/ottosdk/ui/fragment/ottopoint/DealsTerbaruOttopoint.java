/*
 * Shows a paged list of point deals that the user can search, sort and filter, and loads each page
 * through ProductPresenter. Each request is built from the current page, the price, period and
 * expire values derived from sort, the search name, the campaign type, the price bounds and the
 * category taken from the fragment arguments. A successful response advances the page counter and
 * appends active campaigns to mItems, which the DealsAdapter reads. Search, sort, filter and
 * pull-to-refresh reset to page 1 before calling the API. Scrolling to the bottom asks for the
 * next page, gated by isLoading and isLastPage.
 */
package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.zenroro.com.codebase.base.BaseFragment;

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
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.UpdatableFragment;
import com.dorvomex.ottosdk.ui.component.dialog.FilterListDialog;
import com.dorvomex.ottosdk.ui.component.dialog.OrderListDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DealsTerbaruOttopoint extends BaseFragment implements UpdatableFragment {
    private static final String KEY_PAGE_ID = "key_id_page";
    private static final String KEY_PAGE_TYPE = "key_voucher_type";
    private static String category = "";
    private String TAG = DealsTerbaruOttopoint.class.getSimpleName();
    TextView tvCurrentLocation;
    EditText edtSearch;
    NestedScrollView viewContainerList;
    RecyclerView list;
    View viewOrder;
    View viewFilter;
    SwipeRefreshLayout viewRefresh;
    private DealsAdapter adapter;
    /**
     * 1-based page number for the next request. setActionPagination moves it forward after each
     * successful response.
     */
    private int page = 1;
    private String sort = "";
    private String campaignName = "";
    private String campaignType = "";

    private String price = "";
    private String period = "";
    private String expire = "";
    private boolean isPromo = false;
    /**
     * Total page count taken from the latest response. A page equal to this marks the list as
     * complete.
     */
    private int totalPage = 1;
    /**
     * True while a request is outstanding. The scroll listener checks it so it won't start a
     * second load.
     */
    private boolean isLoading = false;
    /**
     * Set when the last page has loaded or a request fails. It stops scroll loads until a reset
     * sets it back to false.
     */
    private boolean isLastPage = false;
    private long minHarga = 0;
    private long maxHarga = 0;
    /**
     * Upper price bound offered by the filter dialog. While it is 0, the next successful response
     * fills it from getMaximumCostInPoint, so it is set only once.
     */
    private long maxHargaFilter = 0;
    /**
     * Campaign type id chosen in the filter dialog. It is passed back to the dialog so the same
     * choice is preselected next time.
     */
    private int selectedCampainTypeId = 0;
    /**
     * Lets only the first onViewCreated fetch page 1. Later view rebuilds reuse the items already
     * in mItems.
     */
    private boolean isFirstLoad = true;
    /**
     * Set when a deal is opened so that onPause keeps the current search. onResume clears it
     * again.
     */
    private boolean isMoveToDetail = false;
    View viewLocation;
    ViewGroup viewExist, viewNonExist;
    private Bundle arguments;
    LinearLayout ll_empty;
    /**
     * Recorded by checkActivity whenever a callback arrives while the fragment has no activity.
     */
    private boolean isPause = false;

    /**
     * Stores the page id and category in the arguments bundle. getPageId and getPageVoucherType
     * read them back, falling back to -1 and an empty string when a key is absent.
     */
    public static DealsTerbaruOttopoint newInstance(int idPage, String category) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_ID, idPage);
        bundle.putString(KEY_PAGE_TYPE, category);

        DealsTerbaruOttopoint fragment = new DealsTerbaruOttopoint();
        fragment.setArguments(bundle);

        return fragment;
    }

    public DealsTerbaruOttopoint() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once so the getters below need not call getArguments each time.
        arguments = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        ll_empty = view.findViewById(R.id.ll_empty);
        viewExist = view.findViewById(R.id.view_exist);
        viewNonExist = view.findViewById(R.id.view_nonexist);

        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionOrder();
            }
        });
        viewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionFilter();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from the detail screen clears the flag, so the next ordinary pause resets the
        // search again.
        if (isMoveToDetail){
            isMoveToDetail = false;
        }
    }

    @Override
    public void onPause(){
        // When leaving for reasons other than opening a deal, the list scrolls to the top, the
        // search box is cleared and, if a search was active, page 1 is reloaded without it.
        if (!isMoveToDetail)
            actionViewResetPage();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint (boolean visible)
    {
        super.setUserVisibleHint(visible);
        // The rebuild runs onCreateView and onViewCreated again. configureList then rebinds the
        // views to the existing mItems, and isFirstLoad prevents a second initial fetch.
        if (visible) {
            // Re-attach to rebuild the page's view when it becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewOrder.setVisibility(View.VISIBLE);
        viewFilter.setVisibility(View.VISIBLE);

            // Runs on every view creation because the RecyclerView and scroll view are new objects
            // after each inflate.
            configureList();

            if (isFirstLoad) {
                isFirstLoad = false;
                callApi(true);
            }

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Other editor actions return
                // false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    actionSearch(edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Tapping the location row shows only an under-construction message.
        viewLocation.setOnClickListener(view1 -> MessageHelper.underConstructionMessage(getActivity()));
        // Reloads from page 1; callApi marks the request as loading.
        viewRefresh.setOnRefreshListener(() -> resetListItem(false));
    }

    public void actionOrder() {
        // Opens the sort dialog with the current sort preselected. The chosen value replaces sort,
        // and the list reloads from page 1 with the progress state on, so selectionFilter applies
        // the new value.
        OrderListDialog.showDialog(getActivity(), 1, sort, (position, value) -> {
            setSort(value);
            resetListItem(true);
        });
    }

    public void actionFilter() {
        // Passes the current type id, price bounds and maxHargaFilter to the dialog. The callback
        // parameters shadow the fields, hence this.minHarga and this.maxHarga. The type name, not
        // the id, is what goes into the request.
        FilterListDialog.showDialog(getActivity(), selectedCampainTypeId, minHarga, maxHarga, maxHargaFilter,
                (position, id, campaignTypeId, campaignTypeName, minHarga, maxHarga) -> {
                    selectedCampainTypeId = campaignTypeId;
                    this.minHarga = minHarga;
                    this.maxHarga = maxHarga;
                    setCampaignType(campaignTypeName);
                    resetListItem(true);
                });
    }

    /**
     * Only page id 1 shows the location row and fills it by geocoding the app's coordinate. Every
     * other id, including the -1 fallback, hides the row.
     */
    private void setViewByPageId(int pageId) {
        switch (pageId) {
            case 0:
                viewLocation.setVisibility(View.GONE);
                break;
            case 1:
                viewLocation.setVisibility(View.VISIBLE);
                tvCurrentLocation.setText(getLocationAddress());
                break;
            case 2:
                viewLocation.setVisibility(View.GONE);
                break;
            case 3:
                viewLocation.setVisibility(View.GONE);
                break;
            default:
                viewLocation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each call builds a new adapter over the same mItems list, so loaded items survive a view
     * rebuild. The empty container is shown only when no adapter existed yet. A scroll listener is
     * set on the current scroll view every time this runs, replacing any earlier one.
     */
    private void configureList() {
        List<DealsItemModel> items = mItems;
        if(adapter == null) {
            ll_empty.setVisibility(View.VISIBLE);
        }
        adapter = new DealsAdapter(getActivity(), items, (position, bundle) -> {
            if (bundle.containsKey("id")) {
                isMoveToDetail = true;
                DetailDealsActivity.showPage(getActivity(), bundle.getString("id"), mItems.get(position));
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        list.setLayoutManager(llm);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        // Load the next page once the list is scrolled to the bottom
        viewContainerList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Distance from the viewport bottom to the bottom of the last child. For example,
                // a child bottom of 2000 with height 800 and scrollY 1200 gives 0, which means the
                // view is scrolled fully down.
                int diff = (viewContainerList.getChildAt(viewContainerList.getChildCount() - 1).getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY()));
                // A load starts only at exactly 0, when nothing is loading and more pages remain.
                if (!isLoading && !isLastPage && diff == 0) {
                    loadMoreItem();
                }
            }
        });
    }

    private void configureList2() {
        List<DealsItemModel> items = mItems;
        if(adapter == null) {
            ll_empty.setVisibility(View.VISIBLE);
        }
        adapter = new DealsAdapter(getActivity(), items, (position, bundle) -> {
            if (bundle.containsKey("id")) {
                isMoveToDetail = true;
                DetailDealsActivity.showPage(getActivity(), bundle.getString("id"), mItems.get(position));
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        list.setLayoutManager(llm);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        viewContainerList.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int diff = (viewContainerList.getChildAt(viewContainerList.getChildCount() - 1).getBottom() - (viewContainerList.getHeight() + viewContainerList.getScrollY()));
                if (!isLoading && !isLastPage && diff == 0) {
                    loadMoreItem2();
                }
            }
        });
    }

    private void refreshList2() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else
            configureList2();
    }

    /**
     * Once an adapter exists, only a redraw is needed because it shares mItems. Otherwise the list
     * is built first.
     */
    public void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else
            configureList();
    }

    /**
     * Hides the keyboard only when attached to an activity, then reloads from page 1 with the
     * keyword as the campaign name.
     */
    private void actionSearch(String keyWord) {
        if (getActivity() != null)
            CommonHelper.hideKeyboard(getActivity());
        setCampaignName(keyWord);
        resetListItem(true);
    }

    private int getPageId() {
        if (arguments != null)
            if (arguments.containsKey(KEY_PAGE_ID)) {
                return arguments.getInt(KEY_PAGE_ID);
            }

        return -1;
    }

    private String getPageVoucherType() {
        if (arguments != null)
            if (arguments.containsKey(KEY_PAGE_TYPE)) {
                // The regex matches newline characters, so a category passed with line breaks
                // reaches the request without them.
                return arguments.getString(KEY_PAGE_TYPE).replaceAll("\\n", "");
            }

        return "";
    }

    private void showProgress(boolean isShow) {
        // isLoading follows the flag. Only the false case touches the view, stopping the
        // pull-to-refresh spinner if the view exists.
        isLoading = isShow;
        if (!isShow)
            if (viewRefresh != null)
                viewRefresh.setRefreshing(false);
    }

    /**
     * Returns an empty string when detached or when geocoding finds nothing. An IOException is
     * logged and also yields the empty string.
     */
    private String getLocationAddress() {
        if (getActivity() == null)
            return "";
        String fetchAddress = "";

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // Asks for a single result at the coordinate held by OttoMartApp.
            List<Address> list = geocoder.getFromLocation(OttoMartApp.getCoordinate().latitude, OttoMartApp.getCoordinate().longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                StringBuffer sb = new StringBuffer();

                String name = "";
                if (address.getMaxAddressLineIndex() > 0)
                    name = address.getAddressLine(0);

                String city = address.getLocality();
                String adminArea = address.getAdminArea();
                String country = address.getCountryName();
                String postalCode = address.getPostalCode();
                String featureName = address.getFeatureName();

                // Builds the label as country, city, then street line, separated by commas.
                sb.append(country).append(", ").append(city).append(", ").append(name);
                fetchAddress = sb.toString();
            }
        } catch (IOException e) {
            LogHelper.showError(TAG, e.getMessage());
        }

        return fetchAddress;
    }

    @Override
    public void update() {

    }

    /**
     * Returns whether an activity is attached and records the answer in isPause for later
     * callbacks.
     */
    private boolean checkActivity(){
        boolean result;
        if (getActivity() == null) {
            isPause = true;
            result =  false;
        } else {
            if (isPause)
                isPause = false;
            result = true;
        }
        return result;
    }

    /**
     * Shows exactly one of the list container and the empty-state container.
     */
    private void IsExistVoucher(boolean isExist){
        if(isExist){
            viewExist.setVisibility(View.VISIBLE);
            viewNonExist.setVisibility(View.GONE);
        }
        else{
            viewNonExist.setVisibility(View.VISIBLE);
            viewExist.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes price, period and expire from sort before each request. A sort of one character
     * or less sends all three empty. The checks run in order, so a later match overrides an
     * earlier one in the same field.
     */
    private void selectionFilter() {
        price = "";
        period = "";
        expire = "";
        if (sort.length()>1){
            if (sort.toLowerCase().contains("terendah")) {
                price = "Termurah";
            }
            if (sort.toLowerCase().contains("tertinggi")) {
                price = "Termahal";
            }
            if (sort.toLowerCase().contains("terbaru")) {
                period = "Terbaru";
            }
            if (sort.toLowerCase().contains("terlama")) {
                period = "Terlama";
            }
            // A sort containing "kadaluarsa terlama" also contains "terlama", so it sets both
            // period and expire to "Terlama".
            if (sort.toLowerCase().contains("kadaluarsa terlama")) {
                expire = "Terlama";
            }
            if (sort.toLowerCase().contains("kadaluarsa terdekat")) {
                expire = "Terdekat";
            }
        }
    }

    private void callApi2(boolean isShowProgress, int page, String search, String campaignName, String campaignType, long minHarga, long maxHarga) {
        showProgress(isShowProgress);
        selectionFilter();
        VoucherPromoAndDealsRequest request = new VoucherPromoAndDealsRequest(page,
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

        ProductPresenter productPresenter = new ProductPresenter();
        productPresenter.getListVoucherPromoAndDeals(request, new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse result) {
                showProgress(false);
                if (result == null) return;
                if (maxHargaFilter == 0) maxHargaFilter = result.getMaximumCostInPoint();

                setActionPagination(result.getTotalPage());

                for (VoucherPromoAndDealsResponse.Campaign e : result.getCampaigns()) {
                    if(!e.isActive()) continue;
                    DealsItemModel d = new DealsItemModel(
                            e.getCampaignId(),
                            CommonHelper.getUrlPhotos(e.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(e.getUrlPhotos(), 1),
                            e.getUrlLogo()!=null ? e.getUrlLogo() : "",
                            e.getName(),
                            e.getName(),
                            CommonHelper.currencyFormat(e.getCostInPoints())+" poin",
                            e.getCostInPoints());
                    mItems.add(d);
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
                if(error.getCode().equalsIgnoreCase("162")) {
                    IsExistVoucher(false);
                }
                if(!checkActivity()) return;
                IsExistVoucher(false);
            }
        });

    }

    /**
     * Sends one page request of size 30 for the current page and filters. onSuccess and onError
     * both call showProgress(false), so isLoading is cleared whichever way the request ends.
     */
    private void callApi(boolean isShowProgress) {
        showProgress(isShowProgress);
        // Forces isLoading to true even when the progress flag is false, as with pull-to-refresh,
        // so scroll loads stay blocked.
        isLoading = true;
        selectionFilter();
        VoucherPromoAndDealsRequest request = new VoucherPromoAndDealsRequest(page,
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

        ProductPresenter productPresenter = new ProductPresenter();
        productPresenter.getListVoucherPromoAndDeals(request, new OttoPointCallback<VoucherPromoAndDealsResponse>() {
            @Override
            public void onSuccess(VoucherPromoAndDealsResponse result) {

                // Cleared before the null check so a null result doesn't leave loading stuck on.
                showProgress(false);
                if (result == null) return;
                // Only the first successful response sets the filter's upper bound. Later
                // responses leave it unchanged.
                if (maxHargaFilter == 0) maxHargaFilter = result.getMaximumCostInPoint();

                // Must run before the loop because on page 1 it clears mItems, so a reset replaces
                // the old items instead of appending to them.
                setActionPagination(result.getTotalPage());

                for (VoucherPromoAndDealsResponse.Campaign e : result.getCampaigns()) {
                    // Inactive campaigns are dropped. A page can therefore add fewer than 30
                    // items, or none.
                    if(!e.isActive()) continue;
                    // The first photo URL fills both image slots and the name fills both text
                    // slots. The cost is formatted with " poin" and also kept as a raw number.
                    DealsItemModel d = new DealsItemModel(
                            e.getCampaignId(),
                            CommonHelper.getUrlPhotos(e.getUrlPhotos(), 1),
                            CommonHelper.getUrlPhotos(e.getUrlPhotos(), 1),
                            e.getUrlLogo()!=null ? e.getUrlLogo() : "",
                            e.getName(),
                            e.getName(),
                            CommonHelper.currencyFormat(e.getCostInPoints())+" poin",
                            e.getCostInPoints());
                    mItems.add(d);
                }
                // The adapter shares mItems, so a redraw shows the appended items.
                refreshList();
                IsExistVoucher(true);

            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(false);
                // Any error ends paging until something calls resetListItem or resetPage.
                isLastPage = true;
                // Error code "135" shows the list container and "162" shows the empty container.
                // Other codes leave both views unchanged.
                if(error.getCode().equalsIgnoreCase("135")){
                    IsExistVoucher(true);
                }
                if(error.getCode().equalsIgnoreCase("162")) {
                    IsExistVoucher(false);
                }
                // Records whether the fragment is still attached in isPause. No further UI work
                // follows.
                if(!checkActivity()) return;
            }
        });

    }

    /**
     * Scrolls up and clears the search box. A reload happens only when a campaign name was set, so
     * an unfiltered list is not fetched again.
     */
    public void actionViewResetPage() {
        if(viewContainerList!=null) viewContainerList.fullScroll(View.FOCUS_UP);
        if(edtSearch!=null) edtSearch.setText("");
        if(!"".equals(campaignName)) {
            campaignName = "";
            resetListItem(false);
        }
    }

    /**
     * Clears paging, sort, search, type, promo and price bounds. campaignName is already empty
     * when actionViewResetPage runs, so that call only scrolls up and clears the box without
     * reloading.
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

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Resets the paging counters and stores the category in the static field shared by every
     * instance. No request is sent from here.
     */
    public void resetListItemBaseCategory(boolean isShowProgress, String category){
        page = 1;
        totalPage = 1;
        isLastPage = false;
        DealsTerbaruOttopoint.category = category;
    }

    /**
     * Page 1 makes the next successful response clear mItems. The old items stay on screen until
     * that response arrives.
     */
    public void resetListItem(boolean isShowProgress) {
        page = 1;
        totalPage = 1;
        isLastPage = false;

        callApi(isShowProgress);
    }

    /**
     * The page was already advanced by setActionPagination, so this fetches the following page
     * with the current filters.
     */
    private void loadMoreItem() {
        callApi(true);
    }

    private void loadMoreItem2() {
        callApi2(true,
                page,
                "",
                campaignName,
                campaignType,
                minHarga,
                maxHarga
        );
    }

    /**
     * For example, with totalPage 3: page 1 clears mItems and becomes 2, page 2 becomes 3, and
     * page 3 equals the total and sets isLastPage.
     */
    private void setActionPagination(int totalPage) {
        this.totalPage = totalPage;
        if (page == 1) {
            mItems.clear();
        }
        if (page == this.totalPage) {
            isLastPage = true;
        } else{
            page+=1;
        }

    }

    /**
     * The request category always comes from the fragment arguments with newlines removed.
     */
    private String getcategory(){
        return getPageVoucherType();
    }

    private boolean isUseVoucherDealsPromo() {
        return !getPageVoucherType().isEmpty() && getPageVoucherType().equals("");
    }

    /**
     * Single backing list for the adapter and for the detail click lookup. Adapters rebuilt after
     * a view recreation keep showing the same items.
     */
    private List<DealsItemModel> mItems = new ArrayList<>();
}
