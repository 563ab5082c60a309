/*
 * Forwards point earning, deduction, redemption, voucher use, split bill and reversal operations
 * to an ITransactionDataSource injected by Koin. Every method hands its request and callback to
 * the matching data source call unchanged and returns Unit, so outcomes arrive only through the
 * OttoPointCallback. The class holds no state beyond the lazily injected reference. It neither
 * orders nor combines calls, so any sequence, such as a reversal after a deduction, is left to the
 * caller.
 */
package com.dorvomex.ottosdk.presenter.dao.ottopoint.transaction

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ITransactionDataSource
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

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransactionPresenter : KoinComponent {

    /**
     * Injected lazily on first use; a missing Koin definition makes the first forwarding call
     * throw rather than report through the callback.
     */
    private val transactionDataSource: ITransactionDataSource by inject()

    fun earningPoint(
        request: EarningPointRequest,
        callback: OttoPointCallback<EarningPointResponse>
    ) {
        transactionDataSource.earningPoint(request, callback)
    }

    fun useVoucher(
        request: UseVoucherRequest,
        callback: OttoPointCallback<UseVoucherResponse>
    ) {
        transactionDataSource.useVoucher(request, callback)
    }

    /**
     * Maps to redeemPointUVToVoucher, which is separate from redeemPointToVoucher below and has
     * its own request and response types.
     */
    fun redeemPointUVVoucher(
        request: RedeemPointUVToVoucherRequest,
        callback: OttoPointCallback<RedeemPointUVToVoucherResponse>
    ) {
        transactionDataSource.redeemPointUVToVoucher(request, callback)
    }

    fun redeemPointToVoucher(
        request: RedeemPointToVoucherRequest,
        callback: OttoPointCallback<RedeemPointToVoucherResponse>
    ) {
        transactionDataSource.redeemPointToVoucher(request, callback)
    }

    fun deductPoint(
        request: DeductPointRequest,
        callback: OttoPointCallback<DeductPointResponse>
    ) {
        transactionDataSource.deductPoint(request, callback)
    }

    fun splitBill(
        request: SplitBillRequest,
        callback: OttoPointCallback<SplitBillResponse>
    ) {
        transactionDataSource.splitBill(request, callback)
    }

    fun reversal(
        request: ReversalRequest,
        callback: OttoPointCallback<ReversalResponse>
    ) {
        transactionDataSource.reversal(request, callback)
    }

    /**
     * Takes a bare String rather than a request object and forwards it unchecked.
     */
    fun getViewVoucherVidio(
        request: String,
        callback: OttoPointCallback<ViewVoucherVidioResponse>
    ) {
        transactionDataSource.getViewVoucherVidio(request, callback)
    }

    /**
     * Yields the same ViewVoucherVidioResponse type as getViewVoucherVidio, but goes through the
     * data source's getUseVoucher, not the useVoucher call above that takes a UseVoucherRequest.
     */
    fun getUseVoucher(
        request: String,
        callback: OttoPointCallback<ViewVoucherVidioResponse>
    ) {
        transactionDataSource.getUseVoucher(request, callback)
    }

}
