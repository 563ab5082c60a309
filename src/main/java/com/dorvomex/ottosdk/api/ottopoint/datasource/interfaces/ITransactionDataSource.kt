/*
 * Declares the callback contract for point and voucher transactions: deducting, earning, redeeming
 * points for vouchers, reversing, splitting a bill and using vouchers. Each write takes its own
 * request type and reports its own response type through an OttoPointCallback. The two lookups at
 * the end take only a String and share ViewVoucherVidioResponse.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DeductPointRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DeductPointResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.EarningPointRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.EarningPointResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointUVToVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointUVToVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ReversalRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ReversalResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.SplitBillRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.SplitBillResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.UseVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.UseVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ViewVoucherVidioResponse

interface ITransactionDataSource {

    fun deductPoint(request: DeductPointRequest, callback: OttoPointCallback<DeductPointResponse>)
    fun earningPoint(request: EarningPointRequest, callback: OttoPointCallback<EarningPointResponse>)
    /**
     * There are two redeem methods, with separate request and response types, one of them the UV
     * variant. The caller must pick the one that matches the request it has built, since the types
     * cannot be swapped.
     */
    fun redeemPointToVoucher(request: RedeemPointToVoucherRequest, callback: OttoPointCallback<RedeemPointToVoucherResponse>)
    fun redeemPointUVToVoucher(request: RedeemPointUVToVoucherRequest, callback: OttoPointCallback<RedeemPointUVToVoucherResponse>)
    fun reversal(request: ReversalRequest, callback: OttoPointCallback<ReversalResponse>)
    fun splitBill(request: SplitBillRequest, callback: OttoPointCallback<SplitBillResponse>)
    fun useVoucher(request: UseVoucherRequest, callback: OttoPointCallback<UseVoucherResponse>)
    /**
     * Both lookups take a single String and report the same ViewVoucherVidioResponse, so the
     * method called, not the result type, decides which one runs.
     */
    fun getUseVoucher(request: String, callback: OttoPointCallback<ViewVoucherVidioResponse>)
    fun getViewVoucherVidio(request: String, callback: OttoPointCallback<ViewVoucherVidioResponse>)
}
