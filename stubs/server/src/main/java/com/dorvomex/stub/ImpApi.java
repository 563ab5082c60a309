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
 * Its meta codes are 9 characters: status, entity and extension. The distributors and mitra are the
 * OASIS suppliers, with the merchant's registration to them kept by OasisApi.
 */
class ImpApi {
    static final String BASE = "/apim-api.example/cbs/apkdriver/";
    private final BackendStub stub;
    private int sequence;
    /** The validated carts not yet paid, by order number. */
    private final java.util.Map<String, JsonObject> drafts = new java.util.HashMap<>();

    ImpApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        route("GET", "v1/merchant/address", this::addresses);
        route("GET", "v1/merchant/address/validate/*", this::validateAddress);
        route("POST", "v1/merchant/address/submit", this::submitAddress);
        route("DELETE", "v1/merchant/address/delete/*", this::deleteAddress);
        route("POST", "v1/supplier/eligible", this::eligible);
        route("GET", "v1/supplier/indomarco/limited", r -> suppliers(r, "indomarco", "city", r.param("merchantCity")));
        route("GET", "v1/supplier/distributor/limited", r -> suppliers(r, "distributor", "villageId", r.param("merchantVillageId")));
        route("GET", "v1/supplier/mitra/limited", r -> suppliers(r, "mitra", "villageId", r.param("merchantVillageId")));
        route("GET", "v1/lookup/sort_product", r -> ok(list("lookup", stub.state.seed.getAsJsonArray("impSort"))));
        route("GET", "v1/supplier/product/list", this::products);
        route("POST", "v1/order/validate", this::validateOrder);
        route("GET", "v2/merchant/sof", r -> ok(list("sourceOfFund", sources(MerchantApi.signedIn(stub.state, r)))));
        route("POST", "v1/payment/inquiry", this::inquiry);
        route("POST", "v1/payment/execute", this::execute);
        route("GET", "v1/payment/advice/*", this::advice);
        route("GET", "v2/order", this::history);
        route("GET", "v1/order/detail/*", r -> ok(detail(order(r, r.last()))));
        route("GET", "v1/order/track/*", this::track);
        route("POST", "v1/order/confirm/*", this::confirm);
        route("GET", "v1/order/pending", this::pending);
        route("GET", "v1/order/pending/detail/*", r -> ok(unpaidDetail(order(r, r.last()))));
        route("GET", "v1/order/status/*", this::status);
        route("POST", "v1/order/qty/approve/*", r -> changedQty(r, true));
        route("POST", "v1/order/qty/reject/*", r -> changedQty(r, false));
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

    /** An address may be shipped to once each of its fields is filled; an incomplete one is refused with extension 01. */
    private Object validateAddress(Request request) throws StubError {
        JsonObject address = address(request, number(request.last(), -1));
        for (String field : new String[]{"receivedBy", "phoneNumber", "street", "villageName", "postalCode"})
            if (!address.has(field) || address.get(field).getAsString().isEmpty()) {
                JsonObject reply = BackendStub.meta(400, "Alamat belum lengkap", "Lengkapi alamat pengiriman terlebih dahulu");
                reply.getAsJsonObject("meta").addProperty("code", "400010001");
                return reply;
            }
        return ok(null);
    }

    /** Adds an address, or replaces the one of the same id. */
    private Object submitAddress(Request request) throws StubError {
        JsonArray addresses = imp(request).getAsJsonArray("addresses");
        JsonObject address = request.body.deepCopy();
        regionNames(address);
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

    /** The names of the address's village, district, city and province, from the seed's regions by the ids the form sends. */
    private void regionNames(JsonObject address) throws StubError {
        long id = address.has("villageId") ? address.get("villageId").getAsLong() : 0;
        for (String level : new String[]{"village", "district", "city", "province"}) {
            JsonObject region = null;
            for (JsonElement element : stub.state.seed.getAsJsonArray("regions"))
                if (element.getAsJsonObject().get("id").getAsLong() == id)
                    region = element.getAsJsonObject();
            if (region == null)
                throw new StubError(400, "Wilayah tidak ditemukan", "Pilih kelurahan alamat");
            address.addProperty(level + "Id", id);
            address.add(level + "Name", region.get("name"));
            id = region.get("parent").getAsLong();
        }
    }

    private Object deleteAddress(Request request) throws StubError {
        JsonObject address = address(request, number(request.last(), -1));
        imp(request).getAsJsonArray("addresses").remove(address);
        return ok(address);
    }

    /** The suppliers of a group whose area field matches, with the merchant's registration (always to the IMP). */
    private Object suppliers(Request request, String group, String area, String value) throws StubError {
        JsonObject imp = imp(request);
        JsonArray found = new JsonArray();
        for (JsonElement element : imp.getAsJsonObject("suppliers").getAsJsonArray(group)) {
            JsonObject supplier = element.getAsJsonObject().deepCopy();
            if (!supplier.get(area).getAsString().equalsIgnoreCase(value))
                continue;
            supplier.addProperty("registered", group.equals("indomarco") || OasisApi.holds(
                    OasisApi.ids(MerchantApi.signedIn(stub.state, request), "registered"), supplier.get("supplierId").getAsInt()));
            found.add(supplier);
        }
        JsonObject data = list("supplier", found);
        data.addProperty("flagFullList", found.size() > 3 ? "1" : "0");
        return ok(data);
    }

    /** Whether one of the merchant's IMP suppliers serves the city of the area id (the seed's regions) and takes one of the tagging codes sent. */
    private Object eligible(Request request) throws StubError {
        String city = "";
        for (JsonElement region : stub.state.seed.getAsJsonArray("regions"))
            if (region.getAsJsonObject().get("id").getAsLong() == request.body.get("areaID").getAsLong())
                city = region.getAsJsonObject().get("name").getAsString();
        boolean eligible = false;
        for (JsonElement supplier : imp(request).getAsJsonObject("suppliers").getAsJsonArray("indomarco"))
            if (supplier.getAsJsonObject().get("city").getAsString().equalsIgnoreCase(city))
                for (JsonElement tag : request.body.getAsJsonArray("taggingCode"))
                    eligible |= supplier.getAsJsonObject().getAsJsonArray("taggingCode").contains(tag);
        JsonObject data = new JsonObject();
        data.addProperty("eligible", eligible);
        return ok(data);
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
     * Checks each ordered product: the pieces ordered against its stock, and tells its price with the
     * one it had before a change ("previousPrice"), which the app compares with its cart; keeps the
     * draft of an order of the total, for the checkout, when the stock suffices. An empty cart is refused.
     */
    private Object validateOrder(Request request) throws StubError {
        JsonObject imp = imp(request);
        String supplierCode = request.text("locationCode");
        JsonArray items = new JsonArray();
        double total = 0;
        boolean changed = false;
        if (request.body.getAsJsonArray("order").size() == 0)
            throw new StubError(400, "Keranjang kosong", "Belum ada barang yang dipilih di keranjang");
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
            changed |= pieces > stock;
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderReffNo", "IMP" + String.format("%06d", ++sequence + imp.getAsJsonArray("orders").size()));
        order.addProperty("locationCode", supplierCode);
        order.addProperty("totalAmount", total);
        mark(order, "Menunggu Pembayaran");
        order.add("orderItems", items);
        order.add("customer", request.body.get("customer"));
        if (!changed)
            drafts.put(order.get("orderReffNo").getAsString(), order);
        return ok(order);
    }

    /** The merchant's sources of funds: the deposit (its MID) and a bound Bina account. */
    private static JsonArray sources(JsonObject merchant) {
        JsonArray list = new JsonArray();
        list.add(source("Deposit", "DEPOSIT", merchant.get("mid").getAsString(), merchant.getAsJsonObject("balances").get("deposit").getAsLong()));
        JsonObject binding = merchant.getAsJsonObject("bina_binding");
        if (binding != null)
            for (JsonElement account : merchant.getAsJsonArray("bina_accounts"))
                if (account.getAsJsonObject().get("accountNo").equals(binding.get("accountNo")))
                    list.add(source("Bina", "BINA", binding.get("accountNo").getAsString(), account.getAsJsonObject().get("balance").getAsLong()));
        return list;
    }

    private static JsonObject source(String name, String type, String account, long balance) {
        JsonObject sof = new JsonObject();
        sof.addProperty("fundName", name);
        sof.addProperty("fundType", type);
        sof.addProperty("accountNumber", account);
        sof.addProperty("fundBalance", balance);
        return sof;
    }

    /** Takes an amount from the source of funds of that account number, refusing when it falls short; a negative amount goes back to it. */
    private static void charge(JsonObject merchant, String account, long amount) throws StubError {
        JsonObject holder = null;
        String field = "balance";
        if (merchant.get("mid").getAsString().equals(account)) {
            holder = merchant.getAsJsonObject("balances");
            field = "deposit";
        } else if (merchant.has("bina_binding"))
            for (JsonElement element : merchant.getAsJsonArray("bina_accounts"))
                if (element.getAsJsonObject().get("accountNo").getAsString().equals(account))
                    holder = element.getAsJsonObject();
        if (holder == null)
            throw new StubError(404, "Sumber dana tidak ditemukan", "Sumber dana tidak ditemukan");
        if (holder.get(field).getAsLong() < amount)
            throw new StubError(400, "Saldo tidak cukup", "Saldo sumber dana kamu tidak cukup untuk transaksi ini");
        holder.addProperty(field, holder.get(field).getAsLong() - amount);
    }

    /** The merchant's order of that order number, or of that id (the unpaid orders' key). */
    private JsonObject order(Request request, String key) throws StubError {
        for (JsonElement element : imp(request).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderReffNo").getAsString().equals(key) || order.get("id").getAsString().equals(key))
                return order;
        }
        throw new StubError(404, "Pesanan tidak ditemukan", "Pesanan tidak ditemukan");
    }

    /**
     * Checks out a validated cart: the amount must be its total and the chosen source must hold it;
     * the order is then kept among the merchant's orders, unpaid (once: a checkout tried again after
     * a failed payment finds it there).
     */
    private Object inquiry(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonObject imp = merchant.getAsJsonObject("imp");
        JsonObject draft = drafts.get(request.text("orderId"));
        if (draft == null)
            throw new StubError(404, "Pesanan tidak ditemukan", "Pesanan tidak ditemukan, silakan ulangi dari keranjang");
        long total = draft.get("totalAmount").getAsLong();
        if (request.body.get("amount").getAsDouble() != total)
            throw new StubError(400, "Jumlah tidak sesuai", "Jumlah pembayaran tidak sesuai dengan pesanan");
        long balance = -1;
        for (JsonElement sof : sources(merchant))
            if (sof.getAsJsonObject().get("accountNumber").getAsString().equals(request.text("accountNumber")))
                balance = sof.getAsJsonObject().get("fundBalance").getAsLong();
        if (balance < total)
            throw new StubError(400, "Saldo tidak cukup", "Saldo sumber dana kamu tidak cukup untuk transaksi ini");
        if (draft.has("id"))
            return ok(null);
        JsonObject order = draft;
        String supplier = order.get("locationCode").getAsString();
        for (JsonElement element : imp.getAsJsonObject("suppliers").getAsJsonArray("indomarco"))
            if (element.getAsJsonObject().get("supplierCode").getAsString().equals(supplier))
                order.add("supplierName", element.getAsJsonObject().get("supplierName"));
        order.addProperty("id", imp.getAsJsonArray("orders").size() + 1);
        order.addProperty("noInvoice", "INV/" + order.get("orderReffNo").getAsString());
        order.addProperty("supplierGroup", "indomarco");
        order.addProperty("date", BackendStub.now(0).replace('T', ' '));
        order.addProperty("paymentStatus", "UNPAID");
        order.addProperty("accountNumber", request.text("accountNumber"));
        imp.getAsJsonArray("orders").add(order);
        return ok(null);
    }

    /** Pays an unpaid order with the merchant's PIN: the total leaves the chosen source, settled by the advice. */
    private Object execute(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        MerchantApi.checkPin(stub.state, merchant, request);
        JsonObject order = order(request, request.text("orderReffNo"));
        if (!order.get("paymentStatus").getAsString().equals("UNPAID"))
            throw new StubError(400, "Pesanan sudah dibayar", "Pesanan ini sudah dibayar");
        charge(merchant, request.text("accountNumber"), order.get("totalAmount").getAsLong());
        drafts.remove(order.get("orderReffNo").getAsString());
        order.addProperty("accountNumber", request.text("accountNumber"));
        order.addProperty("paymentMethod", merchant.get("mid").getAsString().equals(request.text("accountNumber")) ? "" : "Bina");
        order.addProperty("paymentStatus", "PENDING");
        JsonObject reply = BackendStub.meta(202, "Transaksi Diproses", "Pembayaran sedang diproses");
        reply.getAsJsonObject("meta").addProperty("code", "202010000");
        return reply;
    }

    /** The result of a payment: a processed one is settled (paid, the order in process) with its receipt. */
    private Object advice(Request request) throws StubError {
        JsonObject order = order(request, request.last());
        if (order.get("paymentStatus").getAsString().equals("UNPAID"))
            throw new StubError(400, "Pembayaran gagal", "Pesanan ini belum dibayar");
        order.addProperty("paymentStatus", "PAID");
        mark(order, "Pesanan Diproses");
        String total = MerchantApi.rupiah(order.get("totalAmount").getAsLong());
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("orderItems"))
            for (JsonElement uom : element.getAsJsonObject().getAsJsonArray("item"))
                if (uom.getAsJsonObject().get("qty").getAsInt() > 0)
                    items.add(PpobApi.row(element.getAsJsonObject().getAsJsonObject("product").get("title").getAsString(),
                            uom.getAsJsonObject().get("qty").getAsInt() + " " + uom.getAsJsonObject().get("code").getAsString()));
        JsonArray amount = new JsonArray(), merchant = new JsonArray(), info = new JsonArray(), lite = new JsonArray();
        amount.add(PpobApi.row("Total", total));
        merchant.add(PpobApi.row("Toko", order.get("supplierName").getAsString()));
        info.add(PpobApi.row("No. Pesanan", order.get("orderReffNo").getAsString()));
        info.add(PpobApi.row("Tanggal", order.get("date").getAsString()));
        lite.add(PpobApi.row("Status", "Berhasil"));
        lite.add(PpobApi.row("Total", total));
        JsonObject full = new JsonObject();
        full.add("amount", amount);
        full.add("item", items);
        full.add("merchant", merchant);
        full.add("order", info);
        JsonObject data = new JsonObject();
        data.add("lite", lite);
        data.add("full", full);
        JsonObject reply = ok(data);
        reply.addProperty("status", "SUCCESS");
        return reply;
    }

    /**
     * The merchant's paid orders of a supplier group, by tab ("all", "delivered", "cancel"), status
     * ("new", "in-progress") and order number, a page of them; with the count of unpaid ones.
     */
    private Object history(Request request) throws StubError {
        String tab = request.param("statusOrder"), status = request.param("status"), number = request.param("orderNo");
        JsonArray found = new JsonArray();
        int unpaid = 0;
        for (JsonElement element : imp(request).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("paymentStatus").getAsString().equals("UNPAID")) {
                unpaid++;
                continue;
            }
            String code = code(order);
            if (order.get("supplierGroup").getAsString().equals(request.param("supplierGroup"))
                    && (tab.equals("all") || tab.equals(code)) && (status.isEmpty() || status.equals(code))
                    && order.get("orderReffNo").getAsString().contains(number))
                found.add(summary(order));
        }
        int limit = Math.max(1, number(request.param("limit"), 10)), page = Math.max(1, number(request.param("page"), 1));
        JsonArray orders = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++)
            orders.add(found.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("countOrderPending", unpaid);
        if (orders.size() > 0 || unpaid > 0)
            data.add("orders", orders);
        JsonObject reply = ok(data);
        if (orders.size() == 0 && unpaid == 0)
            reply.getAsJsonObject("meta").addProperty("code", number.isEmpty() ? "200010001" : "200010003");
        return reply;
    }

    private static JsonObject summary(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"orderReffNo", "noInvoice", "supplierName", "totalAmount", "paymentStatus"})
            row.add(field, order.get(field));
        row.addProperty("date", order.get("date").getAsString().replace(' ', 'T'));
        row.addProperty("status", status(order));
        row.addProperty("btnDelivery", status(order).equals("Pesanan Dikirim") ? 1 : 0);
        return row;
    }

    /** An order as its detail screen reads it: the customer and address of the cart, the items and the courier. */
    private static JsonObject detail(JsonObject order) {
        JsonObject data = summary(order);
        data.addProperty("supplierType", "indomarco");
        data.add("paymentMethod", order.get("paymentMethod"));
        data.addProperty("paymentReffNo", order.get("orderReffNo").getAsString());
        data.addProperty("statusButtonApprove", changedQty(order));
        JsonObject customer = order.getAsJsonObject("customer").deepCopy();
        data.add("customer", customer);
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("orderItems")) {
            JsonObject line = element.getAsJsonObject(), item = new JsonObject();
            item.add("product", line.get("product"));
            double gross = 0;
            for (JsonElement uom : line.getAsJsonArray("item"))
                gross += uom.getAsJsonObject().get("qty").getAsInt() * uom.getAsJsonObject().get("price").getAsDouble();
            item.add("item", line.get("item"));
            item.addProperty("grossAmount", gross);
            items.add(item);
        }
        data.add("orderItems", items);
        JsonObject courier = new JsonObject();
        courier.addProperty("name", "Kurir SP Indomarco");
        courier.addProperty("eta", "2 hari");
        courier.addProperty("cost", 0);
        data.add("courier", courier);
        return data;
    }

    /** The steps of the order's state history, the last one its present state. */
    private Object track(Request request) throws StubError {
        JsonArray steps = new JsonArray();
        for (JsonElement element : order(request, request.last()).getAsJsonArray("steps")) {
            JsonObject step = element.getAsJsonObject().deepCopy();
            step.addProperty("detail", "");
            steps.add(step);
        }
        return ok(steps);
    }

    /** A new state of the order, kept as a step of its history (the distributor adds its own steps there). */
    private static void mark(JsonObject order, String status) {
        if (!order.has("steps"))
            order.add("steps", new JsonArray());
        JsonObject step = new JsonObject();
        step.addProperty("status", status);
        step.addProperty("statusDate", BackendStub.now(0));
        order.getAsJsonArray("steps").add(step);
    }

    private static String status(JsonObject order) {
        JsonArray steps = order.getAsJsonArray("steps");
        return steps.get(steps.size() - 1).getAsJsonObject().get("status").getAsString();
    }

    /** The history tab of the order's state. */
    private static String code(JsonObject order) {
        switch (status(order)) {
            case "Pesanan Selesai": return "delivered";
            case "Pesanan Dibatalkan": return "cancel";
            case "Menunggu Pembayaran": return "new";
            default: return "in-progress";
        }
    }

    /** The merchant confirms a shipped order as received. */
    private Object confirm(Request request) throws StubError {
        JsonObject order = order(request, request.last());
        if (!status(order).equals("Pesanan Dikirim"))
            throw new StubError(400, "Pesanan belum dikirim", "Pesanan ini belum dikirim");
        mark(order, "Pesanan Selesai");
        return ok(null);
    }

    /** Whether the distributor changed an item's quantity ("updatedQty") that the merchant has not yet answered. */
    private static boolean changedQty(JsonObject order) {
        for (JsonElement line : order.getAsJsonArray("orderItems"))
            for (JsonElement uom : line.getAsJsonObject().getAsJsonArray("item"))
                if (uom.getAsJsonObject().has("updatedQty"))
                    return true;
        return false;
    }

    /**
     * The merchant answers the distributor's changed quantities: approving takes them and computes
     * the order's total again; rejecting cancels the order. What was paid over the new total goes back
     * to the source it was paid from.
     */
    private Object changedQty(Request request, boolean approve) throws StubError {
        JsonObject order = order(request, request.last());
        if (!changedQty(order))
            throw new StubError(400, "Tidak ada perubahan", "Pesanan ini tidak diubah penjual");
        double total = 0;
        for (JsonElement line : order.getAsJsonArray("orderItems"))
            for (JsonElement element : line.getAsJsonObject().getAsJsonArray("item")) {
                JsonObject uom = element.getAsJsonObject();
                if (approve && uom.has("updatedQty"))
                    uom.add("qty", uom.get("updatedQty"));
                uom.remove("updatedQty");
                total += uom.get("qty").getAsInt() * uom.get("price").getAsDouble();
            }
        long paid = order.get("totalAmount").getAsLong();
        if (approve)
            order.addProperty("totalAmount", total);
        charge(MerchantApi.signedIn(stub.state, request), order.get("accountNumber").getAsString(), (approve ? (long) total : 0) - paid);
        mark(order, approve ? "Pesanan Diproses" : "Pesanan Dibatalkan");
        return ok(null);
    }

    /** The merchant's unpaid orders, a page of them. */
    private Object pending(Request request) throws StubError {
        JsonArray found = new JsonArray();
        for (JsonElement element : imp(request).getAsJsonArray("orders"))
            if (element.getAsJsonObject().get("paymentStatus").getAsString().equals("UNPAID"))
                found.add(unpaidDetail(element.getAsJsonObject()));
        int limit = Math.max(1, number(request.param("limit"), 10)), page = Math.max(1, number(request.param("page"), 1));
        JsonArray orders = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++)
            orders.add(found.get(i));
        return ok(list("orders", orders));
    }

    private static JsonObject unpaidDetail(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("id", order.get("id"));
        data.add("orderNo", order.get("orderReffNo"));
        data.add("reffNo", order.get("orderReffNo"));
        data.add("supplierName", order.get("supplierName"));
        data.add("transactionDate", order.get("date"));
        data.addProperty("paymentSource", "Deposit");
        data.add("paymentStatus", order.get("paymentStatus"));
        data.add("total", order.get("totalAmount"));
        data.add("grandTotal", order.get("totalAmount"));
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("orderItems"))
            for (JsonElement uom : element.getAsJsonObject().getAsJsonArray("item")) {
                JsonObject u = uom.getAsJsonObject(), item = new JsonObject();
                if (u.get("qty").getAsInt() == 0)
                    continue;
                item.add("productName", element.getAsJsonObject().getAsJsonObject("product").get("title"));
                item.add("productCode", element.getAsJsonObject().getAsJsonObject("product").get("productCode"));
                item.add("qty", u.get("qty"));
                item.add("uom", u.get("code"));
                item.addProperty("amount", (long) (u.get("qty").getAsInt() * u.get("price").getAsDouble()));
                items.add(item);
            }
        data.add("orderItems", items);
        JsonObject customer = order.getAsJsonObject("customer"), address = customer.getAsJsonObject("address"), courier = new JsonObject();
        courier.addProperty("courierName", "Kurir SP Indomarco");
        courier.addProperty("courierCost", 0);
        courier.add("recipientAddressName", customer.get("merchantName"));
        courier.add("recipientName", customer.get("name"));
        courier.add("recipientPhone", customer.get("phone"));
        courier.add("recipientEmail", customer.get("email"));
        courier.add("recipientCityName", address.get("city"));
        courier.addProperty("recipientAddressDetail", String.join(" ", address.get("street").getAsString(), address.get("village").getAsString(),
                address.get("district").getAsString(), address.get("city").getAsString(), address.get("province").getAsString()));
        data.add("courier", courier);
        return data;
    }

    /** The payment status of an order by its id or number, paid ("Lunas") or not yet ("Belum Lunas"). */
    private Object status(Request request) throws StubError {
        JsonObject order = order(request, request.last()), data = new JsonObject();
        data.add("reffNo", order.get("orderReffNo"));
        data.addProperty("status", order.get("paymentStatus").getAsString().equals("PAID") ? "Lunas" : "Belum Lunas");
        return ok(data);
    }
}
