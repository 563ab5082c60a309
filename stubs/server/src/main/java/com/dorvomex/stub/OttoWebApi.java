package com.dorvomex.stub;

import com.dorvomex.stub.BackendStub.Request;
import com.dorvomex.stub.BackendStub.StubError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The OttoPoint SDK's own loyalty API (OttoPointInjector's services, under loyalty/, product/ and
 * transaction/): the member's balance and profile, the home's promo banners, popular vouchers,
 * brands and reward categories, the voucher lists, the member's vouchers, and exchanging points
 * for a voucher. The member is the merchant of the session token that the SDK sends as its
 * Authorization; the catalog comes from the merchant's "ottopoint" record.
 */
class OttoWebApi {
    static final String BASE = "/apistg.loyalty.example/";
    private final BackendStub stub;

    OttoWebApi(BackendStub stub) {
        this.stub = stub;
    }

    void register() {
        stub.route("GET", BASE + "loyalty/v2/check-balance/earning", this::balance);
        stub.route("GET", BASE + "loyalty/v2.1/profile/profile-user", this::profile);
        stub.route("POST", BASE + "product/v2.1/banner/list", this::banners);
        stub.route("GET", BASE + "product/v2.1/voucher/populer/list", this::popular);
        stub.route("GET", BASE + "product/v2.1/voucher/brand/list", this::brands);
        stub.route("GET", BASE + "product/v2.1/voucher/category/list", this::categories);
        stub.route("POST", BASE + "product/v2.1/voucher/list", this::vouchers);
        stub.route("POST", BASE + "product/v2/voucher/myvoucher", this::myVouchers);
        stub.route("POST", BASE + "transaction/v2/redeem", this::redeem);
        stub.route("GET", BASE + "transaction/v2.1/voucher/view", r -> coupon(r, false));
        stub.route("GET", BASE + "transaction/v2.1/usevoucher", r -> coupon(r, true));
        stub.route("POST", BASE + "loyalty/v2/login/user", this::login);
        stub.route("POST", BASE + "loyalty/v2/link/link-issuer", this::link);
    }

    /**
     * The signed-in merchant. The SDK names its device header "DeviceId" where the merchant API
     * reads "Device-Id", and sends its institution, which must be the member's.
     */
    private JsonObject member(Request request) throws StubError {
        if (request.header("Device-Id") == null && request.header("DeviceId") != null)
            request.headers.put("device-id", request.header("DeviceId"));
        JsonObject merchant = MerchantApi.signedIn(stub.state, request);
        String institution = merchant.getAsJsonObject("points_account").get("institutionId").getAsString();
        if (!institution.equals(request.header("InstitutionId")))
            throw new StubError(403, "Akses ditolak", "Institusi tidak dikenal");
        return merchant;
    }

    private static JsonObject catalog(JsonObject merchant) {
        return merchant.getAsJsonObject("ottopoint");
    }

    private Object balance(Request request) throws Exception {
        JsonObject merchant = member(request);
        JsonObject account = merchant.getAsJsonObject("points_account");
        JsonObject data = new JsonObject();
        data.addProperty("firstName", account.get("firstName").getAsString());
        data.addProperty("lastName", account.get("lastName").getAsString());
        data.addProperty("customerId", catalog(merchant).get("customerId").getAsString());
        data.addProperty("points", merchant.getAsJsonObject("balances").get("points").getAsString());
        return stub.ok(data);
    }

    private Object profile(Request request) throws Exception {
        JsonObject merchant = member(request);
        JsonObject data = new JsonObject();
        data.addProperty("firstName", merchant.getAsJsonObject("points_account").get("firstName").getAsString());
        data.addProperty("phone", merchant.get("phone").getAsString());
        data.addProperty("imageUser", catalog(merchant).get("imageUser").getAsString());
        return stub.ok(data);
    }

    /** The banners of the asked category code, "limit" of them. */
    private Object banners(Request request) throws Exception {
        JsonObject merchant = member(request);
        String code = request.text("categoryCode");
        int limit = request.body.has("limit") ? request.body.get("limit").getAsInt() : Integer.MAX_VALUE;
        JsonArray banners = new JsonArray();
        for (JsonElement banner : catalog(merchant).getAsJsonArray("banners"))
            if (banners.size() < limit && banner.getAsJsonObject().get("code").getAsString().equals(code))
                banners.add(banner);
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        return stub.ok(data);
    }

    private static JsonArray photos(JsonObject voucher) {
        JsonArray photos = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("url_photo", voucher.get("photo").getAsString());
            photos.add(photo);
        }
        return photos;
    }

    private Object popular(Request request) throws Exception {
        JsonObject merchant = member(request);
        JsonArray populars = new JsonArray();
        for (JsonElement element : catalog(merchant).getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (!voucher.get("popular").getAsBoolean())
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", voucher.get("name").getAsString());
            item.addProperty("campaignId", voucher.get("campaignId").getAsString());
            item.addProperty("rewardValue", voucher.get("costInPoints").getAsString());
            item.addProperty("url_Logo", voucher.get("urlLogo").getAsString());
            item.add("url_photo", photos(voucher));
            item.addProperty("shortDescription", voucher.get("shortDescription").getAsString());
            item.addProperty("costInPoints", voucher.get("costInPoints").getAsLong());
            item.addProperty("usageLeft", voucher.get("usageLeft").getAsLong());
            item.addProperty("brandName", voucher.get("brandName").getAsString());
            item.addProperty("usageInstruction", voucher.get("usageInstruction").getAsString());
            populars.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("populars", populars);
        data.addProperty("totalVoucher", populars.size());
        return stub.ok(data);
    }

    private Object brands(Request request) throws Exception {
        JsonObject data = new JsonObject();
        data.add("brands", catalog(member(request)).getAsJsonArray("brands"));
        return stub.ok(data);
    }

    /** The reward categories, the first "limit" of them when a limit is asked. */
    private Object categories(Request request) throws Exception {
        JsonArray all = catalog(member(request)).getAsJsonArray("categories");
        int limit = request.param("limit").matches("\\d+") ? Integer.parseInt(request.param("limit")) : all.size();
        JsonArray categories = new JsonArray();
        for (JsonElement category : all)
            if (categories.size() < limit)
                categories.add(category);
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        return stub.ok(data);
    }

    /**
     * Vouchers of the asked category code, or of the list of that code (the deals tab's
     * "deals_tukar"), all when none is asked, whose name holds the searched
     * text and whose cost lies in the asked range, paged by "page" and "perPage".
     */
    private Object vouchers(Request request) throws Exception {
        JsonObject merchant = member(request);
        String category = request.text("categoryCode");
        String name = request.text("findVoucherName");
        long min = request.body.has("minPrice") ? request.body.get("minPrice").getAsLong() : 0;
        long max = request.body.has("maxPrice") ? request.body.get("maxPrice").getAsLong() : 0;
        JsonArray matching = new JsonArray();
        long maximum = 0;
        for (JsonElement element : catalog(merchant).getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            long cost = voucher.get("costInPoints").getAsLong();
            maximum = Math.max(maximum, cost);
            if (category != null && !category.isEmpty() && !category.equals(voucher.get("category").getAsString())
                    && !(voucher.has("lists") && voucher.getAsJsonArray("lists").contains(new JsonPrimitive(category))))
                continue;
            if (name != null && !voucher.get("name").getAsString().toLowerCase().contains(name.toLowerCase()))
                continue;
            if (cost < min || (max > 0 && cost > max))
                continue;
            matching.add(campaign(voucher));
        }
        int perPage = request.body.has("perPage") ? Math.max(1, request.body.get("perPage").getAsInt()) : 10;
        int page = request.body.has("page") ? Math.max(1, request.body.get("page").getAsInt()) : 1;
        JsonArray campaigns = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++)
            campaigns.add(matching.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("totalVoucher", matching.size());
        data.addProperty("totalPage", Math.max(1, (matching.size() + perPage - 1) / perPage));
        data.addProperty("currentPage", page);
        data.addProperty("maximumCostInPoints", maximum);
        data.add("campaigns", campaigns);
        return stub.ok(data);
    }

    private static JsonObject campaign(JsonObject voucher) {
        JsonObject item = new JsonObject();
        item.addProperty("name", voucher.get("name").getAsString());
        item.addProperty("brandIcon", !voucher.get("urlLogo").getAsString().isEmpty());
        item.addProperty("campaignId", voucher.get("campaignId").getAsString());
        item.addProperty("reward", "discount_code");
        item.addProperty("active", true);
        item.addProperty("costInPoints", voucher.get("costInPoints").getAsLong());
        item.addProperty("limit", voucher.get("usageLeft").getAsInt());
        item.addProperty("limitPerUser", 1);
        JsonObject activity = new JsonObject();
        activity.addProperty("allTimeActive", true);
        activity.addProperty("activeFrom", "");
        activity.addProperty("activeTo", "");
        item.add("campaignActivity", activity);
        item.addProperty("rewardValue", voucher.get("costInPoints").getAsLong());
        item.addProperty("featured", voucher.get("popular").getAsBoolean());
        item.add("url_photo", photos(voucher));
        item.addProperty("url_logo", voucher.get("urlLogo").getAsString());
        JsonObject categoryNames = new JsonObject();
        categoryNames.addProperty(voucher.get("category").getAsString(), voucher.get("category").getAsString());
        item.add("categoryNames", categoryNames);
        item.addProperty("usageLeft", voucher.get("usageLeft").getAsLong());
        item.addProperty("shortDescription", voucher.get("shortDescription").getAsString());
        item.addProperty("conditionsDescription", "");
        item.addProperty("brandDescription", "");
        item.addProperty("usageInstruction", voucher.get("usageInstruction").getAsString());
        item.addProperty("brandName", voucher.get("brandName").getAsString());
        item.addProperty("createdAt", "");
        return item;
    }

    /** The vouchers the member has exchanged points for, newest first. */
    private Object myVouchers(Request request) throws Exception {
        JsonObject merchant = member(request);
        JsonArray campaigns = new JsonArray();
        JsonArray mine = catalog(merchant).getAsJsonArray("myVouchers");
        for (int i = mine.size() - 1; i >= 0; i--)
            campaigns.add(mine.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("totalVoucher", campaigns.size());
        data.addProperty("totalPage", 1);
        data.addProperty("currentPage", 1);
        data.addProperty("maximumCostInPoints", 0);
        data.add("campaigns", campaigns);
        return stub.ok(data);
    }

    /**
     * Exchanges points for "jumlah" vouchers of the campaign: refused when the campaign is unknown,
     * has too few left or the points don't cover the cost; otherwise the points are taken, the
     * stock lowered and each voucher given a code and kept among the member's vouchers.
     */
    private Object redeem(Request request) throws Exception {
        JsonObject merchant = member(request);
        String campaignId = request.text("campaign");
        int quantity = request.body.has("jumlah") ? request.body.get("jumlah").getAsInt() : 1;
        JsonObject voucher = null;
        for (JsonElement element : catalog(merchant).getAsJsonArray("vouchers"))
            if (element.getAsJsonObject().get("campaignId").getAsString().equals(campaignId))
                voucher = element.getAsJsonObject();
        if (voucher == null || quantity < 1)
            throw new StubError(404, "Voucher tidak ditemukan", "Voucher tidak ditemukan");
        if (voucher.get("usageLeft").getAsLong() < quantity)
            throw new StubError(422, "Voucher habis", "Voucher sudah habis");
        JsonObject balances = merchant.getAsJsonObject("balances");
        long cost = voucher.get("costInPoints").getAsLong() * quantity;
        if (balances.get("points").getAsLong() < cost)
            throw new StubError(422, "Poin tidak cukup", "Poin kamu tidak cukup untuk menukar voucher ini");
        balances.addProperty("points", balances.get("points").getAsLong() - cost);
        voucher.addProperty("usageLeft", voucher.get("usageLeft").getAsLong() - quantity);
        JsonArray codes = new JsonArray();
        JsonArray mine = catalog(merchant).getAsJsonArray("myVouchers");
        for (int i = 0; i < quantity; i++) {
            String id = campaignId + "-" + (mine.size() + 1);
            String code = Integer.toHexString((merchant.get("phone").getAsString() + id).hashCode()).toUpperCase();
            JsonObject given = new JsonObject();
            given.addProperty("code", code);
            given.addProperty("id", id);
            given.addProperty("voucher", voucher.get("name").getAsString());
            codes.add(given);
            mine.add(owned(voucher, id, code));
        }
        JsonObject data = new JsonObject();
        data.add("CodeVoucher", codes);
        data.addProperty("code", "00");
        data.addProperty("msg", "Success");
        data.addProperty("success", quantity);
        data.addProperty("failed", 0);
        data.addProperty("pending", 0);
        return stub.ok(data);
    }

    private static JsonObject owned(JsonObject voucher, String id, String code) {
        JsonObject item = new JsonObject();
        item.addProperty("name", voucher.get("name").getAsString());
        item.addProperty("brand_name", voucher.get("brandName").getAsString());
        item.addProperty("canBeUsed", true);
        item.addProperty("purchaseAt", java.time.LocalDate.now().toString());
        item.addProperty("costInPoints", voucher.get("costInPoints").getAsLong());
        item.addProperty("campaignId", voucher.get("campaignId").getAsString());
        item.addProperty("used", false);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("code", code);
        item.add("coupon", coupon);
        item.addProperty("status", "active");
        item.addProperty("activeTo", java.time.LocalDate.now().plusDays(30).toString());
        item.add("url_photo", photos(voucher));
        item.addProperty("url_logo", voucher.get("urlLogo").getAsString());
        item.addProperty("voucher_time", "");
        item.addProperty("shortDesc", voucher.get("shortDescription").getAsString());
        return item;
    }

    /**
     * One of the member's vouchers by its coupon id: its name, code and validity; using it marks it
     * used, and a used voucher is refused.
     */
    private Object coupon(Request request, boolean use) throws Exception {
        JsonObject merchant = member(request);
        JsonObject owned = null;
        for (JsonElement element : catalog(merchant).getAsJsonArray("myVouchers"))
            if (element.getAsJsonObject().getAsJsonObject("coupon").get("id").getAsString().equals(request.param("couponId")))
                owned = element.getAsJsonObject();
        if (owned == null)
            throw new StubError(404, "Voucher tidak ditemukan", "Voucher tidak ditemukan");
        if (use && owned.get("used").getAsBoolean())
            throw new StubError(422, "Voucher sudah dipakai", "Voucher ini sudah digunakan");
        if (use) {
            owned.addProperty("used", true);
            owned.addProperty("canBeUsed", false);
            owned.addProperty("status", "used");
        }
        JsonObject data = new JsonObject();
        data.addProperty("voucherName", owned.get("name").getAsString());
        data.addProperty("expiredDate", owned.get("activeTo").getAsString());
        data.addProperty("voucherCode", owned.getAsJsonObject("coupon").get("code").getAsString());
        data.addProperty("imageUrl", owned.getAsJsonArray("url_photo").get(0).getAsJsonObject().get("url_photo").getAsString());
        data.addProperty("code", 0);
        data.addProperty("message", use ? "Voucher berhasil digunakan" : "Success");
        return stub.ok(data);
    }

    /**
     * Signs the member in to the points account by its phone number, which must be the member's;
     * an account that may still join ("eligible") is activated ("linked") by it.
     */
    private Object login(Request request) throws Exception {
        JsonObject merchant = member(request);
        if (!merchant.get("phone").getAsString().equals(request.text("phone")))
            throw new StubError(404, "Nomor tidak terdaftar", "Nomor HP tidak terdaftar di akun poin kamu");
        JsonObject account = merchant.getAsJsonObject("points_account");
        if ("eligible".equals(account.get("accountStatus").getAsString()))
            account.addProperty("accountStatus", "linked");
        JsonObject data = new JsonObject();
        data.addProperty("accountStatus", account.get("accountStatus").getAsString());
        data.addProperty("token", request.header("Authorization").replaceFirst("^Bearer ", ""));
        return stub.ok(data);
    }

    /**
     * Links the member's points account to the app ("linkstatus" linked); an account that may not
     * join is refused.
     */
    private Object link(Request request) throws Exception {
        JsonObject merchant = member(request);
        JsonObject account = merchant.getAsJsonObject("points_account");
        if ("not eligible".equals(account.get("accountStatus").getAsString()) || !"linked".equals(request.text("linkstatus")))
            throw new StubError(422, "Tidak dapat diaktifkan", "Akun poin kamu tidak dapat diaktifkan");
        account.addProperty("accountStatus", "linked");
        JsonObject data = new JsonObject();
        data.addProperty("institutionId", account.get("institutionId").getAsString());
        data.addProperty("userLinkId", catalog(merchant).get("customerId").getAsString());
        data.addProperty("isLink", true);
        data.addProperty("status", "linked");
        return stub.ok(data);
    }
}
