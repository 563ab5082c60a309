/*
 * Lets the user create a shipping address, or edit or delete one passed in. onCreate builds the
 * dialog, binds the views and then fills the content, in that order. In edit mode the address
 * arrives as JSON and prefills the form. Save appears once the region picker reports a finished
 * choice and the postal code has five or more characters. Create, update and delete requests go
 * through GrosirDao, each tagged with its own request code, and onApiResponseCallback closes the
 * screen with a result once the server answers.
 */
package id.aldelio.oasis.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenroro.com.codebase.base.BaseActivity;
import app.zenroro.com.codebase.base.BaseDao;
import app.zenroro.com.codebase.base.response.BaseResponse;
import app.zenroro.com.codebase.component.ProgressDialogComponent;

import com.google.gson.Gson;
import com.dorvomex.mart.R;
import com.dorvomex.mart.model.APIModel.Misc.olshop.ShippingAddressData;
import com.dorvomex.mart.model.APIModel.Request.AddressEditRequestModel;
import com.dorvomex.mart.model.APIModel.Request.grosir.AddressCreateUpdateDeleteRequest;
import com.dorvomex.mart.model.APIModel.Request.olshop.AddressRequestModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao;
import com.dorvomex.mart.ui.activity.AppActivity;
import com.dorvomex.mart.ui.component.LazyDialog;
import com.dorvomex.mart.ui.component.LazyEdittext;
import com.dorvomex.mart.ui.component.dialog.ErrorDialog;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.mart.ui.component.dialog.PopupGrosir;
import com.dorvomex.mart.ui.fragment.register.RegisterAddressFragment;
import com.dorvomex.mart.ui.fragment.reusable.Address2PickerFragment;

import retrofit2.Response;

public class GrosirChangeShipment extends AppActivity {
    public static final String KEY_CHECKOUT_ADD_ADDRESS = "checkout_add_address";
    /**
     * Request codes given to BaseDao.getInstance so that onApiResponseCallback can tell a delete
     * reply (1) from a create (2) or an update (3).
     */
    private final int DEL_RC = 1;
    private final int CRE_RC = 2;
    private final int UPD_RC = 3;
    //header
    private TextView tvToolbarTitle;
    //end header
    private com.dorvomex.mart.ui.component.LazyDialog confirmDialog;
    private com.dorvomex.mart.ui.component.LazyDialog changesDialog;
    private LinearLayout btnToolbarBack;
    private Button btnDelete;
    private Button btnSave;
    private View buttonSeparator;
    RegisterAddressFragment addressFragment;
    private AddressRequestModel selectedAddressModel;
    private LazyEdittext addressName;
    private LazyEdittext postalCode;
    private LazyEdittext fullAddress;
    private AddressEditRequestModel requestModel = new AddressEditRequestModel();
    /**
     * Id of the passed address, which is what the delete requests send; it stays 0 when no address
     * was passed.
     */
    private int addressId;
    private ShippingAddressData addressModel;
    private boolean isSave = false;
    /**
     * Set only when an address was passed in; it switches save between update and create, and lets
     * the postal code watcher toggle delete as well.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_olshop);
        iniDialog();
        // initComponent has to run before initContent, which sets text and visibility on the bound
        // views straight away.
        initComponent();
        initContent();
    }

    private void initComponent() {
        tvToolbarTitle = findViewById(com.dorvomex.binaplug.R.id.tvToolbarTitle);
        btnToolbarBack = findViewById(com.dorvomex.binaplug.R.id.btnToolbarBack);
        btnSave = findViewById(R.id.btnSave);
        btnDelete = findViewById(R.id.btnDelete);
        buttonSeparator = findViewById(R.id.buttonSeparator);
        addressName = findViewById(R.id.addressName);
        postalCode = findViewById(R.id.postalCode);
        fullAddress = findViewById(R.id.let_alamat);
    }
    private void initContent() {
        tvToolbarTitle.setText("Tambah Alamat");
        addressFragment = new RegisterAddressFragment();
        final Address2PickerFragment picker = new Address2PickerFragment();
        Bundle b = new Bundle();
        // Edit mode prefills the fields from the passed address. It also hands the province, city
        // and district names to the picker under "kkkpos" so the picker can preselect them; the
        // picker reads a fourth, the village, which the address doesn't keep: left empty.
        if (getIntent().hasExtra("address")){
            tvToolbarTitle.setText("Ubah Alamat");
            isEdit = true;
            // Gson maps the JSON string back into an address object; province, city and district
            // are read from it below, so each has to be present.
            addressModel = new Gson().fromJson(getIntent().getStringExtra("address"), ShippingAddressData.class);
            addressName.setContentText(addressModel.getName());
            fullAddress.setContentText(addressModel.getDetail());
            postalCode.setContentText(String.valueOf(addressModel.getZip_code()));
            addressId = addressModel.getId();
            b.putStringArray("kkkpos", new String[]{addressModel.getProvince().getName(), addressModel.getCity().getName(), addressModel.getDistrict().getName(), ""});
            // The zip code is checked through its decimal string. 40115 has five digits and shows
            // save, delete and the separator at once; a shorter stored value leaves them as the
            // layout set them until the user types.
            if (String.valueOf(addressModel.getZip_code()).length() == 5){
                btnSave.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                buttonSeparator.setVisibility(View.VISIBLE);
            }
        }
        picker.setArguments(b);
        // The picker reports either a finished region choice, with a model that carries the
        // district id, or that the choice became incomplete, which hides save again.
        picker.setAlamatPickerCallback(new Address2PickerFragment.AlamatPickerCallback() {
            @Override
            public void onFormComplete(AddressRequestModel model) {
                selectedAddressModel = model;
                postalCode.setVisibility(View.VISIBLE);
                // Save shows here only if the postal code already has five characters. If the
                // region is picked first and the code typed later, the text watcher shows save
                // instead.
                if (postalCode.getTextContent().length() >= 5) {
                    btnSave.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFromUncompete() {
                btnSave.setVisibility(View.GONE);
            }
        });
        // The picker goes into the frame without a back stack entry, so back does not pop it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, picker).disallowAddToBackStack().commit();
        btnSave.setOnClickListener(v -> {
            // Both fields are checked before the send condition, so each empty field shows its own
            // error and a filled one clears any earlier error.
            if (addressName.getTextContent().isEmpty()){
                ((EditText)addressName.getComponent()).setError("Nama alamat wajib diisi");
            }
            else{
                ((EditText)addressName.getComponent()).setError(null);
            }
            if (fullAddress.getTextContent().isEmpty()){
                ((EditText)fullAddress.getComponent()).setError("Alamat lengkap wajib diisi");
            }
            else{
                ((EditText)fullAddress.getComponent()).setError(null);
            }

            // A request is sent only when a region has been picked and name and detail are
            // non-empty. Postal code length is gated by the text watcher, which hides save below
            // five characters.
            if (selectedAddressModel != null && !addressName.getTextContent().isEmpty() && !fullAddress.getTextContent().isEmpty()) {
                AddressCreateUpdateDeleteRequest model = new AddressCreateUpdateDeleteRequest();
                model.setDistrict_id(selectedAddressModel.getDistrictId());
                model.setName(addressName.getTextContent());
                model.setDetail(fullAddress.getTextContent());
                model.setZip_code(Integer.parseInt(postalCode.getTextContent()));
                model.setFavourited(false);
                ProgressDialogComponent.showProgressDialog(this, this.getString(R.string.loading_message), false);
                if (isEdit) {
                    // The update id comes from the "id" extra, widened to long through a string;
                    // it is 0 if that extra is missing.
                    model.setId(Long.parseLong(getIntent().getIntExtra("id", 0) + ""));
                    new GrosirDao(this).updateShippingAddress(model, BaseDao.getInstance(this, UPD_RC).callback);
                } else {
                    new GrosirDao(this).createShippingAddress(model, BaseDao.getInstance(this, CRE_RC).callback);
                }
                // These lines run as soon as the request is queued, before any reply. The picked
                // model gets the typed detail and postal code and is attached to this activity's
                // own intent under "data".
                selectedAddressModel.setAddress(fullAddress.getTextContent());
                selectedAddressModel.setPostalCode(postalCode.getTextContent());
                getIntent().putExtra("data", selectedAddressModel);
            }
        });
        btnDelete.setOnClickListener(v -> iniDialogBottom());
        btnToolbarBack.setOnClickListener(v -> onBackPressed());
        ((EditText) postalCode.getComponent()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of the postal code, whatever state the picker is in. "4011"
                // hides save (and delete in edit mode) and "40115" shows them.
                if (s.length() < 5) {
                    btnSave.setVisibility(View.GONE);
                    if (isEdit) btnDelete.setVisibility(View.GONE);
                } else {
                    btnSave.setVisibility(View.VISIBLE);
                    if (isEdit) btnDelete.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    protected void onApiResponseCallback(BaseResponse response, int requestCode, Response rawResponse) {
        ProgressDialogComponent.dismissProgressDialog(this);
        // A failed HTTP status only dismisses the progress dialog and leaves the screen open. A
        // successful one is then judged by the code in its meta block.
        if (rawResponse.isSuccessful()) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) response;
            // A 400 in the meta block shows the server's message, and confirming it finishes the
            // activity with RESULT_CANCELED instead of OK.
            if (baseResponseModel.getMeta().getCode() == 400) {
                com.dorvomex.mart.ui.component.dialog.Popup popup = new Popup();
                popup.title = (baseResponseModel.getMeta().getMessage());
                popup.setHideBtnClose(false);
                popup.setHideBtnNegative(true);
                popup.setPositiveButton("Ok");
                popup.setImagePopupLogo(R.drawable.failed);
                popup.setPositiveAction(() -> {
                    setResult(RESULT_CANCELED);
                    finish();
                    return null;
                });
                popup.setCancelable(false);
                // The popup is committed through the fragment manager, so it is skipped when the
                // activity is already destroyed or finishing.
                if(!(this.isDestroyed() || this.isFinishing())) {
                    popup.singleShow(getSupportFragmentManager(), "ErrorDialog");
                }
                return;
            }
            // Every other successful reply, whether create, update or delete, ends the screen with
            // RESULT_OK; only a delete also shows a toast.
            if (requestCode == DEL_RC) {
                Toast.makeText(this, "Alamat berhasil dihapus", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    protected void onApiFailureCallback(String failureMessage, BaseActivity model) {
        ProgressDialogComponent.dismissProgressDialog(this);
        // The error dialog gets a fixed title and the failure text; nothing here finishes the
        // activity.
        com.dorvomex.mart.ui.component.dialog.ErrorDialog err = new ErrorDialog(this, this, true, true, "Terjadi Kesalahan", failureMessage);
    }


    //dialog
    private void iniDialog(){
        // Builds a confirm dialog once at startup. Its negative button closes it, and its positive
        // button shows progress and sends a delete for addressId tagged with the delete request
        // code.
        confirmDialog = new com.dorvomex.mart.ui.component.LazyDialog(this, this, true, true);
        confirmDialog.setContainerView(LayoutInflater.from(this).inflate(R.layout.dialog_changeconfirm, null));
        ((TextView) confirmDialog.findViewById(R.id.dialogTvTitle)).setText(getString(R.string.text_delete_address_confirmation));
        confirmDialog.findViewById(R.id.negajing).setOnClickListener(v -> confirmDialog.dismiss());
        confirmDialog.findViewById(R.id.posijing).setOnClickListener(v -> {
            ProgressDialogComponent.showProgressDialog(this, "Mohon Tunggu", false);
            AddressCreateUpdateDeleteRequest model = new AddressCreateUpdateDeleteRequest();
            model.setId(addressId);
            new GrosirDao(this).deleteShippingAddress(model, BaseDao.getInstance(this, DEL_RC).callback);
            confirmDialog.dismiss();

        });
    }
    private void iniDialogBottom() {
        // A new popup is built on each delete click. Its positive action shows progress, sends the
        // delete for addressId with the delete request code and closes the popup; the reply then
        // finishes the activity through onApiResponseCallback.
        PopupGrosir popup = new PopupGrosir();
        popup.title = ("Hapus Alamat");
        popup.setMessage("Apakah kamu yakin ingin menghapus alamat ini?");
        popup.setPositiveButton("Iya, Hapus");
        popup.setNegativeButton("Tidak");
        popup.setNegativeAction(() -> {
            popup.dismiss();
            return null;
        });
        popup.setPositiveAction(() -> {
            ProgressDialogComponent.showProgressDialog(this, "Mohon Tunggu", false);
            AddressCreateUpdateDeleteRequest model = new AddressCreateUpdateDeleteRequest();
            model.setId(addressId);
            new GrosirDao(this).deleteShippingAddress(model, BaseDao.getInstance(this, DEL_RC).callback);
            popup.dismiss();
            return null;
        });
        popup.show(getSupportFragmentManager(), "");
    }
}
