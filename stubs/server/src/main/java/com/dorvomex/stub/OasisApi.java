package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The wholesale ordering (OASIS) API behind OasisAPI: the suppliers of data.json's
 * "oasis_suppliers" (type "distributor" or "mitra"), searched by name and paged; a merchant
 * registers to a supplier and marks favourites, kept in its record ("oasis"); a supplier's
 * products ("oasis_products") are listed by category, search, barcode and sort, with their
 * categories counted from them and their price tiers ("tiers").
 */
class OasisApi {
    static final String BASE = "/api.merchant.example/oasis/v1/";
    private final BackendStub stub;

    OasisApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        for (String type : new String[]{"distributor", "mitra"}) {
            stub.route("POST", BASE + type + "/list", r -> suppliers(r, type));
            stub.route("POST", BASE + type + "/check", r -> check(r, type));
            stub.route("POST", BASE + type + "/register", r -> registerTo(r, type));
            stub.route("POST", BASE + type + "/detail", r -> detail(r, type));
        }
        stub.route("POST", BASE + "mitra/favorite", this::favorite);
        stub.route("POST", BASE + "product/list", this::products);
        stub.route("POST", BASE + "product/category", this::categories);
        stub.route("POST", BASE + "product/discount", this::discount);
    }

    /** The merchant's own list of supplier ids under the given name. */
    private static JsonArray ids(JsonObject merchant, String name) {
        if (!merchant.has("oasis"))
            merchant.add("oasis", new JsonObject());
        JsonObject oasis = merchant.getAsJsonObject("oasis");
        if (!oasis.has(name))
            oasis.add(name, new JsonArray());
        return oasis.getAsJsonArray(name);
    }

    private static boolean holds(JsonArray ids, int id) {
        for (JsonElement element : ids)
            if (element.getAsInt() == id)
                return true;
        return false;
    }

    private JsonObject supplier(int id, String type) throws StubError {
        for (JsonElement element : stub.state.array("oasis_suppliers")) {
            JsonObject supplier = element.getAsJsonObject();
            if (supplier.get("id").getAsInt() == id && supplier.get("type").getAsString().equals(type))
                return supplier;
        }
        throw new StubError(404, "Toko tidak ditemukan", "Toko yang dipilih tidak tersedia");
    }

    /** A supplier as the merchant sees it: registered or not, favourite or not. */
    private static JsonObject view(JsonObject supplier, JsonObject merchant) {
        JsonObject row = supplier.deepCopy();
        int id = supplier.get("id").getAsInt();
        row.addProperty("registered", holds(ids(merchant, "registered"), id));
        row.addProperty("status_favorite", holds(ids(merchant, "favorites"), id));
        return row;
    }

    private static int number(Request request, String field, int fallback) {
        String value = request.text(field);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    /**
     * The suppliers of the type whose name holds the search text, by name, one page of "count";
     * the mitra list also gives the merchant's favourites.
     */
    private Object suppliers(Request request, String type) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String term = request.text("name") == null ? "" : request.text("name").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        JsonArray favorites = new JsonArray();
        for (JsonElement element : stub.state.array("oasis_suppliers")) {
            JsonObject supplier = element.getAsJsonObject();
            if (!supplier.get("type").getAsString().equals(type))
                continue;
            JsonObject row = view(supplier, merchant);
            if (row.get("status_favorite").getAsBoolean())
                favorites.add(row);
            if (supplier.get("name").getAsString().toLowerCase().contains(term))
                found.add(row);
        }
        found.sort(Comparator.comparing(s -> s.get("name").getAsString().toLowerCase()));
        JsonObject data = new JsonObject();
        data.add("supplier", page(found, number(request, "page", 1), number(request, "count", 10)));
        if (type.equals("mitra"))
            data.add("supplier_fav", favorites);
        return stub.ok(data);
    }

    private static JsonArray page(List<JsonObject> rows, int page, int count) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(rows.size(), page * count); i++)
            list.add(rows.get(i));
        return list;
    }

    private Object check(Request request, String type) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject supplier = supplier(number(request, "supplier_id", 0), type);
        JsonObject data = new JsonObject();
        data.addProperty("registered", holds(ids(merchant, "registered"), supplier.get("id").getAsInt()));
        return stub.ok(data);
    }

    /**
     * Registers the merchant to the supplier; the merchant's address must be given.
     */
    private Object registerTo(Request request, String type) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject supplier = supplier(number(request, "supplier_id", 0), type);
        if (request.text("address") == null || request.text("address").isEmpty())
            throw new StubError(400, "Alamat belum lengkap", "Lengkapi alamat toko kamu untuk mendaftar");
        int id = supplier.get("id").getAsInt();
        if (!holds(ids(merchant, "registered"), id))
            ids(merchant, "registered").add(id);
        return stub.ok(null);
    }

    private Object detail(Request request, String type) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject row = view(supplier(number(request, "supplier_id", 0), type), merchant);
        row.addProperty("minimum_order", row.get("minimum_order").getAsString());
        return stub.ok(row);
    }

    /** Makes the mitra supplier a favourite, or no longer one when it was. */
    private Object favorite(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        int id = supplier(number(request, "supplier_id", 0), "mitra").get("id").getAsInt();
        JsonArray favorites = ids(merchant, "favorites");
        JsonArray kept = new JsonArray();
        for (JsonElement element : favorites)
            if (element.getAsInt() != id)
                kept.add(element);
        if (kept.size() == favorites.size())
            kept.add(id);
        merchant.getAsJsonObject("oasis").add("favorites", kept);
        return stub.ok(null);
    }

    private List<JsonObject> productsOf(int supplierId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : stub.state.array("oasis_products"))
            if (element.getAsJsonObject().get("supplier_id").getAsInt() == supplierId)
                products.add(element.getAsJsonObject());
        return products;
    }

    private static long price(JsonObject product) {
        JsonObject discount = product.getAsJsonObject("discount");
        return discount != null && discount.get("percentage").getAsInt() > 0 ? discount.get("price").getAsLong()
                : product.get("sell_price").getAsLong();
    }

    /**
     * One page of the supplier's products: those with the barcode when one is given, else those of
     * the category ("all" for every one) whose name holds the search text, only the wholesale ones
     * when asked; newest first, or by price (LK000058 lowest first, LK000059 highest first).
     */
    private Object products(Request request) throws StubError {
        MerchantApi.signedIn(stub.state, request);
        String barcode = request.text("barcode");
        String category = request.text("category_id") == null ? "all" : request.text("category_id");
        String term = request.text("name") == null ? "" : request.text("name").toLowerCase();
        boolean grosirOnly = "true".equals(request.text("status_grosir"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : productsOf(number(request, "supplier_id", 0))) {
            if (barcode != null && !barcode.isEmpty()) {
                if (barcode.equals(product.get("barcode").getAsString()))
                    found.add(product);
            } else if ((category.equals("all") || category.equals(product.get("category").getAsString()))
                    && product.get("name").getAsString().toLowerCase().contains(term)
                    && (!grosirOnly || product.get("status_grosir").getAsBoolean()))
                found.add(product);
        }
        String sort = request.text("sort") == null ? "" : request.text("sort");
        if (sort.equals("LK000058"))
            found.sort(Comparator.comparingLong(OasisApi::price));
        else if (sort.equals("LK000059"))
            found.sort(Comparator.comparingLong(OasisApi::price).reversed());
        else
            found.sort(Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed());
        JsonObject data = new JsonObject();
        data.add("product", page(found, number(request, "page", 1), number(request, "count", 10)));
        return stub.ok(data);
    }

    /** The supplier's categories, with the number of its products in each, "all" first. */
    private Object categories(Request request) throws StubError {
        MerchantApi.signedIn(stub.state, request);
        List<JsonObject> products = productsOf(number(request, "supplier_id", 0));
        JsonArray list = new JsonArray();
        list.add(category("all", "Semua", products.size()));
        List<String> seen = new ArrayList<>();
        for (JsonObject product : products) {
            String name = product.get("category").getAsString();
            if (seen.contains(name))
                continue;
            seen.add(name);
            int total = 0;
            for (JsonObject other : products)
                if (other.get("category").getAsString().equals(name))
                    total++;
            list.add(category(name, name, total));
        }
        JsonObject reply = stub.ok(null);
        reply.add("data", list);
        return reply;
    }

    private static JsonObject category(String id, String name, int total) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        category.addProperty("total_product", total);
        return category;
    }

    /** The product's price tiers, by quantity. */
    private Object discount(Request request) throws StubError {
        MerchantApi.signedIn(stub.state, request);
        int id = number(request, "product_id", 0);
        for (JsonElement element : stub.state.array("oasis_products"))
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject reply = stub.ok(null);
                JsonArray tiers = element.getAsJsonObject().getAsJsonArray("tiers");
                reply.add("data", tiers == null ? new JsonArray() : tiers.deepCopy());
                return reply;
            }
        throw new StubError(404, "Produk tidak ditemukan", "Produk yang dipilih tidak tersedia");
    }
}
