package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.google.gson.JsonObject;

/**
 * The loyalty-point API behind OttoPointAPI: the merchant's point account and its balance.
 */
class PointsApi {
    static final String BASE = "/api.points.example/ottopoint/v1/";
    private final BackendStub stub;

    PointsApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("GET", BASE + "merchant/collection", this::collection);
    }

    private Object collection(Request request) throws Exception {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject account = merchant.getAsJsonObject("points_account");
        JsonObject data = account.deepCopy();
        data.addProperty("points", merchant.getAsJsonObject("balances").get("points").getAsString());
        data.addProperty("token", request.header("Authorization").replaceFirst("^Bearer ", ""));
        long now = System.currentTimeMillis() / 1000;
        data.addProperty("timestamp", String.valueOf(now));
        data.addProperty("expireTime", String.valueOf(now + 3600));
        data.addProperty("registerSignature", "eligible".equals(account.get("accountStatus").getAsString())
                ? Integer.toHexString((merchant.get("phone").getAsString() + now).hashCode()) : "");
        data.addProperty("loginSignature", Integer.toHexString((merchant.get("mid").getAsString() + now).hashCode()));
        return stub.ok(data);
    }
}
