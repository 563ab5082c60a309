/*
 * Retrofit declarations for the loan endpoints that LoanAPI calls, each returning a Call typed
 * with its response model. Every method takes two @HeaderMap maps, the common headers and the
 * Authorization header, and Retrofit adds both to the request. The paths have no leading slash, so
 * they resolve under the versioned base path that LoanAPI sets instead of replacing it.
 * Bank-specific routes take the bank through {bankName}, while the lookup, merchant, bank-ina and
 * loan-gallery routes use fixed paths. The lookup, merchant-bank-loan (plain, whitelist and
 * detail), updated-merchant-data, paged bank-ina history and loan-gallery routes are GET; all
 * others are POST, including the two loan-status methods named get.
 */
package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest;
import com.dorvomex.mart.model.APIModel.Response.LoanGalleryUrlResponse;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaHistoryDetailRequest;
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaPaymentRequest;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoadInvoiceRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanHIstoryRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.PaymentRequestModel;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.UpdateStatusRequestModel;
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaGetUrlResponse;
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryDetailResponse;
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryResponse;
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaPaymentResponse;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.ConfigResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.FindMerchantResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.InquiryResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoadInvoiceResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelistResponse;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanConfirmationResponse;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanHistoryResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LookupResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.PaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.ResiPinjamanResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoanApiServices {



    /**
     * With base v0.1.0/ and bankName abc, the URL ends v0.1.0/abc/loan-confirmation; a leading
     * slash in the path would drop the version segment.
     */
    @POST("{bankName}/loan-confirmation")
    Call<LoanConfirmationResponse> postLoanConfirmation(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body LoanConfirmationRequestModel model
    );

    /**
     * Sends no body; the request carries only the two header maps and the bank in the path.
     */
    @POST("{bankName}/loan-reconfirmation")
    Call<LoanConfirmationResponse> postLoanReConfirmation(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName
    );

    /**
     * Returns LoadInvoiceResponseModel; LoanAPI.postLoadInvoice resolves it under v0.1.0.
     */
    @POST("{bankName}/load-invoice")
    Call<LoadInvoiceResponseModel> postLoadInvoice(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body LoadInvoiceRequestModel model
    );


    /**
     * Shares PaymentRequestModel with postInquiry but returns PaymentResponseModel. LoanAPI sends
     * it on the v0.1.1 base, so with bank abc the URL ends v0.1.1/abc/payment.
     */
    @POST("{bankName}/payment")
    Call<PaymentResponseModel> postPayment(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body PaymentRequestModel model
            );
    /**
     * Same body type as postPayment, but it returns InquiryResponseModel and is resolved under
     * v0.1.0.
     */
    @POST("{bankName}/inquiry")
    Call<InquiryResponseModel> postInquiry(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body PaymentRequestModel model
    );

    /**
     * Loan history for one bank, filtered by the LoanHIstoryRequestModel body.
     */
    @POST("{bankName}/loan-history")
    Call<LoanHistoryResponseModel> postLoanHistory(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body LoanHIstoryRequestModel model
            );
    /**
     * Configuration is fetched with a bodiless POST keyed only by the bank segment.
     */
    @POST("{bankName}/config")
    Call<ConfigResponseModel> postConfig(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName
            );

    /**
     * Despite the get prefix, this is a POST without a body; the status comes back as
     * LoanStatusResponseModel.
     */
    @POST("{bankName}/loan-status")
    Call<LoanStatusResponseModel> getLoanStatus(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName
            );
    /**
     * Returns the same LoanStatusResponseModel as getLoanStatus after posting the update model to
     * the nested update path.
     */
    @POST("{bankName}/loan-status/update")
    Call<LoanStatusResponseModel> getUpdatedLoanStatus(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Body UpdateStatusRequestModel model
    );




    /**
     * Takes two path values, so bankName abc and invoiceNo 123 resolve to
     * abc/receipt/withdraw/123.
     */
    @POST("{bankName}/receipt/withdraw/{invoiceNo}")
    Call<ResiPinjamanResponse> postResi(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Path("invoiceNo") String invoiceNo
    );

    /**
     * Same shape and response type as postResi, on the receipt/payment branch.
     */
    @POST("{bankName}/receipt/payment/{invoiceNo}")
    Call<ResiPinjamanResponse> postResiPayment(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankName") String bankName,
            @Path("invoiceNo") String invoiceNo
    );


    /**
     * Not scoped by bank; lookupName selects the lookup list.
     */
    @GET("lookup/{lookupName}")
    Call<LookupResponseModel> getlookup(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("lookupName") String lookupName
    );
    /**
     * A GET that carries only the two header maps, with no path values or body.
     */
    @GET("merchant-bank-loan")
    Call<BankListResponseModel> getBankLoanList(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken
    );
    @GET("updated-merchant-data")
    Call<FindMerchantResponseModel> getMerchantData(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken
    );
    /**
     * Same header-only GET, on the whitelist sub-route, with its own response type.
     */
    @GET("merchant-bank-loan/whitelist")
    Call<LoanBankListWhitelistResponse> getBankLoanListWhitelist(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken
    );

    /**
     * Returns the same BankListResponseModel as getBankLoanList, for the single bank given in
     * bankCode.
     */
    @GET("merchant-bank-loan/detail/{bankCode}")
    Call<BankListResponseModel> getBankLoanDetail(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("bankCode") String bankCode
    );

    //bank-ina
    @POST("bank-ina/get-url")
    Call<LoanBankInaGetUrlResponse> getUrlLoanBanakIna(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Body LoanBankInaGetUrlRequest model
    );
    /**
     * History and detail both send a LoanBankInaHistoryDetailRequest body but return different
     * response types.
     */
    @POST("bank-ina/history")
    Call<LoanBankInaHistoryResponse> historyLoanBanakIna(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Body LoanBankInaHistoryDetailRequest model
    );
    /**
     * The int page is written into the path as text, so page 2 gives bank-ina/history/get/2. It
     * returns the same LoanBankInaHistoryResponse as the POST history.
     */
    @GET("bank-ina/history/get/{page}")
    Call<LoanBankInaHistoryResponse> historyLoanBanakInaPagination(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Path("page") int page
    );
    /**
     * Detail for one history entry, chosen by the request body.
     */
    @POST("bank-ina/history/detail")
    Call<LoanBankInaHistoryDetailResponse> historyDetailLoanBanakIna(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Body LoanBankInaHistoryDetailRequest model
    );
    /**
     * A fixed bank-ina route, distinct from the {bankName}/payment route above.
     */
    @POST("bank-ina/payment")
    Call<LoanBankInaPaymentResponse> paymentLoanBankIna(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken,
            @Body LoanBankInaPaymentRequest model
    );

    /**
     * A header-only GET whose response type comes from the general Response package rather than
     * the loan one.
     */
    @GET("loan-gallery/url")
    Call<LoanGalleryUrlResponse> getCashLoanUrl(
            @HeaderMap Map<String, String> headers,
            @HeaderMap Map<String, String> accessToken
    );
}
