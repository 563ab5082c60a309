package com.dorvomex.mart.api;

import android.app.Activity;
import android.content.Context;

import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest;
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest;
import com.dorvomex.binaplug.api.model.response.BinaResponsebase;
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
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
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.ApiCallback;
import com.dorvomex.mart.support.util.AppId;
import com.dorvomex.mart.support.util.SystemUtil;
import com.dorvomex.mart.ui.activity.settings.LanguageIdConverter;

import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest;
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatPaymentRequest;
import com.dorvomex.mart.model.APIModel.Request.CashInCommitRequest;
import com.dorvomex.mart.model.APIModel.Request.CashInQRDataRequest;
import com.dorvomex.mart.model.APIModel.Request.cashOut.CashOutGenerateQrRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryResponse;
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutInputResponse;
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse;
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMerchantQrResponse;
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel;
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest;
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobPaymentRequest;
import com.dorvomex.mart.model.APIModel.Request.PBB.PBBInquiryRequest;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetCitiesRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetDistrictsRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetVillagesRequest;

/**
 * Static entry points for the merchant API, built like LoanAPI: the headers of the device and the
 * session go with every call.
 */
public class OttofinAPI extends BaseApi implements GLOBAL {
    static Map<String, String> initHeader() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Device-Id", SystemUtil.getDeviceId(OttoMartApp.getContext()));
        map.put("Language-Id", new LanguageIdConverter().getLanguageId());
        map.put("App-Id", new AppId().getAppId());
        if (SessionManager.isLoggedIn())
            map.put("Authorization", "Bearer " + SessionManager.getAccessToken());
        return map;
    }

    private static OttofinApiServices initApiDomain() {
        getInstance().setApiDomain("https://api.merchant.example/ottofin/v1/");
        return (OttofinApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), OttofinApiServices.class,
                false, 180, false, null, new ChuckerInterceptor(OttoMartApp.getContext()));
    }

    public static void versionCheck(Callback cb) {
        initApiDomain().versionCheck(initHeader()).enqueue(cb);
    }

    public static void login(LoginRequestModel reqModel, Callback cb) {
        initApiDomain().login(initHeader(), reqModel).enqueue(cb);
    }

    public static void validateOtp(RequestValidateOtp reqModel, Callback cb) {
        initApiDomain().validateOtp(initHeader(), reqModel).enqueue(cb);
    }

    public static void forgotPinOtp(ResetOtpPinRequestModel reqModel, Callback cb) {
        initApiDomain().forgotPinOtp(initHeader(), reqModel).enqueue(cb);
    }

    public static void contactUs(Callback cb) {
        initApiDomain().contactUs(initHeader()).enqueue(cb);
    }

    public static void profile(Callback cb) {
        initApiDomain().profile(initHeader()).enqueue(cb);
    }

    public static void merchantStatus(Callback cb) {
        initApiDomain().merchantStatus(initHeader()).enqueue(cb);
    }

    public static void balance(Callback cb) {
        initApiDomain().balance(initHeader()).enqueue(cb);
    }

    public static void ottocashBalance(Callback cb) {
        initApiDomain().ottocashBalance(initHeader()).enqueue(cb);
    }

    /**
     * The merchant's sources of funds of the given type ("sof").
     */
    public static void sofList(Context context, String type, ApiCallback<SofListResponse> cb) {
        initApiDomain().sofList(initHeader(), type).enqueue(cb);
    }

    public static void sofBalance(Context context, SofBalanceRequest request, Callback<SofBalanceResponse> cb) {
        initApiDomain().sofBalance(initHeader(), request).enqueue(cb);
    }

    /**
     * Unbinds a bound source of funds (its code and the binding's in-app id).
     */
    public static void unbind(Context context, UnbindRequest request, ApiCallback<UnbindResponse> cb) {
        initApiDomain().unbind(initHeader(), request).enqueue(cb);
    }

    /**
     * Makes the source of funds with the request's code the merchant's primary one.
     */
    public static void updatePrimarySof(Context context, UpdatePrimarySofRequest request, ApiCallback<SetPrimarySofResponse> cb) {
        initApiDomain().updatePrimarySof(initHeader(), request).enqueue(cb);
    }

    /**
     * Starts binding a bank account (code "BI" for Bina): the bank's page where the merchant
     * confirms it.
     */
    public static void accountBindWebviewUrl(Activity activity, BinaWebviewUrlRequest request, ApiCallback<BinaWebviewurlResponse> cb) {
        initApiDomain().accountBindWebviewUrl(initHeader(), request).enqueue(cb);
    }

    /**
     * Hands the bank's answer from that page (tokens, reference, account) over to bind the account.
     */
    public static void submitAccountBindResult(Activity activity, BinaBindingRegistarRequest request, ApiCallback<BinaResponsebase> cb) {
        initApiDomain().submitAccountBindResult(initHeader(), request).enqueue(cb);
    }

    /**
     * Changes the signed-in merchant's PIN; both PINs go RSA-encrypted.
     */
    public static void changePin(RequestSetupPin reqModel, Callback cb) {
        initApiDomain().changePin(initHeader(), reqModel).enqueue(cb);
    }

    public static void walletSummary(Callback cb) {
        initApiDomain().walletSummary(initHeader()).enqueue(cb);
    }

    public static void walletHistory(String dateFrom, String dateTo, int page, int limit, String transactionType, Callback cb) {
        initApiDomain().walletHistory(initHeader(), dateFrom, dateTo, page, limit, transactionType).enqueue(cb);
    }

    public static void omzetHistory(String dateFrom, String dateTo, String paymentMethod, String transactionType, int limit, int page, Callback cb) {
        initApiDomain().omzetHistory(initHeader(), dateFrom, dateTo, paymentMethod, transactionType, limit, page).enqueue(cb);
    }

    public static void historyDetail(HistoryDetailRequest reqModel, Callback cb) {
        initApiDomain().historyDetail(initHeader(), reqModel).enqueue(cb);
    }

    public static void contactOP(Callback cb) {
        initApiDomain().contactOP(initHeader()).enqueue(cb);
    }

    public static void esamsatProductList(Context context, Callback cb) {
        initApiDomain().esamsatProductList(initHeader()).enqueue(cb);
    }

    public static void esamsatProductInquiry(Context context, PpobEsamsatInquiryRequest reqModel, Callback cb) {
        initApiDomain().esamsatProductInquiry(initHeader(), reqModel).enqueue(cb);
    }

    public static void esamsatProductPayment(Context context, PpobEsamsatPaymentRequest reqModel, Callback cb) {
        initApiDomain().esamsatProductPayment(initHeader(), reqModel).enqueue(cb);
    }

    /**
     * The QRIS main menu: its texts, banner, entries and guide.
     */
    public static void qrisMenu(Context context, ApiCallback<QrisMenuResponse> cb) {
        initApiDomain().qrisMenu(initHeader()).enqueue(cb);
    }

    /**
     * The signed-in merchant's static QRIS code, which buyers scan to pay the merchant.
     */
    public static void qrisMerchantQr(Context context, ApiCallback<QrisMerchantQrResponse> cb) {
        initApiDomain().qrisMerchantQr(initHeader()).enqueue(cb);
    }

    /**
     * Makes the QR of a cash-out of the given amount, to be redeemed at a cash point; the PIN goes
     * RSA-encrypted.
     */
    public static void cashOutGenerateQr(Context context, CashOutGenerateQrRequest request, ApiCallback<CashOutInputResponse> cb) {
        initApiDomain().cashOutGenerateQr(initHeader(), request).enqueue(cb);
    }

    /**
     * Reads a scanned cash-in QR: the beneficiary and the reference to commit.
     */
    public static void cashInDataInquiry(Context context, CashInQRDataRequest request, ApiCallback<CashInInquiryResponse> cb) {
        initApiDomain().cashInDataInquiry(initHeader(), request).enqueue(cb);
    }

    /**
     * Pays the cash-in of an inquiry's reference; the PIN goes RSA-encrypted.
     */
    public static void cashInCommit(Context context, CashInCommitRequest request, ApiCallback<BasePaymentResponseModel> cb) {
        initApiDomain().cashInCommit(initHeader(), request).enqueue(cb);
    }

    /**
     * The PPOB products of a product type; with a product code, only that product.
     */
    public static void ppobProductList(String productType, String customerReference, String productCode, Callback cb) {
        initApiDomain().ppobProductList(initHeader(), productType, customerReference, productCode).enqueue(cb);
    }

    /**
     * The PPOB products of a product type, narrowed by brand (as "PLN") or provider product code.
     */
    public static void ppobProductListCashback(String productType, String customerReference, String brand, String providerCode,
                                               String category, Callback cb) {
        initApiDomain().ppobProductListCashback(initHeader(), productType, customerReference, brand, providerCode, category).enqueue(cb);
    }

    public static void ppobInquiry(PpobInquiryRequest reqModel, Callback cb) {
        initApiDomain().ppobInquiry(initHeader(), reqModel).enqueue(cb);
    }

    /**
     * Pays an inquiry (by its rrn); the PIN goes RSA-encrypted.
     */
    public static void ppobPayment(PpobPaymentRequest reqModel, Callback cb) {
        initApiDomain().ppobPayment(initHeader(), reqModel).enqueue(cb);
    }

    public static void ppobFavoriteList(String productType, Callback cb) {
        initApiDomain().ppobFavoriteList(initHeader(), productType).enqueue(cb);
    }

    public static void ppobAddFavorite(FavoriteAddRequestModel reqModel, Callback cb) {
        initApiDomain().ppobAddFavorite(initHeader(), reqModel).enqueue(cb);
    }

    /**
     * The inquiry of a multi-payment bill; its reply has the shape of a donation inquiry.
     */
    public static void ppobInquiryMultiPayment(PpobInquiryRequest reqModel, Callback cb) {
        initApiDomain().ppobInquiryMultiPayment(initHeader(), reqModel).enqueue(cb);
    }

    public static void phonePrefix(Callback cb) {
        initApiDomain().phonePrefix(initHeader()).enqueue(cb);
    }

    /**
     * The land and building tax (PBB) bill of a tax object number for a year.
     */
    public static void pbbInquiry(PBBInquiryRequest reqModel, Callback cb) {
        initApiDomain().pbbInquiry(initHeader(), reqModel).enqueue(cb);
    }

    /**
     * The address regions: provinces, then the cities, districts and villages of the one chosen.
     */
    public static void getProvince(Callback cb) {
        initApiDomain().getProvince(initHeader()).enqueue(cb);
    }

    public static void getCities(GrosirGetCitiesRequest reqModel, Callback cb) {
        initApiDomain().getCities(initHeader(), reqModel).enqueue(cb);
    }

    public static void getDistricts(GrosirGetDistrictsRequest reqModel, Callback cb) {
        initApiDomain().getDistricts(initHeader(), reqModel).enqueue(cb);
    }

    public static void getVillages(GrosirGetVillagesRequest reqModel, Callback cb) {
        initApiDomain().getVillages(initHeader(), reqModel).enqueue(cb);
    }

    /**
     * The result of a pending payment, by its reference number.
     */
    public static void ppobCheckPending(com.dorvomex.mart.model.APIModel.Request.PpobTransactionAdviceModel request, Callback cb) {
        initApiDomain().ppobCheckPending(initHeader(), request).enqueue(cb);
    }

    public static void checkRefundStatus(com.dorvomex.mart.model.APIModel.Request.refund.MerchantRefundRequest request, Callback cb) {
        initApiDomain().checkRefundStatus(initHeader(), request).enqueue(cb);
    }

    public static void getContactOP(Context context, Callback cb) {
        contactOP(cb);
    }

    /**
     * Whether a wholesale order, by its reference number, is paid yet.
     */
    public static void checkPaystatus(Context context, com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest request, Callback cb) {
        initApiDomain().checkPaystatus(initHeader(), request).enqueue(cb);
    }
}
