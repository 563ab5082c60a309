package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The KUM loan API behind LoanAPI: the merchant's loan offers (whitelist), an offer's bank detail
 * and the merchant's loan status, from the "kum" part of the merchant's record.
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

    /** The merchant's loan: "Unregister" while none was applied for. */
    private Object loanStatus(Request request) throws Exception {
        JsonObject loan = kum(request).getAsJsonObject("loan");
        JsonObject data = new JsonObject();
        data.addProperty("status", loan == null ? "Unregister" : loan.get("status").getAsString());
        data.addProperty("clientLoanID", loan == null ? "" : loan.get("clientLoanID").getAsString());
        return stub.ok(data);
    }
}
