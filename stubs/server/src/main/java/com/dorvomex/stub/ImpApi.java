package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Handler;
import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The wholesale ordering (IMP) API behind the app's ImpApi, from the merchant's "imp" record: the
 * shipping addresses, the suppliers that serve the address (IMP by city, distributors and mitra by
 * village), each supplier's catalogue, and the orders. Validating a cart checks each product's
 * stock and price and, when neither changed, opens an order; paying it takes the total from the chosen source of funds.
 * Its meta codes are 9 characters: status, entity and extension. The grosir API behind OasisAPI
 * answers whether the merchant is registered to a distributor or mitra and registers it.
 */
class ImpApi {
    static final String BASE = "/apim-api.example/cbs/apkdriver/";
    static final String OASIS = "/api.grosir.example/oasis/v1/";
    private final BackendStub stub;
    private int sequence;

    ImpApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        route("GET", "v1/merchant/address", this::addresses);
        route("GET", "v1/merchant/address/validate/*", this::validateAddress);
        route("POST", "v1/merchant/address/submit", this::submitAddress);
        route("DELETE", "v1/merchant/address/delete/*", this::deleteAddress);
        route("GET", "v1/supplier/indomarco/limited", r -> suppliers(r, "indomarco", "city", r.param("merchantCity")));
        route("GET", "v1/supplier/distributor/limited", r -> suppliers(r, "distributor", "villageId", r.param("merchantVillageId")));
        route("GET", "v1/supplier/mitra/limited", r -> suppliers(r, "mitra", "villageId", r.param("merchantVillageId")));
        route("GET", "v1/lookup/sort_product", r -> ok(list("sort", stub.state.seed.getAsJsonArray("impSort"))));
        route("GET", "v1/supplier/product/list", this::products);
        route("POST", "v1/order/validate", this::validateOrder);
        stub.route("POST", OASIS + "supplier/check", r -> check(r, "distributor"));
        stub.route("POST", OASIS + "supplier/mitra/check", r -> check(r, "mitra"));
        stub.route("POST", OASIS + "supplier/register", r -> registerSupplier(r, "distributor"));
        stub.route("POST", OASIS + "supplier/mitra/register", r -> registerSupplier(r, "mitra"));
    }

    /** Registers a route whose errors carry the 9-character meta code. */
    private void route(String method, String path, Handler handler) {
        stub.route(method, BASE + path, r -> {
            try {
                return handler.handle(r);
            } catch (StubError e) {
                JsonObject reply = BackendStub.meta(e.code, e.title, e.getMessage());
                reply.getAsJsonObject("meta").addProperty("code", e.code + "010000");
                return reply;
            }
        });
    }

    private JsonObject ok(Object data) {
        JsonObject reply = stub.ok(data);
        reply.getAsJsonObject("meta").addProperty("code", "200010000");
        return reply;
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject data = new JsonObject();
        data.add(name, items);
        return data;
    }

    private JsonObject imp(Request request) throws StubError {
        return MerchantApi.signedIn(stub.state, request).getAsJsonObject("imp");
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The merchant's addresses, a page of them. */
    private Object addresses(Request request) throws StubError {
        JsonArray all = imp(request).getAsJsonArray("addresses");
        int limit = Math.max(1, number(request.param("limit"), 10)), page = Math.max(1, number(request.param("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++)
            items.add(all.get(i).deepCopy());
        JsonObject reply = ok(list("address", items));
        JsonObject pages = new JsonObject();
        pages.addProperty("curPage", page);
        pages.addProperty("lastPage", (all.size() + limit - 1) / limit);
        reply.add("page", pages);
        return reply;
    }

    private JsonObject address(Request request, int id) throws StubError {
        for (JsonElement address : imp(request).getAsJsonArray("addresses"))
            if (address.getAsJsonObject().get("id").getAsInt() == id)
                return address.getAsJsonObject();
        throw new StubError(404, "Alamat tidak ditemukan", "Alamat tidak ditemukan");
    }

    /** An address may be shipped to once each of its fields is filled. */
    private Object validateAddress(Request request) throws StubError {
        JsonObject address = address(request, number(request.last(), -1));
        for (String field : new String[]{"receivedBy", "phoneNumber", "street", "villageName", "postalCode"})
            if (!address.has(field) || address.get(field).getAsString().isEmpty())
                throw new StubError(400, "Alamat belum lengkap", "Lengkapi alamat pengiriman terlebih dahulu");
        return ok(null);
    }

    /** Adds an address, or replaces the one of the same id. */
    private Object submitAddress(Request request) throws StubError {
        JsonArray addresses = imp(request).getAsJsonArray("addresses");
        JsonObject address = request.body.deepCopy();
        int id = address.has("id") ? address.get("id").getAsInt() : 0;
        if (id > 0)
            addresses.remove(address(request, id));
        else {
            for (JsonElement element : addresses)
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            address.addProperty("id", ++id);
        }
        addresses.add(address);
        return ok(address);
    }

    private Object deleteAddress(Request request) throws StubError {
        JsonObject address = address(request, number(request.last(), -1));
        imp(request).getAsJsonArray("addresses").remove(address);
        return ok(address);
    }

    /** The suppliers of a group whose area field matches, with the merchant's registration. */
    private Object suppliers(Request request, String group, String area, String value) throws StubError {
        JsonObject imp = imp(request);
        JsonArray found = new JsonArray();
        for (JsonElement element : imp.getAsJsonObject("suppliers").getAsJsonArray(group)) {
            JsonObject supplier = element.getAsJsonObject().deepCopy();
            if (!supplier.get(area).getAsString().equalsIgnoreCase(value))
                continue;
            supplier.addProperty("registered", registered(imp, group, supplier.get("supplierId").getAsInt()));
            found.add(supplier);
        }
        JsonObject data = list("supplier", found);
        data.addProperty("flagFullList", found.size() > 3 ? "1" : "0");
        return ok(data);
    }

    private static boolean registered(JsonObject imp, String group, int supplierId) {
        JsonArray ids = imp.getAsJsonObject("registered").getAsJsonArray(group);
        return ids == null || ids.contains(new com.google.gson.JsonPrimitive(supplierId));
    }

    private Object check(Request request, String group) throws StubError {
        JsonObject data = new JsonObject();
        data.addProperty("registered", registered(imp(request), group, request.body.get("supplier_id").getAsInt()));
        return stub.ok(data);
    }

    private Object registerSupplier(Request request, String group) throws StubError {
        JsonObject imp = imp(request);
        int id = request.body.get("supplier_id").getAsInt();
        if (request.text("address") == null || request.text("address").isEmpty())
            throw new StubError(400, "Alamat kosong", "Alamat toko wajib diisi");
        if (!registered(imp, group, id))
            imp.getAsJsonObject("registered").getAsJsonArray(group).add(id);
        return stub.ok(null);
    }

    private JsonArray catalogue(Request request, String supplierCode) throws StubError {
        JsonArray products = imp(request).getAsJsonObject("products").getAsJsonArray(supplierCode);
        if (products == null)
            throw new StubError(404, "Toko tidak ditemukan", "Toko tidak ditemukan");
        return products;
    }

    private static double unitPrice(JsonObject product) {
        return product.getAsJsonObject("price").getAsJsonArray("uom").get(0).getAsJsonObject().get("price").getAsDouble();
    }

    /** A page of a supplier's products: by barcode, or by a word of the title, in the chosen order. */
    private Object products(Request request) throws StubError {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String search = request.param("search").toLowerCase(), barcode = request.param("barcode");
        for (JsonElement element : catalogue(request, request.param("supplierCode"))) {
            JsonObject product = element.getAsJsonObject();
            if (!barcode.isEmpty() ? barcode.equals(product.get("barcode").getAsString())
                    : product.get("title").getAsString().toLowerCase().contains(search))
                found.add(product);
        }
        switch (request.param("sortBy")) {
            case "name_asc": found.sort(java.util.Comparator.comparing(p -> p.get("title").getAsString())); break;
            case "price_asc": found.sort(java.util.Comparator.comparingDouble(ImpApi::unitPrice)); break;
            case "price_desc": found.sort(java.util.Comparator.comparingDouble(ImpApi::unitPrice).reversed()); break;
            default: break;
        }
        int limit = Math.max(1, number(request.param("limit"), 10)), page = Math.max(1, number(request.param("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++)
            items.add(found.get(i).deepCopy());
        JsonObject data = list("products", items);
        data.addProperty("count", found.size());
        return ok(data);
    }

    private JsonObject product(Request request, String supplierCode, String id) throws StubError {
        for (JsonElement element : catalogue(request, supplierCode))
            if (element.getAsJsonObject().get("id").getAsString().equals(id))
                return element.getAsJsonObject();
        throw new StubError(404, "Produk tidak ditemukan", "Produk tidak ditemukan");
    }

    /**
     * Checks each ordered product: the pieces ordered against its stock, and its price against the
     * one it had before a change ("previousPrice"); opens an order of the total when neither changed.
     */
    private Object validateOrder(Request request) throws StubError {
        JsonObject imp = imp(request);
        String supplierCode = request.text("locationCode");
        JsonArray items = new JsonArray();
        double total = 0;
        boolean changed = false;
        for (JsonElement element : request.body.getAsJsonArray("order")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(request, supplierCode, line.get("productId").getAsString());
            JsonArray uoms = product.getAsJsonObject("price").getAsJsonArray("uom");
            JsonArray ordered = new JsonArray();
            int pieces = 0;
            double amount = 0;
            for (JsonElement item : line.getAsJsonArray("item")) {
                for (JsonElement uom : uoms)
                    if (uom.getAsJsonObject().get("order").getAsInt() == item.getAsJsonObject().get("order").getAsInt()) {
                        JsonObject u = uom.getAsJsonObject().deepCopy();
                        int qty = item.getAsJsonObject().get("qty").getAsInt();
                        u.addProperty("qty", qty);
                        pieces += qty * u.get("convert").getAsInt();
                        amount += qty * u.get("price").getAsDouble();
                        ordered.add(u);
                    }
            }
            int stock = product.get("stock").getAsInt();
            JsonObject detail = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", product.get("id").getAsString());
            info.addProperty("title", product.get("title").getAsString());
            info.addProperty("productCode", product.get("productCode").getAsString());
            detail.add("product", info);
            detail.addProperty("amount", unitPrice(product));
            detail.addProperty("oldAmount", product.has("previousPrice") ? product.get("previousPrice").getAsDouble() : 0);
            detail.addProperty("hasUpdatedStock", pieces > stock);
            detail.addProperty("updatedStock", stock);
            detail.add("item", ordered);
            items.add(detail);
            total += amount;
            changed |= pieces > stock || product.has("previousPrice");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderReffNo", "IMP" + String.format("%06d", ++sequence + imp.getAsJsonArray("orders").size()));
        order.addProperty("locationCode", supplierCode);
        order.addProperty("totalAmount", total);
        order.addProperty("status", "Menunggu Pembayaran");
        order.add("orderItems", items);
        if (!changed)
            imp.getAsJsonArray("orders").add(order);
        return ok(order);
    }
}
