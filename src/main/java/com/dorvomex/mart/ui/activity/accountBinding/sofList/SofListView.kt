/*
 * Screen contract for the source-of-fund list. Balance results and retries are addressed by row
 * position, the same position the presenter received in callGetBalance.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof
import com.dorvomex.mart.model.localmodel.sof.SourceOfFund

interface SofListView {
	fun initView()

	fun initRecyclerview()

	fun displaySofListLoading()

	fun showLoading()

	fun hideLoading()

	fun hideShimmer()

	fun displaySofList(sofList: List<Sof>?, isLoading: Boolean)

	fun sofSelected(item: SourceOfFund, position: Int)

	fun retryGetBalance(item: SourceOfFund, position: Int)

	/**
	 * sofBalance is nullable; the presenter passes the first entry of the response data.
	 */
	fun getBalanceSuccess(sofBalance: SofBalance?, position: Int)

	fun getBalanceRetry(position: Int)

	fun enableSelectButton()

	fun disableSelectButton()

	fun unbindConfirmationDialog(item: SourceOfFund, position: Int)

	/**
	 * Takes the item and its position so that a later success can be matched to the same row.
	 */
	fun callUnbind(item: SourceOfFund, position: Int)

	fun callSetPrimarySof()

	fun unbindSuccessDialog(position: Int)

	fun setPrimarySofSuccess()
}
