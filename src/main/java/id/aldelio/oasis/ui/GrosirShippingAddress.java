/*
 * Shows the list of shipping addresses and lets the user pick one to return. The store's own
 * address, built from the login session, is always the first entry. onStart rebuilds the list from
 * that store address, shows it and then asks GrosirDao for the saved addresses. The reply rebuilds
 * the list again and appends those addresses, so each reply starts from a fresh list. The entry
 * matching the address passed in as JSON, or the store address when none was passed, is flagged as
 * current.
 */
package id.aldelio.oasis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zenroro.com.codebase.base.BaseActivity;
import app.zenroro.com.codebase.base.BaseDao;
import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.component.ProgressDialogComponent;

import com.google.gson.Gson;
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis;
import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirAddressListResponse;
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.Partials.RecyclerViewListener;
import com.dorvomex.mart.ui.activity.AppActivity;

import id.aldelio.oasis.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GrosirShippingAddress extends AppActivity implements RecyclerViewListener {
    public static String KEY_DATA_CURRENT_ADDRESS = "data_current_address";
    private final int LIST_RC = 1;
    private final int EDITED = 2;
    private OasisShippingAddressAdapter adapter;

    private TextView tvToolbarTitle;
    private LinearLayout btnToolbarBack;
    private Button btnToolbarRight;
    private ShippingAddressOasis selectedAddress;
    private Button btnSelect;
    /**
     * Holds the store address at index 0, followed by the server's addresses once the list call
     * answers.
     */
    List<ShippingAddressOasis> listAddressUtama = new ArrayList<>();
    private int addressId;
    private ShippingAddressOasis mCurrentAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_shipping_address);
        // Without this extra, mCurrentAddress stays null and the store address is flagged as
        // current when the list loads.
        if (getIntent().hasExtra(KEY_DATA_CURRENT_ADDRESS)) {
            mCurrentAddress = new Gson().fromJson(getIntent().getStringExtra(KEY_DATA_CURRENT_ADDRESS), ShippingAddressOasis.class);
        }
        RecyclerView recyclerView = findViewById(R.id.addressList);
        tvToolbarTitle = findViewById(id.aldelio.oasis.R.id.tvToolbarTitle);
        btnToolbarRight = findViewById(id.aldelio.oasis.R.id.btnToolbarRight);
        btnToolbarBack = findViewById(id.aldelio.oasis.R.id.btnToolbarBack);
        btnSelect = findViewById(id.aldelio.oasis.R.id.btnSubmit);
        adapter = new OasisShippingAddressAdapter(GrosirShippingAddress.this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tvToolbarTitle.setText("Daftar Alamat");
        btnToolbarRight.setText("Tambah");
        // The editor is started without asking for a result; changes show up because onStart runs
        // again and reloads the list when this screen returns.
        btnToolbarRight.setOnClickListener(v -> startActivity(new Intent(GrosirShippingAddress.this, GrosirChangeShipment.class)));
        btnToolbarBack.setOnClickListener(v -> onBackPressed());
        btnSelect.setOnClickListener(v -> {
                // Nothing happens until an entry is selected; the chosen address is returned under
                // "addressResult".
                if (selectedAddress != null) {
                    Intent i = new Intent();
                    i.putExtra("addressResult", selectedAddress);
                    setResult(RESULT_OK, i);
                    finish();
                }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The store address is shown at once, before the list request runs.
        addAlamatUtama();
        adapter.setAddressDataList(listAddressUtama);
        callAddressListAPI();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void callAddressListAPI() {
        ProgressDialogComponent.showProgressDialog(this, "Harap Tunggu", false);
        new GrosirDao(this).getShippingAddressList(BaseDao.getInstance(this, LIST_RC).callback);
    }


    @Override
    public void onItemClick(int actionId, int position, Object object) {
        if (actionId == R.id.actionEdit) {
            Intent i = new Intent(GrosirShippingAddress.this, GrosirChangeShipment.class);
            ShippingAddressOasis model = ((ShippingAddressOasis) object);
            // The editor reads "id" for updates and parses the "address" JSON into its own address
            // type. Gson matches fields by name, so the prefill depends on the two types sharing
            // field names.
            i.putExtra("id", model.getId());
            i.putExtra("address", new Gson().toJson(model));
            startActivity(i);
        } else if (actionId == R.id.itemSupplierLayout) {
            // A tap toggles a single selection. With entry 2 selected, tapping entry 2 clears
            // every flag and sets selectedAddress to null. Tapping entry 3 instead clears entry 2
            // and selects entry 3.
            int i = 0;
            boolean wasSelected = listAddressUtama.get(position).getSelected();
            for (ShippingAddressOasis model : listAddressUtama){
                listAddressUtama.get(i).setSelected(false);
                i++;
            }
            listAddressUtama.get(position).setSelected(!wasSelected);
            adapter.notifyDataSetChanged();
            selectedAddress = wasSelected ? null : (ShippingAddressOasis) object;
        }
    }
    @Override
    protected void onApiResponseCallback(BaseResponse response, int requestCode, Response rawResponse) {
        ProgressDialogComponent.dismissProgressDialog(GrosirShippingAddress.this);
        BaseResponseModel baseResponseModel = (BaseResponseModel) response;
        // Only a meta code of 200 changes the list; any other code leaves the store-only list from
        // onStart on screen.
        if (baseResponseModel.getMeta().getCode() == 200) {
            addAlamatUtama();
            listAddressUtama.addAll(((GrosirAddressListResponse)response).getData());

            // Index 0 always exists here because addAlamatUtama has just put the store address
            // there.
            if (mCurrentAddress == null) {
                listAddressUtama.get(0).setCurrentSelected(true);
            } else {
                int i = 0;
                for (ShippingAddressOasis address : listAddressUtama) {
                    // Every entry whose id equals the passed address's id is flagged current and
                    // the rest are cleared; if none match, no entry is flagged.
                    if (address.getId() == mCurrentAddress.getId()) {
                        listAddressUtama.get(i).setCurrentSelected(true);
                    } else {
                        listAddressUtama.get(i).setCurrentSelected(false);
                    }
                    i++;
                }
            }
            adapter.setAddressDataList(listAddressUtama);
        }
    }
    @Override
    protected void onApiFailureCallback(String failureMessage, BaseActivity model) {
        super.onApiFailureCallback(failureMessage, model);
        ProgressDialogComponent.dismissProgressDialog(GrosirShippingAddress.this);
    }
    private void addAlamatUtama() {
        // Builds the store address from the login session. The province keeps only its name, city
        // and district carry both id and name, and the district id is also set directly on the
        // address.
        ShippingAddressOasis model = new ShippingAddressOasis();
        IdNameModel prov = new IdNameModel();
        prov.setName(SessionManager.getPrefLogin().getAddressProvince());
        IdNameModel city = new IdNameModel();
        city.setName(SessionManager.getPrefLogin().getAddressCity());
        city.setId(SessionManager.getPrefLogin().getAddressCityId());
        IdNameModel dist = new IdNameModel();
        dist.setName(SessionManager.getPrefLogin().getAddressDistrict());
        dist.setId(SessionManager.getPrefLogin().getAddressDistrictId());
        IdNameModel vil = new IdNameModel();
        vil.setName(SessionManager.getPrefLogin().getAddressVillage());
        vil.setId(SessionManager.getPrefLogin().getAddressVillageId());
        model.setName("Alamat Toko");
        model.setDetail(SessionManager.getPrefLogin().getAddress());
        model.setCity(city);
        model.setDistrict(dist);
        model.setDistrict_id(SessionManager.getPrefLogin().getAddressDistrictId());
        model.setProvince(prov);
        model.setIs_primary(true);
        // A new list is created rather than the old one cleared, so each caller starts with the
        // store address alone at index 0 before appending.
        listAddressUtama = new ArrayList<>();
        listAddressUtama.add(model);
    }
}
