/*
 * Checks the app's shared helpers one rule at a time: DataUtil's Rupiah formatting and parsing and
 * its meta-code checks, the two Retrofit callback bases, serialization of request and FAQ models,
 * SessionManager's login state, DateUtil's date rewriting and BitmapUtil's code drawing. Most
 * tests call static helpers with fixed inputs and compare the exact text or flag returned. The
 * callback tests feed hand-built Retrofit responses straight into onResponse, so no request is
 * sent. Robolectric supplies the Android runtime that Bitmap and the application context need.
 */
package com.dorvomex.mart.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dorvomex.mart.api.CallbackOverride;
import com.dorvomex.mart.model.APIModel.Misc.AuthDataModel;
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.faq.DescItem;
import com.dorvomex.mart.model.APIModel.Response.faq.InstructionDetailItem;
import com.dorvomex.mart.model.APIModel.Response.faq.NotesItem;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.ApiCallback;
import com.dorvomex.mart.support.util.BitmapUtil;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.support.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void convertCurrencyWritesRupiahInEveryForm() {
        // Thousands are grouped with dots and prefixed with Rp. The test covers the overloads for
        // Long, Integer, double and BigDecimal.
        assertEquals("Rp1.250.000", DataUtil.convertCurrency(1250000L));
        assertEquals("Rp150.000", DataUtil.convertCurrency(150000));
        assertEquals("Rp0", DataUtil.convertCurrency(0L));
        // A null of either boxed type formats as zero instead of throwing.
        assertEquals("Rp0", DataUtil.convertCurrency((Long) null));
        assertEquals("Rp0", DataUtil.convertCurrency((Integer) null));
        // 1500.6 becomes 1.501, so doubles are rounded, not truncated.
        assertEquals("Rp1.501", DataUtil.convertCurrency(1500.6));
        assertEquals("Rp2.500", DataUtil.convertCurrency(new BigDecimal("2500")));
        // The minus sign goes before the Rp label.
        assertEquals("-Rp5.000", DataUtil.convertCurrency(-5000L));
        // Text amounts: labels and separators are read through, decimals dropped.
        assertEquals("Rp15.000", DataUtil.convertCurrency("Rp 15.000"));
        assertEquals("Rp100.000", DataUtil.convertCurrency("100000.00"));
        // Text with no digits formats as zero.
        assertEquals("Rp0", DataUtil.convertCurrency("-"));
        // Without the label.
        assertEquals("1.250.000", DataUtil.convertCurrency(1250000L, false));
        // true keeps the label, so the boolean chooses whether Rp is written.
        assertEquals("Rp1.250.000", DataUtil.convertCurrency(1250000, true));
        assertEquals("1.250.000", DataUtil.convertCurrency("1250000", false));
    }

    @Test
    public void amountsReadBackFromTheirText() {
        // Screens parse the totals they show back into numbers.
        String shown = DataUtil.convertCurrency(1250000L);
        // getLong strips the label and dots that convertCurrency added, so formatting and then
        // parsing gives back 1250000.
        assertEquals(1250000L, DataUtil.getLong(shown));
        assertEquals("150000", DataUtil.getDigit("Rp150.000"));
        // Null text parses to "0", not null.
        assertEquals("0", DataUtil.getDigit((String) null));
        assertEquals(12000, DataUtil.getInt("Rp 12.000"));
        // getDigit2 drops a decimal part, such as .00 here and ,50 below, while it removes
        // grouping dots: "Rp1.250.000" becomes "1250000".
        assertEquals("100000", DataUtil.getDigit2("100000.00"));
        assertEquals("1250000", DataUtil.getDigit2("Rp1.250.000"));
        assertEquals("1250000", DataUtil.getDigit2("Rp1.250.000,50"));
        // Blank text, here one space, is replaced by "-", and other text comes back unchanged.
        assertEquals("-", DataUtil.validateNullOrEmpty(" "));
        assertEquals("x", DataUtil.validateNullOrEmpty("x"));
    }

    @Test
    public void metaCodesAreSortedByTheirStatus() {
        // A meta code counts as success when it is 200 alone or starts with 200 and a suffix;
        // 400OP0001 does not.
        assertTrue(DataUtil.validateMetaCodeSuccess("200"));
        assertTrue(DataUtil.validateMetaCodeSuccess("200OP0000"));
        assertFalse(DataUtil.validateMetaCodeSuccess("400OP0001"));
        assertFalse(DataUtil.validateMetaCodeSuccess((String) null));
        // The int overload gives the same answers for bare numbers.
        assertTrue(DataUtil.validateMetaCodeSuccess(200));
        assertFalse(DataUtil.validateMetaCodeSuccess(404));
        // A 202 code with a suffix counts as in progress; a 200 code does not.
        assertTrue(DataUtil.validateMetaCodeOnProgress("202OP0000"));
        assertFalse(DataUtil.validateMetaCodeOnProgress("200OP0000"));
        // 504 counts as retryable and 404 does not; these are the only two codes checked.
        assertTrue(DataUtil.validateMetaCodeReTry("504"));
        assertFalse(DataUtil.validateMetaCodeReTry("404"));
    }

    @Test
    public void apiCallbackJudgesTheMetaCode() {
        // A one-slot array lets the anonymous callback record the body it receives, since it
        // cannot assign a captured local.
        final BaseResponseModel[] delivered = new BaseResponseModel[1];
        ApiCallback<BaseResponseModel> callback = new ApiCallback<BaseResponseModel>() {
            @Override
            public void onResponseSuccess(BaseResponseModel body) {
                delivered[0] = body;
            }

            @Override
            public void onApiServiceFailed(Throwable throwable) {
            }
        };
        BaseResponseModel ok = new BaseResponseModel();
        ok.meta.code = 200;
        ok.meta.message = "Sukses";
        // The Call is null, and onResponse is driven with a successful Retrofit response built in
        // memory.
        callback.onResponse(null, Response.success(ok));
        // isSuccess200 and responseMessage are public fields that the callback sets from the
        // body's meta.
        assertTrue(callback.isSuccess200);
        assertEquals("Sukses", callback.responseMessage);
        assertEquals(ok, delivered[0]);

        BaseResponseModel refused = new BaseResponseModel();
        refused.meta.code = 400;
        refused.meta.message = "Gagal";
        // The same callback is reused, so its fields are overwritten by this second reply.
        callback.onResponse(null, Response.success(refused));
        // A delivered body with another code still reaches the caller, flagged as no success.
        assertFalse(callback.isSuccess200);
        assertEquals("Gagal", callback.responseMessage);
        assertEquals(refused, delivered[0]);
    }

    @Test
    public void callbackOverrideReportsEveryFailedReply() {
        // Collects each failure message in order, so entry i matches the i-th onResponse call
        // below.
        java.util.List<String> failures = new java.util.ArrayList<>();
        CallbackOverride<BaseResponseModel> callback = new CallbackOverride<BaseResponseModel>() {
            @Override
            public void onFailure(String msg, retrofit2.Call<BaseResponseModel> call) {
                failures.add(msg);
            }
        };
        // A dynamic proxy gives a non-null Call whose every method returns null, enough for
        // onResponse without a real request.
        @SuppressWarnings("unchecked") retrofit2.Call<BaseResponseModel> call = (retrofit2.Call<BaseResponseModel>) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{retrofit2.Call.class}, (proxy, method, args) -> null);
        // A refused HTTP status, and a reply without a body.
        callback.onResponse(call, Response.error(500, okhttp3.ResponseBody.create(null, "")));
        callback.onResponse(call, Response.success((BaseResponseModel) null));
        // A four-digit code: its primary code and the digit after it.
        BaseResponseModel refused = new BaseResponseModel();
        refused.meta.code = 4001;
        refused.meta.title = "Ditolak";
        refused.meta.message = "Coba lagi";
        callback.onResponse(call, Response.success(refused));
        assertEquals(3, failures.size());
        // A non-2xx status reports the HTTP code, null in the second field and a fixed fallback
        // message, joined by "|".
        assertEquals("500|null|unknown Error", failures.get(0));
        // A success with no body reports 0 for both codes; only that prefix is checked, so the
        // message may vary.
        assertTrue(failures.get(1).startsWith("0|0|"));
        // 4001 is reported as 400, all digits but the last, then 1, the last digit. The third
        // field joins title and message with "><".
        assertEquals("400|1|Ditolak><Coba lagi", failures.get(2));
    }

    @Test
    public void requestsAndReceivedItemsSerialize() throws Exception {
        // The vehicle tax inquiry holds one type field.
        assertTrue(new com.google.gson.Gson().toJson(new PpobEsamsatInquiryRequest()).contains("\"type\":\"ESAMSAT\""));
        // An instruction with its notes and descriptions is written whole.
        InstructionDetailItem item = new InstructionDetailItem();
        item.setNotes(java.util.Collections.singletonList(new NotesItem("Bawa kartu")));
        item.setDescriptions(java.util.Collections.singletonList(new DescItem("Pilih menu transfer")));
        // ObjectOutputStream throws NotSerializableException if the item or any nested note or
        // description is not Serializable, so the test passes only when the whole graph is.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(item);
    }

    @Test
    public void sessionKeepsALoginUntilLogout() {
        AuthDataModel data = new AuthDataModel();
        data.setAccess_token("token-1");
        data.setPhone("081234567890");
        data.setName("Toko Maju");
        data.setMid("MID001");
        data.setAddress("Jl. Merdeka 1");
        // login stores the model's fields, which the static getters below read back.
        SessionManager.login(data);
        // Binding status is kept per key. DP is never set here, so it reads false.
        SessionManager.updateBindingStatus(RuntimeEnvironment.getApplication(), "BI", true);
        SessionManager.setOttopointPoint(1250.5);

        assertTrue(SessionManager.isLoggedIn());
        assertEquals("token-1", SessionManager.getAccessToken());
        assertEquals("081234567890", SessionManager.getPhone());
        assertEquals("MID001", SessionManager.getMID());
        assertEquals("Toko Maju", SessionManager.getPrefLogin().getName());
        assertEquals("Jl. Merdeka 1", SessionManager.getDefaultAddress());
        assertTrue(SessionManager.getBindingStatus(RuntimeEnvironment.getApplication(), "BI"));
        assertFalse(SessionManager.getBindingStatus(RuntimeEnvironment.getApplication(), "DP"));
        // A delta of 0.0 demands an exact match, which works because 1250.5 is exactly
        // representable as a double.
        assertEquals(1250.5, SessionManager.getOttopointPoint(), 0.0);

        SessionManager.logout();

        // After logout, fields read back differently: token and name become null, while phone and
        // account status become empty text, so callers must handle both.
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getAccessToken());
        assertEquals("", SessionManager.getPhone());
        assertNull(SessionManager.getPrefLogin().getName());
        assertFalse(SessionManager.getBindingStatus(RuntimeEnvironment.getApplication(), "BI"));
        assertEquals(0.0, SessionManager.getOttopointPoint(), 0.0);
        assertEquals("", SessionManager.getAccountStatusOttopoint());
    }

    @Test
    public void datesAreRewrittenInIndonesian() {
        // The arguments are the text, the output pattern, then the input pattern. The month comes
        // out as its Indonesian name, Mei.
        assertEquals("01 Mei 2021", DateUtil.formatDate("2021-05-01", "dd MMM yyyy", "yyyy-MM-dd"));
        assertEquals("2021-05-01", DateUtil.formatDate("01-05-2021", "yyyy-MM-dd", "dd-MM-yyyy"));
        // Text that is not a date in that pattern is shown as it came.
        assertEquals("-", DateUtil.formatDate("-", "dd MMM yyyy", "yyyy-MM-dd"));
    }

    @Test
    public void receiptCodesAreDrawn() {
        // The Bitmap has the requested size; width is checked for the QR code and height for the
        // barcode.
        Bitmap qr = BitmapUtil.generateBitmap("REF123456", BitmapUtil.FORMAT_QR_CODE, 300, 300);
        assertNotNull(qr);
        assertEquals(300, qr.getWidth());
        Bitmap bar = BitmapUtil.generateBitmap("REF123456", BitmapUtil.FORMAT_BARCODE, 480, 160);
        assertNotNull(bar);
        assertEquals(160, bar.getHeight());
        // Empty content gives null, not an exception.
        assertNull(BitmapUtil.generateBitmap("", BitmapUtil.FORMAT_BARCODE, 480, 160));
        // An unsupported format number, 3, gives null.
        assertNull(BitmapUtil.generateBitmap("REF123456", 3, 480, 160));
    }
}
