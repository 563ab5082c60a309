package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The QRIS and cash in/out part of the merchant API behind OttofinAPI: the QRIS menu (from the
 * merchant's "qris" record), the merchant's static QRIS code, cash-out QRs (PIN checked, the amount
 * within the wallet balance less the cash-outs still open, each kept in the merchant's
 * "cash_outs") and cash-in (a scanned QR read into an inquiry, then paid from the wallet).
 */
class QrisApi {
    static final String BASE = MerchantApi.BASE;
    /** A cash-out QR is valid for five minutes, as the detail screen counts down. */
    static final long CASH_OUT_VALIDITY_MILLIS = 5 * 60 * 1000;
    static final long CASH_IN_MAX = 2_000_000;
    private final BackendStub stub;
    private final StubState state;
    private int sequence;

    QrisApi(BackendStub stub) {
        this.stub = stub;
        this.state = stub.state;
    }

    void register() {
        stub.route("GET", BASE + "qris/menu", this::menu);
        stub.route("GET", BASE + "qris/merchant-qr", this::merchantQr);
        stub.route("POST", BASE + "cash-out/qr", this::cashOutQr);
        stub.route("POST", BASE + "cash-in/inquiry", this::cashInInquiry);
        stub.route("POST", BASE + "cash-in/commit", this::cashInCommit);
    }

    private Object menu(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(state, request);
        return stub.ok(merchant.getAsJsonObject("qris").getAsJsonObject("menu"));
    }

    /** One EMV data object: id, two-digit length, value. */
    static String tlv(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** CRC-16/CCITT-FALSE over the payload, as EMV QR codes end with (tag 63). */
    static String crc16(String payload) {
        int crc = 0xFFFF;
        for (byte b : payload.getBytes(StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++)
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return String.format("%04X", crc);
    }

    /** The merchant's static QRIS payload (EMV merchant-presented mode) with its NMID. */
    static String merchantQrString(JsonObject merchant) {
        JsonObject qris = merchant.getAsJsonObject("qris");
        String name = merchant.get("name").getAsString();
        String payload = tlv("00", "01") + tlv("01", "11")
                + tlv("26", tlv("00", "ID.MERCHANT.EXAMPLE") + tlv("01", qris.get("pan").getAsString())
                        + tlv("02", merchant.get("mid").getAsString()))
                + tlv("51", tlv("00", "ID.CO.QRIS.WWW") + tlv("02", qris.get("nmid").getAsString()))
                + tlv("52", qris.get("mcc").getAsString()) + tlv("53", "360") + tlv("58", "ID")
                + tlv("59", name.length() > 25 ? name.substring(0, 25) : name)
                + tlv("60", merchant.get("addressCity").getAsString())
                + "6304";
        return payload + crc16(payload);
    }

    /** The data objects of an EMV payload or template by id; a malformed one is refused. */
    static Map<String, String> fields(String payload) throws StubError {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            int i = 0;
            while (i < payload.length()) {
                int length = Integer.parseInt(payload.substring(i + 2, i + 4));
                fields.put(payload.substring(i, i + 2), payload.substring(i + 4, i + 4 + length));
                i += 4 + length;
            }
        } catch (RuntimeException e) {
            throw new StubError(400, "QR Tidak Valid", "QR tidak dapat dibaca");
        }
        return fields;
    }

    /** The data objects of a whole payload, whose CRC (tag 63) must match. */
    static Map<String, String> parse(String payload) throws StubError {
        Map<String, String> fields = fields(payload);
        String crc = fields.get("63");
        if (crc == null || !crc.equals(crc16(payload.substring(0, payload.length() - 4))))
            throw new StubError(400, "QR Tidak Valid", "QR tidak dapat dibaca");
        return fields;
    }

    private Object merchantQr(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(state, request);
        JsonObject data = new JsonObject();
        data.addProperty("qr_string", merchantQrString(merchant));
        data.add("merchant_name", merchant.get("name"));
        data.add("nmid", merchant.getAsJsonObject("qris").get("nmid"));
        return stub.ok(data);
    }

    private static JsonArray list(JsonObject merchant, String name) {
        if (!merchant.has(name))
            merchant.add(name, new JsonArray());
        return merchant.getAsJsonArray(name);
    }

    private String reference(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%03d", ++sequence % 1000);
    }

    /**
     * A cash-out QR: the amount a multiple of Rp10.000 from Rp10.000, within the wallet balance
     * less the cash-outs made and not expired yet.
     */
    private Object cashOutQr(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(state, request);
        MerchantApi.checkPin(state, merchant, request);
        long amount;
        try {
            amount = Long.parseLong(request.text("amount"));
        } catch (RuntimeException e) {
            throw new StubError(400, "Nominal Tidak Valid", "Nominal wajib diisi");
        }
        if (amount < 10000 || amount % 10000 != 0)
            throw new StubError(400, "Nominal Tidak Valid", "Nominal harus kelipatan Rp10.000, minimal Rp10.000");
        long now = System.currentTimeMillis();
        long open = 0;
        for (com.google.gson.JsonElement element : list(merchant, "cash_outs")) {
            JsonObject cashOut = element.getAsJsonObject();
            if (cashOut.get("expires_at").getAsLong() > now)
                open += cashOut.get("amount").getAsLong();
        }
        long available = merchant.getAsJsonObject("balances").get("wallet").getAsLong() - open;
        if (amount > available)
            throw new StubError(400, "Saldo Tidak Cukup",
                    "Saldo tidak cukup untuk tarik tunai " + MerchantApi.rupiah(amount) + ". Saldo tersedia " + MerchantApi.rupiah(Math.max(0, available)));
        String reference = reference("CO");
        JsonObject cashOut = new JsonObject();
        cashOut.addProperty("reference_number", reference);
        cashOut.addProperty("amount", amount);
        cashOut.addProperty("expires_at", now + CASH_OUT_VALIDITY_MILLIS);
        String payload = tlv("00", "01") + tlv("01", "12")
                + tlv("26", tlv("00", "ID.MERCHANT.EXAMPLE.CASHOUT") + tlv("01", merchant.get("mid").getAsString())
                        + tlv("02", reference))
                + tlv("53", "360") + tlv("54", String.valueOf(amount)) + tlv("58", "ID") + "6304";
        cashOut.addProperty("qrdata", payload + crc16(payload));
        list(merchant, "cash_outs").add(cashOut);
        JsonObject data = new JsonObject();
        data.add("qrdata", cashOut.get("qrdata"));
        data.addProperty("reference_number", reference);
        return stub.ok(data);
    }

    /** Reads a customer's QR (the account it pays into) into an inquiry with a reference. */
    private Object cashInInquiry(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(state, request);
        String qrData = request.text("qrData");
        if (qrData == null || qrData.isEmpty())
            throw new StubError(400, "QR Tidak Valid", "QR tidak dapat dibaca");
        Map<String, String> fields = parse(qrData);
        Map<String, String> account = fields.containsKey("26") ? fields(fields.get("26")) : new LinkedHashMap<>();
        if (!account.containsKey("01") || !fields.containsKey("59"))
            throw new StubError(400, "QR Tidak Valid", "QR ini tidak dapat dipakai untuk setor tunai");
        JsonObject data = new JsonObject();
        data.addProperty("beneficiary_id", account.getOrDefault("02", ""));
        data.addProperty("beneficiary_name", fields.get("59"));
        data.addProperty("beneficiary_issuer_name", account.getOrDefault("00", ""));
        data.addProperty("beneficiary_city", fields.getOrDefault("60", ""));
        data.addProperty("postal_code", fields.getOrDefault("61", ""));
        data.addProperty("type", "CASH IN");
        data.addProperty("beneficiary_pan", account.get("01"));
        data.addProperty("beneficiaryCpan", account.get("01"));
        String reference = reference("CI");
        data.addProperty("reference_number", reference);
        list(merchant, "cash_ins").add(data.deepCopy());
        return stub.ok(data);
    }

    /** Pays an inquired cash-in once: PIN checked, Rp10.000 to Rp2.000.000, from the wallet. */
    private Object cashInCommit(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(state, request);
        MerchantApi.checkPin(state, merchant, request);
        String reference = request.text("reference_number");
        JsonObject inquiry = null;
        for (com.google.gson.JsonElement element : list(merchant, "cash_ins"))
            if (element.getAsJsonObject().get("reference_number").getAsString().equals(reference))
                inquiry = element.getAsJsonObject();
        if (inquiry == null)
            throw new StubError(404, "Transaksi tidak ditemukan", "Transaksi tidak ditemukan");
        if (inquiry.has("paid"))
            throw new StubError(400, "Transaksi Sudah Dibayar", "Transaksi ini sudah dibayar");
        long amount;
        try {
            amount = Long.parseLong(request.text("amount"));
        } catch (RuntimeException e) {
            throw new StubError(400, "Nominal Tidak Valid", "Mohon Input Nilai Nominal");
        }
        if (amount < 10000 || amount > CASH_IN_MAX)
            throw new StubError(400, "Nominal Tidak Valid", "Nominal setor tunai Rp10.000 sampai Rp2.000.000");
        JsonObject balances = merchant.getAsJsonObject("balances");
        long wallet = balances.get("wallet").getAsLong();
        if (amount > wallet)
            throw new StubError(400, "Saldo Tidak Cukup", "Saldo tidak cukup untuk setor tunai " + MerchantApi.rupiah(amount));
        balances.addProperty("wallet", wallet - amount);
        inquiry.addProperty("paid", amount);
        JsonArray rows = new JsonArray();
        String[][] values = {
                {"Nama", inquiry.get("beneficiary_name").getAsString()},
                {"CPAN", inquiry.get("beneficiary_pan").getAsString()},
                {"No. Referensi", reference},
                {"Nominal", MerchantApi.rupiah(amount)}};
        for (String[] value : values) {
            JsonObject row = new JsonObject();
            row.addProperty("key", value[0]);
            row.addProperty("value", value[1]);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uimsg", "Sukses");
        data.add("key_value_list", rows);
        return stub.ok(data);
    }
}
