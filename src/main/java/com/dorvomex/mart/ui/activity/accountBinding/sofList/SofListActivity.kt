/*
 * Shows the user's sources of fund as a list, loads a balance for each row, lets the user pick one
 * as primary and unbind one. onCreate sets up the views, fills the list with placeholder rows,
 * then asks mPresenter for the real list. Results come back through the SofListView overrides
 * here: displaySofList, getBalanceSuccess or getBalanceRetry, unbindSuccessDialog and
 * setPrimarySofSuccess. mSofList backs the adapter and rows are addressed by position, so a
 * position in a callback must still match the list last given to the adapter. mSofSelected holds
 * the chosen row, and the select button sends it as the new primary.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof
import com.dorvomex.mart.model.localmodel.sof.SourceOfFund
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.Partials.adapter.accountBinding.SofListAdapter
import com.dorvomex.mart.ui.activity.AppActivity

class SofListActivity : AppActivity(), SofListView {
    var mPresenter: SofListPresenter?=null
    /**
     * Row to send as primary; null means nothing is chosen, and callSetPrimarySof then does
     * nothing.
     */
    var mSofSelected: SourceOfFund?=null
    /**
     * Request type sent on every list load, both at start and after an unbind.
     */
    val KEY_REQUEST_TYPE_SOF = "sof"

    /**
     * One list instance is shared by the placeholder adapter and the real adapter, and every
     * position-based callback indexes into it.
     */
    var mSofList:MutableList<SourceOfFund> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sof_list)
        // The views and layout manager must exist before the placeholder adapter is attached, and
        // the placeholders go in before the request so rows show while waiting.
        mPresenter = SofListPresenterImpl(this, this)
        initView()
        initRecyclerview()
        displaySofListLoading()
        mPresenter?.callSofList(KEY_REQUEST_TYPE_SOF)
    }


    override fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Sumber Dana"

        // Stays disabled until displaySofList fills the list and enables it.
        disableSelectButton()

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        findViewById<Button>(R.id.btnSelect).setOnClickListener {
            callSetPrimarySof()
        }
    }


    override fun initRecyclerview() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSof).layoutManager = linearLayoutManager
    }

    override fun displaySofListLoading(){
        // The same placeholder item is shown five times while the list loads
        val placeholder = SourceOfFund()
        mSofList.add(placeholder)
        mSofList.add(placeholder)
        mSofList.add(placeholder)
        mSofList.add(placeholder)
        mSofList.add(placeholder)

        // The true flag puts the adapter in loading mode for the placeholder rows.
        val adapter = SofListAdapter(this, mSofList, true)
        findViewById<RecyclerView>(R.id.rvSof).adapter = adapter
    }

    override fun displaySofList(sofList: List<Sof>?, isLoading: Boolean) {
        // Removes the placeholders or the previous rows, since the list is filled again after an
        // unbind.
        this.mSofList.clear()
        // Cleared so a choice made before a reload cannot be sent for a row that may no longer
        // exist.
        mSofSelected = null
        sofList?.forEach {sof ->
            // The server's binding state decides whether the row shows the source or the bind prompt.
            SessionManager.updateBindingStatus(this, sof.code, sof.bindingStatus == true)
            val sofItem = SourceOfFund()
            sofItem.sof = sof
            // The server's primary row shows as selected, but mSofSelected stays null until the
            // user taps a row or that row's balance loads.
            sofItem.isSelected = sof.primaryStatus
            sofItem.isLoading = false
            this.mSofList.add(sofItem)
        }



        // A new adapter is built on each load, and row taps, unbind, retry and balance requests
        // are routed back to this activity.
        val adapter = SofListAdapter(this, this.mSofList, isLoading)
        adapter.itemSelected = this::sofSelected
        adapter.unbindItemSelected = this::unbindConfirmationDialog
        adapter.onRetryGetBalance = this::retryGetBalance
        adapter.onShowbalClicked = this::callBalance
        findViewById<RecyclerView>(R.id.rvSof).adapter = adapter

        // Enabled even when nothing is chosen yet; callSetPrimarySof checks mSofSelected.
        enableSelectButton()
    }

    internal fun callBalance(item:SourceOfFund, position:Int){
        // The non-null assertions throw if the row's sof, code or accountNo is null.
        mPresenter?.callGetBalance(item.sof!!.code!!, item.sof!!.accountNo!!, position)
    }

    /**
     * Tapping a row toggles it and keeps at most one row selected. Example: A is selected and the
     * user taps B, so A is cleared, B is set, mSofSelected is B and the button is enabled; tapping
     * B again leaves nothing selected and disables the button.
     */
    override fun sofSelected(item:SourceOfFund, position:Int){
        // Read before the loop below clears every flag; reading it afterwards would always give
        // false.
        val isSelectedMode: Boolean? = item.isSelected
        for (i in mSofList.indices) {
            mSofList[i].isSelected = false
        }

        if (isSelectedMode == true) {
            mSofList[position].isSelected = false
            mSofSelected = null
            disableSelectButton()
        } else {
            mSofList[position].isSelected = true
            mSofSelected = mSofList[position]
            enableSelectButton()
        }
        // The whole list is redrawn because two rows can change.
        findViewById<RecyclerView>(R.id.rvSof).adapter?.notifyDataSetChanged()
    }

    override fun retryGetBalance(item: SourceOfFund, position: Int) {
        // Puts the row back into its loading state and hides retry before the same request is sent
        // again for that position.
        mSofList[position].isLoading = true
        mSofList[position].isBalanceLoaded = false
        mSofList[position].retryStatus = false
        findViewById<RecyclerView>(R.id.rvSof).adapter?.notifyItemChanged(position)
        mPresenter?.callGetBalance("${item.sof?.code}", "${item.sof?.accountNo}", position)
    }

    override fun unbindConfirmationDialog(item: SourceOfFund, position: Int) {
        val dialog = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        dialog.title = getString(R.string.sof_list_unbind_conf_dialog_title)
        dialog.htmlMessage = getString(R.string.sof_list_unbind_conf_dialog_message, item.sof?.accountNo)
        dialog.positiveButton = getString(R.string.sof_list_unbind_conf_dialog_btn_positive)
        dialog.negativeButton = getString(R.string.sof_list_bind_conf_dialog_btn_negative)
        dialog.icon = R.drawable.ic_unbinding_bina
        dialog.setIsShowIcon(true)

        // Unbinding is only requested after the user confirms.
        dialog.positiveAction = {
            callUnbind(item, position)
        }

        dialog.show()
    }

    override fun callUnbind(item: SourceOfFund, position: Int) {
        showLoading()

        val request = UnbindRequest()
        request.code = item.sof?.code
        // The in-app id is read from stored preferences under this key.
        request.inAppId = CacheUtil.getPreferenceString("pref_bina_in_app_id", this)
        mPresenter?.callUnbinding(request, position)
    }

    override fun unbindSuccessDialog(position: Int) {
        hideLoading()

        // Marks the code unbound locally, so position must still point at the row that was
        // unbound.
        SessionManager.updateBindingStatus(this, mSofList[position].sof?.code, false)

        val dialog = AlertDialogBottomSheet(this, supportFragmentManager)
        dialog.title = "Lepaskan Koneksi Berhasil"
        dialog.message = "Kamu telah berhasil melepaskan koneksi dengan aplikasi AldeLio"
        dialog.button = "Oke"
        dialog.icon = R.drawable.sukses
        dialog.setIsShowIcon(true)
        // Both the button and a dismiss reload the list, so the unbound source drops out either
        // way.
        dialog.actionButton = {
            mPresenter?.callSofList(KEY_REQUEST_TYPE_SOF)
        }
        dialog.actionOnDismiss = {
            mPresenter?.callSofList(KEY_REQUEST_TYPE_SOF)
        }

        dialog.show()
    }

    override fun hideShimmer() {
        findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
    }

    override fun showLoading() {
        // If the dialog cannot be shown, the error is printed and the screen carries on without a
        // progress indicator.
        try {
            val progressDialog = ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message),false)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideLoading() {
        ProgressDialogComponent.dismissProgressDialog(this)
    }

    override fun disableSelectButton(){
        findViewById<Button>(R.id.btnSelect).isEnabled = false
        findViewById<Button>(R.id.btnSelect).background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_8_disable_bg)
    }

    override fun enableSelectButton(){
        findViewById<Button>(R.id.btnSelect).isEnabled = true
        findViewById<Button>(R.id.btnSelect).background = ContextCompat.getDrawable(this, R.drawable.button_blue_rad8)
    }

    override fun getBalanceSuccess(sofBalance: SofBalance?, position: Int) {
        mSofList[position].sofBalance = sofBalance
        mSofList[position].isLoading = false
        mSofList[position].isBalanceLoaded = true
        findViewById<RecyclerView>(R.id.rvSof).adapter?.notifyItemChanged(position)

        // Once the primary row's balance has loaded, that row becomes mSofSelected, so pressing
        // select without tapping resends the current primary and its balance.
        if (mSofList[position].sof!= null && mSofList[position].sof?.primaryStatus!!){
            this.mSofSelected = mSofList[position]
        }
    }

    override fun getBalanceRetry(position: Int) {
        mSofList[position].isLoading = false
        // Stops this row's spinner and shows its retry control; retryGetBalance undoes both.
        mSofList[position].retryStatus = true
        findViewById<RecyclerView>(R.id.rvSof).adapter?.notifyItemChanged(position)
    }

    override fun callSetPrimarySof() {
        if (mSofSelected != null){
            showLoading()
            val request = UpdatePrimarySofRequest()
            // Always asks for the chosen code to become primary.
            request.primaryStatus = true
            request.code = this.mSofSelected?.sof?.code

            mPresenter?.callSetPrimarySof(request)
        }
    }

    override fun setPrimarySofSuccess() {
        hideLoading()
        if (mSofSelected != null){
            val gson = Gson()
            // The chosen row's balance, not its Sof, is stored as JSON before the screen closes.
            CacheUtil.putPreferenceString("pref_selected_sof", gson.toJson(mSofSelected?.sofBalance), this)
            finish()
        }
    }

}
