package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The PPOB (bill payment) part of the merchant API behind OttofinAPI: the products of a product
 * type ("ppob_products" of the merchant's record), the inquiry of a customer number it knows
 * ("ppob_customers"), the payment, which checks the PIN and takes the price and the admin fee from
 * the merchant's deposit, and the merchant's saved favourites. e-Samsat (vehicle tax) has its own
 * product list ("esamsat_products") and inquiry of the bills it knows ("esamsat_bills"), and is
 * paid the same way, as is the land and building tax (PBB) of the tax object numbers it knows
 * ("pbb_bills", by year). The mobile operators and their number prefixes come from the seed's
 * "phone_prefixes".
 */
class PpobApi {
    static final String BASE = MerchantApi.BASE + "ppob/";
    private final BackendStub stub;
    private int sequence;

    PpobApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("GET", BASE + "products", this::products);
        stub.route("GET", BASE + "products/cashback", this::products);
        stub.route("POST", BASE + "inquiry", this::inquiry);
        stub.route("POST", BASE + "payment", this::payment);
        stub.route("GET", BASE + "favorite", this::favorites);
        stub.route("POST", BASE + "favorite/add", this::addFavorite);
        stub.route("GET", BASE + "esamsat/products", this::esamsatProducts);
        stub.route("POST", BASE + "esamsat/inquiry", this::esamsatInquiry);
        stub.route("POST", BASE + "esamsat/payment", this::payment);
        stub.route("POST", BASE + "pbb/inquiry", this::pbbInquiry);
        stub.route("GET", BASE + "phone-prefix", r -> stub.ok(stub.state.seed.get("phone_prefixes")));
        stub.route("POST", BASE + "check-pending", this::checkPending);
    }

    private static JsonObject member(JsonObject merchant, String name) {
        if (!merchant.has(name))
            merchant.add(name, new JsonObject());
        return merchant.getAsJsonObject(name);
    }

    /**
     * The products of the type in "product_type", whatever "product_code" is sent; with a
     * "provider_code", only that provider's.
     */
    private Object products(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonArray products = member(merchant, "ppob_products").getAsJsonArray(request.param("product_type"));
        if (products == null)
            throw new StubError(404, "Produk tidak tersedia", "Produk belum tersedia untuk layanan ini");
        JsonArray list = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            String provider = request.param("provider_code");
            if (!provider.isEmpty() && !(product.has("provider_code") && provider.equals(product.get("provider_code").getAsString())))
                continue;
            list.add(product.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("denomination", list);
        return stub.ok(data);
    }

    /**
     * The product of that code among the products of the type, or among its denominations (the
     * type's products listed as type + "DENOM", as a top-up's).
     */
    private JsonObject product(JsonObject merchant, String type, String code) throws StubError {
        for (String list : type == null ? new String[0] : new String[]{type, type + "DENOM"}) {
            JsonArray products = member(merchant, "ppob_products").getAsJsonArray(list);
            if (products != null)
                for (JsonElement element : products)
                    if (element.getAsJsonObject().get("product_code").getAsString().equals(code))
                        return element.getAsJsonObject();
        }
        throw new StubError(404, "Produk tidak ditemukan", "Produk yang dipilih tidak tersedia");
    }

    static JsonObject row(String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("value", value);
        return row;
    }

    /**
     * Looks the customer number up for the product; a prepaid product costs its price, a bill its
     * amount in the customer's record. The inquiry is kept under its rrn for the payment.
     */
    private Object inquiry(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String customerNumber = request.text("cust_id") != null ? request.text("cust_id") : request.text("customer_reference");
        JsonObject product = product(merchant, request.text("type"), request.text("product_code"));
        JsonObject customer = customerNumber == null ? null : member(merchant, "ppob_customers").getAsJsonObject(customerNumber);
        if (customer == null || !customer.get("product_type").getAsString().equals(request.text("type")))
            throw new StubError(404, "Nomor tidak ditemukan", "Nomor pelanggan " + customerNumber + " tidak terdaftar");
        long amount = customer.has("bill") ? customer.get("bill").getAsLong() : product.get("price").getAsLong();
        int adminFee = product.has("admin_fee") ? product.get("admin_fee").getAsInt() : 0;
        String rrn = String.format("PP%06d%04d", System.currentTimeMillis() % 1_000_000, ++sequence);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("rrn", rrn);
        inquiry.addProperty("type", request.text("type"));
        inquiry.addProperty("product_code", product.get("product_code").getAsString());
        inquiry.addProperty("product_name", product.get("product_name").getAsString());
        inquiry.addProperty("customer_reference", customerNumber);
        inquiry.addProperty("customer_name", customer.get("name").getAsString());
        inquiry.addProperty("amount", amount);
        inquiry.addProperty("admin_fee", adminFee);
        member(merchant, "ppob_inquiries").add(rrn, inquiry);

        JsonArray rows = new JsonArray();
        rows.add(row("Produk", product.get("product_name").getAsString()));
        rows.add(row("No. Pelanggan", customerNumber));
        rows.add(row("Nama", customer.get("name").getAsString()));
        if (customer.has("segment"))
            rows.add(row("Tarif/Daya", customer.get("segment").getAsString()));
        rows.add(row("Harga", MerchantApi.rupiah(amount)));
        rows.add(row("Biaya Admin", MerchantApi.rupiah(adminFee)));
        JsonObject data = new JsonObject();
        data.addProperty("product_code", product.get("product_code").getAsString());
        data.addProperty("rrn", rrn);
        data.addProperty("amount", amount);
        data.addProperty("admin_fee", adminFee);
        data.addProperty("total", MerchantApi.rupiah(amount + adminFee));
        data.add("key_value_list", rows);
        JsonObject detail = new JsonObject();
        detail.addProperty("name", product.get("product_name").getAsString());
        data.add("list_detail", detail);
        return stub.ok(data);
    }

    /**
     * Pays a kept inquiry: the PIN must be the merchant's and the deposit must cover the price and
     * the admin fee, which it then loses; the payment is recorded in the deposit history.
     */
    private Object payment(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        MerchantApi.checkPin(stub.state, merchant, request);
        JsonObject inquiries = member(merchant, "ppob_inquiries");
        String rrn = request.text("rrn");
        JsonObject inquiry = rrn == null ? null : inquiries.getAsJsonObject(rrn);
        if (inquiry == null)
            throw new StubError(404, "Transaksi tidak ditemukan", "Silakan ulangi cek tagihan");
        long total = inquiry.get("amount").getAsLong() + inquiry.get("admin_fee").getAsLong();
        JsonObject balances = merchant.getAsJsonObject("balances");
        long deposit = balances.get("deposit").getAsLong();
        if (deposit < total)
            throw new StubError(400, "Saldo tidak cukup", "Saldo deposit kamu tidak cukup untuk transaksi ini");
        balances.addProperty("deposit", deposit - total);
        inquiries.remove(rrn);

        String uiMsg = "Pembayaran " + inquiry.get("product_name").getAsString() + " berhasil";
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", "wallet");
        entry.addProperty("date", java.time.LocalDate.now().toString());
        entry.addProperty("reference_number", rrn);
        entry.addProperty("no_resi", rrn);
        entry.addProperty("partner_customer_id", inquiry.get("customer_reference").getAsString());
        entry.addProperty("status", "SUCCESS");
        entry.addProperty("transaction_type", "PPOB");
        entry.addProperty("payment_method", "DEPOSIT");
        entry.addProperty("amount", total);
        entry.addProperty("uiMsg", uiMsg);
        if (!merchant.has("history"))
            merchant.add("history", new JsonArray());
        merchant.getAsJsonArray("history").add(entry);

        JsonArray rows = new JsonArray();
        rows.add(row("Produk", inquiry.get("product_name").getAsString()));
        rows.add(row("No. Pelanggan", inquiry.get("customer_reference").getAsString()));
        rows.add(row("Nama", inquiry.get("customer_name").getAsString()));
        rows.add(row("No. Referensi", rrn));
        if ("PRABAYAR".equals(productKind(inquiry)))
            rows.add(row("Token", String.format("%020d", Math.abs((rrn + inquiry.get("customer_reference").getAsString()).hashCode()) * 1000003L % 100_000_000_000_000_000L)));
        rows.add(row("Total Bayar", MerchantApi.rupiah(total)));
        JsonObject data = new JsonObject();
        data.addProperty("uimsg", uiMsg);
        data.add("key_value_list", rows);
        JsonObject reply = stub.ok(data);
        reply.addProperty("status", "SUCCESS");
        return reply;
    }

    private String productKind(JsonObject inquiry) {
        return inquiry.get("type").getAsString().endsWith("PRABAYAR") ? "PRABAYAR" : "PASCABAYAR";
    }

    /**
     * The merchant's favourites of one product type ("product_type").
     */
    private Object favorites(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonArray saved = member(merchant, "ppob_favorites").getAsJsonArray(request.param("product_type"));
        return stub.ok(saved == null ? new JsonArray() : saved.deepCopy());
    }

    /**
     * Saves a customer number (and e-mail) under its product type, once.
     */
    private Object addFavorite(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String type = request.text("product_type");
        String reference = request.text("customer_reference");
        if (type == null || reference == null || reference.isEmpty())
            throw new StubError(400, "Favorit gagal disimpan", "Nomor pelanggan wajib diisi");
        JsonObject favorites = member(merchant, "ppob_favorites");
        if (!favorites.has(type))
            favorites.add(type, new JsonArray());
        JsonArray list = favorites.getAsJsonArray(type);
        for (JsonElement element : list)
            if (element.getAsJsonObject().get("customer_reference").getAsString().equals(reference))
                return stub.ok(null);
        JsonObject favorite = new JsonObject();
        favorite.addProperty("customer_reference", reference);
        favorite.addProperty("email", request.text("email") == null ? "" : request.text("email"));
        favorite.addProperty("product_code", request.text("product_code"));
        list.add(favorite);
        return stub.ok(null);
    }

    private Object esamsatProducts(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        JsonArray products = merchant.getAsJsonArray("esamsat_products");
        JsonObject data = new JsonObject();
        data.add("denomination", products == null ? new JsonArray() : products.deepCopy());
        return stub.ok(data);
    }

    /**
     * The vehicle tax bill of the payment code (or plate number) in "customer_reference", for the
     * Samsat region it belongs to; kept under its rrn for the payment.
     */
    private Object esamsatInquiry(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String reference = request.text("customer_reference");
        String productCode = request.text("product_code");
        JsonObject bill = reference == null ? null : member(merchant, "esamsat_bills").getAsJsonObject(reference);
        if (bill == null || !bill.get("product_code").getAsString().equals(productCode))
            throw new StubError(404, "Tagihan tidak ditemukan", "Kode bayar " + reference + " tidak terdaftar");
        long principal = bill.get("amount_pokok").getAsLong();
        long penalty = bill.has("penalty") ? bill.get("penalty").getAsLong() : 0;
        int adminFee = bill.get("admin_fee").getAsInt();
        String rrn = String.format("ES%06d%04d", System.currentTimeMillis() % 1_000_000, ++sequence);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("rrn", rrn);
        inquiry.addProperty("type", "ESAMSAT");
        inquiry.addProperty("product_code", productCode);
        inquiry.addProperty("product_name", request.text("product_name") == null ? "e-Samsat" : request.text("product_name"));
        inquiry.addProperty("customer_reference", reference);
        inquiry.addProperty("customer_name", bill.get("name").getAsString());
        inquiry.addProperty("amount", principal + penalty);
        inquiry.addProperty("admin_fee", adminFee);
        member(merchant, "ppob_inquiries").add(rrn, inquiry);

        JsonArray rows = new JsonArray();
        rows.add(row("Nama", bill.get("name").getAsString()));
        rows.add(row("No. Polisi", bill.get("nopol").getAsString()));
        rows.add(row("Pokok", MerchantApi.rupiah(principal)));
        rows.add(row("Denda", MerchantApi.rupiah(penalty)));
        rows.add(row("Harga", MerchantApi.rupiah(principal + penalty)));
        rows.add(row("Biaya Admin", MerchantApi.rupiah(adminFee)));
        JsonObject inquiryData = new JsonObject();
        inquiryData.addProperty("amount", principal + penalty);
        inquiryData.addProperty("penalty", penalty);
        inquiryData.addProperty("product_code", productCode);
        inquiryData.addProperty("admin_fee", adminFee);
        inquiryData.addProperty("rrn", rrn);
        inquiryData.addProperty("amount_pokok", String.valueOf(principal));
        JsonObject data = new JsonObject();
        data.add("key_value_list", rows);
        data.add("inquiry_data", inquiryData);
        return stub.ok(data);
    }

    /**
     * The PBB bill of a tax object number for the year in "period"; "customer_reference" is
     * "phone|number|email".
     */
    private Object pbbInquiry(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String[] reference = String.valueOf(request.text("customer_reference")).split("\\|", -1);
        String number = reference.length > 1 ? reference[1] : reference[0];
        JsonObject bills = member(merchant, "pbb_bills").getAsJsonObject(number);
        JsonObject bill = bills == null || request.text("period") == null ? null : bills.getAsJsonObject(request.text("period"));
        if (bill == null)
            throw new StubError(404, "Tagihan tidak ditemukan", "Tagihan PBB " + number + " tahun " + request.text("period") + " tidak ditemukan");
        long principal = bill.get("amount_pokok").getAsLong();
        long penalty = bill.has("penalty") ? bill.get("penalty").getAsLong() : 0;
        int adminFee = bill.get("admin_fee").getAsInt();
        String rrn = String.format("PB%06d%04d", System.currentTimeMillis() % 1_000_000, ++sequence);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("rrn", rrn);
        inquiry.addProperty("type", "PBB");
        inquiry.addProperty("product_code", request.text("product_code"));
        inquiry.addProperty("product_name", "PBB " + request.text("period"));
        inquiry.addProperty("customer_reference", number);
        inquiry.addProperty("customer_name", bills.get("name").getAsString());
        inquiry.addProperty("amount", principal + penalty);
        inquiry.addProperty("admin_fee", adminFee);
        member(merchant, "ppob_inquiries").add(rrn, inquiry);

        JsonArray rows = new JsonArray();
        rows.add(row("Nama Wajib Pajak", bills.get("name").getAsString()));
        rows.add(row("Nomor Objek Pajak", number));
        rows.add(row("Tahun Pajak", request.text("period")));
        rows.add(row("Pokok", MerchantApi.rupiah(principal)));
        rows.add(row("Denda", MerchantApi.rupiah(penalty)));
        JsonObject inquiryData = new JsonObject();
        inquiryData.addProperty("productcode", request.text("product_code"));
        inquiryData.addProperty("amount", principal + penalty);
        inquiryData.addProperty("penalty", penalty);
        inquiryData.addProperty("amount_pokok", principal);
        inquiryData.addProperty("admin_fee", adminFee);
        inquiryData.addProperty("rrn", rrn);
        JsonObject data = new JsonObject();
        data.add("inquiry_data", inquiryData);
        data.add("key_value_list", rows);
        return stub.ok(data);
    }

    /**
     * The result of a payment by its reference number, from the merchant's history: its rows once it
     * succeeded, none while it is still in process.
     */
    private Object checkPending(Request request) throws StubError {
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String reference = request.text("reference_number");
        JsonArray history = merchant.has("history") ? merchant.getAsJsonArray("history") : new JsonArray();
        for (com.google.gson.JsonElement element : history) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.has("reference_number") || !entry.get("reference_number").getAsString().equals(reference))
                continue;
            JsonArray rows = new JsonArray();
            if ("SUCCESS".equals(entry.get("status").getAsString())) {
                rows.add(row("Status", "Berhasil"));
                rows.add(row("No. Referensi", reference));
                rows.add(row("Total Bayar", MerchantApi.rupiah(entry.get("amount").getAsLong())));
            }
            JsonObject data = new JsonObject();
            data.add("key_value_list", rows);
            JsonObject reply = stub.ok(data);
            if (rows.size() == 0)
                reply.getAsJsonObject("meta").addProperty("message", "Transaksi masih dalam proses");
            return reply;
        }
        throw new StubError(404, "Transaksi tidak ditemukan", "Transaksi tidak ditemukan");
    }
}
