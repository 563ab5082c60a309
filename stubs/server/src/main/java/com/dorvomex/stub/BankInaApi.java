package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

/**
 * The Bank INA ("BINA") loan and cash-loan routes of the loan API behind LoanAPI, from the
 * "bank_ina" part of the merchant's record: the address of the bank's loan form and of the
 * cash-loan page, the merchant's loans paged five at a time, a loan's detail with its bill, and
 * its payment from the deposit.
 */
class BankInaApi {
    private static final String BASE = LoanApi.BASE + "bank-ina/";
    private static final int PER_PAGE = 5;
    private final BackendStub stub;

    BankInaApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("POST", BASE + "get-url", this::url);
        stub.route("GET", BASE + "history/get/*", this::history);
        stub.route("POST", BASE + "history/detail", this::detail);
        stub.route("POST", BASE + "payment", this::payment);
        stub.route("GET", LoanApi.BASE + "loan-gallery/url", this::cashLoanUrl);
    }

    private static JsonObject bankIna(JsonObject merchant) {
        if (!merchant.has("bank_ina")) {
            JsonObject record = new JsonObject();
            record.addProperty("cif", "CIF" + merchant.get("merchant_id").getAsString());
            record.add("loans", new JsonArray());
            merchant.add("bank_ina", record);
        }
        return merchant.getAsJsonObject("bank_ina");
    }

    private static String encode(String text) throws StubError {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new StubError(500, "Server Error", e.getMessage());
        }
    }

    /** The bank's form for this merchant and device, valid for 30 minutes. */
    private Object url(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String device = request.text("device");
        if (device == null || device.isEmpty())
            throw new StubError(400, "Permintaan tidak valid", "Perangkat tidak dikenal");
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://bina.example/ktp-loan?cif=" + bankIna(merchant).get("cif").getAsString()
                + "&mid=" + merchant.get("mid").getAsString() + "&device=" + encode(device));
        data.addProperty("expired", BackendStub.now(30));
        return stub.ok(data);
    }

    /** The cash-loan page for this merchant. */
    private Object cashLoanUrl(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://cashloan.example/apply?mid=" + merchant.get("mid").getAsString()
                + "&name=" + encode(merchant.get("name").getAsString()));
        return stub.ok(data);
    }

    /** The label the app shows for the bank's loan state. */
    private static String label(String state) {
        switch (state) {
            case "REPAID": return "Lunas";
            case "WRITTEN_OFF": return "Gagal Pencairan";
            case "ACTIVE_IN_ARREARS": return "Tunggakan";
            default: return "Aktif";
        }
    }

    /** What is due: principal, interest, penalty and the admin fee. */
    private static long total(JsonObject loan) {
        return loan.get("loan_amount").getAsLong() + loan.get("interest_amount").getAsLong()
                + loan.get("penalty").getAsLong() + loan.get("admin_fee").getAsLong();
    }

    /** One page of the merchant's loans, newest first as the record keeps them. */
    private Object history(Request request) throws StubError {
        JsonObject record = bankIna(MerchantApi.signedIn(stub.state, request));
        int page = Integer.parseInt(request.last());
        JsonArray loans = record.getAsJsonArray("loans");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(loans.size(), page * PER_PAGE); i++) {
            JsonObject loan = loans.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"loan_account_id", "create_date", "due_date", "state"})
                item.add(key, loan.get(key));
            item.addProperty("total_amount", total(loan));
            item.addProperty("internal_status", label(loan.get("state").getAsString()));
            items.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_data", loans.size());
        pagination.addProperty("per_page", PER_PAGE);
        pagination.addProperty("total_pages", (loans.size() + PER_PAGE - 1) / PER_PAGE);
        pagination.addProperty("current_page", page);
        JsonObject data = new JsonObject();
        data.add("cif", record.get("cif"));
        data.add("history", items);
        data.add("pagination", pagination);
        return stub.ok(data);
    }

    /** The merchant's loan that the request names by CIF and loan account. */
    private JsonObject loan(JsonObject record, Request request) throws StubError {
        if (record.get("cif").getAsString().equals(request.text("cif")))
            for (com.google.gson.JsonElement element : record.getAsJsonArray("loans"))
                if (element.getAsJsonObject().get("loan_account_id").getAsString().equals(request.text("loan_account_id")))
                    return element.getAsJsonObject();
        throw new StubError(404, "Pinjaman tidak ditemukan", "Data pinjaman tidak ditemukan");
    }

    private Object detail(Request request) throws StubError {
        JsonObject record = bankIna(MerchantApi.signedIn(stub.state, request));
        JsonObject data = loan(record, request).deepCopy();
        data.add("cif", record.get("cif"));
        data.addProperty("internal_status", label(data.get("state").getAsString()));
        data.addProperty("total_paid", total(data));
        data.addProperty("received_amount", data.get("loan_amount").getAsLong() - data.get("service_fee").getAsLong());
        return stub.ok(data);
    }

    /**
     * Pays a loan's bill from the deposit, the balance the confirm screen shows (pref_last_balance):
     * the amount must be the bill, the loan not yet repaid and the deposit must cover it; the loan
     * is then repaid with the payment's reference.
     */
    private Object payment(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject record = bankIna(merchant);
        JsonObject loan = loan(record, request);
        if (loan.get("state").getAsString().equals("REPAID"))
            throw new StubError(400, "Pinjaman sudah lunas", "Pinjaman " + loan.get("loan_account_id").getAsString() + " sudah lunas");
        long total = total(loan);
        if (!String.valueOf(total).equals(request.text("total_paid")))
            throw new StubError(400, "Jumlah tidak sesuai", "Jumlah pembayaran harus " + MerchantApi.rupiah(total));
        JsonObject balances = merchant.getAsJsonObject("balances");
        long deposit = balances.get("deposit").getAsLong();
        if (deposit < total)
            throw new StubError(400, "Saldo tidak cukup", "Saldo kamu tidak cukup untuk membayar " + MerchantApi.rupiah(total));
        balances.addProperty("deposit", deposit - total);
        String rrn = "BINA" + System.nanoTime() % 1_000_000_000L;
        String now = BackendStub.now(0);
        loan.addProperty("state", "REPAID");
        loan.addProperty("payment_date", now);
        loan.addProperty("payment_reference_number", rrn);
        loan.addProperty("payment_metode", "Saldo");

        JsonArray rows = new JsonArray();
        rows.add(PpobApi.row("No. Rekening Pinjaman", loan.get("loan_account_id").getAsString()));
        rows.add(PpobApi.row("No. Referensi", rrn));
        rows.add(PpobApi.row("Total Bayar", MerchantApi.rupiah(total)));
        JsonObject data = new JsonObject();
        data.add("loan_account_id", loan.get("loan_account_id"));
        data.add("cif", record.get("cif"));
        data.addProperty("rrn", rrn);
        data.addProperty("total_amount", total);
        data.addProperty("datetime", now);
        data.addProperty("status", "SUCCESS");
        data.add("key_value_list", rows);
        return stub.ok(data);
    }
}
