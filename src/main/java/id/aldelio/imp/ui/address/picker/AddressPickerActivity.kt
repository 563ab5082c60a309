/*
 * Screen that lists addresses in a RecyclerView and returns the chosen one to its caller as the
 * "addressResult" extra with RESULT_OK. It is the view side of a presenter created in onCreate.
 * That presenter receives an optional preselected address decoded from the "data_current_address"
 * JSON extra and is asked to reload on every onResume, and the view-contract methods here show the
 * list, the loading states and the dialogs. Row taps either select a position or open
 * AddressFormActivityImpl for editing. Confirming a choice goes to addressValidate, directly when
 * the presenter reports every cart empty or after a cart-clearing confirmation, and result() wipes
 * both cart databases before finishing.
 */
package id.aldelio.imp.ui.address.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.Partials.RecyclerViewListener
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup

import id.aldelio.imp.R
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.ui.address.form.AddressFormActivityImpl
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

import java.util.ArrayList

class AddressPickerActivity : AppActivity(), AddressPickerViewContract, RecyclerViewListener {
    /**
     * Assigned in onCreate before any listener or onResume can use it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AddressPickerPresenterContract
    private var adapter : AddressPickerImpAdapter? = null
    private var mPage: Int = 0
    private var loadMoredata: Boolean = true
    /**
     * Starts true and turns false once loadAddressData has handed a list to the adapter.
     */
    private var isLoadingAddress = true

    /**
     * Filled only by addressLoadedCallback, from the same JSON extra that onCreate forwards to the
     * presenter.
     */
    private var mCurrentAddress : MaData? = null

    private var contentContainer: View? = null
    private var loadingContainer: View? = null
    private var btnSelect: Button? = null
    private var tvToolbarTitle: TextView? = null
    private var btnToolbarRight: Button? = null
    private var btnToolbarBack: LinearLayout? = null
    private var selectedAddress : MaData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pickaddress_imp)
        presenter = AddressPickerPresenter(this, this)
        val addressList = findViewById<RecyclerView>(R.id.addressList)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        tvToolbarTitle!!.text = "Daftar Alamat"
        btnToolbarRight = findViewById(R.id.btnToolbarRight)
        btnToolbarBack = findViewById(R.id.btnToolbarBack)
        btnSelect = findViewById(R.id.btnSubmit)
        btnToolbarRight = findViewById(R.id.btnToolbarRight)


        adapter = AddressPickerImpAdapter(this, this)
        addressList.layoutManager = LinearLayoutManager(this)
        addressList.isNestedScrollingEnabled = false
        addressList.adapter = adapter


        contentContainer = findViewById(R.id.viewContent)
        loadingContainer = findViewById(R.id.viewLoading)
        btnToolbarRight!!.text = "Tambah"
        // Opens the form with no "id" or "address" extras, so it starts blank; the list is
        // refreshed by onResume when the user comes back.
        btnToolbarRight!!.setOnClickListener { startActivity(Intent(this, AddressFormActivityImpl::class.java)) }

        btnToolbarBack!!.setOnClickListener { onBackPressed() }
        // Both branches end in addressValidate with the selected item's id, the second only after
        // the user accepts deleteCartDialog; a null id on the selected item throws here.
        btnSelect!!.setOnClickListener {
            if (presenter.isAllCartEmpty()) {
                presenter.addressValidate(presenter.getSelectedItem().id!!)
            } else deleteCartDialog()
        }

        // This runs in onCreate, so the preselection reaches the presenter before the first
        // reloadData call in onResume.
        if (intent.hasExtra("data_current_address")) {
            presenter.preselectData(Gson().fromJson(
                    intent.getStringExtra("data_current_address"),
                    MaData::class.java
            ))
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onBackPressed() {
        finish()
    }



    override fun onResume() {
        super.onResume()
        // Runs on first display and again after returning from the form activities, so added or
        // edited addresses show up without manual refresh.
        presenter.reloadData()
    }

    /**
     * type is the id of the view tapped inside the row, pos its adapter position, and data the
     * row's item.
     */
    override fun onItemClick(type: Int, pos: Int, data: Any) {
        when (type) {
            R.id.container -> {

                presenter.selectItem(pos)

            }
            R.id.actionEdit -> {
                val item = data as MaData
                val intent = Intent(this, AddressFormActivityImpl::class.java)
                // The id travels twice, as a Long extra and inside the JSON copy of the whole
                // item, so the form gets both.
                intent.putExtra("id", data.id!!.toLong())
                intent.putExtra("address", Gson().toJson(item))
                startActivity(intent)

            }
        }
    }

    /**
     * Builds a main-address entry from the logged-in user's stored profile and hands it to the
     * presenter, aliased "Alamat Utama", the same alias showAddAddressDialog checks.
     */
    private fun addAlamatUtama() {
        val addressData = MaDataViewModel()
        addressData.alias = "Alamat Utama"
        addressData.receivedBy = SessionManager.getPrefLogin().name
        addressData.phoneNumber = SessionManager.getPhone()
        addressData.email = ""
        addressData.street = SessionManager.getPrefLogin().address
        addressData.provinceName = SessionManager.getPrefLogin().addressProvince
        addressData.cityName = SessionManager.getPrefLogin().addressCity
        addressData.cityCode = SessionManager.getPrefLogin().addressCityId
        addressData.districtName = SessionManager.getPrefLogin().addressDistrict
        addressData.districtCode = SessionManager.getPrefLogin().addressDistrictId
        addressData.villageName = SessionManager.getPrefLogin().addressVillage
        addressData.villageCode = SessionManager.getPrefLogin().addressVillageId
        addressData.isMainAddress = true
        // The main address is preselected only when the caller passed no current address, so an
        // explicit preselection is not overridden.
        addressData.isSelected = !intent.hasExtra("data_current_address")
        presenter.addMainAddress(addressData)
    }

    override fun loadAddressData(data: ArrayList<MaDataViewModel>?) {
        // data must be non-null here, since the !! throws before the loading flag is cleared.
        adapter?.setAddressDataList(data!!)
        isLoadingAddress = false
    }
    override fun showLoading() {
        ProgressDialogComponent.showProgressDialog(this, "Harap Tunggu", false).show()
    }

    override fun showContentLoading() {
        // While loading, the select button is hidden along with the content, so no selection can
        // be submitted before the list exists; hideContentLoading reverses all three.
        loadingContainer?.let { visible(it) }
        contentContainer?.let { gone(it) }
        btnSelect?.let { gone(it) }
    }

    override fun hideLoading() {
        ProgressDialogComponent.dismissProgressDialog(this)
    }

    override fun hideContentLoading() {
        loadingContainer?.let { gone(it) }
        contentContainer?.let { visible(it) }
        btnSelect?.let { visible(it) }
    }

    override fun showErrorDialog(title: String, message: String, code: String) {
        ErrorDialog(this, this,false,false,title,message)
        // Any code containing "401", such as "401", ends the session in addition to showing the
        // error.
        if (code.contains("401")){
            SessionManager.logout()
        }
    }
    override fun showAddAddressDialog(id: Int) {
        // Main-address entries get the incomplete-main-address sheet; every other entry gets the
        // option dialog with option 1, which leads to showAddressDialogInternals.
        if (presenter.getSelectedItem().alias.contentEquals("Alamat Utama")) {
            mainAddressIncompleteDialog {
                showAddressDialogInternals()
            }
        } else {
            optionDialog("Yukk Lengkapi Detail Alamat","Lengkapi detail alamat untuk dapat melakukan pesan barang", "Lanjut", "Batal",1)
        }
    }

    internal fun showAddressDialogInternals() {
        val intent = Intent(this, AddressFormActivityImpl::class.java)
        // A favourited item opens an empty form; otherwise its id and JSON are passed so the form
        // opens prefilled.
        if (!presenter.getSelectedItem().isFavourited) {
            intent.putExtra("id", presenter.getSelectedItem().id!!.toLong())
            intent.putExtra("address", Gson().toJson(presenter.getSelectedItem()))
        }
        startActivity(intent)
    }

    override fun addressLoadedCallback() {
        // Keep the current address handed over by the caller
        if (intent.hasExtra("data_current_address")) {
            mCurrentAddress = Gson().fromJson(
                    intent.getStringExtra("data_current_address"),
                    MaData::class.java
            )
        }
    }

    override fun mainAddressIncompleteDialog(func: () -> Unit) {
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setTitle("Oops, Alamat Utama Tidak Lengkap")
            setMessage("Silahkan pilih alamat lain atau hubungi bantuan untuk melengkapi alamat utama kamu.")
            setPositiveButton("Bantuan")
            setNegativeButton("Selesai")
            setPositiveAction {
                val intent = Intent()
                // The contact screen is started by class name, with a flag asking it to return to
                // this screen afterwards.
                intent.setClassName(this@AddressPickerActivity, "com.dorvomex.mart.ui.activity.contact.ContactActivity")
                intent.putExtra(ContactActivity.KEY_IS_BACK_TO_PREVIOUS,true)
                this@AddressPickerActivity.startActivity(intent)
            }
            setIcon(com.dorvomex.mart.R.drawable.warning_orange)
            setIsShowIcon(true)
            show()
        }
    }

    internal fun showCompleteAddressDialogInternals() {
        val intent = Intent(this, AddressFormActivityImpl::class.java)
        intent.putExtra("id", selectedAddress!!.id!!.toLong())
        // The selectedAddress!! throws if nothing was stored there.
        intent.putExtra("address", Gson().toJson(selectedAddress!!))
        startActivity(intent)
    }

    private fun optionDialog(title: String,message : String, positiveText: String,negativeText: String,option:Int){
        val popup = Popup()
        popup.apply {
            setTitle(title)
            setMessage(message)
            setHideBtnClose(false)
            setHideBtnNegative(false)
            setPositiveButton(positiveText)
            setNegativeButton(negativeText)
            setPositiveAction {
                // Option 1 reopens the selected item's form; any other value uses selectedAddress
                // instead.
                if (option == 1)
                    showAddressDialogInternals()
                else
                    showCompleteAddressDialogInternals()
            }
            setNegativeAction { dismiss() }
            // Not cancelable, so the dialog closes only through its buttons, and the negative one
            // just dismisses it.
            isCancelable = false
            // Showing a fragment on a finishing or destroyed activity can throw
            // IllegalStateException, so the dialog is skipped then.
            if (!isDestroyed && !isFinishing)
                singleShow(supportFragmentManager, "OptionDialog")
        }
    }


    override fun result() {
        // Both cart stores are cleared before the result is set, so the caller never receives an
        // address while old cart items remain.
        CartImpRoomdb.getDatabase(this).getCartDao().deleteAllItem()
        CartRoomDatabase.getDatabase(this@AddressPickerActivity).getCartDao().deleteAll()
        val intent = Intent()
        intent.putExtra("addressResult", presenter.getSelectedItem())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun deleteCartDialog() {
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setTitle("Tambah Produk Toko Lain?")
            setMessage("Menambahkan produk ini akan menghapus keranjang kamu sebelumnya")
            setPositiveButton("Iya, Tambah")
            setNegativeButton("Tidak")
            setPositiveAction {
                // Same validation call as the direct path in the select button's listener, reached
                // only after the user agrees to lose the cart.
                presenter.addressValidate(presenter.getSelectedItem().id!!)
            }
            show()
        }
    }


}
