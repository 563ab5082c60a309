/*
 * Declares the Retrofit calls of the merchant service: sign-in and OTP, version check, profile,
 * status, balances, sources of funds and account binding, PIN change, wallet and sales history,
 * PPOB bills and favourites, e-Samsat, QRIS, cash-in and cash-out, address regions, and
 * pending-payment, refund and wholesale pay-status checks. Each method only describes a request.
 * The OttofinAPI wrapper supplies headers built for each call and enqueues the returned Call. GET
 * methods take their inputs as query parameters and POST methods take them as a body.
 */
package com.dorvomex.mart.api;

import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest;
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest;
import com.dorvomex.binaplug.api.model.response.BinaResponsebase;
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse;
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel;
import com.dorvomex.mart.model.APIModel.Request.RequestSetupPin;
import com.dorvomex.mart.model.APIModel.Request.RequestValidateOtp;
import com.dorvomex.mart.model.APIModel.Request.ResetOtpPinRequestModel;
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest;
import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest;
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.setPrimarySof.SetPrimarySofResponse;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.unbind.UnbindResponse;
import com.dorvomex.mart.model.APIModel.Request.history.HistoryDetailRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.CheckVersionResponseModel;
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse;
import com.dorvomex.mart.model.APIModel.Response.ContactUsResponse;
import com.dorvomex.mart.model.APIModel.Response.LoginResponseModel;
import com.dorvomex.mart.model.APIModel.Response.MerchantStatusResponse;
import com.dorvomex.mart.model.APIModel.Response.ProfileResponseModel;
import com.dorvomex.mart.model.APIModel.Response.WalletResponseModel;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse;
import com.dorvomex.mart.model.APIModel.Response.balance.BalanceResponse;
import com.dorvomex.mart.model.APIModel.Response.balance.SingleBalanceResponse;
import com.dorvomex.mart.model.APIModel.Response.history.HistoryDetailResponse;
import com.dorvomex.mart.model.APIModel.Response.history.OmzetHistoryResponse;

import java.util.Map;

import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest;
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatPaymentRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatInquiryResponse;
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatProductlistResponse;
import com.dorvomex.mart.model.APIModel.Request.CashInCommitRequest;
import com.dorvomex.mart.model.APIModel.Request.CashInQRDataRequest;
import com.dorvomex.mart.model.APIModel.Request.cashOut.CashOutGenerateQrRequest;
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryResponse;
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutInputResponse;
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse;
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMerchantQrResponse;
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel;
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest;
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobPaymentRequest;
import com.dorvomex.mart.model.APIModel.Request.PBB.PBBInquiryRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetCitiesRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetDistrictsRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetVillagesRequest;
import com.dorvomex.mart.model.APIModel.Response.olshop.AddressResponseModel;
import com.dorvomex.mart.model.APIModel.Response.ppob.PBBInquiryResponse;
import com.dorvomex.mart.model.APIModel.Response.FavoriteListResponseModel;
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel;
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel;
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The merchant API: sign-in, OTP, version check and the merchant's own data: profile, status,
 * balances and sources of funds, the PIN change, the wallet and the transaction history.
 */
public interface OttofinApiServices {

    /**
     * The wrapper's header builder adds Authorization only when the session is logged in, so this
     * check and login can run before anyone signs in.
     */
    @GET("version/check")
    Call<CheckVersionResponseModel> versionCheck(@HeaderMap Map<String, String> headers);

    @POST("auth/login")
    Call<LoginResponseModel> login(@HeaderMap Map<String, String> headers, @Body LoginRequestModel model);

    /**
     * Both OTP calls reply with the bare BaseResponseModel, so callers get only its status; the
     * send call takes the PIN-reset request type.
     */
    @POST("auth/otp/validate")
    Call<BaseResponseModel> validateOtp(@HeaderMap Map<String, String> headers, @Body RequestValidateOtp model);

    @POST("auth/otp/send")
    Call<BaseResponseModel> forgotPinOtp(@HeaderMap Map<String, String> headers, @Body ResetOtpPinRequestModel model);

    @GET("info/contact-us")
    Call<ContactUsResponse> contactUs(@HeaderMap Map<String, String> headers);

    @GET("merchant/profile")
    Call<ProfileResponseModel> profile(@HeaderMap Map<String, String> headers);

    @GET("merchant/status")
    Call<MerchantStatusResponse> merchantStatus(@HeaderMap Map<String, String> headers);

    /**
     * Two balance reads: this path returns BalanceResponse, while balance/ottocash returns the
     * single-balance type for that one wallet.
     */
    @GET("balance")
    Call<BalanceResponse> balance(@HeaderMap Map<String, String> headers);

    @GET("balance/ottocash")
    Call<SingleBalanceResponse> ottocashBalance(@HeaderMap Map<String, String> headers);

    /**
     * The type is a query parameter; Retrofit leaves a null query value out of the URL, so a null
     * type requests sof/list with no type filter instead of failing.
     */
    @GET("sof/list")
    Call<SofListResponse> sofList(@HeaderMap Map<String, String> headers, @Query("type") String type);

    @POST("sof/balance")
    Call<SofBalanceResponse> sofBalance(@HeaderMap Map<String, String> headers, @Body SofBalanceRequest model);

    @POST("sof/unbind")
    Call<UnbindResponse> unbind(@HeaderMap Map<String, String> headers, @Body UnbindRequest model);

    @POST("sof/primary")
    Call<SetPrimarySofResponse> updatePrimarySof(@HeaderMap Map<String, String> headers, @Body UpdatePrimarySofRequest model);

    /**
     * Both binding calls use model types from the binaplug module, not this app's model package,
     * so their fields are defined there; the callback call is the second step and needs the result
     * of the page the first call returns.
     */
    @POST("sof/account-bind")
    Call<BinaWebviewurlResponse> accountBindWebviewUrl(@HeaderMap Map<String, String> headers, @Body BinaWebviewUrlRequest model);

    @POST("sof/callback/account-bind")
    Call<BinaResponsebase> submitAccountBindResult(@HeaderMap Map<String, String> headers, @Body BinaBindingRegistarRequest model);

    /**
     * The PIN change replies with the bare BaseResponseModel, so only its status is available.
     */
    @POST("auth/pin/change")
    Call<BaseResponseModel> changePin(@HeaderMap Map<String, String> headers, @Body RequestSetupPin model);

    @GET("wallet/summary")
    Call<WalletResponseModel> walletSummary(@HeaderMap Map<String, String> headers);

    /**
     * Wallet and sales history both parse into OmzetHistoryResponse but declare page and limit in
     * opposite orders: here page comes before limit, while omzetHistory has limit before page, so
     * callers passing positional ints must match each signature. The ints are primitives and are
     * always sent, e.g. page=1&limit=10.
     */
    @GET("wallet/history")
    Call<OmzetHistoryResponse> walletHistory(@HeaderMap Map<String, String> headers, @Query("date_from") String dateFrom,
                                             @Query("date_to") String dateTo, @Query("page") int page, @Query("limit") int limit,
                                             @Query("transaction_type") String transactionType);

    /**
     * Parameter order is limit then page, the reverse of walletHistory; null payment_method or
     * transaction_type values are dropped from the URL, so a null sends no such filter.
     */
    @GET("omzet/history")
    Call<OmzetHistoryResponse> omzetHistory(@HeaderMap Map<String, String> headers, @Query("date_from") String dateFrom,
                                            @Query("date_to") String dateTo, @Query("payment_method") String paymentMethod,
                                            @Query("transaction_type") String transactionType, @Query("limit") int limit,
                                            @Query("page") int page);

    @POST("history/detail")
    Call<HistoryDetailResponse> historyDetail(@HeaderMap Map<String, String> headers, @Body HistoryDetailRequest model);

    @GET("info/contact-op")
    Call<ContactOPResponse> contactOP(@HeaderMap Map<String, String> headers);

    /**
     * e-Samsat has its own product, inquiry and payment paths under ppob/esamsat; its payment
     * replies with BasePaymentResponseModel, the type cash-in commit also returns.
     */
    @GET("ppob/esamsat/products")
    Call<PpobEsamsatProductlistResponse> esamsatProductList(@HeaderMap Map<String, String> headers);

    @POST("ppob/esamsat/inquiry")
    Call<PpobEsamsatInquiryResponse> esamsatProductInquiry(@HeaderMap Map<String, String> headers, @Body PpobEsamsatInquiryRequest model);

    @POST("ppob/esamsat/payment")
    Call<BasePaymentResponseModel> esamsatProductPayment(@HeaderMap Map<String, String> headers, @Body PpobEsamsatPaymentRequest model);

    /**
     * Both QRIS reads are GETs with no input, so the merchant they describe is known only from the
     * Authorization header.
     */
    @GET("qris/menu")
    Call<QrisMenuResponse> qrisMenu(@HeaderMap Map<String, String> headers);

    @GET("qris/merchant-qr")
    Call<QrisMerchantQrResponse> qrisMerchantQr(@HeaderMap Map<String, String> headers);

    /**
     * Cash-out is a single POST, while cash-in is split into an inquiry and a commit; the commit
     * replies with the generic payment type.
     */
    @POST("cash-out/qr")
    Call<CashOutInputResponse> cashOutGenerateQr(@HeaderMap Map<String, String> headers, @Body CashOutGenerateQrRequest model);

    @POST("cash-in/inquiry")
    Call<CashInInquiryResponse> cashInDataInquiry(@HeaderMap Map<String, String> headers, @Body CashInQRDataRequest model);

    @POST("cash-in/commit")
    Call<BasePaymentResponseModel> cashInCommit(@HeaderMap Map<String, String> headers, @Body CashInCommitRequest model);
    /**
     * A null customer_reference or product_code is left out of the URL, e.g. product type t with
     * both others null sends ppob/products?product_type=t, so the same method serves the full list
     * and a single product.
     */
    @GET("ppob/products")
    Call<PpobOttoagDenomResponseModel> ppobProductList(@HeaderMap Map<String, String> headers, @Query("product_type") String productType,
                                                       @Query("customer_reference") String customerReference, @Query("product_code") String productCode);

    /**
     * This call returns the same response type as the plain product list, so both replies parse
     * the same way; each of the five filters is dropped from the URL when null.
     */
    @GET("ppob/products/cashback")
    Call<PpobOttoagDenomResponseModel> ppobProductListCashback(@HeaderMap Map<String, String> headers, @Query("product_type") String productType,
                                                               @Query("customer_reference") String customerReference, @Query("brand") String brand,
                                                               @Query("provider_code") String providerCode, @Query("category") String category);

    @POST("ppob/inquiry")
    Call<PpobInquiryResponse> ppobInquiry(@HeaderMap Map<String, String> headers, @Body PpobInquiryRequest model);

    /**
     * Payment replies with PpobOttoagPaymentResponseModel, the type ppob/check-pending also
     * returns, so the later result of a pending payment can be read by the same code as an
     * immediate one.
     */
    @POST("ppob/payment")
    Call<PpobOttoagPaymentResponseModel> ppobPayment(@HeaderMap Map<String, String> headers, @Body PpobPaymentRequest model);

    /**
     * The favourites list is filtered by product type through the query; adding a favourite
     * replies with a different type, FavoriteResponseModel.
     */
    @GET("ppob/favorite")
    Call<FavoriteListResponseModel> ppobFavoriteList(@HeaderMap Map<String, String> headers, @Query("product_type") String productType);

    @POST("ppob/favorite/add")
    Call<FavoriteResponseModel> ppobAddFavorite(@HeaderMap Map<String, String> headers, @Body FavoriteAddRequestModel model);

    /**
     * The multi-payment inquiry takes the ordinary PpobInquiryRequest, so only the path tells the
     * server which inquiry is meant.
     */
    @POST("ppob/inquiry/multi-payment")
    Call<com.dorvomex.mart.model.APIModel.Response.donasi.DonasiInquiryResponse> ppobInquiryMultiPayment(@HeaderMap Map<String, String> headers, @Body PpobInquiryRequest model);

    @GET("ppob/phone-prefix")
    Call<com.dorvomex.mart.model.APIModel.Response.PhonePrefixResponse> phonePrefix(@HeaderMap Map<String, String> headers);

    @POST("ppob/pbb/inquiry")
    Call<PBBInquiryResponse> pbbInquiry(@HeaderMap Map<String, String> headers, @Body PBBInquiryRequest model);

    /**
     * The province list is a GET with no input, while city, district and village are POSTs whose
     * bodies select the region; every level parses into AddressResponseModel, so one reader can
     * handle any level.
     */
    @GET("address/province")
    Call<AddressResponseModel> getProvince(@HeaderMap Map<String, String> headers);

    @POST("address/city")
    Call<AddressResponseModel> getCities(@HeaderMap Map<String, String> headers, @Body GrosirGetCitiesRequest model);

    @POST("address/district")
    Call<AddressResponseModel> getDistricts(@HeaderMap Map<String, String> headers, @Body GrosirGetDistrictsRequest model);

    @POST("address/village")
    Call<AddressResponseModel> getVillages(@HeaderMap Map<String, String> headers, @Body GrosirGetVillagesRequest model);
    @POST("ppob/check-pending")
    Call<PpobOttoagPaymentResponseModel> ppobCheckPending(@HeaderMap Map<String, String> headers, @Body com.dorvomex.mart.model.APIModel.Request.PpobTransactionAdviceModel model);

    @POST("refund/status")
    Call<com.dorvomex.mart.model.APIModel.Response.refund.CheckRefundStatusResponse> checkRefundStatus(@HeaderMap Map<String, String> headers, @Body com.dorvomex.mart.model.APIModel.Request.refund.MerchantRefundRequest model);

    /**
     * The wholesale pay-status check is declared on this merchant host rather than in the
     * wholesale ordering interface, so it goes out with the merchant headers.
     */
    @POST("oasis/paystatus")
    Call<com.dorvomex.mart.model.APIModel.Response.grosir.PaystatusResponse> checkPaystatus(@HeaderMap Map<String, String> headers, @Body com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest model);
}
