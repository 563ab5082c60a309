/*
 * Actions the source-of-fund list screen asks for. callGetBalance takes a raw code and account
 * number instead of a built request.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest

interface SofListPresenter {
	fun callSofList(requestType: String)
	fun callUnbinding(request: UnbindRequest, position: Int)
	fun callGetBalance(code: String?, accountNo: String, position: Int)
	fun callSetPrimarySof(updatePrimarySofRequest: UpdatePrimarySofRequest)
}
