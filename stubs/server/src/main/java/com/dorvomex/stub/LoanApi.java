package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The KUM loan API behind LoanAPI: the merchant's loan offers (whitelist), an offer's bank detail
 * and the merchant's loan status, from the "kum" part of the merchant's record; the application
 * (kept as the merchant's loan, "On Progress" until the bank decides), withdrawals (each a due
 * item, lowering the remaining limit) and repayments from the deposit; the data the loan form
 * fills in: the merchant's identity, the birth places and the address regions.
 */
class LoanApi {
    static final String BASE = "/gateway.payapp.example/cbs/op-loan/v0.1.0/";
    private final BackendStub stub;

    LoanApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("GET", BASE + "merchant-bank-loan/whitelist", this::whitelist);
        stub.route("GET", BASE + "merchant-bank-loan/detail/*", this::detail);
        // The app always names the bank "mandiri" in the path.
        stub.route("POST", BASE + "mandiri/loan-status", this::loanStatus);
        stub.route("GET", BASE + "updated-merchant-data", this::merchantData);
        stub.route("GET", BASE + "lookup/*", r -> stub.ok(stub.state.seed.getAsJsonObject("lookups").get(r.last())));
        stub.route("POST", BASE + "mandiri/loan-confirmation", this::confirmation);
        stub.route("POST", BASE + "mandiri/loan-reconfirmation", this::reconfirmation);
        stub.route("POST", BASE + "mandiri/loan-status/update", this::updateStatus);
        stub.route("POST", BASE + "mandiri/config", this::config);
        stub.route("POST", BASE + "mandiri/loan-history", this::history);
        stub.route("POST", BASE + "mandiri/load-invoice", this::loadInvoice);
        stub.route("POST", BASE + "mandiri/inquiry", this::inquiry);
        stub.route("POST", BASE.replace("v0.1.0", "v0.1.1") + "mandiri/payment", this::payment);
        stub.route("POST", BASE + "mandiri/receipt/withdraw/*", this::receipt);
        stub.route("POST", BASE + "mandiri/receipt/payment/*", this::receipt);
        for (String level : new String[]{"province", "city", "district", "village"})
            stub.route(level.equals("province") ? "GET" : "POST", MerchantApi.BASE + "address/" + level, this::regions);
    }

    private JsonObject kum(Request request) throws Exception {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject kum = merchant.getAsJsonObject("kum");
        return kum == null ? new JsonObject() : kum;
    }

    private JsonArray offers(JsonObject kum) {
        JsonArray offers = kum.getAsJsonArray("offers");
        return offers == null ? new JsonArray() : offers;
    }

    /** The merchant's offers, each with its whitelist status ("y" or "n"). */
    private Object whitelist(Request request) throws Exception {
        JsonArray data = new JsonArray();
        for (JsonElement element : offers(kum(request))) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"bankCode", "bankName", "loanProductCode", "loanProductName"})
                item.add(key, offer.get(key));
            item.addProperty("status", offer.get("whitelisted").getAsBoolean() ? "y" : "n");
            data.add(item);
        }
        return stub.ok(data);
    }

    /** The bank's detail for the offer of that bank code, as a one-item list. */
    private Object detail(Request request) throws Exception {
        String bankCode = request.last();
        for (JsonElement element : offers(kum(request))) {
            JsonObject offer = element.getAsJsonObject();
            if (!offer.get("bankCode").getAsString().equals(bankCode))
                continue;
            JsonObject item = offer.getAsJsonObject("detail").deepCopy();
            item.addProperty("bankCode", bankCode);
            item.add("bankName", offer.get("bankName"));
            item.addProperty("whitelist_status", offer.get("whitelisted").getAsBoolean());
            JsonArray data = new JsonArray();
            data.add(item);
            return stub.ok(data);
        }
        throw new StubError(404, "Tidak ditemukan", "Bank tidak ditemukan");
    }

    /**
     * The merchant's loan: "Unregister" while none was applied for. The bank decides on an
     * application when its status is read: it pre-approves one whose NIK is the merchant's and
     * whose account number has the 13 digits of a Mandiri account, and rejects any other.
     */
    private Object loanStatus(Request request) throws Exception {
        JsonObject loan = kum(request).getAsJsonObject("loan");
        if (loan != null && loan.get("status").getAsString().equals("On Progress")) {
            JsonObject application = loan.getAsJsonObject("application");
            JsonObject ktp = kum(request).getAsJsonObject("ktp");
            boolean valid = ktp != null && ktp.get("noKtp").getAsString().equals(application.get("noKTP").getAsString())
                    && application.get("noRekMandiri").getAsString().matches("\\d{13}");
            loan.addProperty("status", valid ? "Pre-approve" : "Rejected");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", loan == null ? "Unregister" : loan.get("status").getAsString());
        data.addProperty("clientLoanID", loan == null ? "" : loan.get("clientLoanID").getAsString());
        if (loan != null && loan.has("items")) {
            long used = 0;
            int today = 0;
            for (JsonElement element : loan.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (!item.get("loanStatus").getAsString().equals("F"))
                    used += item.get("amount").getAsLong();
                if (item.get("createdAt").getAsString().startsWith(LocalDate.now().toString()))
                    today++;
            }
            long remaining = limit(request) - used;
            data.addProperty("pinjamanTerpakai", used);
            JsonObject limits = new JsonObject();
            limits.add("daily", limitData(5 - today, remaining));
            limits.add("monthly", limitData(30 - loan.getAsJsonArray("items").size(), remaining));
            data.add("transactionLimitData", limits);
        }
        return stub.ok(data);
    }

    private static JsonObject limitData(int freq, long topUp) {
        JsonObject limit = new JsonObject();
        limit.addProperty("RemainingFreq", Math.max(freq, 0));
        limit.addProperty("RemainingTopUp", topUp);
        return limit;
    }

    /** The limit of the merchant's Mandiri offer. */
    private long limit(Request request) throws Exception {
        for (JsonElement element : offers(kum(request)))
            if (element.getAsJsonObject().get("bankCode").getAsString().equals("008"))
                return element.getAsJsonObject().getAsJsonObject("detail").get("limit").getAsLong();
        return 0;
    }

    private JsonObject offerDetail(Request request) throws Exception {
        for (JsonElement element : offers(kum(request)))
            if (element.getAsJsonObject().get("bankCode").getAsString().equals("008"))
                return element.getAsJsonObject().getAsJsonObject("detail");
        throw new StubError(404, "Tidak ditemukan", "Bank tidak ditemukan");
    }

    /** The identity the loan form starts from: the merchant's record and its KTP data. */
    private Object merchantData(Request request) throws Exception {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject data = kum(request).has("ktp") ? kum(request).getAsJsonObject("ktp").deepCopy() : new JsonObject();
        data.add("mid", merchant.get("mid"));
        data.add("fullName", merchant.get("name"));
        data.add("phoneNumber", merchant.get("phone"));
        data.add("email", merchant.get("email"));
        data.add("address", merchant.get("address"));
        data.add("city", merchant.get("addressCityId"));
        data.add("district", merchant.get("addressDistrictId"));
        data.add("village", merchant.get("addressVillageId"));
        return stub.ok(data);
    }

    /** The regions under the one asked for (none: the provinces), each with its id and name. */
    private Object regions(Request request) throws Exception {
        MerchantApi.signedIn(stub.state, request);
        long parent = 0;
        for (String key : new String[]{"province_id", "city_id", "district_id"})
            if (request.body.has(key))
                parent = request.body.get(key).getAsLong();
        JsonArray data = new JsonArray();
        for (JsonElement element : stub.state.seed.getAsJsonArray("regions"))
            if (element.getAsJsonObject().get("parent").getAsLong() == parent)
                data.add(element);
        return stub.ok(data);
    }

    /** Keeps a submitted application as the merchant's loan, waiting for the bank. */
    private Object confirmation(Request request) throws Exception {
        JsonObject kum = kum(request);
        JsonObject loan = kum.getAsJsonObject("loan");
        if (loan != null && !loan.get("status").getAsString().equals("Reconfirmation"))
            throw new StubError(400, "Pengajuan sudah ada", "Kamu sudah mengajukan Dana Talangan");
        JsonObject photo = request.body.has("photo") ? request.body.getAsJsonObject("photo") : new JsonObject();
        for (String field : new String[]{"namaLengkap", "noKTP", "alamatKTP", "noRekMandiri"})
            if (request.text(field) == null || request.text(field).isEmpty() || !photo.has("ktp") || photo.get("ktp").getAsString().isEmpty()
                    || !photo.has("selfie") || photo.get("selfie").getAsString().isEmpty())
                throw new StubError(400, "Data belum lengkap", "Lengkapi data pengajuan kamu");
        loan = new JsonObject();
        loan.addProperty("status", "On Progress");
        loan.addProperty("clientLoanID", "KUM" + MerchantApi.signedIn(stub.state, request).get("mid").getAsString());
        loan.add("application", request.body);
        kum.add("loan", loan);
        JsonObject data = new JsonObject();
        data.add("LoanID", loan.get("clientLoanID"));
        data.addProperty("StatusCode", "00");
        data.addProperty("Deskripsi", "Pengajuan diterima");
        return stub.ok(data);
    }

    /** A rejected application may be filled in again. */
    private Object reconfirmation(Request request) throws Exception {
        JsonObject loan = kum(request).getAsJsonObject("loan");
        if (loan == null || !loan.get("status").getAsString().contains("Reject"))
            throw new StubError(400, "Tidak dapat diajukan ulang", "Pengajuan kamu tidak ditolak");
        loan.addProperty("status", "Reconfirmation");
        return stub.ok(new JsonObject());
    }

    /** The merchant takes an approved loan up: from then on it can be drawn. */
    private Object updateStatus(Request request) throws Exception {
        JsonObject loan = kum(request).getAsJsonObject("loan");
        if (loan == null || !loan.get("status").getAsString().toLowerCase().contains("approve")
                || !loan.get("clientLoanID").getAsString().equals(request.text("clientLoanID")))
            throw new StubError(400, "Belum disetujui", "Pengajuan kamu belum disetujui");
        loan.addProperty("status", "Approved by user");
        if (!loan.has("items"))
            loan.add("items", new JsonArray());
        return loanStatus(request);
    }

    /** The loan's opening hours (and a withdrawal multiple, LOAN_DENOM, where the seed gives one), as group, code and value. */
    private Object config(Request request) throws Exception {
        MerchantApi.signedIn(stub.state, request);
        JsonArray data = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> entry : stub.state.seed.getAsJsonObject("kumConfig").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("lookupGroup", entry.getKey().equals("LOAN_DENOM") ? "LOAN_DENOM" : "LOAN_OPT_HOUR");
            item.addProperty("code", entry.getKey());
            item.add("name", entry.getValue());
            data.add(item);
        }
        return stub.ok(data);
    }

    private JsonArray items(Request request) throws Exception {
        JsonObject loan = kum(request).getAsJsonObject("loan");
        if (loan == null || !loan.has("items"))
            throw new StubError(400, "Belum ada pinjaman", "Kamu belum memiliki Dana Talangan");
        return loan.getAsJsonArray("items");
    }

    /** The loan's items of the statuses asked for, one page, an item past its due date being due ("D"). */
    private Object history(Request request) throws Exception {
        JsonArray items = items(request);
        String today = LocalDate.now().toString();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("loanStatus").getAsString().equals("O") && item.get("dueDate").getAsString().compareTo(today) < 0)
                item.addProperty("loanStatus", "D");
        }
        java.util.List<String> show = new java.util.ArrayList<>();
        request.body.getAsJsonArray("show").forEach(e -> show.add(e.getAsString()));
        String invoice = request.text("invoiceNo") == null ? "" : request.text("invoiceNo");
        JsonArray matching = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (show.contains(item.get("loanStatus").getAsString()) && item.get("invoiceNo").getAsString().contains(invoice))
                matching.add(item);
        }
        int limit = request.body.get("limit").getAsInt();
        int page = Math.max(request.body.get("page").getAsInt(), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, matching.size()); i++)
            data.add(matching.get(i));
        JsonObject reply = stub.ok(data);
        reply.addProperty("count", matching.size());
        return reply;
    }

    /**
     * A withdrawal: within the remaining limit it becomes a due item after the tenor, with the
     * admin fee and the interest the app's loan rules give (a percentage fee of the principal, or
     * a fixed one; 2.4% a month interest, by the day).
     */
    private Object loadInvoice(Request request) throws Exception {
        MerchantApi.checkPin(stub.state, MerchantApi.signedIn(stub.state, request), request);
        JsonArray items = items(request);
        JsonObject status = ((JsonObject) loanStatus(request)).getAsJsonObject("data");
        long amount = request.body.get("invoiceAmount").getAsLong();
        long remaining = limit(request) - status.get("pinjamanTerpakai").getAsLong();
        if (amount <= 0 || amount > remaining)
            throw new StubError(400, "Melebihi limit", "Jumlah penarikan melebihi sisa limit kamu");
        JsonObject detail = offerDetail(request);
        int tenor = Integer.parseInt(request.text("loanTenor"));
        double feeValue = detail.get("adminFeeValue").getAsDouble();
        long fee = detail.get("adminFeeType").getAsString().equalsIgnoreCase("percentage") ? Math.round(feeValue * amount / 100) : (long) feeValue;
        long dailyFee = Math.round(amount * 0.024 / 30);
        String number = String.format("%04d", items.size() + 1);
        JsonObject item = new JsonObject();
        item.addProperty("invoiceNo", "INV" + number);
        item.addProperty("trxLoanId", "TRX" + number);
        item.add("clientLoanID", status.get("clientLoanID"));
        item.addProperty("amount", amount);
        item.addProperty("createdAt", LocalDate.now() + "T00:00:00Z");
        item.addProperty("dueDate", LocalDate.now().plusDays(tenor) + "T00:00:00Z");
        item.addProperty("loanStatus", "O");
        item.addProperty("adminFee", fee);
        item.addProperty("adminFeeType", "nominal");
        item.addProperty("dailyFee", dailyFee);
        item.addProperty("eligiblePayment", true);
        item.addProperty("wording", "Jatuh tempo " + LocalDate.now().plusDays(tenor));
        JsonObject info = new JsonObject();
        info.addProperty("loanIntOutAmt", dailyFee * tenor);
        item.add("loanInfo", info);
        items.add(item);
        JsonObject data = new JsonObject();
        data.add("clientLoanID", status.get("clientLoanID"));
        data.addProperty("loanTenor", String.valueOf(tenor));
        data.addProperty("invoiceAmount", amount);
        data.add("invoiceNo", item.get("invoiceNo"));
        data.add("invoiceDate", item.get("createdAt"));
        return stub.ok(data);
    }

    private JsonObject openItem(Request request) throws Exception {
        for (JsonElement element : items(request)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("invoiceNo").getAsString().equals(request.text("invoiceNo")) && !item.get("loanStatus").getAsString().equals("F"))
                return item;
        }
        throw new StubError(404, "Tidak ditemukan", "Tagihan tidak ditemukan atau sudah lunas");
    }

    /** What an open item costs to repay: its principal, admin fee and interest. */
    private Object inquiry(Request request) throws Exception {
        JsonObject item = openItem(request);
        JsonObject data = new JsonObject();
        data.add("invoiceNo", item.get("invoiceNo"));
        data.addProperty("rrn", "RRN" + item.get("trxLoanId").getAsString());
        data.add("amount", item.get("amount"));
        data.add("adminFee", item.get("adminFee"));
        data.add("loanIntOutAmt", item.getAsJsonObject("loanInfo").get("loanIntOutAmt"));
        data.addProperty("totalAmount", total(item));
        return stub.ok(data);
    }

    private static long total(JsonObject item) {
        return item.get("amount").getAsLong() + item.get("adminFee").getAsLong() + item.getAsJsonObject("loanInfo").get("loanIntOutAmt").getAsLong();
    }

    /** Repays an open item in full from the deposit, the balance the confirm screen shows (walletSummary), which must hold the total. */
    private Object payment(Request request) throws Exception {
        MerchantApi.checkPin(stub.state, MerchantApi.signedIn(stub.state, request), request);
        JsonObject item = openItem(request);
        long total = total(item);
        if (request.body.get("amount").getAsLong() != total)
            throw new StubError(400, "Jumlah tidak sesuai", "Jumlah pembayaran harus " + MerchantApi.rupiah(total));
        JsonObject balances = MerchantApi.signedIn(stub.state, request).getAsJsonObject("balances");
        if (balances.get("deposit").getAsLong() < total)
            throw new StubError(400, "Saldo tidak cukup", "Saldo kamu tidak cukup untuk pembayaran ini");
        balances.addProperty("deposit", balances.get("deposit").getAsLong() - total);
        item.addProperty("loanStatus", "F");
        item.addProperty("eligiblePayment", false);
        JsonObject data = new JsonObject();
        data.add("invoiceNo", item.get("invoiceNo"));
        data.addProperty("totalAmount", total);
        return stub.ok(data);
    }

    /** The receipt of a withdrawal, or of a repayment once the item is repaid, as key and value rows. */
    private Object receipt(Request request) throws Exception {
        boolean payment = request.path.contains("/receipt/payment/");
        for (JsonElement element : items(request)) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("invoiceNo").getAsString().equals(request.last()) || payment && !item.get("loanStatus").getAsString().equals("F"))
                continue;
            JsonArray rows = new JsonArray();
            rows.add(PpobApi.row("No. Ref", request.last()));
            rows.add(PpobApi.row("Pokok Pinjaman", MerchantApi.rupiah(item.get("amount").getAsLong())));
            rows.add(PpobApi.row("Jatuh Tempo", item.get("dueDate").getAsString().substring(0, 10)));
            rows.add(payment ? PpobApi.row("Total Pembayaran", MerchantApi.rupiah(total(item)))
                    : PpobApi.row("Biaya Admin", MerchantApi.rupiah(item.get("adminFee").getAsLong())));
            JsonObject data = new JsonObject();
            data.add("key_value_list", rows);
            return stub.ok(data);
        }
        throw new StubError(404, "Tidak ditemukan", "Resi tidak ditemukan");
    }
}
