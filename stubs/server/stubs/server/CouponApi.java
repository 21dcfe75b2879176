package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the back end's coupon service (app_api/coupon/v1/*, and the v2 discount orders).
 * A salesman (user type "10002") holds batches of coupons allotted to him ({@link #allot}), sends
 * some to a registered farmer found by mobile (sendoutCoupons), and follows what each farmer did
 * with them (getFarmerCouponByStatus, myCoupons with the farmer's userId). What a user holds lives
 * in one place, the lab area's coupon table ({@link LabApi}: versionCode, couponAmount,
 * couponEnoughMoney, couponCount, couponEndTime; this area adds couponType and couponStartTime),
 * which the lab-test order screen reads through app_api/coupon/v2/myCouponsV2 and spends when an
 * order is made; a coupon is "used" when a lab order of the user carries it. Coupon states are 1
 * unused, 2 expired (or not yet valid), 3 used. A salesman also gives discounts on unpaid lab orders:
 * createDiscountOrderCount opens his list of chosen discounts, createRedisOrderCheckStatus keeps a
 * discount per order there, updateDiscountOrderlist puts the kept discounts on the orders.
 * Field names are the ones the app's mine.entity classes read.
 */
public final class CouponApi implements Area {
    static final String SALESMAN = "10002";

    static final class State {
        /** Batches allotted to salesmen, by versionCode (ManagerCouponEntity's fields, plus salesmanId). */
        final Map<String, JsonObject> batches = new LinkedHashMap<>();
        /** Every sending: salesmanId, farmerId, versionCode, num. */
        final List<JsonObject> sends = new ArrayList<>();
        /** Printed coupons a user may receive by number and password, by couponNo. */
        final Map<String, JsonObject> printed = new HashMap<>();
        /** Discounts chosen but not yet put on the orders, by salesman id, then order number. */
        final Map<String, Map<String, JsonObject>> chosen = new HashMap<>();
    }

    /** The discounts on offer, name and rate. */
    private static final String[] DISCOUNT_NAMES = {"9折", "8折", "7折", "6折", "5折", "4折", "3折", "2折", "1折", "全免", "不打折"};
    private static final double[] DISCOUNT_RATES = {0.9, 0.8, 0.7, 0.6, 0.5, 0.4, 0.3, 0.2, 0.1, 0, 1};

    @Override
    public void register(Router router) {
        router.on("app_api/coupon/v1/myCoupons", CouponApi::myCoupons);
        router.on("app_api/coupon/v1/getSalemanCoupons", CouponApi::salesmanCoupons);
        router.on("app_api/coupon/v1/sendoutCoupons", CouponApi::sendOut);
        router.on("app_api/coupon/v1/getFarmerCouponByStatus", CouponApi::farmersByStatus);
        router.on("app_api/coupon/v1/receiveCoupon", CouponApi::receive);
        router.on("app_api/coupon/v2/getDisCountCouponList", CouponApi::discounts);
        router.on("app_api/coupon/v2/getDiscountOrderlist", CouponApi::discountOrders);
        router.on("app_api/coupon/v2/createDiscountOrderCount", CouponApi::openDiscounts);
        router.on("app_api/coupon/v2/isOrdersToValidate", CouponApi::validateOrders);
        router.on("app_api/coupon/v2/createRedisOrderCheckStatus", CouponApi::chooseDiscounts);
        router.on("app_api/coupon/v2/updateDiscountOrderlist", CouponApi::applyDiscounts);
    }

    // ---- a user's coupons

    private static Object myCoupons(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        String owner = id(me);
        String salesman = null;
        String asked = req.param("userId");
        if (asked != null && !asked.isEmpty() && !asked.equals(owner)) {
            // A salesman looks at what a farmer did with the coupons he sent.
            if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
            if (UserApi.user(asked) == null) return Reply.fail("5001", "用户不存在");
            owner = asked;
            salesman = id(me);
        }
        String status = String.valueOf(req.param("couponStatus"));
        if (!List.of("1", "2", "3").contains(status)) return Reply.fail("5608", "优惠券状态不正确");
        JsonArray out = new JsonArray();
        for (JsonObject held : holdings(owner)) {
            String versionCode = string(held, "versionCode");
            if (salesman != null && !salesman.equals(batchOwner(versionCode))) continue;
            int count = held.get("couponCount").getAsInt();
            int n = "3".equals(status) ? used(owner, versionCode)
                    : (inPeriod(held) == "1".equals(status)) ? count : 0;
            if (n <= 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("couponType", string(held, "couponType").isEmpty() ? "1" : string(held, "couponType"));
            c.addProperty("couponAmount", String.valueOf(held.get("couponAmount").getAsInt()));
            int enough = held.get("couponEnoughMoney").getAsInt();
            c.addProperty("couponDesc", enough > 0 ? "满" + enough + "元可用" : "无门槛使用");
            c.addProperty("count", n);
            c.addProperty("couponStartDate", string(held, "couponStartTime"));
            c.addProperty("couponEndDate", string(held, "couponEndTime"));
            out.add(c);
        }
        return Reply.ok(out);
    }

    private static Object receive(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        JsonObject coupon = state().printed.get(String.valueOf(req.param("couponNo")));
        if (coupon == null || !string(coupon, "couponPassword").equals(req.param("couponPassword"))) {
            return Reply.fail("5605", "优惠券不存在或密码错误");
        }
        if (coupon.has("receivedBy")) return Reply.fail("5606", "该优惠券已被领取");
        if (string(coupon, "endDate").compareTo(LabApi.today()) < 0) return Reply.fail("5607", "优惠券已过期");
        coupon.addProperty("receivedBy", id(me));
        give(id(me), coupon, 1);
        return Reply.ok(null);
    }

    // ---- a salesman's coupons

    private static Object salesmanCoupons(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        JsonArray out = new JsonArray();
        for (JsonObject batch : state().batches.values()) {
            if (!id(me).equals(string(batch, "salesmanId")) || string(batch, "endDate").compareTo(LabApi.today()) < 0) continue;
            JsonObject b = batch.deepCopy();
            b.remove("salesmanId");
            out.add(b);
        }
        return Reply.ok(out);
    }

    /** couponCount is "versionCode,number;" for each batch; couponAmount the total face value sent. */
    private static Object sendOut(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        JsonObject farmer = UserApi.userByMobile(req.param("mobile"));
        if (farmer == null) return Reply.fail("5306", "该手机号未注册");
        if (id(farmer).equals(id(me))) return Reply.fail("5609", "不能给自己发送优惠券");
        Map<JsonObject, Integer> sending = new LinkedHashMap<>();
        int total = 0;
        for (String pair : String.valueOf(req.param("couponCount")).split(";")) {
            String[] kv = pair.split(",");
            if (kv.length != 2 || kv[0].trim().isEmpty()) continue;
            JsonObject batch = state().batches.get(kv[0].trim());
            int n;
            try {
                n = Integer.parseInt(kv[1].trim());
            } catch (NumberFormatException e) {
                return Reply.fail("5610", "优惠券数量有误");
            }
            if (batch == null || !id(me).equals(string(batch, "salesmanId")) || n < 0) return Reply.fail("5610", "优惠券数量有误");
            if (n == 0) continue;
            if (string(batch, "endDate").compareTo(LabApi.today()) < 0) return Reply.fail("5607", "优惠券已过期");
            if (n > batch.get("maxNumber").getAsInt() - batch.get("usedNumber").getAsInt()) {
                return Reply.fail("5602", "可用优惠券数量不足");
            }
            sending.put(batch, n);
            total += n * batch.get("amount").getAsInt();
        }
        if (sending.isEmpty()) return Reply.fail("5603", "请选择要发送的优惠券");
        if (!String.valueOf(total).equals(req.param("couponAmount"))) return Reply.fail("5604", "优惠券金额有误");
        String farmerId = id(farmer);
        for (Map.Entry<JsonObject, Integer> e : sending.entrySet()) {
            deliver(e.getKey(), farmerId, e.getValue());
        }
        // A farmer with no farm on record gets the one the salesman entered.
        if (!farmer.has("farm")) {
            JsonObject farm = new JsonObject();
            farm.addProperty("farmId", String.valueOf(Store.nextId()));
            farm.addProperty("farmName", String.valueOf(req.param("farmName")));
            farm.addProperty("contactUser", req.param("contactUser") == null ? "" : req.param("contactUser"));
            farm.addProperty("contactMobile", string(farmer, "userMobile"));
            farmer.add("farm", farm);
        }
        return Reply.ok(null);
    }

    /** The farmers a salesman sent coupons to: 1 with some unused, 2 with some expired, 3 with some used. */
    private static Object farmersByStatus(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        String status = String.valueOf(req.param("searchStatus"));
        if (!List.of("1", "2", "3").contains(status)) return Reply.fail("5608", "优惠券状态不正确");
        Set<String> farmers = new LinkedHashSet<>();
        for (JsonObject send : state().sends) {
            if (id(me).equals(string(send, "salesmanId"))) farmers.add(string(send, "farmerId"));
        }
        JsonArray out = new JsonArray();
        for (String farmerId : farmers) {
            int count = 0, used = 0, expired = 0;
            for (JsonObject send : state().sends) {
                if (id(me).equals(string(send, "salesmanId")) && farmerId.equals(string(send, "farmerId"))) {
                    count += send.get("num").getAsInt();
                }
            }
            for (JsonObject held : holdings(farmerId)) {
                String versionCode = string(held, "versionCode");
                if (!id(me).equals(batchOwner(versionCode))) continue;
                used += used(farmerId, versionCode);
                if (string(held, "couponEndTime").compareTo(LabApi.today()) < 0) expired += held.get("couponCount").getAsInt();
            }
            int n = "1".equals(status) ? count - used - expired : "2".equals(status) ? expired : used;
            if (n <= 0) continue;
            JsonObject farmer = UserApi.user(farmerId);
            JsonObject row = new JsonObject();
            row.addProperty("userId", farmerId);
            String contact = farmer.has("farm") ? string(farmer.getAsJsonObject("farm"), "contactUser") : "";
            row.addProperty("userName", contact.isEmpty() ? string(farmer, "nickName") : contact);
            row.addProperty("count", count);
            row.addProperty("usedCount", used);
            row.addProperty("expiredCount", expired);
            out.add(row);
        }
        return Reply.ok(out);
    }

    // ---- discounts on unpaid lab orders

    private static Object discounts(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        JsonArray out = new JsonArray();
        for (int i = 0; i < DISCOUNT_NAMES.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("itemName", DISCOUNT_NAMES[i]);
            d.addProperty("discount", DISCOUNT_RATES[i]);
            out.add(d);
        }
        return Reply.ok(out);
    }

    /** Opens the salesman's list of chosen discounts afresh; data is how many orders may get one. */
    private static Object openDiscounts(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        state().chosen.put(id(me), new LinkedHashMap<>());
        int n = 0;
        for (JsonObject order : labOrders().values()) {
            if (discountable(order)) n++;
        }
        return Reply.ok(n);
    }

    /** Unpaid orders with no discount yet, those matching likeObj (order number, farmer's name or mobile), by page. */
    private static Object discountOrders(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        String like = req.param("likeObj") == null ? "" : req.param("likeObj").trim();
        Map<String, JsonObject> chosen = state().chosen.getOrDefault(id(me), Map.of());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject order : labOrders().values()) {
            if (!discountable(order)) continue;
            JsonObject farmer = UserApi.user(string(order, "userId"));
            String name = farmer == null ? "" : string(farmer, "nickName");
            String mobile = farmer == null ? "" : string(farmer, "userMobile");
            String orderNo = string(order, "orderNo");
            if (!like.isEmpty() && !orderNo.contains(like) && !name.contains(like) && !mobile.contains(like)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", orderNo);
            row.addProperty("orderNo", orderNo);
            row.addProperty("userName", name);
            row.addProperty("userMobile", mobile);
            row.addProperty("priceTotal", order.get("priceTotal").getAsDouble());
            JsonObject choice = chosen.get(orderNo);
            row.addProperty("orderCheckStatus", choice == null ? "0" : "1");
            if (choice != null) {
                row.addProperty("discountType", string(choice, "discountType"));
                row.addProperty("discountAmountStr", LabApi.money(choice.get("discountAmount").getAsDouble()));
                row.addProperty("customCoding", choice.get("customCoding").getAsDouble());
            }
            all.add(row);
        }
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
        Map<String, Object> reply = Reply.ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        reply.put("totalPages", (all.size() + size - 1) / size);
        return reply;
    }

    private static Object validateOrders(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        String orderNos = req.param("orderNo") == null ? "" : req.param("orderNo").trim();
        if (orderNos.isEmpty()) return Reply.fail("5611", "请选择订单");
        for (String orderNo : orderNos.split(",")) {
            JsonObject order = labOrders().get(orderNo.trim());
            if (order == null || !discountable(order)) return Reply.fail("5612", "订单" + orderNo + "已不能打折");
        }
        return Reply.ok(null);
    }

    /** checkStatus: [{orderCheckStatus, orderNo, discountType, discountAmount, customCodingDouble}]. */
    private static Object chooseDiscounts(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        JsonArray items = array(req.param("checkStatus"));
        if (items == null) return Reply.fail("5613", "折扣信息有误");
        if (items.size() == 0) return Reply.fail("5611", "请选择订单");
        Map<String, JsonObject> choices = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject order = labOrders().get(string(item, "orderNo"));
            if (order == null || !discountable(order)) return Reply.fail("5612", "订单" + string(item, "orderNo") + "已不能打折");
            int k = List.of(DISCOUNT_NAMES).indexOf(string(item, "discountType"));
            double rate = item.has("customCodingDouble") ? item.get("customCodingDouble").getAsDouble() : -1;
            double amount = item.has("discountAmount") ? item.get("discountAmount").getAsDouble() : -1;
            if (k < 0 || Math.abs(rate - DISCOUNT_RATES[k]) > 0.001 || !"1".equals(string(item, "orderCheckStatus"))
                    || Math.abs(amount - order.get("priceTotal").getAsDouble() * (1 - DISCOUNT_RATES[k])) > 0.01) {
                return Reply.fail("5613", "折扣信息有误");
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("discountType", DISCOUNT_NAMES[k]);
            choice.addProperty("discountAmount", Math.round(amount * 100) / 100.0);
            choice.addProperty("customCoding", DISCOUNT_RATES[k]);
            choices.put(string(item, "orderNo"), choice);
        }
        state().chosen.computeIfAbsent(id(me), k -> new LinkedHashMap<>()).putAll(choices);
        return Reply.ok(null);
    }

    /** upOrders: [{id, orderNo, discountType, discountAmount, customCodingDouble}]; orderNos the same orders. */
    private static Object applyDiscounts(Request req) {
        JsonObject me = UserApi.caller(req);
        if (me == null) return relogin();
        if (!isSalesman(me)) return Reply.fail("5600", "您不是业务员");
        JsonArray items = array(req.param("upOrders"));
        if (items == null) return Reply.fail("5613", "折扣信息有误");
        if (items.size() == 0) return Reply.fail("5611", "请选择订单");
        Map<String, JsonObject> chosen = state().chosen.getOrDefault(id(me), Map.of());
        Set<String> listed = new LinkedHashSet<>(List.of(String.valueOf(req.param("orderNos")).split(",")));
        Set<String> sent = new LinkedHashSet<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String orderNo = string(item, "orderNo");
            JsonObject choice = chosen.get(orderNo);
            JsonObject order = labOrders().get(orderNo);
            if (order == null || !discountable(order)) return Reply.fail("5612", "订单" + orderNo + "已不能打折");
            if (choice == null || !string(choice, "discountType").equals(string(item, "discountType"))
                    || Math.abs(LabApi.number(string(item, "discountAmount")) - choice.get("discountAmount").getAsDouble()) > 0.01) {
                return Reply.fail("5613", "折扣信息有误");
            }
            sent.add(orderNo);
        }
        if (!sent.equals(listed)) return Reply.fail("5613", "折扣信息有误");
        for (String orderNo : sent) {
            JsonObject choice = chosen.remove(orderNo);
            JsonObject order = labOrders().get(orderNo);
            double amount = choice.get("discountAmount").getAsDouble();
            order.addProperty("discountType", string(choice, "discountType"));
            order.addProperty("discountAmount", amount);
            order.addProperty("discountBy", id(me));
            double reduce = order.has("priceReduce") ? order.get("priceReduce").getAsDouble() : 0;
            order.addProperty("priceFinal", Math.max(0, order.get("priceTotal").getAsDouble() - reduce - amount));
        }
        return Reply.ok(null);
    }

    // ---- helpers

    private static State state() {
        return Store.of(State.class);
    }

    /** What the user holds, in the lab area's coupon table. */
    private static List<JsonObject> holdings(String userId) {
        return Store.of(LabApi.State.class).coupons.computeIfAbsent(userId, u -> new ArrayList<>());
    }

    private static Map<String, JsonObject> labOrders() {
        return Store.of(LabApi.State.class).orders;
    }

    /** Adds n coupons of a batch (or printed coupon) to what the user holds. */
    private static void give(String userId, JsonObject batch, int n) {
        String versionCode = string(batch, "versionCode");
        for (JsonObject held : holdings(userId)) {
            if (versionCode.equals(string(held, "versionCode"))) {
                held.addProperty("couponCount", held.get("couponCount").getAsInt() + n);
                return;
            }
        }
        JsonObject held = new JsonObject();
        held.addProperty("versionCode", versionCode);
        held.addProperty("couponType", string(batch, "couponType"));
        held.addProperty("couponAmount", batch.get("amount").getAsInt());
        held.addProperty("couponEnoughMoney", batch.get("enoughMoney").getAsInt());
        held.addProperty("couponCount", n);
        held.addProperty("couponStartTime", string(batch, "startDate"));
        held.addProperty("couponEndTime", string(batch, "endDate"));
        holdings(userId).add(held);
    }

    /** The batch's salesman sends n of it to the farmer. */
    private static void deliver(JsonObject batch, String farmerId, int n) {
        batch.addProperty("usedNumber", batch.get("usedNumber").getAsInt() + n);
        give(farmerId, batch, n);
        JsonObject send = new JsonObject();
        send.addProperty("salesmanId", string(batch, "salesmanId"));
        send.addProperty("farmerId", farmerId);
        send.addProperty("versionCode", string(batch, "versionCode"));
        send.addProperty("num", n);
        state().sends.add(send);
    }

    /** Coupons of this kind the user's lab orders used. */
    private static int used(String userId, String versionCode) {
        int n = 0;
        for (JsonObject order : labOrders().values()) {
            if (!userId.equals(string(order, "userId")) || !order.has("coupons")) continue;
            for (JsonElement e : order.getAsJsonArray("coupons")) {
                if (versionCode.equals(string(e.getAsJsonObject(), "versionCode"))) n += e.getAsJsonObject().get("couponNum").getAsInt();
            }
        }
        return n;
    }

    /** Whether the held coupon's dates include today (an empty start means it is valid at once). */
    static boolean inPeriod(JsonObject held) {
        String start = string(held, "couponStartTime"), end = string(held, "couponEndTime");
        return (start.isEmpty() || start.compareTo(LabApi.today()) <= 0) && end.compareTo(LabApi.today()) >= 0;
    }

    private static String batchOwner(String versionCode) {
        JsonObject batch = state().batches.get(versionCode);
        return batch == null ? null : string(batch, "salesmanId");
    }

    private static boolean discountable(JsonObject order) {
        return "待支付".equals(string(order, "payState")) && !order.has("discountType");
    }

    private static boolean isSalesman(JsonObject user) {
        return SALESMAN.equals(string(user, "userType"));
    }

    private static JsonArray array(String json) {
        try {
            return JsonParser.parseString(String.valueOf(json)).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String id(JsonObject user) {
        return string(user, "id");
    }

    private static String string(JsonObject o, String field) {
        return UserApi.string(o, field);
    }

    private static Map<String, Object> relogin() {
        return Reply.fail("4001", "请重新登录");
    }

    // ---- test side

    /** The company allots a salesman number coupons of a new batch (type 1 满减, 2 现金, 3 折扣); returns its versionCode. */
    public static String allot(String salesmanId, String couponType, int amount, int enoughMoney, int number,
                               String startDate, String endDate) {
        synchronized (Store.class) {
            JsonObject batch = new JsonObject();
            String versionCode = "V" + Store.nextId();
            batch.addProperty("versionCode", versionCode);
            batch.addProperty("couponType", couponType);
            batch.addProperty("amount", amount);
            batch.addProperty("enoughMoney", enoughMoney);
            batch.addProperty("maxNumber", number);
            batch.addProperty("usedNumber", 0);
            batch.addProperty("startDate", startDate);
            batch.addProperty("endDate", endDate);
            batch.addProperty("salesmanId", salesmanId);
            state().batches.put(versionCode, batch);
            return versionCode;
        }
    }

    /** The batch's salesman sent n of it to the farmer earlier (when it was still valid). */
    public static void sent(String versionCode, String farmerId, int n) {
        synchronized (Store.class) {
            deliver(state().batches.get(versionCode), farmerId, n);
        }
    }

    /** The user already holds count coupons of a new kind (from no salesman); returns its versionCode. */
    public static String hold(String userId, String couponType, int amount, int enoughMoney, int count,
                              String startDate, String endDate) {
        synchronized (Store.class) {
            JsonObject kind = new JsonObject();
            kind.addProperty("versionCode", "H" + Store.nextId());
            kind.addProperty("couponType", couponType);
            kind.addProperty("amount", amount);
            kind.addProperty("enoughMoney", enoughMoney);
            kind.addProperty("startDate", startDate);
            kind.addProperty("endDate", endDate);
            give(userId, kind, count);
            return string(kind, "versionCode");
        }
    }

    /** A copy of the batch as the server keeps it, or null. */
    public static JsonObject batch(String versionCode) {
        synchronized (Store.class) {
            JsonObject batch = state().batches.get(versionCode);
            return batch == null ? null : batch.deepCopy();
        }
    }

    /** Copies of what the user holds. */
    public static List<JsonObject> holdingsOf(String userId) {
        synchronized (Store.class) {
            List<JsonObject> out = new ArrayList<>();
            holdings(userId).forEach(h -> out.add(h.deepCopy()));
            return out;
        }
    }

    /** A printed coupon the company hands out (number and password on paper); returns its couponNo. */
    public static String print(String password, String couponType, int amount, int enoughMoney, String startDate, String endDate) {
        synchronized (Store.class) {
            JsonObject coupon = new JsonObject();
            String couponNo = "C" + Store.nextId();
            coupon.addProperty("couponNo", couponNo);
            coupon.addProperty("couponPassword", password);
            coupon.addProperty("versionCode", "P" + couponNo);
            coupon.addProperty("couponType", couponType);
            coupon.addProperty("amount", amount);
            coupon.addProperty("enoughMoney", enoughMoney);
            coupon.addProperty("startDate", startDate);
            coupon.addProperty("endDate", endDate);
            state().printed.put(couponNo, coupon);
            return couponNo;
        }
    }

    /**
     * An unpaid lab order of the user as the lab area keeps it (the fields this area reads), that
     * used couponNum coupons of versionCode (none when versionCode is null); returns its number.
     */
    public static String labOrder(String userId, double priceTotal, String versionCode, int couponNum) {
        synchronized (Store.class) {
            String orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Store.nextId());
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", userId);
            order.addProperty("priceTotal", priceTotal);
            double reduce = 0;
            JsonArray coupons = new JsonArray();
            if (versionCode != null) {
                for (JsonObject held : holdings(userId)) {
                    if (!versionCode.equals(string(held, "versionCode"))) continue;
                    held.addProperty("couponCount", held.get("couponCount").getAsInt() - couponNum);
                    JsonObject used = held.deepCopy();
                    used.addProperty("couponNum", couponNum);
                    coupons.add(used);
                    reduce = couponNum * held.get("couponAmount").getAsDouble();
                }
            }
            order.addProperty("priceReduce", reduce);
            order.addProperty("priceFinal", priceTotal - reduce);
            order.addProperty("payState", "待支付");
            order.add("coupons", coupons);
            labOrders().put(orderNo, order);
            return orderNo;
        }
    }
}
