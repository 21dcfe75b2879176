/*
 * Serves the lab-test routes from one shared State held by Store, resolving the caller through
 * UserApi and keying each in-progress order by "userId|instId|testType". The usual sequence is
 * saveCart, then optionally saveSample, chooseCoupons or confirmInfo, then unifiedOrder and
 * createOrder. createOrder consumes the stored cart, coupon choice and sample, and lowers the
 * coupon counts. The public static methods at the end let tests mark a payment as paid or read
 * copies of the stored data.
 */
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
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the back end's lab-test services: labs near a position with their experts and test
 * items (app_api/laboratory/v1/*), the order being filled in, kept per user, lab and test type
 * (app_api/order/v2/*InRedis*), the farm's immune procedure (app_api/labfarimmune/v2/*), the
 * vaccine list (app_api/farmImmune/v1/getVaccineList), sampling details (addSampleTime), the
 * confirm-order page with the coupons chosen for it (getConfirmOrderInfo, resetConfirmOrderCoupon,
 * app_api/coupon/v2/myCouponsV2) from what the user holds (one table, filled by {@link CouponApi}:
 * coupons a salesman sent or a printed coupon gave), orders (createOrder, saveOrUpdateDeliveryCode) and, as far as
 * paying needs them, WeChat Pay's unified order and order query (app_api/wxmsg/*).
 * The labs, experts, test items and vaccines are the server's own catalogue; everything else is
 * what requests stored, for the user whose token the request carries. A WeChat payment stays
 * unpaid until a test calls {@link #weChatPaid}; an order's pay state follows what the server was
 * told of its payment, nothing more. Field names are the ones the app's checkTest entities read.
 */
public final class LabApi implements Area {

    /** The catalogue and what users stored. Keys of per-order things are "userId|instId|testType". */
    static final class State {
        final List<JsonObject> labs = new ArrayList<>();
        final List<JsonObject> vaccines = new ArrayList<>();
        final Map<String, JsonObject> carts = new HashMap<>();
        final Map<String, JsonObject> samples = new HashMap<>();
        final Map<String, JsonObject> couponChoices = new HashMap<>();
        final Map<String, JsonArray> immunes = new HashMap<>();
        /** What each user holds, by user id: the one coupon table, which {@link CouponApi} fills. */
        final Map<String, List<JsonObject>> coupons = new HashMap<>();
        final Map<String, JsonObject> trades = new LinkedHashMap<>();
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        final Random random = new Random();

        State() {
            lab("1001", "河南牧安动物疫病检测中心", "河南", "郑州", "金水区", "花园路88号", 113.68, 34.80, "第三方检测", "1",
                    new String[][]{{"张明", "研究员"}, {"李华", "副教授"}, {"王强", "执业兽医师"}});
            lab("1002", "中原猪病诊断实验室", "河南", "郑州", "二七区", "大学路50号", 113.64, 34.72, "高校实验室", "0",
                    new String[][]{{"赵磊", "教授"}});
            lab("1003", "华北动物检测所", "河北", "石家庄", "长安区", "中山路12号", 114.52, 38.05, "第三方检测", "1",
                    new String[][]{{"孙伟", "高级兽医师"}});
            vaccine("猪瘟", "华牧生物", "猪瘟活疫苗(细胞源)");
            vaccine("猪瘟", "华牧生物", "猪瘟活疫苗(脾淋源)");
            vaccine("猪瘟", "中原疫苗厂", "猪瘟活疫苗(传代细胞源)");
            vaccine("圆环", "康威动保", "猪圆环病毒2型灭活疫苗");
            vaccine("口蹄疫", "中原疫苗厂", "猪口蹄疫O型灭活疫苗");
            vaccine("伪狂犬", "康威动保", "伪狂犬病活疫苗(Bartha-K61株)");
            vaccine("伪狂犬", "华牧生物", "伪狂犬病gE基因缺失活疫苗");
            vaccine("蓝耳", "华牧生物", "高致病性猪蓝耳病活疫苗");
        }

        private void lab(String id, String name, String province, String city, String county, String address,
                         double lon, double lat, String subtype, String invoice, String[][] experts) {
            JsonObject lab = new JsonObject();
            lab.addProperty("labUserId", id);
            lab.addProperty("labName", name);
            lab.addProperty("instProvince", province);
            lab.addProperty("instCity", city);
            lab.addProperty("instCounty", county);
            lab.addProperty("instAddress", province + "省" + city + "市" + county + address);
            lab.addProperty("subtype", subtype);
            lab.addProperty("logoLink", "");
            lab.addProperty("isCouponSupport", invoice);
            lab.addProperty("contact", experts[0][0]);
            lab.addProperty("mobile", "1380000" + id);
            lab.addProperty("phone", "0371-6" + id + "00");
            lab.addProperty("labDesc", name + "，提供猪病抗体、抗原检测。");
            lab.addProperty("distributionArea", province);
            lab.addProperty("lon", lon);
            lab.addProperty("lat", lat);
            JsonArray list = new JsonArray();
            for (int i = 0; i < experts.length; i++) {
                JsonObject e = new JsonObject();
                e.addProperty("id", id + "-e" + (i + 1));
                e.addProperty("name", experts[i][0]);
                e.addProperty("title", experts[i][1]);
                e.addProperty("headPic", "");
                e.addProperty("introduce", "从事猪病诊断与防控工作多年，擅长猪群免疫评价。");
                list.add(e);
            }
            lab.add("experts", list);
            JsonArray kt = new JsonArray();
            kt.add(item(id, "kt", 1, "CSFV-Ab", "猪瘟抗体", "抗体", 15, 20));
            kt.add(item(id, "kt", 2, "PRV-gE-Ab", "伪狂犬gE抗体", "抗体", 20, 25));
            kt.add(item(id, "kt", 3, "FMDV-O-Ab", "口蹄疫O型抗体", "抗体", 18, 22));
            kt.add(item(id, "kt", 4, "PRRSV-Ab", "蓝耳抗体", "抗体", 25, 30));
            lab.add("kt", kt);
            JsonArray ky = new JsonArray();
            ky.add(item(id, "ky", 1, "ASFV", "非洲猪瘟病原", "抗原", 80, 100));
            ky.add(item(id, "ky", 2, "PRRSV", "蓝耳病原", "抗原", 60, 80));
            ky.add(item(id, "ky", 3, "PCV2", "圆环病原", "抗原", 50, 60));
            lab.add("ky", ky);
            labs.add(lab);
        }

        private static JsonObject item(String lab, String type, int n, String code, String name, String kind,
                                       double price, int original) {
            JsonObject item = new JsonObject();
            item.addProperty("id", type + lab + "0" + n);
            item.addProperty("itemCode", code);
            item.addProperty("itemName", name);
            item.addProperty("itemType", kind);
            item.addProperty("itemPrice", price);
            item.addProperty("itemOriginalPrice", original);
            item.addProperty("itemMethod", "抗体".equals(kind) ? "ELISA" : "PCR");
            item.addProperty("itemReagent", "进口试剂盒");
            item.addProperty("itemContent", name + "检测");
            item.addProperty("itemDescribe", name + "检测，出具检测报告");
            item.addProperty("isValid", "1");
            return item;
        }

        private void vaccine(String type, String producer, String name) {
            JsonObject v = new JsonObject();
            v.addProperty("vaccineType", type);
            v.addProperty("vaccineProducer", producer);
            v.addProperty("vaccineName", name);
            vaccines.add(v);
        }
    }

    @Override
    public void register(Router router) {
        router.on("app_api/laboratory/v1/getLabsBylonAndLat", LabApi::labsNear);
        router.on("app_api/laboratory/v1/getExpertList", LabApi::experts);
        router.on("app_api/laboratory/v1/getLabItems", LabApi::labItems);
        router.on("app_api/order/v2/createRedisOrderItemAll", LabApi::saveCart);
        router.on("app_api/order/v2/getInRedisOrderItemAll", req -> {
            String user = userId(req);
            return user == null ? relogin() : Reply.ok(state().carts.get(key(user, req)));
        });
        router.on("app_api/order/v2/getInRedisOrder", req -> {
            String user = userId(req);
            if (user == null) return relogin();
            JsonObject cart = state().carts.get(key(user, req));
            if (cart == null) return Reply.ok(null);
            JsonObject out = new JsonObject();
            out.addProperty("testItemType", cart.get("testType").getAsString());
            out.addProperty("testItems", cart.get("testItemIds").getAsString());
            out.addProperty("instUserId", cart.get("instId").getAsString());
            return Reply.ok(out);
        });
        router.on("app_api/order/v2/addSampleTime", LabApi::saveSample);
        router.on("app_api/labfarimmune/v2/getFarmImmuneList", req -> {
            String user = userId(req);
            if (user == null) return relogin();
            JsonArray list = state().immunes.get(user);
            return Reply.ok(list == null ? new JsonArray() : list);
        });
        router.on("app_api/labfarimmune/v2/addFarmImmune", LabApi::saveImmunes);
        router.on("app_api/farmImmune/v1/getVaccineList", LabApi::vaccineList);
        router.on("app_api/order/v2/getConfirmOrderInfo", LabApi::confirmInfo);
        router.on("app_api/coupon/v2/myCouponsV2", LabApi::orderCoupons);
        router.on("app_api/order/v2/resetConfirmOrderCoupon", LabApi::chooseCoupons);
        router.on("app_api/order/v2/createOrder", LabApi::createOrder);
        router.on("app_api/order/v2/saveOrUpdateDeliveryCode", LabApi::saveDelivery);
        router.on("app_api/wxmsg/wxUnifiedCreateOrder", LabApi::unifiedOrder);
        router.on("app_api/wxmsg/wxOrderQuery", LabApi::orderQuery);
    }

    // ---- labs, experts, items, vaccines

    private static Object labsNear(Request req) {
        double lon, lat;
        try {
            lon = Double.parseDouble(req.param("lon"));
            lat = Double.parseDouble(req.param("lat"));
        } catch (RuntimeException e) {
            return Reply.fail("5401", "未获取到您的位置");
        }
        List<JsonObject> labs = new ArrayList<>(state().labs);
        labs.sort((a, b) -> Double.compare(distance(a, lon, lat), distance(b, lon, lat)));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject lab : page(labs, req)) {
            JsonObject out = new JsonObject();
            for (String f : new String[]{"labUserId", "labName", "instAddress", "subtype", "logoLink"}) {
                out.add(f, lab.get(f));
            }
            out.add("expert", lab.getAsJsonArray("experts").get(0));
            page.add(out);
        }
        Map<String, Object> reply = Reply.ok(page);
        reply.put("total", labs.size());
        return reply;
    }

    private static Object experts(Request req) {
        JsonObject lab = lab(req.param("instId"));
        if (lab == null) return noLab();
        List<JsonObject> all = new ArrayList<>();
        lab.getAsJsonArray("experts").forEach(e -> all.add(e.getAsJsonObject()));
        Map<String, Object> reply = Reply.ok(page(all, req));
        reply.put("total", all.size());
        return reply;
    }

    private static Object labItems(Request req) {
        JsonObject lab = lab(req.param("instId"));
        if (lab == null) return noLab();
        JsonObject data = new JsonObject();
        if ("1".equals(req.param("type"))) {
            data.add("ktLists", lab.get("kt"));
        } else if ("2".equals(req.param("type"))) {
            data.add("kyLists", lab.get("ky"));
        } else {
            return Reply.fail("5407", "检测类型不正确");
        }
        return Reply.ok(data);
    }

    private static Object vaccineList(Request req) {
        String type = req.param("vaccineType");
        Map<String, JsonObject> byProducer = new LinkedHashMap<>();
        for (JsonObject v : state().vaccines) {
            if (type != null && !type.isEmpty() && !type.equals(v.get("vaccineType").getAsString())) continue;
            JsonObject company = byProducer.computeIfAbsent(v.get("vaccineProducer").getAsString(), p -> {
                JsonObject c = new JsonObject();
                c.addProperty("vaccineProducer", p);
                c.add("child", new JsonArray());
                return c;
            });
            JsonObject name = new JsonObject();
            name.add("vaccineName", v.get("vaccineName"));
            company.getAsJsonArray("child").add(name);
        }
        return Reply.ok(new ArrayList<>(byProducer.values()));
    }

    // ---- the order being filled in, sampling details, immune procedure

    private static Object saveCart(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonObject lab = lab(req.param("instId"));
        if (lab == null) return noLab();
        String type = req.param("testType");
        if (!"kt".equals(type) && !"ky".equals(type)) return Reply.fail("5407", "检测类型不正确");
        JsonArray details;
        try {
            details = JsonParser.parseString(String.valueOf(req.param("illDetail"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("5408", "检测项目不能为空");
        }
        if (details.size() == 0) return Reply.fail("5408", "检测项目不能为空");
        double total = 0;
        List<String> ids = new ArrayList<>();
        for (JsonElement e : details) {
            JsonObject detail = e.getAsJsonObject();
            JsonObject item = labItem(lab, type, string(detail, "id"));
            if (item == null) return Reply.fail("5409", "检测项目不存在");
            int count = "kt".equals(type) ? ktCount(detail) : kyCount(detail);
            if (count < 0) return Reply.fail("5411", "送检的样本不能为空");
            if (count == 0) return Reply.fail("5410", "检测数量不能为0");
            // The server's own name and price count, not what the app sent.
            detail.add("itemName", item.get("itemName"));
            detail.add("itemCode", item.get("itemCode"));
            detail.add("itemPrice", item.get("itemPrice"));
            detail.addProperty("testCount", count);
            total += count * item.get("itemPrice").getAsDouble();
            ids.add(item.get("id").getAsString());
        }
        // The app may leave a trailing comma in the id list.
        List<String> sent = new ArrayList<>();
        for (String id : String.valueOf(req.param("testItemIds")).split(",")) {
            if (!id.trim().isEmpty()) sent.add(id.trim());
        }
        if (!sent.equals(ids)) return Reply.fail("5409", "检测项目不存在");
        if (Math.abs(total - number(req.param("testTotalPrice"))) > 0.01) return Reply.fail("5403", "检测金额有误");
        JsonObject cart = new JsonObject();
        cart.addProperty("instId", lab.get("labUserId").getAsString());
        cart.addProperty("testType", type);
        cart.addProperty("testItemIds", String.join(",", ids));
        cart.addProperty("itemCount", details.size());
        cart.addProperty("sampleCount", req.intParam("sampleCount", 0));
        cart.addProperty("samplingTime", req.param("samplingTime"));
        cart.addProperty("testTotalPrice", Math.round(total * 100) / 100.0);
        cart.add("illDetails", details);
        String key = key(user, req);
        state().carts.put(key, cart);
        // A changed order is priced again, so an earlier coupon choice no longer holds.
        state().couponChoices.remove(key);
        return Reply.ok(null);
    }

    /** Antibody: samples in all the item's pig groups. */
    private static int ktCount(JsonObject detail) {
        int count = 0;
        if (!detail.has("contents")) return 0;
        for (JsonElement group : detail.getAsJsonArray("contents")) {
            JsonElement content = group.getAsJsonObject().get("content");
            if (content == null || !content.isJsonArray()) continue;
            for (JsonElement row : content.getAsJsonArray()) {
                count += row.getAsJsonObject().has("count") ? row.getAsJsonObject().get("count").getAsInt() : 0;
            }
        }
        return count;
    }

    /** Antigen: one sample per listed sample, each with its kind; -1 when a kind is missing. */
    private static int kyCount(JsonObject detail) {
        if (!detail.has("sampleDetails")) return 0;
        JsonArray samples = detail.getAsJsonArray("sampleDetails");
        for (JsonElement s : samples) {
            if (string(s.getAsJsonObject(), "sampleType").isEmpty()) return -1;
        }
        return samples.size();
    }

    private static Object saveSample(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonObject lab = lab(req.param("labUserId"));
        if (lab == null) return noLab();
        String type = req.param("testItemType");
        if (!"kt".equals(type) && !"ky".equals(type)) return Reply.fail("5407", "检测类型不正确");
        String date = String.valueOf(req.param("sampleDate"));
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(today()) > 0) {
            return Reply.fail("5412", "采样日期不正确");
        }
        String pics = String.valueOf(req.param("healthPics") == null ? "" : req.param("healthPics"));
        if (!pics.isEmpty() && pics.split(",").length > 6) return Reply.fail("5413", "图片最多6张");
        JsonObject sample = new JsonObject();
        sample.addProperty("userId", user);
        sample.addProperty("instId", lab.get("labUserId").getAsString());
        for (String f : new String[]{"sampleDate", "sampleType", "samplePurpose", "farmLevel", "healthDescribe",
                "healthPics", "farmImmuneIds"}) {
            sample.addProperty(f, req.param(f) == null ? "" : req.param(f));
        }
        state().samples.put(user + "|" + lab.get("labUserId").getAsString() + "|" + type, sample);
        return Reply.ok(null);
    }

    private static Object saveImmunes(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonArray list;
        try {
            list = JsonParser.parseString(String.valueOf(req.param("farmimmunes"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("5414", "免疫数据不能为空");
        }
        if (list.size() == 0) return Reply.fail("5414", "免疫数据不能为空");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject ill = e.getAsJsonObject();
            if (string(ill, "immuneName").isEmpty()) return Reply.fail("5414", "免疫数据不能为空");
            // The app sends each disease's pig data as immunePigsStr (JSON); it is kept parsed as immunePigs.
            JsonArray pigs = new JsonArray();
            if (!string(ill, "immunePigsStr").isEmpty()) {
                pigs = JsonParser.parseString(string(ill, "immunePigsStr")).getAsJsonArray();
            }
            if ("1".equals(string(ill, "isUsed"))) {
                if (pigs.size() == 0) return Reply.fail("5415", "请填写‘" + string(ill, "immuneName") + "’的免疫数据");
                for (JsonElement p : pigs) {
                    JsonObject pig = p.getAsJsonObject();
                    if (string(pig, "immuneTime").isEmpty()
                            || (string(pig, "immuneDay").isEmpty() && string(pig, "immuneMoth").isEmpty())) {
                        return Reply.fail("5416", "‘" + string(ill, "immuneName") + "’的免疫数据不完整");
                    }
                }
            }
            String id = String.valueOf(Store.nextId());
            ill.addProperty("id", id);
            ill.add("immunePigs", pigs);
            ids.add(id);
        }
        state().immunes.put(user, list);
        return Reply.ok(String.join(",", ids));
    }

    // ---- confirm order and coupons

    private static Object confirmInfo(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        String key = key(user, req);
        JsonObject cart = state().carts.get(key);
        if (cart == null) return Reply.fail("5404", "订单已失效，请重新选择检测项目");
        JsonObject lab = lab(req.param("instId"));
        JsonObject choice = state().couponChoices.get(key);
        if (choice == null && "1".equals(req.param("couponStatus"))) {
            choice = bestCoupon(user, cart.get("testTotalPrice").getAsDouble());
            if (choice != null) state().couponChoices.put(key, choice);
        }
        JsonObject data = new JsonObject();
        JsonObject item = cart.deepCopy();
        item.addProperty("testTotalPrice", money(cart.get("testTotalPrice").getAsDouble()));
        item.addProperty("illDetail", cart.getAsJsonArray("illDetails").toString());
        data.add("orderItemAll", item);
        data.add("farmInfo", UserApi.farmInfo(UserApi.user(user)));
        JsonObject detail = new JsonObject();
        for (String f : new String[]{"labUserId", "labName", "instAddress", "instProvince", "instCity", "instCounty",
                "isCouponSupport", "contact", "mobile", "phone", "labDesc", "distributionArea"}) {
            detail.add(f, lab.get(f));
        }
        data.add("labUserDetail", detail);
        JsonObject sample = state().samples.get(key);
        data.add("sampleTime", sample == null ? new JsonObject() : sample);
        data.addProperty("reducePrice", choice == null ? 0 : choice.get("reducePrice").getAsInt());
        data.addProperty("couponUsedNumber", choice == null ? "0" : choice.get("couponUsedNumber").getAsString());
        return Reply.ok(data);
    }

    /** The one usable coupon worth most for this total, as a choice; null when none is usable. */
    private static JsonObject bestCoupon(String user, double total) {
        JsonObject best = null;
        for (JsonObject c : coupons(user)) {
            if (c.get("couponCount").getAsInt() <= 0 || !CouponApi.inPeriod(c) || c.get("couponEnoughMoney").getAsDouble() > total) continue;
            if (best == null || c.get("couponAmount").getAsDouble() > best.get("couponAmount").getAsDouble()) best = c;
        }
        if (best == null) return null;
        JsonObject used = best.deepCopy();
        used.addProperty("couponNum", 1);
        JsonArray customs = new JsonArray();
        customs.add(used);
        return choice(best.get("couponAmount").getAsInt(), 1, customs);
    }

    private static JsonObject choice(int reduce, int number, JsonArray customs) {
        JsonObject choice = new JsonObject();
        choice.addProperty("reducePrice", reduce);
        choice.addProperty("couponUsedNumber", String.valueOf(number));
        choice.add("couponCustoms", customs);
        return choice;
    }

    private static Object orderCoupons(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonObject choice = state().couponChoices.get(key(user, req));
        JsonArray out = new JsonArray();
        for (JsonObject c : coupons(user)) {
            if (c.get("couponCount").getAsInt() <= 0 || !CouponApi.inPeriod(c)) continue;
            JsonObject coupon = c.deepCopy();
            coupon.addProperty("couponNum", chosen(choice, string(c, "versionCode")));
            out.add(coupon);
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponUseArea", "所有检测机构");
        data.add("coupons", out);
        return Reply.ok(data);
    }

    private static int chosen(JsonObject choice, String versionCode) {
        if (choice == null) return 0;
        for (JsonElement e : choice.getAsJsonArray("couponCustoms")) {
            if (versionCode.equals(string(e.getAsJsonObject(), "versionCode"))) {
                return e.getAsJsonObject().get("couponNum").getAsInt();
            }
        }
        return 0;
    }

    private static Object chooseCoupons(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        String key = key(user, req);
        JsonObject cart = state().carts.get(key);
        if (cart == null) return Reply.fail("5404", "订单已失效，请重新选择检测项目");
        JsonArray customs;
        try {
            customs = JsonParser.parseString(String.valueOf(req.param("couponCustoms"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("5417", "优惠券信息有误");
        }
        double reduce = 0, enough = 0;
        int number = 0;
        for (JsonElement e : customs) {
            JsonObject used = e.getAsJsonObject();
            JsonObject held = coupon(user, string(used, "versionCode"));
            int num = used.get("couponNum").getAsInt();
            if (held == null || !CouponApi.inPeriod(held) || num <= 0 || num > held.get("couponCount").getAsInt()) {
                return Reply.fail("5417", "优惠券信息有误");
            }
            reduce += num * held.get("couponAmount").getAsDouble();
            enough += num * held.get("couponEnoughMoney").getAsDouble();
            number += num;
        }
        double total = cart.get("testTotalPrice").getAsDouble();
        if (enough > total || reduce >= total) return Reply.fail("5418", "优惠券已超出范围");
        if (Math.abs(reduce - number(req.param("reducePrice"))) > 0.01) return Reply.fail("5417", "优惠券信息有误");
        state().couponChoices.put(key, choice((int) Math.round(reduce), number, customs));
        return Reply.ok(null);
    }

    // ---- orders

    private static Object createOrder(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        String key = key(user, req);
        JsonObject cart = state().carts.get(key);
        if (cart == null) return Reply.fail("5404", "订单已失效，请重新选择检测项目");
        JsonObject farm = UserApi.farmInfo(UserApi.user(user));
        if (farm == null || !string(farm, "farmId").equals(req.param("farmInfoId"))) {
            return Reply.fail("5405", "请填写联系人及地址");
        }
        double total = cart.get("testTotalPrice").getAsDouble();
        JsonObject choice = state().couponChoices.get(key);
        double reduce = choice == null ? 0 : choice.get("reducePrice").getAsDouble();
        if (Math.abs(total - number(req.param("priceTotal"))) > 0.01
                || Math.abs(reduce - number(req.param("priceReduce"))) > 0.01
                || Math.abs(total - reduce - number(req.param("priceFinal"))) > 0.01) {
            return Reply.fail("5403", "订单金额有误");
        }
        String payType = String.valueOf(req.param("payType"));
        if (!List.of("微信", "支付宝", "现金", "转账").contains(payType)) return Reply.fail("5419", "请选择支付方式");
        if ("1".equals(req.param("isInvoice"))) {
            if ("2".equals(req.param("invoiceTitle"))) {
                String code = String.valueOf(req.param("identificationCode")).trim();
                if (string(req.params, "companyName").isEmpty()) return Reply.fail("5420", "发票抬头不能为空");
                if (code.length() < 15 || code.length() > 20) return Reply.fail("5421", "单位纳税识别号位数为15-20字");
            } else if (!"1".equals(req.param("invoiceTitle"))) {
                return Reply.fail("5422", "发票类型不正确");
            }
        }
        String payState = "待支付";
        if ("微信".equals(payType) && total - reduce > 0) {
            JsonObject trade = state().trades.get(String.valueOf(req.param("outTradeNo")));
            if (trade == null || !user.equals(string(trade, "userId"))
                    || trade.get("fee").getAsLong() != Math.round((total - reduce) * 100)) {
                return Reply.fail("5423", "支付信息有误");
            }
            if ("SUCCESS".equals(string(trade, "trade_state"))) payState = "已支付";
        }
        JsonObject order = new JsonObject();
        String orderNo = "1".equals(req.param("flag")) ? req.param("orderNo") : null;
        if (orderNo != null && !state().orders.containsKey(orderNo)) return Reply.fail("5406", "订单不存在");
        if (orderNo == null) {
            orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Store.nextId());
        }
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", user);
        for (String f : new String[]{"instId", "testType", "farmInfoId", "payType", "remarks", "isInvoice", "invoiceType",
                "invoiceTitle", "companyName", "identificationCode", "personalName", "personalMobile", "outTradeNo"}) {
            order.addProperty(f, req.param(f) == null ? "" : req.param(f));
        }
        order.addProperty("priceTotal", total);
        order.addProperty("priceReduce", reduce);
        order.addProperty("priceFinal", total - reduce);
        order.addProperty("payState", payState);
        order.add("orderItemAll", cart);
        order.add("coupons", choice == null ? new JsonArray() : choice.getAsJsonArray("couponCustoms"));
        JsonObject sample = state().samples.remove(key);
        order.add("sampleTime", sample == null ? new JsonObject() : sample);
        state().orders.put(orderNo, order);
        if (choice != null) {
            for (JsonElement e : choice.getAsJsonArray("couponCustoms")) {
                JsonObject held = coupon(user, string(e.getAsJsonObject(), "versionCode"));
                held.addProperty("couponCount", held.get("couponCount").getAsInt() - e.getAsJsonObject().get("couponNum").getAsInt());
            }
        }
        state().carts.remove(key);
        state().couponChoices.remove(key);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        return Reply.ok(data);
    }

    private static Object saveDelivery(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonObject order = state().orders.get(String.valueOf(req.param("orderNo")));
        if (order == null || !user.equals(string(order, "userId"))) return Reply.fail("5406", "订单不存在");
        String mode = String.valueOf(req.param("deliveryMode"));
        String expressNo = req.param("expressNo") == null ? "" : req.param("expressNo").trim();
        if ("快递".equals(mode)) {
            if (expressNo.length() < 10) return Reply.fail("5424", "物流单号最少为10位");
        } else if ("同城自送".equals(mode)) {
            expressNo = "";
        } else {
            return Reply.fail("5425", "请选择送样方式");
        }
        order.addProperty("deliveryMode", mode);
        order.addProperty("expressNo", expressNo);
        return Reply.ok(null);
    }

    // ---- WeChat Pay

    private static Object unifiedOrder(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        long fee;
        try {
            fee = Long.parseLong(String.valueOf(req.param("fee")).trim());
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (fee <= 0) return Reply.fail("5426", "支付金额有误");
        State state = state();
        JsonObject trade = new JsonObject();
        String outTradeNo = "ZTS" + System.currentTimeMillis() + Store.nextId();
        trade.addProperty("outTradeNo", outTradeNo);
        trade.addProperty("userId", user);
        trade.addProperty("fee", fee);
        trade.addProperty("appid", req.param("appid"));
        trade.addProperty("mch_id", "1230000109");
        trade.addProperty("prepay_id", "wx" + Long.toHexString(state.random.nextLong()).replace("-", ""));
        trade.addProperty("nonce_str", Long.toHexString(state.random.nextLong()).replace("-", ""));
        trade.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        trade.addProperty("trade_state", "NOTPAY");
        // This sign is the MD5 of prepay_id, nonce_str and fee joined together and uppercased,
        // with no merchant key. WeChat Pay instead signs the sorted key=value parameters together
        // with the merchant's API key, so this value will not match a real WeChat Pay signature.
        trade.addProperty("paySign", UserApi.md5(string(trade, "prepay_id") + string(trade, "nonce_str") + fee).toUpperCase());
        state.trades.put(outTradeNo, trade);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"outTradeNo", "mch_id", "prepay_id", "nonce_str", "timestamp", "paySign"}) {
            data.add(f, trade.get(f));
        }
        return Reply.ok(data);
    }

    private static Object orderQuery(Request req) {
        String user = userId(req);
        if (user == null) return relogin();
        JsonObject trade = state().trades.get(String.valueOf(req.param("outTradeNo")));
        if (trade == null || !user.equals(string(trade, "userId"))) return Reply.fail("5406", "订单不存在");
        boolean paid = "SUCCESS".equals(string(trade, "trade_state"));
        JsonObject data = new JsonObject();
        data.add("mch_id", trade.get("mch_id"));
        data.add("nonce_str", trade.get("nonce_str"));
        data.add("sign", trade.get("paySign"));
        data.addProperty("openid", "o" + user);
        data.addProperty("trade_type", "APP");
        data.add("trade_state", trade.get("trade_state"));
        data.addProperty("total_fee", String.valueOf(trade.get("fee").getAsLong()));
        data.addProperty("fee_type", "CNY");
        data.addProperty("return_code", "SUCCESS");
        data.addProperty("return_msg", "OK");
        data.addProperty("result_code", "SUCCESS");
        if (paid) {
            data.add("transaction_id", trade.get("transaction_id"));
            data.add("time_end", trade.get("time_end"));
            data.addProperty("cash_fee", String.valueOf(trade.get("fee").getAsLong()));
            data.addProperty("bank_type", "CFT");
            data.addProperty("is_subscribe", "N");
        }
        return Reply.ok(data);
    }

    // ---- helpers

    private static State state() {
        return Store.of(State.class);
    }

    private static String userId(Request req) {
        JsonObject user = UserApi.caller(req);
        return user == null ? null : string(user, "id");
    }

    private static Map<String, Object> relogin() {
        return Reply.fail("4001", "请重新登录");
    }

    private static Map<String, Object> noLab() {
        return Reply.fail("5402", "检测机构不存在");
    }

    private static String key(String user, Request req) {
        return user + "|" + req.param("instId") + "|" + req.param("testType");
    }

    private static JsonObject lab(String id) {
        for (JsonObject lab : state().labs) {
            if (lab.get("labUserId").getAsString().equals(id)) return lab;
        }
        return null;
    }

    private static JsonObject labItem(JsonObject lab, String type, String id) {
        for (JsonElement e : lab.getAsJsonArray(type)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> coupons(String user) {
        return state().coupons.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static JsonObject coupon(String user, String versionCode) {
        for (JsonObject c : coupons(user)) {
            if (string(c, "versionCode").equals(versionCode)) return c;
        }
        return null;
    }

    /** Straight-line distance in degrees, enough to order labs by nearness. */
    private static double distance(JsonObject lab, double lon, double lat) {
        double dx = lab.get("lon").getAsDouble() - lon, dy = lab.get("lat").getAsDouble() - lat;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static List<JsonObject> page(List<JsonObject> all, Request req) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.max(0, (req.intParam("pageNo", 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String string(JsonObject o, String field) {
        return UserApi.string(o, field);
    }

    private static String string(Map<String, String> params, String field) {
        return params.get(field) == null ? "" : params.get(field).trim();
    }

    // ---- test side

    /** WeChat told the back end this payment (by the PayReq's prepayId) went through. */
    public static void weChatPaid(String prepayId) {
        synchronized (Store.class) {
            for (JsonObject trade : state().trades.values()) {
                if (prepayId.equals(string(trade, "prepay_id"))) {
                    trade.addProperty("trade_state", "SUCCESS");
                    trade.addProperty("transaction_id", "4200" + Store.nextId());
                    trade.addProperty("time_end", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                    return;
                }
            }
            throw new IllegalArgumentException("no WeChat payment " + prepayId);
        }
    }

    /** The order being filled in for this user, lab and test type ("kt"/"ky"), or null. */
    public static JsonObject cart(String userId, String instId, String testType) {
        synchronized (Store.class) {
            JsonObject cart = state().carts.get(userId + "|" + instId + "|" + testType);
            return cart == null ? null : cart.deepCopy();
        }
    }

    /** The sampling details saved for this user, lab and test type, or null. */
    public static JsonObject samples(String userId, String instId, String testType) {
        synchronized (Store.class) {
            JsonObject sample = state().samples.get(userId + "|" + instId + "|" + testType);
            return sample == null ? null : sample.deepCopy();
        }
    }

    /** The farm immune procedure saved for this user, or null. */
    public static JsonArray farmImmunes(String userId) {
        synchronized (Store.class) {
            JsonArray list = state().immunes.get(userId);
            return list == null ? null : list.deepCopy();
        }
    }

    /** Every order, oldest first. */
    public static List<JsonObject> orders() {
        synchronized (Store.class) {
            List<JsonObject> out = new ArrayList<>();
            state().orders.values().forEach(o -> out.add(o.deepCopy()));
            return out;
        }
    }
}
