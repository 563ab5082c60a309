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

/**
 * Thin pass-through: each method forwards its arguments unchanged to a static API call. Methods
 * return nothing, so any result can only come back through the callback.
 */
public class PinjamanDao extends BaseDao {

    /**
     * params goes straight to BaseDao; this class keeps no state of its own.
     */
    public PinjamanDao(Object params) {
        super(params);
    }

    /**
     * The transaction ID is passed separately from the request model.
     */
    public void postLoanConfirmation(LoanConfirmationRequestModel loanConfirmationRequestModel, String transcationID, Callback callback) {
        LoanAPI.postLoanConfirmation(loanConfirmationRequestModel, transcationID, callback);
    }

    public void postLoanReConfirmation(String merchID, Callback callback) {
        LoanAPI.postLoanReconfirmation(merchID, callback);
    }

    public void postLoadInvoice(LoadInvoiceRequestModel requestModel, String MerchID, Callback callback) {
        LoanAPI.postLoadInvoice(requestModel, MerchID, callback);
    }

    public void postPayment(PaymentRequestModel requestModel, String MerchID, Callback callback) {
        LoanAPI.postPayment(requestModel, MerchID, callback);
    }

    public void postInquiry(PaymentRequestModel requestModel, String MerchID, Callback callback) {
        LoanAPI.postInquiry(requestModel, MerchID, callback);
    }

    public void postLoanHistory(LoanHIstoryRequestModel requestModel, String MerchID, Callback callback) {
        LoanAPI.postLoanHistory(requestModel, MerchID, callback);
    }

    public void postConfig(String MerchID, Callback callback) {
        LoanAPI.postConfig(MerchID, callback);
    }

    public void postResi(String MerchID, String invoiceNO, Callback callback) {
        LoanAPI.postResi(MerchID, invoiceNO, callback);
    }

    public void postResiPayment(String MerchID, String invoiceNO, Callback callback) {
        LoanAPI.postResiPayment(MerchID, invoiceNO, callback);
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

    /**
     * LoanAPI takes the callback first here, so the arguments are reordered rather than passed in
     * declared order.
     */
    public void getLoanStatus(String merchID, Callback callback) {
        LoanAPI.getLoanStatus(callback, merchID);
    }

    /**
     * Same reordering: callback, merchant ID, then the request body, unlike this method's own
     * parameter order.
     */
    public void getUpdateLoanStatus(String merchID, Callback callback, UpdateStatusRequestModel requestModel) {
        LoanAPI.getUpdateLoanStatus(callback, merchID, requestModel);
    }

    /**
     * The only method routed to RoseAPI instead of LoanAPI.
     */
    public void getDataMerchant(FindDataMerchantRequestModel requestModel, Callback callback) {
        RoseAPI.getDataMerchant(requestModel, callback);
    }

    public void getBankLoanListWhitelist(Callback callback){
        LoanAPI.getBankLoanListWhitelist(callback);
    }

    public void getBankLoanDetail(String bankCode,Callback callback){
        LoanAPI.getBankLoanDetail(bankCode,callback);
    }

    public void getUrlLoanBanakIna(LoanBankInaGetUrlRequest loanBankInaGetUrlRequest,Callback callback){
        LoanAPI.getUrlLoanBanakIna(loanBankInaGetUrlRequest,callback);
    }

}
