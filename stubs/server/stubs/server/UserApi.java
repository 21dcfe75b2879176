package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the back end's accounts service (admin_api/user/v1/..., admin_api/v1/register/sendMsg)
 * and, as far as sign-in needs them, for WeChat's (api.weixin.qq.com sns/...) and QQ's
 * (graph.qq.com user/get_user_info) open APIs. Users live in the "users" table with the field
 * names of the app's LoginEntity.LoginInfo and GetUserInfoEntity.UserInfo; passwords are kept as
 * the MD5 hex the app sends. SMS codes are random; a test reads them with {@link #lastCode}.
 */
public final class UserApi implements Area {
    static final String USERS = "users";

    /** Codes sent by SMS, by mobile and messageType; WeChat and QQ accounts known to their stand-ins. */
    static final class State {
        final Map<String, String> codes = new HashMap<>();
        final Map<String, JsonObject> wxByCode = new HashMap<>();
        final Map<String, JsonObject> wxByToken = new HashMap<>();
        final Map<String, JsonObject> qqByToken = new HashMap<>();
        final Random random = new Random();
    }

    @Override
    public void register(Router router) {
        router.on("admin_api/v1/register/sendMsg", UserApi::sendMsg);
        router.on("admin_api/user/v1/ignore/verifyMobile", req -> userByMobile(req.param("mobile")) == null
                ? Reply.ok(null) : Reply.fail("5305", "该手机号已注册"));
        router.on("admin_api/user/v1/ignore/register", UserApi::registerUser);
        router.on("admin_api/user/v1/ignore/login", UserApi::login);
        router.on("admin_api/user/v1/ignore/changePassword", UserApi::changePassword);
        router.on("admin_api/user/v1/myDetail", req -> {
            JsonObject user = user(req.param("userId"));
            return user == null ? Reply.fail("4001", "请重新登录") : Reply.ok(userInfo(user));
        });
        router.on("admin_api/user/v1/updateUserByColum", UserApi::updateColumn);
        router.on("admin_api/user/v1/certified", UserApi::certified);
        router.on("admin_api/user/v1/certifiedInfo", req -> {
            JsonObject user = caller(req);
            if (user == null) return Reply.fail("4001", "请重新登录");
            return Reply.ok(user.has("certification") ? user.get("certification") : new JsonObject());
        });
        router.on("app_api/farmInfo/v1/saveFarmInfo", UserApi::saveFarmInfo);
        router.on("app_api/farmInfo/v1/getFarmInfo", req -> {
            // The farm of the user asked for (a salesman looks at a farmer's), else the caller's.
            JsonObject user = req.param("userId") != null ? user(req.param("userId")) : caller(req);
            if (user == null) return Reply.fail("4001", "请重新登录");
            // The app reads data whenever the code is "0": a user with no farm yet gets an empty one.
            JsonObject farm = farmInfo(user);
            return Reply.ok(farm == null ? new JsonObject() : farm);
        });
        router.on("app_api/farmInfo/v1/getFarmInfoByMobile", req -> {
            JsonObject user = userByMobile(req.param("mobile"));
            if (user == null) return Reply.fail("5306", "该手机号未注册");
            // As getFarmInfo: a user with no farm yet gets an empty one.
            JsonObject farm = farmInfo(user);
            return Reply.ok(farm == null ? new JsonObject() : farm);
        });
        // WeChat: the sign-in code for a token and open id, then the user's profile.
        router.on("sns/oauth2/access_token", req -> {
            JsonObject account = Store.of(State.class).wxByCode.remove(req.param("code"));
            if (account == null) return wxReply(error(40029, "invalid code"));
            String token = "wx" + Store.nextId();
            Store.of(State.class).wxByToken.put(token, account);
            JsonObject out = new JsonObject();
            out.addProperty("access_token", token);
            // Real WeChat tokens lapse after expires_in seconds, and its reply also carries
            // refresh_token and scope. Here the token stays valid until the store is reset, and
            // only access_token, expires_in and openid are sent.
            out.addProperty("expires_in", 7200);
            out.addProperty("openid", account.get("openid").getAsString());
            return wxReply(out);
        });
        router.on("sns/userinfo", req -> {
            JsonObject account = Store.of(State.class).wxByToken.get(req.param("access_token"));
            if (account == null || !account.get("openid").getAsString().equals(req.param("openid"))) {
                return wxReply(error(40001, "invalid credential"));
            }
            // WeChat's real profile also has sex, province, city, country and privilege. This one
            // returns only the openid, nickname and headimgurl that weChatAccount stored.
            return wxReply(account);
        });
        router.on("user/get_user_info", req -> {
            JsonObject account = Store.of(State.class).qqByToken.get(req.param("access_token"));
            if (account == null || !account.get("openid").getAsString().equals(req.param("openid"))) {
                JsonObject out = new JsonObject();
                out.addProperty("ret", 100016);
                out.addProperty("msg", "access token check failed");
                return out;
            }
            JsonObject out = account.deepCopy();
            out.addProperty("ret", 0);
            return out;
        });
    }

    private static Object sendMsg(Request req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.fail("5301", "手机号格式不正确");
        String type = req.param("messageType");
        if ("1002".equals(type) && userByMobile(mobile) == null) return Reply.fail("5306", "该手机号未注册");
        State state = Store.of(State.class);
        state.codes.put(mobile + "/" + type, String.format("%06d", state.random.nextInt(1000000)));
        return Reply.ok(null);
    }

    /** Takes the code sent to mobile for messageType; false when it is not the one sent. */
    private static boolean useCode(Request req, String mobile) {
        String key = mobile + "/" + req.param("messageType");
        String sent = Store.of(State.class).codes.get(key);
        if (sent == null || !sent.equals(req.param("msgCode"))) return false;
        Store.of(State.class).codes.remove(key);
        return true;
    }

    private static Object registerUser(Request req) {
        String mobile = req.param("userMobile");
        if (userByMobile(mobile) != null) return Reply.fail("5305", "该手机号已注册");
        if (!useCode(req, mobile)) return Reply.fail("5302", "验证码错误");
        JsonObject user = newUser(mobile);
        user.addProperty("userPwd", req.param("userPwd"));
        user.addProperty("token", "t" + Store.nextId());
        return Reply.ok(loginInfo(user));
    }

    private static Object login(Request req) {
        String type = String.valueOf(req.param("loginType"));
        String mobile = req.param("userMobile");
        JsonObject user;
        if ("1".equals(type)) {
            user = userByMobile(mobile);
            if (user == null) user = find("loginName", mobile);
            if (user == null) return Reply.fail("5001", "用户不存在");
            if (!String.valueOf(req.param("userPwd")).equals(string(user, "userPwd"))) return Reply.fail("5003", "密码错误");
        } else if ("2".equals(type)) {
            if (!useCode(req, mobile)) return Reply.fail("5302", "验证码错误");
            user = userByMobile(mobile);
            if (user == null) user = newUser(mobile);
        } else if ("3".equals(type) || "4".equals(type)) {
            String key = "3".equals(type) ? "openIdApp" : "openIdQq";
            String openId = req.param(key);
            if (openId == null || openId.isEmpty()) return Reply.fail("5010", "授权信息无效");
            if (mobile == null) {
                user = find(key, openId);
                if (user == null || string(user, "userMobile").isEmpty()) return Reply.fail("5011", "用户未绑定手机号");
            } else {
                // Binding a phone to the WeChat/QQ account.
                if (!useCode(req, mobile)) return Reply.fail("5302", "验证码错误");
                user = userByMobile(mobile);
                if (user == null) user = newUser(mobile);
                user.addProperty(key, openId);
                if (string(user, "userAvatar").isEmpty() && req.param("userAvatar") != null) {
                    user.addProperty("userAvatar", req.param("userAvatar"));
                }
                if (req.param("nickName") != null && !req.param("nickName").isEmpty()) {
                    user.addProperty("nickName", req.param("nickName"));
                }
            }
        } else {
            return Reply.fail("5000", "登录方式不正确");
        }
        user.addProperty("token", "t" + Store.nextId());
        return Reply.ok(loginInfo(user));
    }

    private static Object changePassword(Request req) {
        String mobile = req.param("userMobile");
        JsonObject user = userByMobile(mobile);
        if (user == null) return Reply.fail("5306", "该手机号未注册");
        if (!useCode(req, mobile)) return Reply.fail("5302", "验证码错误");
        user.addProperty("userPwd", req.param("userPwd"));
        return Reply.ok(null);
    }

    /** The profile columns updateUserByColum may set, by the names the app sends. */
    private static final Map<String, String> COLUMNS = Map.of("nick_name", "nickName", "real_name", "realName",
            "is_name_hide", "isNameHide", "user_sex", "userSex", "user_job", "userJob", "user_area", "userArea");

    private static Object updateColumn(Request req) {
        JsonObject user = caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        String field = COLUMNS.get(String.valueOf(req.param("column")));
        String value = req.param("value");
        if (field == null) return Reply.fail("5101", "不能修改该信息");
        if (value == null || value.trim().isEmpty()) return Reply.fail("5102", "内容不能为空");
        if ("isNameHide".equals(field)) {
            user.addProperty(field, Integer.parseInt(value.trim()));
        } else {
            user.addProperty(field, value);
        }
        return Reply.ok(null);
    }

    /**
     * A vet's application: kept as certifiedInfo answers it, each certificate picture waiting for
     * review (certStatus 0); the user is then type 12 (vet, not yet certified) until {@link #approve}.
     */
    private static Object certified(Request req) {
        JsonObject user = caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userEducation", "companyName", "contactMobile", "serviceArea", "serviceGood", "personalProfile"}) {
            info.addProperty(key, req.param(key) == null ? "" : req.param(key));
        }
        com.google.gson.JsonArray certs = new com.google.gson.JsonArray();
        for (String pair : String.valueOf(req.param("certUrls")).split(";")) {
            String[] kv = pair.split(",", 2);
            if (kv.length < 2 || kv[1].isEmpty()) continue;
            JsonObject cert = new JsonObject();
            cert.addProperty("certType", Integer.parseInt(kv[0].trim()));
            cert.addProperty("picUrl", kv[1]);
            cert.addProperty("certStatus", 0);
            certs.add(cert);
        }
        if (certs.size() == 0) return Reply.fail("5201", "请至少上传一张证件照");
        info.add("userVetCerts", certs);
        user.add("certification", info);
        user.addProperty("userType", "12");
        return Reply.ok(null);
    }

    private static Object saveFarmInfo(Request req) {
        JsonObject user = caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        JsonObject farm = user.has("farm") ? user.getAsJsonObject("farm") : new JsonObject();
        if (!farm.has("farmId")) farm.addProperty("farmId", String.valueOf(Store.nextId()));
        for (String key : new String[]{"contactUser", "contactMobile", "farmName", "farmArea", "farmAddress"}) {
            if (req.param(key) != null) farm.addProperty(key, req.param(key));
        }
        user.add("farm", farm);
        Map<String, Object> reply = Reply.ok(null);
        reply.put("id", farm.get("farmId").getAsString());
        return reply;
    }

    /** The user's farm as FarmInformationEntity reads it (null when none was saved). */
    static JsonObject farmInfo(JsonObject user) {
        if (!user.has("farm")) return null;
        JsonObject out = user.getAsJsonObject("farm").deepCopy();
        out.addProperty("userName", string(user, "nickName"));
        out.addProperty("userMobile", string(user, "userMobile"));
        out.addProperty("userArea", string(user, "userArea"));
        return out;
    }

    /** The user asking: the one whose token is the tokenValue header, else the userId parameter's. */
    static JsonObject caller(Request req) {
        String token = req.headers.getFirst("tokenValue");
        if (token != null && !token.isEmpty()) {
            JsonObject user = find("token", token);
            if (user != null) return user;
        }
        return user(req.param("userId"));
    }

    private static JsonObject newUser(String mobile) {
        String id = String.valueOf(Store.nextId());
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("loginName", "zts" + id);
        user.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("userMobile", mobile);
        user.addProperty("userType", "0");
        Store.table(USERS).put(id, user);
        return user;
    }

    private static JsonObject loginInfo(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", string(user, "id"));
        out.addProperty("nickName", string(user, "nickName"));
        out.addProperty("token", string(user, "token"));
        out.addProperty("userImageUrl", string(user, "userAvatar"));
        out.addProperty("userMobile", string(user, "userMobile"));
        return out;
    }

    /**
     * The user as myDetail answers: the record without secrets, the old names of a few fields, and
     * the counts of the mine tab: points (HomeApi's pointsCurrent), questions answered and answers
     * adopted (HomeApi's comments), likes on the user's forum posts.
     */
    static JsonObject userInfo(JsonObject user) {
        JsonObject out = user.deepCopy();
        String id = string(user, "id");
        java.util.Set<String> answered = new java.util.HashSet<>();
        int adopted = 0;
        for (JsonObject c : Store.table(HomeApi.COMMENTS).values()) {
            if (!id.equals(string(c, "userId"))) continue;
            answered.add(string(c, "problemId"));
            if ("1".equals(string(c, "isAdopt"))) adopted++;
        }
        int likes = 0;
        for (JsonObject post : ForumApi.posts()) {
            if (id.equals(string(post, "userId"))) likes += post.get("likeNum").getAsInt();
        }
        out.addProperty("pointsNum", user.has("pointsCurrent") ? user.get("pointsCurrent").getAsInt() : 0);
        out.addProperty("helpNum", answered.size());
        out.addProperty("adoptNum", adopted);
        out.addProperty("likeNum", likes);
        out.remove("userPwd");
        out.remove("token");
        out.remove("certification");
        out.remove("farm");
        out.addProperty("userName", string(user, "loginName"));
        JsonObject detail = new JsonObject();
        detail.addProperty("headICon", string(user, "userAvatar"));
        out.add("userDetail", detail);
        return out;
    }

    /** The user with this id, or null. */
    public static JsonObject user(String id) {
        return id == null ? null : Store.table(USERS).get(id);
    }

    static JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("userMobile", mobile);
    }

    private static JsonObject find(String field, String value) {
        for (JsonObject user : Store.table(USERS).values()) {
            if (value.equals(string(user, field))) return user;
        }
        return null;
    }

    static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject error(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("errcode", code);
        out.addProperty("errmsg", msg);
        return out;
    }

    /** WeChat sends its JSON as text with no charset, which the app reads as ISO-8859-1 and decodes again. */
    private static Reply wxReply(JsonObject body) {
        return new Reply(200, "text/plain;charset=ISO-8859-1", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- test side ----

    /** The last SMS code the server sent to mobile for messageType (1001 sign-in/register, 1002 reset). */
    public static String lastCode(String mobile, String messageType) {
        synchronized (Store.class) {
            return Store.of(State.class).codes.get(mobile + "/" + messageType);
        }
    }

    /** A user already registered (and signed in: it has a token) with this mobile and password (kept as MD5 hex, as the app sends it). */
    public static JsonObject addUser(String mobile, String password) {
        synchronized (Store.class) {
            JsonObject user = newUser(mobile);
            user.addProperty("userPwd", md5(password));
            user.addProperty("token", "t" + Store.nextId());
            return user;
        }
    }

    /** A copy of the user with this mobile as the server keeps it (password, farm, vet application included), or null. */
    public static JsonObject findByMobile(String mobile) {
        synchronized (Store.class) {
            JsonObject user = userByMobile(mobile);
            return user == null ? null : user.deepCopy();
        }
    }

    /** Sets one field of the user's record (as an admin would), e.g. userAvatar or userArea. */
    public static void set(String userId, String field, String value) {
        synchronized (Store.class) {
            user(userId).addProperty(field, value);
        }
    }

    /** WeChat: the user agreed to sign in; WeChat will hand the app this code for this account. */
    public static void weChatAccount(String code, String openid, String nickname, String headimgurl) {
        synchronized (Store.class) {
            JsonObject account = new JsonObject();
            account.addProperty("openid", openid);
            account.addProperty("nickname", nickname);
            account.addProperty("headimgurl", headimgurl);
            Store.of(State.class).wxByCode.put(code, account);
        }
    }

    /** QQ: the account behind a sign-in that answered this access token and open id. */
    public static void qqAccount(String accessToken, String openid, String nickname, String figureurl) {
        synchronized (Store.class) {
            JsonObject account = new JsonObject();
            account.addProperty("openid", openid);
            account.addProperty("nickname", nickname);
            account.addProperty("figureurl_qq_2", figureurl);
            // Every QQ account here gets the same fixed province and city, whereas the real
            // get_user_info gives the account's own.
            account.addProperty("province", "河南");
            account.addProperty("city", "郑州");
            Store.of(State.class).qqByToken.put(accessToken, account);
        }
    }

    /** The reviewer passes the user's vet application: every certificate passed, user type 11 (certified vet). */
    public static void approve(String userId) {
        synchronized (Store.class) {
            JsonObject user = user(userId);
            for (com.google.gson.JsonElement cert : user.getAsJsonObject("certification").getAsJsonArray("userVetCerts")) {
                cert.getAsJsonObject().addProperty("certStatus", 1);
            }
            user.addProperty("userType", "11");
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
