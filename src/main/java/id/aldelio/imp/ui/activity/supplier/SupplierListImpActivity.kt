/*
 * Runs a store list screen that first settles a shipping address and then loads three supplier
 * sections in a fixed chain. The activity is the view for SupplierListPresenterImpl. It calls
 * presenter methods, and the presenter's results come back through the overridden view methods.
 * Once an address is shown, displaySuppliers reads a cached eligibility flag and starts the IMP
 * card load. The IMP step leads to the distributor list, and the distributor step leads to the
 * mitra list. mSelectedAddress, mDataSupplierOldSelected and mSupplierType are shared state that
 * later callbacks read back. Every supplier tap passes a cart-conflict check before it navigates.
 */
package id.aldelio.imp.ui.activity.supplier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.Room.cartimp.selectedAddress
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.supplier.SupplierAdapter
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.ui.address.picker.AddressPickerActivity
import id.aldelio.imp.ui.activity.product.ProductImpActivity
import id.aldelio.imp.ui.cart.CartImpActivity

import kotlinx.android.synthetic.main.activity_supplier_list.*

import java.io.Serializable

class SupplierListImpActivity : AppActivity(), SupplierListView {

    /**
     * Created in onCreate. Every call goes through ?., so anything triggered before then does
     * nothing.
     */
    private var mPresenter: SupplierListPresenterImpl? = null
    /**
     * Current shipping address, or null until the presenter or the picker supplies one. Its
     * villageCode scopes both list requests and falls back to 0 while it is null.
     */
    var mSelectedAddress: MaData? = null
    /**
     * Tags for mSupplierType. onResume compares only the mitra tag.
     */
    val KEY_SUPPLIER_TYPE_MITRA = "mitra"
    val KEY_SUPPLIER_TYPE_IMP = "imp"
    val KEY_SUPPLIER_TYPE_DISTRIBUTOR = "distributor"
    var mSupplierType: String? = null
    private val TAG = javaClass.simpleName
    /**
     * Last supplier tapped in the mitra or distributor list, rebuilt on every tap. The check and
     * register callbacks and the product-screen intents read it later, so it must be set before
     * those requests start.
     */
    var mDataSupplierOldSelected = DataResponseItemList()
    /**
     * Set true by displaySupplierImp and reset to false by supplierImpNotFound. The IMP card's
     * click handler reads it at tap time, not when the card is bound.
     */
    var isSupplierExist = false

    lateinit var getAddressLauncher: ActivityResultLauncher<Intent>

    /**
     * Activity result launchers must be registered before the activity reaches STARTED.
     * Registering in the initializer meets that rule.
     */
    init {
        getAddressLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen address as a Serializable under
                    // "addressResult". Passing it to displayAddress reruns the whole loading chain
                    // for the new address.
                    mSelectedAddress =
                        result.data?.getSerializableExtra("addressResult") as MaData
                    mSelectedAddress?.let {
                        displayAddress(it)
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initRecyclerview, because both touch the
        // synthetic view references.
        setContentView(R.layout.activity_supplier_list)
        mPresenter = SupplierListPresenterImpl(this, this)
        initView()
        initRecyclerview()
        // Starts the flow. The address result is expected back through displayAddress or
        // getAddressFailed.
        mPresenter?.getAddress(1, 1)
    }

    override fun initView() {
        tvToolbarCartTitle.text = "Daftar Toko"
        tvToolbarCartTitle.text = "Daftar Toko"

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnAllMitra.setOnClickListener {
            val intent = Intent()
            // Opens the full mitra list by class name, so this module needs no compile-time
            // reference to that screen.
            intent.setClassName(this, "id.aldelio.oasis.ui.GrosirSupplierMitraList")
            startActivity(intent)
        }

        btnAllDistributor.setOnClickListener {
            val intent = Intent()
            intent.setClassName(this, "id.aldelio.oasis.ui.GrosirSupplierList")
            startActivity(intent)
        }

        // Each not-found container includes a retry button with the same id. Looking it up inside
        // its own container keeps the three handlers apart, and each one reloads only its own
        // section.
        mitraNotFoundContainer.findViewById<LinearLayout>(R.id.btnTryAgain).setOnClickListener {
            getSupplierListMitra()
        }

        supplierImpNotFoundContainer.findViewById<LinearLayout>(R.id.btnTryAgain)
            .setOnClickListener {
                getSupplierImp()
            }

        distributorNotFoundContainer.findViewById<LinearLayout>(R.id.btnTryAgain)
            .setOnClickListener {
                getSupplierListDistributor()
            }


        btnSelectAddress.setOnClickListener {
            selectAddress()
        }

        // One DAO instance is shared by the cart click handler and the counter below.
        val mDaoCart = CartImpRoomdb.getDatabase(this).cartDao
        btnCart.setOnClickListener {
            this.navigateToCart(mDaoCart)
        }

        showCartCounter(mDaoCart)

    }

    /**
     * If the IMP cart holds items, its own cart screen opens. Otherwise the other cart screen is
     * loaded by name through reflection, and the IMP cart is the fallback when that class is not
     * in the build.
     */
    private fun navigateToCart(cartdao: CartImpDao) {

        if (cartdao.itemCount != 0) {
            startActivity(Intent(this, CartImpActivity::class.java))
        } else {
            try {
                val c = Class.forName("id.aldelio.oasis.ui.CartActivity")
                startActivity(Intent(this, c))
            } catch (e: ClassNotFoundException) {
                startActivity(Intent(this, CartImpActivity::class.java))
            }
        }
    }

    /**
     * The IMP item count takes priority, then the other database's totalItem, then "0". Example:
     * an IMP count of 0 and a totalItem of "3" shows "3". Only the exact string "0" hides the
     * badge.
     */
    private fun showCartCounter(cartdao: CartImpDao) {
        var counter = ""
        counter = if (cartdao.itemCount != 0) {
            "" + cartdao.itemCount
        } else {
            ((CartRoomDatabase.getDatabase(this).cartDao.totalItem) ?: "0")
        }
        if (counter.equals("0")) {
            cartCounterContainer.gone()
        } else {
            tvCartCounter.text = counter
            cartCounterContainer.visible()
        }
    }

    /**
     * The current address goes along as JSON under "data_current_address" so the picker can show
     * it. The result arrives in getAddressLauncher.
     */
    override fun selectAddress() {
        val intent = Intent(this, AddressPickerActivity::class.java)
        // get data user alamat
        if(mSelectedAddress != null){
            val alamatSekarang = Gson().toJson(
                mSelectedAddress
            )
            intent.putExtra("data_current_address", alamatSekarang)
        }
        getAddressLauncher.launch(intent)
    }

    /**
     * Only the mitra and distributor lists are RecyclerViews. The IMP supplier is a single card
     * bound in displaySupplierImp.
     */
    override fun initRecyclerview() {
        rvMitra.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL,
            false
        )

        rvDistributor.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL,
            false
        )
    }

    override fun displayAddress(address: MaData) {
        mSelectedAddress = address
        val newAddress = Gson().toJson(
            mSelectedAddress
        )
        // The address is cached as JSON in preferences and also sent to the presenter to save.
        CacheUtil.putPreferenceString("pref_shipping_address_imp_code", newAddress, this)
        mSelectedAddress?.let {
            mPresenter?.saveOasisAddress(it)
        }
        tvAddress.text = address.alias
        // Child 1 of vaMain is the main content, so the screen leaves its initial state once an
        // address exists.
        vaMain.displayedChild = 1

        // Only an alias equal to "alamat utama", ignoring case, is copied into the cart database's
        // selectedAddress row. Fax is filled with the phone number.
        if(address.alias.equals(other = "alamat utama", ignoreCase = true)){
            val mDao = CartImpRoomdb.getDatabase(this).cartDao
            // This local address shadows the parameter only inside this block. The checkEligible
            // call below receives the MaData parameter.
            val address = selectedAddress()
            address.name = mSelectedAddress!!.receivedBy
            address.email = mSelectedAddress!!.email
            address.phone = mSelectedAddress!!.phoneNumber
            address.fax = mSelectedAddress!!.phoneNumber
            address.street = mSelectedAddress!!.street
            address.postalCode = mSelectedAddress!!.postalCode
            address.city = mSelectedAddress!!.cityName
            address.province = mSelectedAddress!!.provinceName
            address.district = mSelectedAddress!!.districtName
            address.village = mSelectedAddress!!.villageName
            address.addressId = mSelectedAddress!!.id
            mDao.selectAddress(address)
        }

        // The lists load once the merchant's eligibility for the IMP supplier of this address is
        // known.
        mPresenter?.checkEligible(address)
    }

    override fun displaySuppliers() {
        // When the flag is false, the IMP card is hidden and loading starts directly at the
        // distributor step.
        val isEligibeISupplier = CacheUtil.getPreferenceBoolean("pref_is_eligible_imp_code", this)
        if (isEligibeISupplier) {
            getSupplierImp()
        } else {
            vaSupplierImp.gone()
            getSupplierListDistributor()
        }
    }

    override fun onRegisterSupplierMitraSuccess() {
        gotoGrosirShowProductMitra()
    }

    override fun onRegisterSupplierMitraFailed() {

    }

    /**
     * Clears the list and its error state, then shows the loading child (0) while the presenter
     * fetches mitras for the address's village code.
     */
    override fun getSupplierListMitra() {
        rvMitra.gone()
        mitraNotFoundContainer.gone()
        vaSupplierMitra.displayedChild = 0
        mPresenter?.getSupplierListMitra(mSelectedAddress?.villageCode ?: 0)
    }

    override fun displaySupplierMitra(supplierList: List<SupplierImpData>) {
        // A new adapter is built on each result, with taps routed to supplierMitraSelected.
        val supplierMitraAdapter = SupplierAdapter(this, supplierList)
        supplierMitraAdapter.itemSelected = ::supplierMitraSelected
        rvMitra.adapter = supplierMitraAdapter
        mitraNotFoundContainer.gone()
        rvMitra.visible()
        vaSupplierMitra.displayedChild = 1
        // These are shown again because supplierMitraNotFound hides the whole section.
        mitraTitleContainer.visible()
        vaSupplierMitra.visible()
    }

    /**
     * The item is copied into DataResponseItemList because the mitra product screen receives that
     * type as JSON via mDataSupplierOldSelected.
     */
    override fun supplierMitraSelected(item: SupplierImpData, position: Int) {
        val mDataSupplier = DataResponseItemList()
        mDataSupplier.id = item.supplierId?.toInt()
        mDataSupplier.code = item.supplierCode
        mDataSupplier.image = item.supplierLogo
        mDataSupplier.name = item.supplierName
        mDataSupplier.description = item.description
        mDataSupplier.status_favorite = item.statusFavorite
        mDataSupplier.minimum_order = item.minimumOrder
        mDataSupplier.kota = item.city
        mDataSupplier.registered = item.registered
        mDataSupplierOldSelected = mDataSupplier
        // The lambda runs only when there is no cart conflict, or after the user agrees to clear
        // the cart. A registered flag of false triggers a server check. Null or true opens the
        // product screen directly.
        checkergetterDeleteCart(func = {
            mSupplierType = KEY_SUPPLIER_TYPE_MITRA
            if (item.registered == false) {
                callCheckSupplierMitra(item.supplierId?.toInt())
            } else {
                gotoGrosirShowProductMitra()
            }
        }, supplierId = item.supplierId.toString())
    }

    /**
     * An empty mitra result hides the title and the list entirely instead of offering a retry.
     */
    override fun supplierMitraNotFound() {
        mitraTitleContainer.gone()
        vaSupplierMitra.gone()
    }

    /**
     * A failed request shows the retry container inside the content child.
     */
    override fun onSupplierMitraFailed() {
        rvMitra.gone()
        mitraNotFoundContainer.visible()
        vaSupplierMitra.displayedChild = 1
    }

    override fun showAllButtonMitra() {
        btnAllMitra.visible()
    }

    /**
     * Sends the selected supplier as JSON under "dataProduct" and its minimum order under
     * "minOrder".
     */
    private fun gotoGrosirShowProductMitra() {
        val intent = Intent().setClassName(this, "id.aldelio.oasis.ui.GrosirShowProductMitra")
        intent.putExtra(
            "dataProduct",
            Gson().toJson(
                mDataSupplierOldSelected
            )
        )
        intent.putExtra("minOrder", mDataSupplierOldSelected.minimum_order as Serializable?)
        startActivity(intent)
    }

    /**
     * Same pattern as getSupplierListMitra, but for distributors.
     */
    override fun getSupplierListDistributor() {
        rvDistributor.gone()
        distributorNotFoundContainer.gone()
        vaSupplierDistributor.displayedChild = 0
        mPresenter?.getSupplierListDistributor(mSelectedAddress?.villageCode ?: 0)
    }

    override fun onRegisterSupplierDistributorSuccess() {
        gotoGrosirShowProductDistributor()
    }

    override fun onRegisterSupplierDistributorFailed() {

    }

    /**
     * A successful distributor load goes on to the mitra load, so mitras always load after
     * distributors.
     */
    override fun displaySupplierDistributor(supplierList: List<SupplierImpData>) {
        val supplierDistributorAdapter = SupplierAdapter(this, supplierList)
        supplierDistributorAdapter.itemSelected = ::supplierDistributorSelected
        rvDistributor.adapter = supplierDistributorAdapter
        rvDistributor.visible()
        distributorNotFoundContainer.gone()
        vaSupplierDistributor.displayedChild = 1
        getSupplierListMitra()
    }

    /**
     * Mirrors supplierMitraSelected but sets the distributor tag and uses the distributor check
     * and product screen.
     */
    override fun supplierDistributorSelected(item: SupplierImpData, position: Int) {

        val mDataSupplier = DataResponseItemList()
        mDataSupplier.id = item.supplierId?.toInt()
        mDataSupplier.code = item.supplierCode
        mDataSupplier.image = item.supplierLogo
        mDataSupplier.name = item.supplierName
        mDataSupplier.description = item.description
        mDataSupplier.status_favorite = item.statusFavorite
        mDataSupplier.minimum_order = item.minimumOrder
        mDataSupplier.kota = item.city
        mDataSupplier.registered = item.registered
        mDataSupplierOldSelected = mDataSupplier


        checkergetterDeleteCart(func = {
            mSupplierType = KEY_SUPPLIER_TYPE_DISTRIBUTOR
            if (item.registered == false) {
                callCheckSupplierDistributor(item.supplierId?.toInt())
            } else {
                gotoGrosirShowProductDistributor()
            }
        }, supplierId = item.supplierId.toString())
    }

    /**
     * An empty distributor list still goes on to the mitra step, so the chain does not stop here.
     */
    override fun supplierDistributorNotFound() {
        rvDistributor.gone()
        distributorNotFoundContainer.visible()
        vaSupplierDistributor.displayedChild = 1
        getSupplierListMitra()
    }

    override fun showAllButtonDistributor() {
        btnAllDistributor.visible()
    }

    private fun gotoGrosirShowProductDistributor() {
        val intent = Intent().setClassName(this, "id.aldelio.oasis.ui.GrosirShowProduct")
        intent.putExtra(
            "dataProduct",
            Gson().toJson(
                mDataSupplierOldSelected
            )
        )
        intent.putExtra("minOrder", mDataSupplierOldSelected.minimum_order as Serializable?)
        startActivity(intent)
    }

    /**
     * Without a complete address, no request is sent. The placeholder card from
     * supplierImpNotFound is shown instead, and it still continues the chain.
     */
    override fun getSupplierImp() {
        if (validateShippingAddress(false)) {
            supplierImpContainer.gone()
            supplierImpNotFoundContainer.gone()
            vaSupplierImp.displayedChild = 0
            mPresenter?.getSupplierImp()
        } else {
            supplierImpNotFound()
        }
    }

    override fun displaySupplierImp(supplierImpData: SupplierImpData) {

        isSupplierExist = true
        // The same drawable is used while the logo loads and when it fails to load, which covers
        // the placeholder card's empty logo.
        val options = RequestOptions()
        options.placeholder(com.dorvomex.mart.R.drawable.ic_indomarco_powered_by_aldelio)
        options.error(com.dorvomex.mart.R.drawable.ic_indomarco_powered_by_aldelio)

        Glide.with(this).load(supplierImpData.supplierLogo).apply(options).into(ivLogo)
        tvSupplierName.text = supplierImpData.supplierName
        tvSupplierDesc.text = supplierImpData.description

        // The placeholder card only explains that the store is unavailable. A real supplier also
        // needs a complete address (the dialog shows if not) and a cart-conflict check before
        // ProductImpActivity opens with the supplier as JSON.
        itemSupplierLayout.setOnClickListener {

            if (supplierImpData.partnerCode == "supplierNotFound") {
                supplierImpNotFoundDialog()
            } else if (validateShippingAddress(true)) {
                checkergetterDeleteCart(func = {if(isSupplierExist){
                    mSupplierType = KEY_SUPPLIER_TYPE_IMP
                    val intent = Intent(this@SupplierListImpActivity, ProductImpActivity::class.java)
                    intent.putExtra(ProductImpActivity.KEY_SUPPLIER_DATA, Gson().toJson(supplierImpData))
                    startActivity(intent)
                }
                else{
                    updateAddressDialog()
                }
                }, model = supplierImpData)
            }
        }
        supplierImpContainer.visible()
        supplierImpNotFoundContainer.gone()
        vaSupplierImp.displayedChild = 1

        // The placeholder is skipped here because supplierImpNotFound loads distributors itself
        // after this returns. That way the distributor request runs once.
        if (supplierImpData.partnerCode != "supplierNotFound") {
            getSupplierListDistributor()
        }
    }

    /**
     * Hides both IMP containers but still moves off the loading child, then continues to
     * distributors.
     */
    override fun hideSupplierImp() {
        supplierImpContainer.gone()
        supplierImpNotFoundContainer.gone()
        vaSupplierImp.displayedChild = 1
        getSupplierListDistributor()
    }

    /**
     * Builds a local placeholder supplier and renders it through displaySupplierImp.
     */
    override fun supplierImpNotFound() {
        val supId: Long = 0
        val dataSupplier = SupplierImpData()
        dataSupplier.supplierId = supId
        dataSupplier.supplierCode = "0"
        dataSupplier.supplierName = "Indomarco"
        dataSupplier.description = "Belanja kebutuhan stok usaha kamu di Indomarco"
        dataSupplier.supplierLogo = ""
        dataSupplier.partnerCode = "supplierNotFound"
        displaySupplierImp(dataSupplier)

        // Reset after displaySupplierImp, which has just set the flag to true.
        isSupplierExist = false
        supplierImpContainer.visible()
        supplierImpNotFoundContainer.gone()
        vaSupplierImp.displayedChild = 1
        getSupplierListDistributor()
    }

    /**
     * An address counts as complete only if it is non-null, has non-zero city, district and
     * village codes, and has a postalCode whose length is not 0. A null postal code passes,
     * because null compared with 0 is not equal. Example: villageCode 0 returns false and, when
     * asked, shows updateAddressDialog.
     */
    override fun validateShippingAddress(isShowDialog: Boolean): Boolean {

        val data = mSelectedAddress

        if(data != null && data.cityCode != 0L && data.districtCode != 0L && data.villageCode != 0L && data.postalCode?.length != 0){
            return true
        }
        if (isShowDialog) {
            updateAddressDialog()
        }
        return false
    }

    /**
     * selectVendor returns true when the cart conflicts with this supplier. After confirmation,
     * the cart is emptied and this supplier is inserted before func runs. Without a conflict,
     * selectVendor is called again and then func runs immediately.
     */
    private fun checkergetterDeleteCart(
        func: () -> Unit,
        model: SupplierImpData
    ) {
        val cartConflicts = mPresenter?.selectVendor(model)
        if (cartConflicts == true) {
            deleteCartDialog(func = {
                mPresenter?.cartDelete()
                mPresenter?.cartInsert(model)
                func()
            })
        } else {
            mPresenter?.selectVendor(model)
            func()
        }
    }

    /**
     * Id-based variant for mitra and distributor taps. It clears the cart on confirmation but
     * inserts nothing.
     */
    private fun checkergetterDeleteCart(func: () -> Unit, supplierId:String) {
        val cartConflicts = mPresenter?.selectVendor(supplierId)
        if (cartConflicts == true) {
            deleteCartDialog(func = {
                mPresenter?.cartDelete()
                func()
            })
        } else {
            func()
        }
    }

    /**
     * The label is compared case-sensitively here, unlike the check in displayAddress. A non-main
     * address prompts the user to complete details in the picker. The main address can only be
     * fixed through support, or by picking another address.
     */
    override fun updateAddressDialog() {
        val text = tvAddress.text
        if (!text.contentEquals("Alamat Utama")) {
            val dialog =
                ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
                    setTitle("Yukk Lengkapi Detail Alamat")
                    setMessage(
                        "Lengkapi detail alamat untuk dapat melakukan pesan barang"
                    )
                    setPositiveButton("Lanjut")
                    setNegativeButton("Batal")
                    setPositiveAction {
                        this@SupplierListImpActivity.selectAddress()
                    }
                }
            dialog.show()
        } else {
            mainAddressIncompleteDialog(
                func = {
                    this@SupplierListImpActivity.selectAddress()
                })
        }
    }

    /**
     * Only the positive button runs func. Declining leaves the cart as it is and abandons the
     * selection.
     */
    override fun deleteCartDialog(func: () -> Unit) {
        val dialog =
            ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
                setTitle("Tambah Produk Toko Lain?")
                setMessage(
                    "Menambahkan produk ini akan menghapus keranjang kamu sebelumnya"
                )
                setPositiveButton("Iya, Tambah")
                setNegativeButton("Tidak")
                setPositiveAction {
                    func()
                }
            }
        dialog.show()
    }

    override fun supplierImpNotFoundDialog() {
        val dialog =
            AlertDialogBottomSheet(this, supportFragmentManager).apply {
                setTitle("Oops, Toko Tidak Tersedia di Area Kamu")
                setMessage("Silahkan pilih alamat lain untuk berbelanja di toko ini")
                setButton("Oke, Saya Mengerti")
                setIcon(com.dorvomex.mart.R.drawable.cantfindshop)
                setIsShowIcon(true)
                setInverse(true)
            }
        dialog.show()
    }

    /**
     * Here the negative button runs func, which reopens the picker. The positive button opens the
     * contact screen by class name and asks it to return to this screen.
     */
    override fun mainAddressIncompleteDialog(func: () -> Unit) {
        val dialog =
            ConfirmationDialogBottomSheet(
                this, supportFragmentManager
            ).apply {
                setTitle("Oops, Alamat Utama Tidak Lengkap")
                setMessage(
                    "Silahkan pilih alamat lain atau hubungi bantuan untuk melengkapi alamat utama kamu."
                )
                setPositiveButton("Bantuan")
                setNegativeButton("Selesai")
                setNegativeAction {
                    func()
                }
                setPositiveAction {
                    val intent = Intent()
                    intent.setClassName(
                        this@SupplierListImpActivity,
                        "com.dorvomex.mart.ui.activity.contact.ContactActivity"
                    )
                    intent.putExtra(ContactActivity.KEY_IS_BACK_TO_PREVIOUS, true)
                    this@SupplierListImpActivity.startActivity(intent)
                }
                setIcon(com.dorvomex.mart.R.drawable.warning_orange)
                setIsShowIcon(true)
            }
        dialog.show()
    }

    override fun getAddressFailed() {

    }

    override fun onResume() {
        super.onResume()
        // After returning from a mitra product screen, the mitra list is refetched so it reflects
        // registrations made there.
        if (mSupplierType != null && mSupplierType == KEY_SUPPLIER_TYPE_MITRA) {
            getSupplierListMitra()
        }

        // Uses the same source priority as showCartCounter. The badge shows only for a count above
        // 0, and each view is looked up with a null check.
        var counter: String?
        val mDao = CartImpRoomdb.getDatabase(this).cartDao

        counter = if (mDao.itemCount != 0) {
            mDao.itemCount.toString()
        } else {
            if (CartRoomDatabase.getDatabase(this).cartDao.totalItem != null) {
                CartRoomDatabase.getDatabase(this).cartDao.totalItem
            } else {
                "0"
            }
        }
        if ((counter?.toInt() ?: 0) > 0) {
            if (findViewById<LinearLayout>(R.id.cartCounterContainer) != null) {
                findViewById<LinearLayout>(R.id.cartCounterContainer).visibility =
                    View.VISIBLE
            }
            if (findViewById<TextView>(R.id.tvCartCounter) != null) {
                findViewById<TextView>(R.id.tvCartCounter).text = counter
            }
        } else {
            if (findViewById<LinearLayout>(R.id.cartCounterContainer) != null) {
                findViewById<LinearLayout>(R.id.cartCounterContainer).visibility =
                    View.GONE
            }
        }
    }

    /**
     * The progress dialog stays up until onCheckSupplierMitraSuccess or onCheckSupplierMitraFailed
     * calls hideLoading.
     */
    override fun callCheckSupplierMitra(supplierId: Int?) {
        ProgressDialogComponent.showProgressDialog(
            this,
            this.getString(com.dorvomex.mart.R.string.loading_message),
            false
        ).show()
        mPresenter?.checkSupplierMitra(supplierId)
    }

    /**
     * An unregistered result triggers registration with the id stored in mDataSupplierOldSelected.
     * Its success callback then opens the product screen.
     */
    override fun onCheckSupplierMitraSuccess(registered: Boolean) {
        hideLoading()
        if (registered) {
            gotoGrosirShowProductMitra()
        } else {
            callRegisterSupplierMitra(mDataSupplierOldSelected.id)
        }
    }

    override fun onCheckSupplierMitraFailed() {
        hideLoading()
    }

    override fun callRegisterSupplierMitra(supplierId: Int?) {
        mPresenter?.registerSupplierMitra(supplierId)
    }

    /**
     * Distributor counterpart of callCheckSupplierMitra, with the same dialog lifecycle.
     */
    override fun callCheckSupplierDistributor(supplierId: Int?) {
        ProgressDialogComponent.showProgressDialog(
            this,
            this.getString(com.dorvomex.mart.R.string.loading_message),
            false
        ).show()
        mPresenter?.checkSupplierDistributor(supplierId)
    }

    /**
     * Same outcome split as onCheckSupplierMitraSuccess, but it registers with the distributor
     * endpoint.
     */
    override fun onCheckSupplierDistributorSuccess(registered: Boolean) {
        hideLoading()
        if (registered) {
            gotoGrosirShowProductDistributor()
        } else {
            callRegisterSupplierDistributor(mDataSupplierOldSelected.id)
        }
    }

    override fun onCheckSupplierDistributorFailed() {
        hideLoading()
    }

    override fun callRegisterSupplierDistributor(supplierId: Int?) {
        mPresenter?.registerSupplierDistributor(supplierId)
    }


    /**
     * Any exception from dismissing is printed and swallowed, so the success and failure callbacks
     * still continue.
     */
    fun hideLoading() {
        try {
            ProgressDialogComponent.dismissProgressDialog(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Leaving with any address other than the main one empties both the IMP cart and the other
        // cart.
        if (!tvAddress.text.contentEquals("alamat utama", ignoreCase = true)) {
            mPresenter?.deleteAllImpCart()
            mPresenter?.deleteAllGrosirCart()
        }
    }
}
