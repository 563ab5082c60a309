/*
 * Answers the merchant routes of a BackendStub from the merchant records, sessions and OTP maps
 * held in its shared StubState, once register has bound each handler to a method and a path under
 * BASE. Every handler first requires a Device-Id header; all but the version check, contact and
 * sign-in routes then resolve the merchant through the bearer token in state.sessions and fail
 * with 498 when it is unknown. Sign-in needs two rounds when the merchant's otpRequired is set:
 * login checks the decrypted PIN and issues an OTP, validate-OTP marks the phone and device pair
 * as verified, and a second login returns the access token. The PIN change, the unbind and the
 * primary-source change edit the merchant's record in place, so later balance and source-list
 * calls see the new values. Refusals are thrown as StubError with a meta code, and successes are
 * wrapped by stub.ok.
 */
package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The merchant API behind OttofinAPI: version check, sign-in with PIN and OTP, contact data, the
 * merchant's profile, status, balances and sources of funds, the PIN change, the deposit wallet and
 * the transaction history (the "history" entries each merchant holds in the state).
 */
class MerchantApi {
    static final String BASE = "/api.merchant.example/ottofin/v1/";
    private final BackendStub stub;
    private final StubState state;
    private final SecureRandom random = new SecureRandom();

    MerchantApi(BackendStub stub) {
        this.stub = stub;
        this.state = stub.state;
    }

    void register() {
        stub.route("GET", BASE + "version/check", this::versionCheck);
        stub.route("POST", BASE + "auth/login", this::login);
        stub.route("POST", BASE + "auth/otp/send", this::sendOtp);
        stub.route("POST", BASE + "auth/otp/validate", this::validateOtp);
        stub.route("GET", BASE + "info/contact-us", r -> stub.ok(state.seed.get("contactUs")));
        stub.route("GET", BASE + "merchant/profile", this::profile);
        stub.route("GET", BASE + "merchant/status", this::status);
        stub.route("GET", BASE + "balance", this::balances);
        stub.route("GET", BASE + "balance/ottocash", this::ottocashBalance);
        stub.route("GET", BASE + "sof/list", this::sofList);
        stub.route("POST", BASE + "sof/balance", this::sofBalance);
        stub.route("POST", BASE + "sof/unbind", this::unbind);
        stub.route("POST", BASE + "sof/primary", this::primarySof);
        stub.route("POST", BASE + "auth/pin/change", this::changePin);
        stub.route("GET", BASE + "wallet/summary", this::walletSummary);
        stub.route("GET", BASE + "wallet/history", r -> history(r, "wallet"));
        stub.route("GET", BASE + "omzet/history", r -> history(r, "omzet"));
        stub.route("POST", BASE + "history/detail", this::historyDetail);
        stub.route("GET", BASE + "info/contact-op", this::contactOp);
        stub.route("POST", BASE + "refund/status", this::refundStatus);
    }

    /**
     * Rupiah with dots between thousands, as the app shows money: 1500000 gives "Rp1.500.000".
     */
    static String rupiah(long amount) {
        return String.format(java.util.Locale.GERMANY, "Rp%,d", amount);
    }

    static JsonObject balanceItem(String id, String code, String name, long amount) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("code", code);
        item.addProperty("name", name);
        item.addProperty("balance", amount);
        item.addProperty("formatted_balance", rupiah(amount));
        return item;
    }

    private long balance(JsonObject merchant, String name) {
        return merchant.getAsJsonObject("balances").get(name).getAsLong();
    }

    private Object profile(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        JsonObject data = new JsonObject();
        data.add("name", merchant.get("name"));
        data.add("merchant_name", merchant.get("name"));
        data.add("mid", merchant.get("mid"));
        data.add("phone", merchant.get("phone"));
        data.add("email", merchant.get("email"));
        data.add("address", merchant.get("address"));
        return stub.ok(data);
    }

    private Object status(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        JsonObject data = new JsonObject();
        data.addProperty("level", merchant.get("memberType").getAsString().equals("PREMIUM") ? "gold" : "silver");
        return stub.ok(data);
    }

    private Object balances(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(balanceItem("01", "SALDO", "Saldo", balance(merchant, "wallet")));
        list.add(balanceItem("02", "DP", "Deposit", balance(merchant, "deposit")));
        long omzet = 0;
        for (com.google.gson.JsonElement element : historyOf(merchant)) {
            JsonObject entry = element.getAsJsonObject();
            if ("omzet".equals(entry.get("kind").getAsString()) && "SUCCESS".equals(entry.get("status").getAsString()))
                omzet += entry.get("amount").getAsLong();
        }
        list.add(balanceItem("03", "OMZET", "Omzet", omzet));
        JsonObject data = new JsonObject();
        data.add("balances", list);
        return stub.ok(data);
    }

    private Object ottocashBalance(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        JsonObject data = new JsonObject();
        data.add("balance", balanceItem("", "OC", "OttoCash", balance(merchant, "ottocash")));
        return stub.ok(data);
    }

    /**
     * The merchant's sources of funds, each with its binding state: the deposit account, and the
     * Bina account once one is bound ("bina_binding"); the list of type "sof" (the one that offers
     * binding) holds the Bina source unbound too, with no account number, for a merchant with an
     * account at Bina ("bina_accounts"). The primary one is the merchant's "primary_sof" (the
     * deposit until another is set).
     */
    private Object sofList(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String primary = merchant.has("primary_sof") ? merchant.get("primary_sof").getAsString() : "DP";
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(sof("DP", merchant.get("mid").getAsString(), "Deposit", primary, true));
        JsonObject binding = merchant.getAsJsonObject("bina_binding");
        if (binding != null)
            list.add(sof("BI", binding.get("accountNo").getAsString(), "Bina", primary, true));
        else if ("sof".equals(request.param("type")) && merchant.getAsJsonArray("bina_accounts").size() > 0)
            list.add(sof("BI", "", "Bina", primary, false));
        return stub.ok(list);
    }

    private static JsonObject sof(String code, String accountNo, String name, String primary, boolean bound) {
        JsonObject sof = new JsonObject();
        sof.addProperty("code", code);
        sof.addProperty("accountNo", accountNo);
        sof.addProperty("name", name);
        sof.addProperty("logo", "");
        sof.addProperty("primaryStatus", code.equals(primary));
        sof.addProperty("bindingStatus", bound);
        return sof;
    }

    /** The bound Bina account of the merchant's that the bank keeps ("bina_accounts"), or null. */
    private static JsonObject boundBina(JsonObject merchant) {
        JsonObject binding = merchant.getAsJsonObject("bina_binding");
        if (binding != null)
            for (com.google.gson.JsonElement account : merchant.getAsJsonArray("bina_accounts"))
                if (account.getAsJsonObject().get("accountNo").equals(binding.get("accountNo")))
                    return account.getAsJsonObject();
        return null;
    }

    /**
     * The balance of one of the merchant's sources: the deposit, or the bound Bina account as the
     * bank holds it ("n/a" while none is bound). While the bank's balance service is down for that
     * account ("bankDown"), the answer is meta code 50007, which asks the app to try again.
     */
    private Object sofBalance(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String code = request.text("code");
        String accountNo = request.text("accountNo");
        JsonObject bina = boundBina(merchant);
        boolean unbound = "BI".equals(code) && bina == null && "".equals(accountNo);
        long amount = 0;
        if ("DP".equals(code) && merchant.get("mid").getAsString().equals(accountNo))
            amount = balance(merchant, "deposit");
        else if ("BI".equals(code) && bina != null && bina.get("accountNo").getAsString().equals(accountNo)) {
            if (bina.has("bankDown") && bina.get("bankDown").getAsBoolean())
                throw new StubError(50007, "Bank sibuk", "Saldo belum bisa diambil, coba lagi");
            amount = bina.get("balance").getAsLong();
        } else if (!unbound)
            throw new StubError(404, "Sumber dana tidak ditemukan", "Sumber dana tidak ditemukan");
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("balance", amount);
        item.addProperty("formattedBalance", unbound ? "n/a" : rupiah(amount));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(item);
        JsonObject reply = stub.ok(list);
        // The balance service answers in the newer meta form: status, entity and extension code.
        reply.getAsJsonObject("meta").addProperty("code", "200SOFB00");
        return reply;
    }

    /** Unbinds the bound Bina account; the deposit can't be unbound. The primary falls back to it. */
    private Object unbind(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        if (!"BI".equals(request.text("code")) || !merchant.has("bina_binding"))
            throw new StubError(404, "Sumber dana tidak ditemukan", "Sumber dana ini tidak terhubung");
        merchant.remove("bina_binding");
        if ("BI".equals(merchant.has("primary_sof") ? merchant.get("primary_sof").getAsString() : "DP"))
            merchant.addProperty("primary_sof", "DP");
        return stub.ok(null);
    }

    /** Makes one of the merchant's listed sources the primary one. */
    private Object primarySof(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String code = request.text("code");
        if (!"DP".equals(code) && !("BI".equals(code) && merchant.has("bina_binding")))
            throw new StubError(404, "Sumber dana tidak ditemukan", "Sumber dana tidak ditemukan");
        merchant.addProperty("primary_sof", code);
        return stub.ok(null);
    }

    static String device(Request request) throws StubError {
        String device = request.header("Device-Id");
        if (device == null || device.isEmpty())
            throw new StubError(400, "Perangkat tidak dikenal", "Device-Id is missing");
        return device;
    }

    /**
     * The merchant of the request's bearer token; an unknown token is an expired session (498).
     */
    static JsonObject signedIn(StubState state, Request request) throws StubError {
        device(request);
        String authorization = request.header("Authorization");
        String phone = authorization == null ? null : state.sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (phone == null)
            throw new StubError(498, "Sesi habis", "Sesi kamu telah habis");
        return state.merchant(phone);
    }

    private Object versionCheck(Request request) throws StubError {
        device(request);
        JsonObject data = new JsonObject();
        data.addProperty("version", state.seed.get("appVersion").getAsInt());
        data.addProperty("force_update", false);
        data.addProperty("message", "");
        return stub.ok(data);
    }

    private Object login(Request request) throws Exception {
        String device = device(request);
        String phone = request.text("user_id");
        JsonObject merchant = phone == null ? null : state.merchant(phone);
        if (merchant == null)
            throw new StubError(404, "Nomor belum terdaftar", "Nomor handphone belum terdaftar");
        checkPin(state, merchant, request);
        JsonObject data = new JsonObject();
        if (merchant.get("otpRequired").getAsBoolean() && !state.verifiedDevices.contains(phone + "|" + device)) {
            sendOtp(phone, "sms");
            data.addProperty("otp_required", true);
            data.addProperty("phone", phone);
            return stub.ok(data);
        }
        for (String field : new String[]{"merchant_id", "mid", "name", "phone", "memberType", "address", "addressProvince",
                "addressCity", "addressCityId", "addressDistrict", "addressDistrictId", "addressVillage", "addressVillageId"})
            data.add(field, merchant.get(field));
        data.add("tag_list", merchant.get("tag_list"));
        data.addProperty("access_token", state.newSession(phone));
        return stub.ok(data);
    }

    /** The request's PIN, encrypted by the app, must be the merchant's. */
    static void checkPin(StubState state, JsonObject merchant, Request request) throws StubError {
        String pin;
        try {
            pin = state.decrypt(request.text("pin"));
        } catch (Exception e) {
            throw new StubError(400, "PIN Salah", "PIN tidak dapat dibaca");
        }
        if (!pin.equals(merchant.get("pin").getAsString()))
            throw new StubError(400, "PIN Salah", "PIN yang kamu masukkan salah");
    }

    private void sendOtp(String phone, String via) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        state.otps.put(phone, otp);
        System.out.println("Backend stand-in: OTP " + otp + " for " + phone + " by " + via);
    }

    private Object sendOtp(Request request) throws StubError {
        device(request);
        String phone = request.text("phone");
        if (phone == null || state.merchant(phone) == null)
            throw new StubError(404, "Nomor belum terdaftar", "Nomor handphone belum terdaftar");
        sendOtp(phone, request.text("send_otp_via"));
        return stub.ok(null);
    }

    private Object validateOtp(Request request) throws StubError {
        String device = device(request);
        String phone = request.text("phone");
        String otp = request.text("otp_code");
        if (otp == null || !otp.equals(state.otps.get(phone)))
            throw new StubError(400, "OTP Salah", "Kode OTP yang kamu masukkan salah");
        state.otps.remove(phone);
        state.verifiedDevices.add(phone + "|" + device);
        return stub.ok(null);
    }

    /**
     * Checks the old PIN and stores the new one; both come RSA-encrypted.
     */
    private Object changePin(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String oldPin;
        String newPin;
        try {
            oldPin = state.decrypt(request.text("old_pin"));
            newPin = state.decrypt(request.text("new_pin"));
        } catch (Exception e) {
            throw new StubError(400, "PIN Salah", "PIN tidak dapat dibaca");
        }
        if (!oldPin.equals(merchant.get("pin").getAsString()))
            throw new StubError(400, "PIN Salah", "PIN lama yang kamu masukkan salah");
        if (!newPin.matches("\\d{6}"))
            throw new StubError(400, "PIN Tidak Valid", "PIN baru harus 6 angka");
        if (newPin.equals(oldPin))
            throw new StubError(400, "PIN Tidak Valid", "PIN baru tidak boleh sama dengan PIN lama");
        merchant.addProperty("pin", newPin);
        return stub.ok(null);
    }

    /**
     * The deposit wallet, its balance written as "IDR1,500,000".
     */
    private Object walletSummary(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", String.format(java.util.Locale.US, "IDR%,d", balance(merchant, "deposit")));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(wallet);
        return stub.ok(list);
    }

    private static com.google.gson.JsonArray historyOf(JsonObject merchant) {
        com.google.gson.JsonArray history = merchant.getAsJsonArray("history");
        return history == null ? new com.google.gson.JsonArray() : history;
    }

    /**
     * The merchant's entries of one kind, newest first, filtered by the optional date range
     * (yyyy-MM-dd), transaction type and payment method, one page of "limit" entries; "count" is
     * the number of entries that match.
     */
    private Object history(Request request, String kind) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String from = request.param("date_from");
        String to = request.param("date_to");
        String type = request.param("transaction_type");
        String method = request.param("payment_method");
        int page = Math.max(1, Integer.parseInt(request.param("page").isEmpty() ? "1" : request.param("page")));
        int limit = Math.max(1, Integer.parseInt(request.param("limit").isEmpty() ? "10" : request.param("limit")));
        java.util.List<JsonObject> matched = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement element : historyOf(merchant)) {
            JsonObject entry = element.getAsJsonObject();
            String date = entry.get("date").getAsString();
            if (!kind.equals(entry.get("kind").getAsString())
                    || (!from.isEmpty() && date.compareTo(from) < 0)
                    || (!to.isEmpty() && date.compareTo(to) > 0)
                    || (!type.isEmpty() && !java.util.Arrays.asList(type.toUpperCase().split(",")).contains(entry.get("transaction_type").getAsString().toUpperCase()))
                    || (!method.isEmpty() && !method.equalsIgnoreCase(entry.get("payment_method").getAsString())))
                continue;
            matched.add(entry);
        }
        matched.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        com.google.gson.JsonArray pageItems = new com.google.gson.JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matched.size(), page * limit); i++) {
            JsonObject entry = matched.get(i);
            JsonObject item = new JsonObject();
            for (String field : new String[]{"uiMsg", "status", "reference_number", "no_resi", "partner_customer_id"})
                if (entry.has(field))
                    item.add(field, entry.get(field));
            pageItems.add(item);
        }
        JsonObject reply = BackendStub.meta(200, "Success", "Success");
        reply.add("data", pageItems);
        reply.addProperty("count", matched.size());
        return reply;
    }

    /**
     * One history entry of the merchant, found by its reference number, as key and value rows.
     */
    private Object historyDetail(Request request) throws StubError {
        JsonObject merchant = signedIn(state, request);
        String reference = request.text("reference_number") != null ? request.text("reference_number") : request.text("referenceNumber");
        for (com.google.gson.JsonElement element : historyOf(merchant)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("reference_number").getAsString().equals(reference)) {
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                for (String field : new String[]{"date", "status", "reference_number", "payment_method"}) {
                    JsonObject row = new JsonObject();
                    row.addProperty("key", field);
                    row.add("value", entry.get(field));
                    rows.add(row);
                }
                JsonObject row = new JsonObject();
                row.addProperty("key", "amount");
                row.addProperty("value", rupiah(entry.get("amount").getAsLong()));
                rows.add(row);
                JsonObject data = new JsonObject();
                data.add("uimsg", entry.get("uiMsg"));
                data.add("key_value_list", rows);
                return stub.ok(data);
            }
        }
        throw new StubError(404, "Transaksi tidak ditemukan", "Transaksi tidak ditemukan");
    }

    /**
     * The operator's contact block printed on receipts, from the contact data.
     */
    private Object contactOp(Request request) throws StubError {
        device(request);
        JsonObject contact = state.seed.getAsJsonObject("contactUs");
        JsonObject data = new JsonObject();
        data.addProperty("header", "Butuh bantuan? Hubungi kami");
        data.add("whatsapp", contact.get("whatsapp"));
        data.add("email", contact.get("email"));
        data.addProperty("footer", contact.get("jamoperasional").getAsString());
        return stub.ok(data);
    }

    /**
     * Whether a successful payment of the merchant (its encrypted reference number) may be refunded.
     */
    private Object refundStatus(Request request) throws Exception {
        JsonObject merchant = signedIn(state, request);
        String rrn = state.decrypt(request.text("rrn"));
        for (com.google.gson.JsonElement element : historyOf(merchant)) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has("reference_number") && entry.get("reference_number").getAsString().equals(rrn)) {
                JsonObject data = new JsonObject();
                data.addProperty("refundable", "SUCCESS".equals(entry.get("status").getAsString()));
                data.addProperty("refundRrn", rrn);
                return stub.ok(data);
            }
        }
        throw new StubError(404, "Transaksi tidak ditemukan", "Transaksi tidak ditemukan");
    }
}
