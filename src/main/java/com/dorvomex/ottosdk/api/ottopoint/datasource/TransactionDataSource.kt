/*
 * Sends point and voucher transactions to a remote service and signs each request before it goes
 * out. Every public method follows the same three steps. It takes one timestamp, then computes a
 * signature over the request body, that timestamp, the API key and the inherited header. It then
 * calls the matching TransactionService method inside safeApiCall, passing a header map built from
 * that timestamp and signature. The only state used across calls is the constructor's service and
 * API key plus the header from BaseDataSource, and nothing is stored between calls. Each method
 * returns Unit, so callers get outcomes only through the callback they supply.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ITransactionDataSource
import com.dorvomex.ottosdk.api.ottopoint.getMap
import com.dorvomex.ottosdk.api.ottopoint.safeApiCall
import com.dorvomex.ottosdk.api.ottopoint.services.TransactionService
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
import com.dorvomex.ottosdk.support.util.SignatureGenerator
import com.dorvomex.ottosdk.support.util.getTimestamp
import java.util.Date

/**
 * In this class apiKey is used only as an input to SignatureGenerator and is never passed to the
 * service directly.
 */
class TransactionDataSource(
    private val service: TransactionService,
    private val apiKey: String,
) : BaseDataSource(), ITransactionDataSource {
    /**
     * Signs and submits an earning-point request. The callback goes to safeApiCall together with
     * the service call, so any result reaches the caller there rather than as a return value.
     */
    override fun earningPoint(
        request: EarningPointRequest,
        callback: OttoPointCallback<EarningPointResponse>
    ) {
        // The timestamp is read once and reused for both the signature and the header map. Reading
        // the clock again for the header could give a different value, and the signature would
        // then not match the header sent with it.
        val timeStamp = Date().getTimestamp()
        // A new SignatureGenerator is built for each call, and the request object itself is the
        // signed body, so it must not be changed between signing and sending.
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        // The lambda performs the service call. header.getMap receives the same timestamp and
        // signature that were just signed, and request is passed positionally as the body.
        safeApiCall(callback = callback) {
            service.earningPoint(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Uses the same sign-then-send sequence as earningPoint, for using a voucher, with its own
     * request and response types.
     */
    override fun useVoucher(
        request: UseVoucherRequest,
        callback: OttoPointCallback<UseVoucherResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.useVoucher(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Uses the same sign-then-send sequence for redeeming points into a voucher.
     */
    override fun redeemPointToVoucher(
        request: RedeemPointToVoucherRequest,
        callback: OttoPointCallback<RedeemPointToVoucherResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.redeemPointToVoucher(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Uses the same sequence for the UV redemption variant, which has its own request and response
     * types and its own service method.
     */
    override fun redeemPointUVToVoucher(
        request: RedeemPointUVToVoucherRequest,
        callback: OttoPointCallback<RedeemPointUVToVoucherResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.redeemPointUVToVoucher(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Uses the same sign-then-send sequence for deducting points.
     */
    override fun deductPoint(
        request: DeductPointRequest,
        callback: OttoPointCallback<DeductPointResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.deductPoint(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Uses the same sign-then-send sequence for a split-bill request.
     */
    override fun splitBill(
        request: SplitBillRequest,
        callback: OttoPointCallback<SplitBillResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.splitBill(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Builds a new timestamp and signature for the reversal itself, so a reversal is signed
     * independently of any earlier transaction it refers to.
     */
    override fun reversal(
        request: ReversalRequest,
        callback: OttoPointCallback<ReversalResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.reversal(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Here the request is a plain String rather than a model. That same string is signed as the
     * body and passed to service.getViewVoucher, so both steps see the exact same value.
     */
    override fun getViewVoucherVidio(
        request: String,
        callback: OttoPointCallback<ViewVoucherVidioResponse>
    ) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.getViewVoucher(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }

    /**
     * Has the same String-in, ViewVoucherVidioResponse-out shape as getViewVoucherVidio, but calls
     * service.getUseVoucher instead.
     */
    override fun getUseVoucher(
        request: String,
        callback: OttoPointCallback<ViewVoucherVidioResponse>
    ) {
        // This method also takes its own timestamp, so it and getViewVoucherVidio never share a
        // signature even when given the same string.
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(
                bodyRequest = request,
                timeStamp = timeStamp,
                apiKey = apiKey,
                header = header
            )

        safeApiCall(callback = callback) {
            service.getUseVoucher(
                header = header.getMap(
                    timeStamp = timeStamp,
                    signature = signature
                ), request
            )
        }
    }
}
