/*
 * Serves the wholesale-ordering routes from the in-memory state of BackendStub. register() binds
 * each path to a handler, and every handler except regions first resolves the signed-in merchant
 * through MerchantApi.signedIn. The handlers then read the shared seed lists and read or change
 * that merchant's JSON record in place, answering with stub.ok or throwing StubError. Orders
 * created by posting are the ones that pay, track, approve, history, payStatus and count later
 * look up.
 */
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
 * categories counted from them and their price tiers ("tiers"). The merchant's shipping addresses
 * ("oasis_addresses" of its record) are listed; couriers ("oasis_couriers") cost their rate per
 * started kilogram; a check prices each item by its quantity's tier; posting an order checks the
 * PIN and keeps it unpaid among the merchant's orders ("oasis_orders"), which are listed open ("0")
 * or paid ("1"), shown in detail, tracked, and paid with the PIN from the deposit.
 */
class OasisApi {
    static final String BASE = "/api.merchant.example/oasis/v1/";
    /** The region lists of the address picker (ImpBypassAPi). */
    static final String REGIONS = "/api.payments.example/cbs/apkdriver/v1/master/";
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
        stub.route("GET", BASE + "address/list", this::addresses);
        for (String action : new String[]{"create", "update", "delete"})
            stub.route("POST", BASE + "address/" + action, r -> changeAddress(r, action));
        for (String level : new String[]{"provinces", "cities/*", "districts/*", "villages/*"})
            stub.route("GET", REGIONS + level, this::regions);
        stub.route("POST", BASE + "mitra/shipment", this::shipment);
        stub.route("POST", BASE + "order/check-price", this::checkPrice);
        stub.route("POST", BASE + "order/posting", this::posting);
        stub.route("POST", BASE + "order/list", this::orders);
        stub.route("POST", BASE + "order/history", this::history);
        stub.route("POST", MerchantApi.BASE + "oasis/paystatus", this::payStatus);
        stub.route("POST", BASE + "order/detail", this::orderDetail);
        stub.route("POST", BASE + "order/pay", this::pay);
        stub.route("POST", BASE + "mitra/order/track", this::track);
        stub.route("POST", BASE + "distributor/order/track", this::track);
        stub.route("POST", BASE + "order/approve", this::approve);
        stub.route("POST", BASE + "order/count", this::count);
    }

    /** The merchant's own list of supplier ids under the given name. */
    static JsonArray ids(JsonObject merchant, String name) {
        if (!merchant.has("oasis"))
            merchant.add("oasis", new JsonObject());
        JsonObject oasis = merchant.getAsJsonObject("oasis");
        if (!oasis.has(name))
            oasis.add(name, new JsonArray());
        return oasis.getAsJsonArray(name);
    }

    static boolean holds(JsonArray ids, int id) {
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

    private Object addresses(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonArray list = merchant.has("oasis_addresses") ? merchant.getAsJsonArray("oasis_addresses") : new JsonArray();
        if (list.size() == 0)
            throw new StubError(404, "Alamat belum ada", "Tambahkan alamat pengiriman terlebih dahulu");
        return stub.ok(list);
    }

    /**
     * Adds, changes or removes one of the merchant's addresses. An address lies in a district of
     * the seed's regions, whose city and province it takes; a new one needs a name of its own.
     */
    private Object changeAddress(Request request, String action) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        if (!merchant.has("oasis_addresses"))
            merchant.add("oasis_addresses", new JsonArray());
        JsonArray list = merchant.getAsJsonArray("oasis_addresses");
        int id = number(request, "id", 0), max = 0;
        JsonObject address = null;
        for (JsonElement element : list) {
            int other = element.getAsJsonObject().get("id").getAsInt();
            max = Math.max(max, other);
            if (other == id)
                address = element.getAsJsonObject();
            else if (action.equals("create") && element.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(request.text("name")))
                throw new StubError(400, "Alamat sudah ada", "Nama alamat " + request.text("name") + " sudah dipakai");
        }
        if (action.equals("create")) {
            address = new JsonObject();
            address.addProperty("id", max + 1);
            address.addProperty("receivedBy", merchant.get("name").getAsString());
            address.addProperty("phoneNumber", merchant.get("phone").getAsString());
            list.add(address);
        } else if (address == null)
            throw new StubError(404, "Alamat tidak ditemukan", "Alamat yang dipilih tidak tersedia");
        if (action.equals("delete")) {
            list.remove(address);
            return stub.ok(null);
        }
        JsonObject district = region(number(request, "district_id", 0));
        if (district == null)
            throw new StubError(400, "Kecamatan tidak ditemukan", "Pilih kecamatan alamat");
        JsonObject city = region(district.remove("parent").getAsLong());
        address.addProperty("name", request.text("name"));
        address.addProperty("detail", request.text("detail"));
        address.addProperty("zip_code", number(request, "zip_code", 0));
        address.add("district", district);
        address.add("province", region(city.remove("parent").getAsLong()));
        address.get("province").getAsJsonObject().remove("parent");
        address.add("city", city);
        return stub.ok(address);
    }

    /** A copy of a region of the seed: its id, name and parent. */
    private JsonObject region(long id) {
        for (JsonElement element : stub.state.seed.getAsJsonArray("regions"))
            if (element.getAsJsonObject().get("id").getAsLong() == id)
                return element.getAsJsonObject().deepCopy();
        return null;
    }

    /** The provinces, or the regions under the one whose id ends the path, in the picker's meta form. */
    private Object regions(Request request) {
        long parent = request.path.endsWith("provinces") ? 0 : Long.parseLong(request.last());
        JsonArray data = new JsonArray();
        for (JsonElement element : stub.state.seed.getAsJsonArray("regions"))
            if (element.getAsJsonObject().get("parent").getAsLong() == parent)
                data.add(element);
        JsonObject reply = stub.ok(data);
        reply.getAsJsonObject("meta").addProperty("code", "200010000");
        return reply;
    }

    /** Each courier's cost for the weight, to an address in a known city. */
    private Object shipment(Request request) throws StubError {
        MerchantApi.signedIn(stub.state, request);
        if (number(request, "destination_aldelio_city_code", 0) == 0)
            throw new StubError(400, "Alamat belum lengkap", "Lengkapi alamat pengiriman kamu");
        long kilograms = Math.max(1, (number(request, "weight", 0) + 999) / 1000);
        JsonArray services = new JsonArray();
        for (JsonElement element : stub.state.array("oasis_couriers")) {
            JsonObject service = element.getAsJsonObject().deepCopy();
            service.addProperty("cost", service.remove("rate").getAsLong() * kilograms);
            services.add(service);
        }
        JsonObject data = new JsonObject();
        data.add("services", services);
        return stub.ok(data);
    }

    private JsonObject product(JsonObject item) throws StubError {
        String code = item.has("product_code") && !item.get("product_code").isJsonNull() ? item.get("product_code").getAsString() : "";
        for (JsonElement element : stub.state.array("oasis_products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("code").getAsString().equals(code) || item.has("productId") && product.get("id").getAsInt() == item.get("productId").getAsInt())
                return product;
        }
        throw new StubError(404, "Produk tidak ditemukan", "Produk yang dipilih tidak tersedia");
    }

    /** The price of one unit at the quantity: the highest tier it reaches, else the product's price. */
    private static long priceFor(JsonObject product, int quantity) {
        long unit = price(product);
        JsonArray tiers = product.getAsJsonArray("tiers");
        if (tiers != null)
            for (JsonElement tier : tiers)
                if (quantity >= tier.getAsJsonObject().get("qty").getAsInt())
                    unit = Math.min(unit, tier.getAsJsonObject().get("price").getAsLong());
        return unit;
    }

    private Object checkPrice(Request request) throws StubError {
        MerchantApi.signedIn(stub.state, request);
        JsonArray priced = new JsonArray();
        for (JsonElement element : request.body.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(item);
            int quantity = item.get("quantity").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("product_code", product.get("code").getAsString());
            row.addProperty("qty", quantity);
            row.addProperty("price", priceFor(product, quantity));
            row.addProperty("new_price", priceFor(product, quantity));
            priced.add(row);
        }
        return stub.ok(priced);
    }

    /**
     * Posts the order: the PIN must be the merchant's; the goods at their tier prices plus the
     * courier's cost make its total, kept unpaid ("0") among the merchant's orders; the receipt
     * lists the order.
     */
    private Object posting(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        MerchantApi.checkPin(stub.state, merchant, request);
        long total = 0;
        JsonArray items = new JsonArray();
        for (JsonElement element : request.body.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(item);
            int quantity = item.get("quantity").getAsInt();
            long unit = priceFor(product, quantity);
            total += unit * quantity;
            JsonObject line = new JsonObject();
            line.addProperty("code", product.get("code").getAsString());
            line.addProperty("product_name", product.get("name").getAsString());
            line.addProperty("qty", quantity);
            line.addProperty("price", unit);
            items.add(line);
        }
        JsonElement shipment = request.body.get("shipment");
        JsonElement cost = shipment == null || !shipment.isJsonObject() ? null : shipment.getAsJsonObject().get("courier_cost");
        long courier = cost == null || cost.isJsonNull() ? 0 : cost.getAsLong();
        total += courier;
        if (!merchant.has("oasis_orders"))
            merchant.add("oasis_orders", new JsonArray());
        JsonArray orders = merchant.getAsJsonArray("oasis_orders");
        String date = java.time.LocalDate.now().toString();
        String serial = String.format("%s%04d", date.replace("-", "").substring(2), orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "OAS" + serial);
        order.addProperty("reff_no", "RF" + serial);
        order.addProperty("supplier_name", request.text("supplier_name"));
        order.addProperty("store_type", request.text("store_type"));
        order.addProperty("note", request.text("note"));
        order.addProperty("status_order", "0");
        order.addProperty("payment_status", "UNPAID");
        order.addProperty("grand_total", total);
        order.addProperty("shipping_cost", courier);
        if (shipment != null && shipment.isJsonObject())
            order.add("shipment", shipment);
        order.addProperty("order_date", date);
        order.add("items", items);
        orders.add(order);
        JsonArray rows = new JsonArray();
        rows.add(PpobApi.row("No. Pesanan", order.get("order_no").getAsString()));
        rows.add(PpobApi.row("Toko", request.text("supplier_name")));
        rows.add(PpobApi.row("Catatan", request.text("note")));
        rows.add(PpobApi.row("Ongkos Kirim", MerchantApi.rupiah(courier)));
        rows.add(PpobApi.row("Total Bayar", MerchantApi.rupiah(total)));
        JsonObject data = new JsonObject();
        data.add("key_value_list", rows);
        return stub.ok(data);
    }

    private static JsonObject nameCode(String code, String name) {
        JsonObject value = new JsonObject();
        value.addProperty("code", code);
        value.addProperty("name", name);
        return value;
    }

    private static boolean paid(JsonObject order) {
        return "PAID".equals(order.get("payment_status").getAsString());
    }

    /** An order as the app lists it: an unpaid one has arrived and waits for payment on delivery. */
    private static JsonObject orderView(JsonObject order) {
        JsonObject row = order.deepCopy();
        row.addProperty("status_order", paid(order) ? "Pesanan Selesai" : "Pesanan Tiba");
        row.add("payment_type", nameCode("PAD", "Pay at Delivery"));
        row.addProperty("status_release", 1);
        row.addProperty("status_tagihan", paid(order) ? "1" : "0");
        row.add("grand_total_received", order.get("grand_total"));
        boolean mitra = !order.has("store_type") || "mitra".equals(order.get("store_type").getAsString());
        row.add("supplier_type", mitra ? nameCode("MITRA", "Mitra Grosir") : nameCode("DISTRIBUTOR", "Distributor"));
        return row;
    }

    private static JsonArray ordersOf(JsonObject merchant) {
        return merchant.has("oasis_orders") ? merchant.getAsJsonArray("oasis_orders") : new JsonArray();
    }

    private static JsonObject order(JsonObject merchant, String orderNo) throws StubError {
        for (JsonElement element : ordersOf(merchant))
            if (element.getAsJsonObject().get("order_no").getAsString().equals(orderNo))
                return element.getAsJsonObject();
        throw new StubError(404, "Pesanan tidak ditemukan", "Pesanan tidak ditemukan");
    }

    /** One page of the open ("0") or paid ("1") orders whose number holds the text given, with its page number. */
    private Object orders(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        boolean wantPaid = "1".equals(request.text("status"));
        String term = request.text("order_no") == null ? "" : request.text("order_no");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : ordersOf(merchant)) {
            JsonObject order = element.getAsJsonObject();
            if (paid(order) == wantPaid && order.get("order_no").getAsString().contains(term))
                found.add(orderView(order));
        }
        JsonObject data = new JsonObject();
        data.add("order", page(found, number(request, "page", 1), number(request, "count", 10)));
        data.addProperty("page", number(request, "page", 1));
        return stub.ok(data);
    }

    /** An order in detail: the goods' total without the courier ("total_received"), the products, the courier and the recipient. */
    private Object orderDetail(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject order = order(merchant, request.text("order_no"));
        JsonObject data = orderView(order);
        long shipping = order.has("shipping_cost") ? order.get("shipping_cost").getAsLong() : 0;
        data.addProperty("total_received", order.get("grand_total").getAsLong() - shipping);
        JsonArray products = new JsonArray();
        JsonArray items = order.has("items") ? order.getAsJsonArray("items") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = new JsonObject();
            product.add("code", item.get("code"));
            product.add("name", item.get("product_name"));
            product.add("qty", item.get("qty"));
            product.add("qty_receive", item.get("qty"));
            product.add("sell_price", item.get("price"));
            product.addProperty("total_amount", item.get("price").getAsLong() * item.get("qty").getAsInt());
            products.add(product);
        }
        data.add("product_detail", products);
        JsonObject courier = new JsonObject();
        courier.addProperty("courierCost", shipping);
        // The recipient posted with the order; a seeded order goes to the merchant itself.
        JsonObject shipment = order.has("shipment") ? order.getAsJsonObject("shipment") : null;
        courier.add("recipientName", shipment == null ? merchant.get("name") : shipment.get("recipient_name"));
        courier.add("recipientPhone", shipment == null ? merchant.get("phone") : shipment.get("recipient_phone"));
        courier.add("recipientEmail", shipment == null ? merchant.get("email") : shipment.get("recipient_email"));
        data.add("courier", courier);
        JsonObject seller = new JsonObject();
        seller.add("name", order.get("supplier_name"));
        data.add("merchant", seller);
        return stub.ok(data);
    }

    /**
     * Pays an open order: the PIN must be the merchant's and the deposit must hold the order's total,
     * which it then loses; the order is paid ("1").
     */
    private Object pay(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        MerchantApi.checkPin(stub.state, merchant, request);
        JsonObject order = order(merchant, request.text("no_order"));
        if (paid(order))
            throw new StubError(400, "Pesanan sudah dibayar", "Pesanan ini sudah dibayar");
        long total = order.get("grand_total").getAsLong();
        JsonObject balances = merchant.getAsJsonObject("balances");
        long deposit = balances.get("deposit").getAsLong();
        if (deposit < total)
            throw new StubError(400, "Saldo tidak cukup", "Saldo deposit kamu tidak cukup untuk transaksi ini");
        balances.addProperty("deposit", deposit - total);
        order.addProperty("payment_status", "PAID");
        order.addProperty("status_order", "1");
        JsonArray rows = new JsonArray();
        rows.add(PpobApi.row("Status", "Lunas"));
        rows.add(PpobApi.row("No. Pemesanan", order.get("order_no").getAsString()));
        rows.add(PpobApi.row("Toko", order.get("supplier_name").getAsString()));
        rows.add(PpobApi.row("Total Bayar", MerchantApi.rupiah(total)));
        JsonObject data = new JsonObject();
        data.add("key_value_list", rows);
        return stub.ok(data);
    }

    /** The steps of the order: placed, and paid once it is. */
    private Object track(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject order = order(merchant, request.text("order_no"));
        JsonArray steps = new JsonArray();
        steps.add(step("1", "Pesanan Dibuat", order.get("order_date").getAsString()));
        if (paid(order))
            steps.add(step("2", "Pesanan Dibayar", order.get("order_date").getAsString()));
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("order_no"));
        data.add("resiNo", order.get("reff_no"));
        data.add("trackOrders", steps);
        return stub.ok(data);
    }

    private static JsonObject step(String code, String name, String date) {
        JsonObject step = new JsonObject();
        step.addProperty("code", code);
        step.addProperty("name", name);
        step.addProperty("description", name);
        step.addProperty("dates", date);
        step.addProperty("status", 1);
        return step;
    }

    /** The merchant's orders of the status asked for ("0" open, "1" done), or the cancelled ("2") ones. */
    private Object history(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String status = request.text("status_order") == null ? "2" : request.text("status_order");
        JsonArray found = new JsonArray();
        for (JsonElement element : ordersOf(merchant))
            if (element.getAsJsonObject().get("status_order").getAsString().equals(status))
                found.add(orderView(element.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.add("order", found);
        return stub.ok(data);
    }

    /** Whether the order of the reference number is paid ("Lunas") or not yet ("Belum Lunas"). */
    private Object payStatus(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        for (JsonElement element : ordersOf(merchant)) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("reff_no").getAsString().equals(request.text("reffNo"))) {
                JsonObject data = new JsonObject();
                data.add("reffNo", order.get("reff_no"));
                data.addProperty("paymentStatus", paid(order) ? "Lunas" : "Belum Lunas");
                JsonObject reply = stub.ok(data);
                reply.getAsJsonObject("meta").addProperty("code", "200PAYS00");
                return reply;
            }
        }
        throw new StubError(404, "Pesanan tidak ditemukan", "Pesanan tidak ditemukan");
    }

    /** Confirms receipt of a paid order of the amount given, once. */
    private Object approve(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject order = order(merchant, request.text("orderNo"));
        if (!paid(order) || order.has("received"))
            throw new StubError(400, "Pesanan tidak dapat dikonfirmasi", "Pesanan ini belum dibayar atau sudah dikonfirmasi");
        if (order.get("grand_total").getAsLong() != number(request, "amount", 0))
            throw new StubError(400, "Jumlah tidak sesuai", "Jumlah pesanan tidak sesuai");
        order.addProperty("received", true);
        JsonObject reply = stub.ok(new JsonObject());
        reply.getAsJsonObject("meta").addProperty("code", "200OP0000");
        return reply;
    }

    /** The number of the merchant's open ("0") orders. */
    private Object count(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        int open = 0;
        for (JsonElement element : ordersOf(merchant))
            if (element.getAsJsonObject().get("status_order").getAsString().equals("0"))
                open++;
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(open));
        return stub.ok(data);
    }
}
