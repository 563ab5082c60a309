/*
 * Static entry points for the loan backend: each public method builds a LoanApiServices client on
 * the shared BaseApi instance, attaches two header maps and queues the call with the caller's
 * Callback. The headers come from initHeader (device id, language, first stored location, app id)
 * and initAccessTokenHeader (bearer token from SessionManager). Both maps are rebuilt on every
 * request, so they follow the current session and location. Every call except postPayment goes to
 * the v0.1.0 base path, and postPayment goes to v0.1.1.
 */
package com.dorvomex.mart.api;

import android.content.Intent;

import app.zenroro.com.codebase.IConfig;
import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.Room.Location;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaHistoryDetailRequest;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaPaymentRequest;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoadInvoiceRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanHIstoryRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.PaymentRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.UpdateStatusRequestModel;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.AppId;
import com.dorvomex.mart.support.util.SystemUtil;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.settings.LanguageIdConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public class LoanAPI extends BaseApi implements GLOBAL {
    /**
     * Java evaluates arguments left to right, so in each call this runs before
     * initAccessTokenHeader. A session holding the TokenNaN marker is therefore logged out and
     * sent to LoginActivity before the token header is read, and the request is still built and
     * queued afterwards.
     */
    private static Map<String, String> initHeader(){
        // The redirect happens only when a token exists, the session counts as logged in and the
        // token equals the literal TokenNaN; a null token stops the check before equals is
        // reached.
        if (SessionManager.getAccessToken() != null && SessionManager.isLoggedIn() && SessionManager.getAccessToken().equals("TokenNaN"))
        {
            SessionManager.logout();
            Intent i = new Intent(OttoMartApp.getContext(), LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OttoMartApp.getContext().startActivity(i);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Device-Id", SystemUtil.getDeviceId(OttoMartApp.getContext()));
        map.put("Language-Id", new LanguageIdConverter().getLanguageId());
        List<Location> locations = new ArrayList<>();
        // Only the first stored location is sent; any further rows are ignored.
        locations = CartRoomDatabase.Companion.getDatabase(OttoMartApp.getContext()).getLocationDao().getAll();
        // These defaults apply when no location is stored, so an empty list yields Lat 0.0 and
        // Long 0.0.
        String lat = "0.0";
        String lng = "0.0";
        if (locations.size() > 0){
            lat = locations.get(0).getLattitude();
            lng= locations.get(0).getLongitude();
        }
        map.put("Lat",lat);
        map.put("Long",lng);
        map.put("App-Id", new AppId().getAppId());
        return map;
    }
    private static Map<String, String> initAccessTokenHeader(){
        HashMap<String, String > map = new HashMap<>();
        map.put("Authorization","Bearer "+ SessionManager.getAccessToken());
        return map;
    }
    /**
     * Sets the v0.1.0 loan base path on the shared instance before setupApi, and attaches a
     * ChuckerInterceptor bound to the application context. The 180 fills the argument slot that
     * initApiDomain15s fills with IConfig.TIMEOUT_SHORT_INSECOND.
     */
    private static LoanApiServices initApiDomain(){
        getInstance().setApiDomain("https://gateway.payapp.example/cbs/op-loan/v0.1.0/");
        return (LoanApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), LoanApiServices.class,
                false, 180, false, null,new ChuckerInterceptor(OttoMartApp.getContext()) );
    }
    /**
     * Same setup as initApiDomain but on the v0.1.1 path; postPayment is its only caller.
     */
    private static LoanApiServices initApiDomainv11(){
        getInstance().setApiDomain("https://gateway.payapp.example/cbs/op-loan/v0.1.1/");
        return (LoanApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), LoanApiServices.class,
                false, 180, false, null,new ChuckerInterceptor(OttoMartApp.getContext()) );
    }
    /**
     * Same v0.1.0 path, with IConfig.TIMEOUT_SHORT_INSECOND in place of 180.
     */
    private static LoanApiServices initApiDomain15s(){
        getInstance().setApiDomain("https://gateway.payapp.example/cbs/op-loan/v0.1.0/");
        return (LoanApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), LoanApiServices.class,
                false, IConfig.TIMEOUT_SHORT_INSECOND, false, null,new ChuckerInterceptor(OttoMartApp.getContext()));
    }
    /**
     * urlCode fills the {bankName} segment, so urlCode abc sends reqModel to
     * v0.1.0/abc/loan-confirmation.
     */
    public static void postLoanConfirmation(LoanConfirmationRequestModel reqModel, String urlCode, Callback cb){
        initApiDomain().postLoanConfirmation(initHeader(), initAccessTokenHeader(),urlCode,reqModel).enqueue(cb);
    }

    /**
     * Same path scheme as postLoanConfirmation, but no body is sent.
     */
    public static void postLoanReconfirmation(String urlCode, Callback cb){
        initApiDomain().postLoanReConfirmation(initHeader(), initAccessTokenHeader(),urlCode).enqueue(cb);

    }
    public static void postLoadInvoice(LoadInvoiceRequestModel reqModel, String urlCode, Callback cb){
        initApiDomain().postLoadInvoice(initHeader(), initAccessTokenHeader(),urlCode,reqModel).enqueue(cb);
    }
    public static void postPayment(PaymentRequestModel reqModel, String urlCode, Callback cb){
        // Payment is the one call resolved under v0.1.1; postInquiry takes the same
        // PaymentRequestModel but stays on v0.1.0.
        initApiDomainv11().postPayment(initHeader(), initAccessTokenHeader(),urlCode,reqModel).enqueue(cb);
    }
    public static void postInquiry(PaymentRequestModel reqModel, String urlCode, Callback cb){
        initApiDomain().postInquiry(initHeader(), initAccessTokenHeader(),urlCode,reqModel).enqueue(cb);
    }
    public static void postLoanHistory(LoanHIstoryRequestModel reqModel, String urlCode, Callback cb){
        initApiDomain().postLoanHistory(initHeader(), initAccessTokenHeader(),urlCode,reqModel).enqueue(cb);
    }
    public static void postConfig(String urlCode, Callback cb){
        initApiDomain().postConfig(initHeader(), initAccessTokenHeader(),urlCode).enqueue(cb);
    }

    /**
     * invoiceNo becomes a second path segment, so urlCode abc and invoice 123 give
     * abc/receipt/withdraw/123 under v0.1.0.
     */
    public static void postResi(String urlCode, String invoiceNo, Callback cb) {
        initApiDomain().postResi(initHeader(), initAccessTokenHeader(), urlCode, invoiceNo).enqueue(cb);
    }
    /**
     * Same as postResi but on the receipt/payment branch.
     */
    public static void postResiPayment(String urlCode, String invoiceNo, Callback cb) {
        initApiDomain().postResiPayment(initHeader(), initAccessTokenHeader(), urlCode, invoiceNo).enqueue(cb);
    }
    /**
     * lookupCode fills lookup/{lookupName}; this path has no bank segment.
     */
    public static void getLookup(String lookupCode, Callback cb) {
        initApiDomain().getlookup(initHeader(), initAccessTokenHeader(), lookupCode).enqueue(cb);
    }
    public static void getBankLoanList( Callback cb) {
        initApiDomain().getBankLoanList(initHeader(), initAccessTokenHeader()).enqueue(cb);
    }
    public static void getMerchantData(Callback cb) {
        initApiDomain().getMerchantData(initHeader(), initAccessTokenHeader()).enqueue(cb);
    }

    /**
     * Unlike most methods, the callback comes first here; urlCode still fills {bankName}.
     */
    public static void getLoanStatus(Callback cb,String urlCode) {
        initApiDomain().getLoanStatus(initHeader(), initAccessTokenHeader(),urlCode).enqueue(cb);
    }
    /**
     * Posts model to the nested loan-status/update route for the bank named in urlCode.
     */
    public static void getUpdateLoanStatus(Callback cb,String urlCode, UpdateStatusRequestModel model) {
        initApiDomain().getUpdatedLoanStatus(initHeader(), initAccessTokenHeader(),urlCode, model).enqueue(cb);
    }

    public static void getBankLoanListWhitelist(Callback cb) {
        initApiDomain().getBankLoanListWhitelist(initHeader(), initAccessTokenHeader()).enqueue(cb);

    }
    public static void getBankLoanDetail(String code,Callback cb) {
        initApiDomain().getBankLoanDetail(initHeader(), initAccessTokenHeader(), code).enqueue(cb);
    }

    //BANK INA
    public static void getUrlLoanBanakIna(LoanBankInaGetUrlRequest request, Callback cb) {
        initApiDomain().getUrlLoanBanakIna(initHeader(), initAccessTokenHeader(), request).enqueue(cb);
    }

    public static void historyLoanBanakIna(LoanBankInaHistoryDetailRequest request, Callback cb) {
        initApiDomain().historyLoanBanakIna(initHeader(), initAccessTokenHeader(), request).enqueue(cb);
    }

    /**
     * pages fills the {page} segment of the bank-ina/history/get GET, so 2 gives
     * bank-ina/history/get/2.
     */
    public static void historyLoanBanakInaPagination(LoanBankInaHistoryDetailRequest request,int pages, Callback cb) {
        initApiDomain().historyLoanBanakInaPagination(initHeader(), initAccessTokenHeader(), pages).enqueue(cb);
    }


    public static void historyDetailLoanBanakIna(LoanBankInaHistoryDetailRequest request, Callback cb) {
        initApiDomain().historyDetailLoanBanakIna(initHeader(), initAccessTokenHeader(), request).enqueue(cb);
    }

    /**
     * Uses the fixed bank-ina/payment route on v0.1.0, which is separate from the v0.1.1
     * {bankName}/payment route that postPayment uses.
     */
    public static void paymentLoanBankIna(LoanBankInaPaymentRequest request, Callback cb) {
        initApiDomain().paymentLoanBankIna(initHeader(), initAccessTokenHeader(), request).enqueue(cb);
    }

    /**
     * The address of the cash-loan web page for the signed-in merchant.
     */
    public static void getCashLoanUrl(Callback cb) {
        // Sends no body or path values, only the two header maps.
        initApiDomain().getCashLoanUrl(initHeader(), initAccessTokenHeader()).enqueue(cb);
    }
}
