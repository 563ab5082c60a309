/*
 * Sends the app's network requests for merchant addresses, suppliers, products, cart checks,
 * payments and orders, with each public method following the same path. It builds an ImpApiService
 * through initApiDomain, calls one service method with the header map from initAccessTokenHeader
 * plus the caller's arguments, and enqueues the returned Retrofit call. The caller's callback
 * receives the result later, asynchronously. Every public method except orderCheckStatus is
 * @Synchronized on this instance, so service setup and enqueueing do not interleave for calls made
 * through the same object. The BaseApi instance returned by getInstance is shared state that each
 * call reconfigures.
 */
package id.aldelio.imp.api

import android.content.Context

import app.zenroro.com.codebase.base.BaseApi

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.model.APIModel.Request.grosir.CheckEligibleRequestV2
import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckEligibleResponseV2
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductListResponse
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSortResponse
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.ui.activity.settings.LanguageIdConverter

import id.aldelio.imp.api.request.cartValidate.ValidateCartRequest
import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.request.payment.PaymentInquiryRequest
import id.aldelio.imp.api.response.MerchantAddressResponse
import id.aldelio.imp.api.response.cartValidate.ValidateCartResponse
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderPendingCountResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse
import id.aldelio.imp.api.response.history.OrderTrackingResponse
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.api.response.merchantAddressMod.MerchantAddressModResponse
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse

import retrofit2.Callback

/**
 * Holds no service between calls; a new ImpApiService is set up on every request, so changes to
 * the session or language take effect on the next call.
 */
class ImpApi(
    context: Context,
) : BaseApi() {
    /**
     * Used for service setup by the methods that take no Context argument; the methods with a
     * context parameter use that argument instead.
     */
    val mContext: Context = context

    /**
     * Rebuilt on every call, so a token that SessionManager has refreshed since the last request
     * is sent without any extra step.
     */
    private fun initAccessTokenHeader(): Map<String, String> {
        val headerOption = HashMap<String, String>()
        headerOption["Authorization"] = "Bearer " + SessionManager.getAccessToken()
        // Reads the device id through the application-wide context from OttoMartApp, not mContext,
        // so it does not depend on which Context this ImpApi was built with.
        headerOption["Device-Id"] = SystemUtil.getDeviceId(OttoMartApp.getContext())
        headerOption["Language-Id"] = LanguageIdConverter().languageId
        // A fixed string sent with every request, independent of the timeOut value passed to
        // setupApi.
        headerOption["X-VERSION-CODE"] = "180"
        return headerOption
    }

    /**
     * Uses 180 in the setupApi slot where the other overload passes its timeOut argument; most
     * methods call this overload.
     */
    private fun initApiDomain(context: Context): ImpApiService {
        // The domain is set before setupApi on purpose, so the builder that follows is made
        // against it.
        BaseApi.getInstance().setApiDomain("https://apim-api.example/")
        // The Chucker interceptor records each HTTP exchange, shows a notification and keeps
        // entries for one hour. It masks the values of the Auth-Token, Bearer and Authorization
        // headers, so the bearer token from initAccessTokenHeader is not shown in those records.
        BaseApi.getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpApiService::class.java, false, 180, false,
            ChuckerInterceptor.Builder(context)
                .collector(
                    ChuckerCollector(
                        context = context,
                        // Toggles visibility of the push notification
                        showNotification = true,
                        // Allows to customize the retention period of collected data
                        retentionPeriod = RetentionManager.Period.ONE_HOUR
                    )
                )
                .redactHeaders("Auth-Token", "Bearer", "Authorization")
                .build()
        )
        // Switches the shared BaseApi to the longer domain path before the second setup, which is
        // the one whose result is returned.
        BaseApi.getInstance().setApiDomain("https://apim-api.example/cbs/apkdriver/")
        // The cast throws ClassCastException if setupApi returns an object that is not an
        // ImpApiService.
        return BaseApi.getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpApiService::class.java, false, 180, false,
            ChuckerInterceptor.Builder(context)
                .collector(
                    ChuckerCollector(
                        context = context,
                        // Toggles visibility of the push notification
                        showNotification = true,
                        // Allows to customize the retention period of collected data
                        retentionPeriod = RetentionManager.Period.ONE_HOUR
                    )
                )
                .redactHeaders("Auth-Token", "Bearer", "Authorization")
                .build()
        ) as ImpApiService
    }


    /**
     * Same two-step setup as the overload above, but it forwards timeOut; paymentExecute and
     * binaPayStatus pass 10 here instead of the default 180.
     */
    private fun initApiDomain(context: Context, timeOut: Int): ImpApiService {
        BaseApi.getInstance().setApiDomain("https://apim-api.example/")
        BaseApi.getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpApiService::class.java, false, timeOut, false,
            ChuckerInterceptor.Builder(context)
                .collector(
                    ChuckerCollector(
                        context = context,
                        // Toggles visibility of the push notification
                        showNotification = true,
                        // Allows to customize the retention period of collected data
                        retentionPeriod = RetentionManager.Period.ONE_HOUR
                    )
                )
                .redactHeaders("Auth-Token", "Bearer", "Authorization")
                .build()
        )
        BaseApi.getInstance().setApiDomain("https://apim-api.example/cbs/apkdriver/")
        return BaseApi.getInstance().setupApi(
            OttoMartApp.getAppComponent(),
            ImpApiService::class.java, false, timeOut, false,
            ChuckerInterceptor.Builder(context)
                .collector(
                    ChuckerCollector(
                        context = context,
                        // Toggles visibility of the push notification
                        showNotification = true,
                        // Allows to customize the retention period of collected data
                        retentionPeriod = RetentionManager.Period.ONE_HOUR
                    )
                )
                .redactHeaders("Auth-Token", "Bearer", "Authorization")
                .build()
        ) as ImpApiService
    }

    @Synchronized
    fun impGetMerchantAddress(callback: Callback<MerchantAddressResponse>) {
        // Calls the service without page or limit, so the server's default paging applies.
        val response = initApiDomain(mContext).impGetMerchantAddress(
            initAccessTokenHeader()
        )
        response.enqueue(callback)
    }

    /**
     * Caller chooses both page and limit.
     */
    @Synchronized
    fun impGetMerchantAddress(page : Int,
                              limit: Int,
                              callback: Callback<MerchantAddressResponse>) {
        val response = initApiDomain(mContext).impGetMerchantAddress(
            initAccessTokenHeader(),
            page,
            limit
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun impGetMerchantAddress(page : Int,
                              callback: Callback<MerchantAddressResponse>) {
        // Fixes limit at 100, so impGetMerchantAddress(2, cb) sends the same request as
        // impGetMerchantAddress(2, 100, cb).
        val response = initApiDomain(mContext).impGetMerchantAddress(
            initAccessTokenHeader(),
            page,
            100
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun impValidateMerchantAddress(
        id : Int,
        callback: Callback<BaseResponseModelv2>
    ){
        // Sends only the address id; the outcome is reported through a generic
        // BaseResponseModelv2.
        val response = initApiDomain(mContext).impValidateMerchantAddress(initAccessTokenHeader(), id)
        response.enqueue(callback)
    }

    @Synchronized
    fun impPostMerchantAddress(
        callback: Callback<MerchantAddressModResponse>,
        req : MaData
    ) {
        // Passes the whole MaData object as the request payload.
        val response = initApiDomain(mContext).impPostMerchantAddress(
            initAccessTokenHeader(),
            req
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun deleteMerchantAddress(
        callback: Callback<MerchantAddressModResponse>,
        id : Int
    ){
        // Reports through the same MerchantAddressModResponse type as impPostMerchantAddress, so
        // one callback class can handle both the add and the delete results.
        val response = initApiDomain(mContext).impDeleteMerchantAddress(initAccessTokenHeader(), id)
        response.enqueue(callback)
    }


    /**
     * This method and the ones that follow take their own Context, which is used only for service
     * setup and the Chucker interceptor.
     */
    @Synchronized
    fun supplierMitraImp(
        context: Context,
        merchantVillageId : Long?,
        callback: Callback<SupplierImpResponse>
    ) {
        // merchantVillageId is nullable and is passed on unchanged; no checks happen here.
        val response = initApiDomain(context).supplierMitraImp(initAccessTokenHeader(), merchantVillageId)
        response.enqueue(callback)
    }

    @Synchronized
    fun supplierDistributorImp(
        context: Context,
        merchantTaggingCode: String?,
        merchantVillageId : Long?,
        callback: Callback<SupplierImpResponse>
    ) {
        // Both filters may be null and are forwarded to the service as given.
        val response = initApiDomain(context).supplierDistributorImp(initAccessTokenHeader(), merchantTaggingCode, merchantVillageId)
        response.enqueue(callback)
    }

    @Synchronized
    fun checkEligible(
        context: Context,
        request: CheckEligibleRequestV2,
        callback: Callback<CheckEligibleResponseV2>
    ) {
        // Uses the grosir request and response types from the host app rather than types from this
        // module.
        val response = initApiDomain(context).checkEligible(initAccessTokenHeader(), request)
        response.enqueue(callback)
    }

    @Synchronized
    fun supplierIndomarcoImp(
        context: Context,
        merchantCity: String?,
        merchantDistrict : String?,
        merchantVillage : String?,
        postalCode : String?,
        callback: Callback<SupplierImpResponse>
    ) {
        // The four location fields are forwarded in the order city, district, village, postal
        // code, which must match the parameter order of the service method.
        val response = initApiDomain(context).supplierIndomarcoImp(
                initAccessTokenHeader(),
                merchantCity,
                merchantDistrict,
                merchantVillage,
                postalCode
            )
        response.enqueue(callback)
    }

    @Synchronized
    fun productList(
        context: Context,
        supplierCode: String?,
        sortBy : String?,
        search : String?,
        barcode : String?,
        page : Int?,
        limit : Int?,
        callback: Callback<ProductListResponse>
    ) {
        // Every filter and paging argument is nullable and is forwarded without defaults; the
        // argument order must match the service method's signature.
        val response = initApiDomain(context).productList(
            initAccessTokenHeader(),
            supplierCode,
            sortBy,
            search,
            barcode,
            page,
            limit
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun lookupSortProduct(
        context: Context,
        callback: Callback<ProductSortResponse>
    ) {
        // Takes no arguments beyond the headers and returns the sort options that can be passed to
        // productList as sortBy.
        val response = initApiDomain(context).lookupSortProduct(
            initAccessTokenHeader()
        )
        response.enqueue(callback)
    }


    @Synchronized
    fun merchantSof(
        context: Context,
        callback: Callback<MerchantSofResponse>
    ) {
        // Fetches data for the current session using only the header map.
        val response = initApiDomain(context).merchantSof(
            initAccessTokenHeader()
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun paymentInquiry(
        context: Context,
        request: PaymentInquiryRequest,
        callback: Callback<PaymentInquiryResponse>
    ) {
        // Uses the default 180 setup value, unlike paymentExecute, which follows it.
        val response = initApiDomain(context).paymentInquiry(
            initAccessTokenHeader(),
            request
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun paymentExecute(
        context: Context,
        request: PaymentExecuteRequest,
        callback: Callback<PaymentExecuteResponse>
    ) {
        // Passes 10 as timeOut, where most other calls use 180.
        val response = initApiDomain(context, 10).paymentExecute(
            initAccessTokenHeader(),
            request
        )
        response.enqueue(callback)
    }


    @Synchronized
    fun paymentAdvice(
        context: Context,
        id : String,
        callback: Callback<PaymentExecuteResponse>
    ) {
        // Reuses PaymentExecuteResponse, so one callback type can handle both the execute result
        // and the advice result.
        val response = initApiDomain(context).paymentAdvice(
            initAccessTokenHeader(),
            id
        )
        response.enqueue(callback)
    }


    @Synchronized
    fun validateCartItems(req: ValidateCartRequest,callback: Callback<ValidateCartResponse>) {
        // Names the context argument explicitly but otherwise matches the other mContext-based
        // calls.
        val response = initApiDomain(context = mContext).validateOrder(
            initAccessTokenHeader(),
            req
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun orderHistory(keyWord: String,
                     page : Int,
                     limit : Int,
                     statusOrder : String,
                     status: String?,
                     supplierGroup: String,
                     callback: Callback<OrderHistoryListResponse>) {
        // Only status is nullable; keyWord, statusOrder and supplierGroup must be non-null
        // strings, and empty strings are still sent.
        val response = initApiDomain(mContext).orderHistory(
            initAccessTokenHeader(),
            keyWord,
            page,
            limit,
            statusOrder,
            status,
            supplierGroup
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun orderHistoryDetail(id : String, callback: Callback<OrderHistoryDetailResponse>) {
        // Detail for a single order, looked up by its string id.
        val response = initApiDomain(mContext).orderHistoryDetail(
            initAccessTokenHeader(),
            id
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun orderHistoryDetailUnpaid(id : String, callback: Callback<OrderHistoryDetailUnpaidResponse>) {
        // Separate endpoint and response type from orderHistoryDetail, so the caller must choose
        // between them based on the order's state.
        val response = initApiDomain(mContext).orderHistoryDetailUnpaid(
            initAccessTokenHeader(),
            id
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun orderTracking(id : String, callback: Callback<OrderTrackingResponse>) {
        // Tracking data is requested by the same string id used for the detail calls.
        val response = initApiDomain(mContext).orderTracking(
            initAccessTokenHeader(),
            id
        )
        response.enqueue(callback)
    }

    @Synchronized
    fun orderConfirm(id : String, callback: Callback<OrderConfirmResponse>) {
        // Returns an OrderConfirmResponse, the same type that orderQtyUpdate uses.
        val response = initApiDomain(mContext).orderConfirm(initAccessTokenHeader(), id)
        response.enqueue(callback)
    }

    @Synchronized
    fun orderQtyUpdate(action : String, id : String, callback: Callback<OrderConfirmResponse>) {
        // action is passed before id as a plain string, with no check on its value here.
        val response = initApiDomain(mContext).orderQtyUpdate(initAccessTokenHeader(), action, id)
        response.enqueue(callback)
    }

    @Synchronized
    fun orderPending(page : Int, limit : Int, callback: Callback<OrderPendingResponse>) {
        // Paging is required here, unlike the first impGetMerchantAddress overload.
        val response = initApiDomain(mContext).orderPending(initAccessTokenHeader(), page, limit)
        response.enqueue(callback)
    }


    @Synchronized
    fun orderPendingCount(request: OrderPendingCountRequest, callback: Callback<OrderPendingCountResponse>) {
        // The count request is sent as a request object, not as separate parameters.
        val response = initApiDomain(mContext).orderPendingCount(initAccessTokenHeader(), request)
        response.enqueue(callback)
    }

    @Synchronized
    fun binaPayStatus(request: PaystatusRequest, callback: Callback<PaymentExecuteResponse>) {
        // Passes 10 as timeOut, like paymentExecute, and reports through the same
        // PaymentExecuteResponse type.
        val response = initApiDomain(mContext, 10).binaPayStatus(
            initAccessTokenHeader(),
            request
        )
        // The safe call skips enqueue when the service returns null, so the callback is then never
        // invoked.
        response?.enqueue(callback)
    }

    fun orderCheckStatus(id: String, callback: Callback<OrderCheckStatusResponse>){
        // Uses mContext and the default 180 setup, like the other order calls.
        val response = initApiDomain(mContext).orderCheckStatus(
            initAccessTokenHeader(),
            id
        )
        response.enqueue(callback)
    }
}
