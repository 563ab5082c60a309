package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The data library's IDM service: the signed-in merchant's wholesale orders ("oasis_orders" of its
 * record) with the status in the path, filtered by order number and paged (page, count).
 */
class IdmApi {
    static final String BASE = "/idm.payapp.example/";
    private final BackendStub stub;

    IdmApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("GET", BASE + "v1/order/histories/*", this::orderHistories);
    }

    private Object orderHistories(Request request) throws Exception {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String status = request.last();
        String orderNo = request.param("order_no");
        int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
        int count = request.param("count").isEmpty() ? 10 : Integer.parseInt(request.param("count"));
        JsonArray orders = merchant.has("oasis_orders") ? merchant.getAsJsonArray("oasis_orders") : new JsonArray();
        JsonArray matching = new JsonArray();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("status_order").getAsString().equals(status) && order.get("order_no").getAsString().contains(orderNo))
                matching.add(order);
        }
        JsonArray pageOrders = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(page * count, matching.size()); i++)
            pageOrders.add(matching.get(i));
        JsonObject data = new JsonObject();
        data.add("order", pageOrders);
        return stub.ok(data);
    }
}
