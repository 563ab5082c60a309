/*
 * Drives the import cart screen: it binds the cart list adapter and forwards every item change,
 * select-all toggle, delete and checkout tap to a CartPresenter, then renders what arrives through
 * the CartActivityContract callbacks. The selected vendor's minimum order, read from the Room cart
 * database, decides whether the next button validates the order or only shows a minimum-order
 * popup. A successful validation opens CheckoutImpActivity with the order reference and total.
 * Views must be bound in initView before any contract callback touches them.
 */
package id.aldelio.imp.ui.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup

import id.aldelio.imp.R
import id.aldelio.imp.ui.activity.checkout.CheckoutImpActivity
import id.aldelio.imp.ui.cart.adapter.CartItemAdapter
import id.aldelio.imp.ui.cart.adapter.CartListener

class CartImpActivity: AppActivity(), CartActivityContract {
    /**
     * These lateinit fields are assigned in onCreate and initView; a contract callback arriving
     * before initView would throw UninitializedPropertyAccessException.
     */
    lateinit var presenter: CartPresenterContract
    lateinit var adapter: CartItemAdapter
    lateinit var totalPayment: TextView
    lateinit var rvList: RecyclerView
    lateinit var cbChooseall: CheckBox
    lateinit var tvChooseAllDelete: TextView
    lateinit var minOrderTv: TextView
    lateinit var nextBtn: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_imp)

        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(com.dorvomex.mart.R.string.title_activity_cart)
        // The presenter must exist before initView, since the adapter listener, getData and the
        // click handlers all call it.
        presenter = CartPresenter(this, this)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        initView()
    }

    fun initView() {
        totalPayment = findViewById(R.id.totalPayment)
        rvList = findViewById(R.id.rv_order_list)
        tvChooseAllDelete = findViewById(R.id.tvChooseAllDelete)
        val context: Context = this
        // Each adapter callback asks the presenter to refresh the total, so checkbox toggles,
        // quantity edits and deletions all end in a new total.
        adapter = CartItemAdapter(
            context,
            object : CartListener {
                override fun onCbtoggled(toggleStatus: Boolean) {
                    presenter.onRequestTotalValUpdate()
                }

                override fun onchangedQtyValue() {
                    presenter.onRequestTotalValUpdate()
                }

                override fun onDelete() {
                    presenter.onRequestTotalValUpdate()
                    // Deletion also redraws the whole list because removed rows shift the
                    // positions of the remaining ones.
                    adapter.notifyDataSetChanged()
                }
            },
        )
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        presenter.getData()
        cbChooseall = findViewById(R.id.cbChooseAll)
        cbChooseall.setOnCheckedChangeListener { _, isChecked ->
            presenter.toggleAllItemCheckbox(isChecked)
        }
        nextBtn = findViewById(R.id.nextBtn)
        minOrderTv = findViewById(R.id.minOrderTv)

        // This is a temporary listener; toggleNextbtn replaces it once a total arrives, choosing
        // between validation and the minimum-order popup.
        nextBtn.setOnClickListener {
            presenter.callValidate()
        }

        tvChooseAllDelete.setOnClickListener {
            optionDialog(
                "Hapus Barang",
                "Hapus barang yang di centang?",
                "Batal",
                "Iya, hapus",
            ) {
                // After one confirmation, the checked items are deleted first, then whatever the
                // adapter reports as out of stock.
                presenter.deleteAllChecked()
                presenter.deleteOutOfStockItem(adapter.getItemThatOutOfStock())
            }
        }

        val vendor = CartImpRoomdb.getDatabase(context).getCartDao().getSelectedVendor()

        // A missing vendor falls back to a limit of 0, so the label shows a zero minimum.
        minOrderTv.text = "*Min. Order " + DataUtil.convertCurrency(vendor?.limit ?: 0L)

        // Computes the initial total so the next button gets its real listener and enabled state.
        presenter.onRequestTotalValUpdate()
    }

    override fun showErrorDialog(
        title: String,
        message: String,
        code: String,
    ) {
        val context: Context = this
        val activity = this
        ErrorDialog(context, activity, false, false, title, message)

        // This is a substring match, so any code containing 401, such as E4010, also ends the
        // session after the dialog is created.
        if (code.contains("401")) {
            SessionManager.logout()
        }
    }

    override fun onValidateFailed() {
        optionDialog(
            "Ups! Ada Perubahan Stok\n& Harga Barang",
            "Maaf! Ada perubahan stok & harga barang di pesananmu. " +
                "Silakan cek kembali pesananmu di keranjang",
            "Tutup",
        )
    }

    override fun onValidateSuccess(
        orderRefNo: String,
        totalAmount: Double,
    ) {
        val intent = Intent(this, CheckoutImpActivity::class.java)
        intent.putExtra(CheckoutImpActivity.KEY_ORDER_REF_NO_DATA, orderRefNo)
        intent.putExtra(CheckoutImpActivity.KEY_ORDER_TOTAL_AMOUNT, totalAmount)
        startActivity(intent)
    }

    override fun updateTotalValue(total: Long) {
        val context: Context = this
        val vendor = CartImpRoomdb.getDatabase(context).getCartDao().getSelectedVendor()
        // For example, a limit of 50000 with a total of 49999 attaches the minimum-order popup,
        // while a total of 50000 attaches validation. The vendor is re-read on every update, and a
        // null vendor lets any nonnegative total through.
        if (total >= (vendor?.limit ?: 0L)) {
            toggleNextbtn(true)
        } else {
            toggleNextbtn(false)
        }

        totalPayment.text = DataUtil.convertCurrency(total)

        // This check is separate from the minimum. A total formatted as Rp0 disables the button,
        // while a nonzero total below the limit stays enabled but only shows the popup. It depends
        // on DataUtil.convertCurrency producing exactly Rp0 for zero.
        if (totalPayment.text.toString() == "Rp0") {
            nextBtn.isEnabled = false
            nextBtn.setBackground(
                ContextCompat.getDrawable(
                    context,
                    com.dorvomex.mart.R.drawable.button_blue_rounded_8_disable_bg,
                ),
            )
        } else {
            nextBtn.isEnabled = true
            nextBtn.setBackground(
                ContextCompat.getDrawable(
                    context,
                    com.dorvomex.mart.R.drawable.bg_button_blue,
                ),
            )
        }
    }

    override fun updateAdapter() {
        // Reloads the adapter data, then recomputes the total so the button state follows the new
        // contents.
        adapter.setData()
        presenter.onRequestTotalValUpdate()
    }

    override fun toggleNextbtn(bool: Boolean) {
        // Clears the previous listener so exactly one of the two behaviours below is attached.
        if (nextBtn.hasOnClickListeners()) {
            nextBtn.setOnClickListener(null)
        }

        if (bool) {
            nextBtn.setOnClickListener {
                presenter.callValidate()
            }
        } else {
            nextBtn.setOnClickListener {
                optionDialog(
                    "Ups! Min. Order Belum Terpenuhi",
                    "Maaf! Pesananmu belum terpenuhi. Silakan tambah " +
                        "pesananmu agar dapat melanjutkan pembayaran",
                    "Tutup",
                )
            }
        }
    }

    override fun showLoading() {
        showProgressDialog("Mohon Menunggu")
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Builds a single-button warning popup whose positive button only dismisses it; the negative
     * button is hidden and the popup cannot be cancelled.
     */
    private fun optionDialog(
        title: String,
        message: String,
        posi: String,
    ): BottomSheetDialogFragment {
        val popup = Popup()
        popup.title = title
        popup.message = message
        popup.setHideBtnClose(false)
        popup.setHideBtnNegative(true)
        popup.positiveButton = posi
        popup.setPositiveAction { popup.dismiss() }
        popup.setCancelable(false)
        popup.setImagePopupLogo(com.dorvomex.mart.R.drawable.warning_orange)
        // Skips showing once the activity is finishing or destroyed; the popup is still returned
        // either way.
        if (!isDestroyed && !isFinishing) {
            popup.singleShow(supportFragmentManager, "OptionDialog")
        }
        return popup
    }

    /**
     * Builds a two-button confirmation popup in which the positive button runs func and the
     * negative button is labelled nega.
     */
    private fun optionDialog(
        title: String,
        message: String,
        nega: String,
        posi: String,
        func: () -> Unit,
    ): BottomSheetDialogFragment {
        val popup = Popup()
        popup.title = title
        popup.message = message
        popup.setHideBtnClose(false)
        popup.setHideBtnNegative(false)
        popup.positiveButton = posi
        popup.negativeButton = nega
        popup.setPositiveAction { func.invoke() }
        popup.setCancelable(false)
        popup.setImagePopupLogo(com.dorvomex.mart.R.drawable.warning_orange)
        if (!isDestroyed && !isFinishing) {
            popup.singleShow(supportFragmentManager, "OptionDialog")
        }
        return popup
    }
}
