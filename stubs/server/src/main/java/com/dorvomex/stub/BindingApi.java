package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Binding a Bina bank account as a source of funds, behind OttofinAPI: the bank's page for an
 * account number of the merchant's ("bina_accounts" in data.json), then the bank's answer from
 * that page, which binds the account ("bina_binding" in the merchant's record).
 */
class BindingApi {
    static final String BASE = MerchantApi.BASE;
    /** Where the bank's binding page stands; the app only loads it in its WebView. */
    static final String BANK_PAGE = "https://bina.bank.example/account-bind?referenceNo=";
    private final BackendStub stub;

    BindingApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("POST", BASE + "sof/account-bind", this::accountBind);
        stub.route("POST", BASE + "sof/callback/account-bind", this::bindCallback);
    }

    private static void bina(Request request) throws StubError {
        if (!"BI".equals(request.text("code")))
            throw new StubError(400, "Bank tidak dikenal", "Sumber dana ini tidak bisa dihubungkan");
    }

    /**
     * Checks the account number against the merchant's Bina accounts and opens a binding with a
     * new reference number; answers the bank's page for it.
     */
    private Object accountBind(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        bina(request);
        String accountNo = request.text("accountNo");
        JsonObject account = null;
        for (JsonElement item : merchant.getAsJsonArray("bina_accounts"))
            if (item.getAsJsonObject().get("accountNo").getAsString().equals(accountNo))
                account = item.getAsJsonObject();
        if (account == null)
            throw new StubError(404, "Rekening tidak ditemukan", "Nomor rekening Bina tidak terdaftar atas nama toko ini");
        JsonObject bound = merchant.getAsJsonObject("bina_binding");
        if (bound != null && bound.get("accountNo").getAsString().equals(accountNo))
            throw new StubError(409, "Rekening sudah terhubung", "Rekening Bina ini sudah terhubung");
        JsonObject pending = account.deepCopy();
        pending.addProperty("referenceNo", "BIND" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        merchant.add("bina_pending", pending);
        JsonObject data = new JsonObject();
        data.addProperty("webViewUrl", BANK_PAGE + pending.get("referenceNo").getAsString());
        return stub.ok(data);
    }

    /**
     * The bank's answer: it must name the open binding's reference and account and carry the
     * user's token; then the account is bound.
     */
    private Object bindCallback(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        bina(request);
        JsonObject pending = merchant.getAsJsonObject("bina_pending");
        if (pending == null || !pending.get("referenceNo").getAsString().equals(request.text("referenceNo")))
            throw new StubError(404, "Referensi tidak ditemukan", "Tidak ada penghubungan akun dengan nomor referensi ini");
        if (!pending.get("accountNo").getAsString().equals(request.text("accountNo")))
            throw new StubError(400, "Rekening tidak sesuai", "Nomor rekening berbeda dengan yang diajukan");
        String userToken = request.text("userToken");
        if (userToken == null || userToken.isEmpty())
            throw new StubError(401, "Token tidak ada", "Bank tidak memberikan token pengguna");
        JsonObject binding = new JsonObject();
        binding.addProperty("code", "BI");
        binding.add("accountNo", pending.get("accountNo"));
        binding.addProperty("username", request.text("username"));
        binding.addProperty("userToken", userToken);
        binding.addProperty("refreshToken", request.text("refreshToken"));
        binding.add("referenceNo", pending.get("referenceNo"));
        binding.addProperty("inAppId", request.text("inAppId"));
        merchant.add("bina_binding", binding);
        merchant.remove("bina_pending");
        return stub.ok(null);
    }
}
