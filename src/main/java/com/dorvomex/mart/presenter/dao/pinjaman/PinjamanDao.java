/*
 * Forwards loan-related calls to static LoanAPI methods, and one merchant lookup to RoseAPI,
 * passing each retrofit Callback straight through so that results arrive asynchronously in that
 * callback rather than as return values. The class declares no fields, the constructor argument
 * goes only to BaseDao, and every method returns void.
 */
package com.dorvomex.mart.presenter.dao.pinjaman;

import app.zenroro.com.codebase.base.BaseDao;

import com.dorvomex.mart.api.LoanAPI;
import com.dorvomex.mart.api.RoseAPI;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.FindDataMerchantRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoadInvoiceRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanHIstoryRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.PaymentRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.UpdateStatusRequestModel;

import retrofit2.Callback;

public class PinjamanDao extends BaseDao {

    /**
     * params is handed to BaseDao unchanged; no method in this class reads it.
     */
    public PinjamanDao(Object params) {
        super(params);
    }

    /**
     * The bank name is passed separately from the request model.
     */
    public void postLoanConfirmation(LoanConfirmationRequestModel loanConfirmationRequestModel, String bankName, Callback callback) {
        LoanAPI.postLoanConfirmation(loanConfirmationRequestModel, bankName, callback);
    }

    /**
     * Unlike postLoanConfirmation, this sends no request model, only the bank name.
     */
    public void postLoanReConfirmation(String bankName, Callback callback) {
        LoanAPI.postLoanReconfirmation(bankName, callback);
    }

    public void postLoadInvoice(LoadInvoiceRequestModel requestModel, String bankName, Callback callback) {
        LoanAPI.postLoadInvoice(requestModel, bankName, callback);
    }

    public void postPayment(PaymentRequestModel requestModel, String bankName, Callback callback) {
        LoanAPI.postPayment(requestModel, bankName, callback);
    }

    /**
     * Takes the same PaymentRequestModel type as postPayment but routes it to LoanAPI.postInquiry
     * instead.
     */
    public void postInquiry(PaymentRequestModel requestModel, String bankName, Callback callback) {
        LoanAPI.postInquiry(requestModel, bankName, callback);
    }

    public void postLoanHistory(LoanHIstoryRequestModel requestModel, String bankName, Callback callback) {
        LoanAPI.postLoanHistory(requestModel, bankName, callback);
    }

    public void postConfig(String bankName, Callback callback) {
        LoanAPI.postConfig(bankName, callback);
    }

    /**
     * The receipt is identified by bank name plus invoice number; postResiPayment takes the same
     * pair.
     */
    public void postResi(String bankName, String invoiceNO, Callback callback) {
        LoanAPI.postResi(bankName, invoiceNO, callback);
    }

    public void postResiPayment(String bankName, String invoiceNO, Callback callback) {
        LoanAPI.postResiPayment(bankName, invoiceNO, callback);
    }

    public void getLookup(String lookupName, Callback callback) {
        LoanAPI.getLookup(lookupName, callback);
    }

    public void getBankLoanList(Callback callback) {
        LoanAPI.getBankLoanList(callback);
    }

    public void getMerchantData(Callback callback) {
        LoanAPI.getMerchantData(callback);
    }

    public void getLoanStatus(String bankName, Callback callback) {
        // LoanAPI.getLoanStatus expects the callback before the bank name, so the arguments are
        // swapped here.
        LoanAPI.getLoanStatus(callback, bankName);
    }

    /**
     * Same reordering: callback, bank name, then the request body, unlike this method's own
     * parameter order.
     */
    public void getUpdateLoanStatus(String bankName, Callback callback, UpdateStatusRequestModel requestModel) {
        LoanAPI.getUpdateLoanStatus(callback, bankName, requestModel);
    }

    /**
     * The only method that calls RoseAPI instead of LoanAPI, and no bank name is passed.
     */
    public void getDataMerchant(FindDataMerchantRequestModel requestModel, Callback callback) {
        RoseAPI.getDataMerchant(requestModel, callback);
    }

    /**
     * Like getBankLoanList it takes only a callback, but it calls
     * LoanAPI.getBankLoanListWhitelist.
     */
    public void getBankLoanListWhitelist(Callback callback){
        LoanAPI.getBankLoanListWhitelist(callback);
    }

    /**
     * bankCode is passed through as given, with no null or empty check here.
     */
    public void getBankLoanDetail(String bankCode,Callback callback){
        LoanAPI.getBankLoanDetail(bankCode,callback);
    }

    /**
     * Forwards the request model unchanged to LoanAPI.getUrlLoanBanakIna along with the callback.
     */
    public void getUrlLoanBanakIna(LoanBankInaGetUrlRequest loanBankInaGetUrlRequest,Callback callback){
        LoanAPI.getUrlLoanBanakIna(loanBankInaGetUrlRequest,callback);
    }

}
