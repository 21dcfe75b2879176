package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the back end's question service and the home tab's other services:
 * app_api/problem/v1/add (a farmer's question, kept in the "problems" table that MessageApi's
 * question list reads), detailLevelThree (a question and one replier's thread of comments),
 * addComment (text, voice clip URL or picture path), adopt (the asker adopts a comment: the
 * question closes with status "4" and its reward goes to the replier), app_api/points/v1/getMyPoints,
 * addPointsRecord (the caller earns the points of a rule, {@link #RULE_POINTS}),
 * admin_api/user/v1/getInvitedUser (the users the caller invited) and the lecture videos
 * app_api/video/v1/list and detail (each detail counts one play). Users are UserApi's; the asking
 * user is the one whose token is the tokenValue header (or whose id is the userId parameter).
 * Field names are those of the app's home.entity classes.
 */
public final class HomeApi implements Area {
    static final String PROBLEMS = "problems", COMMENTS = "problemComments", VIDEOS = "videos";
    /** The points each rule of addPointsRecord gives: rule 16, a share to WeChat. */
    private static final Map<String, Integer> RULE_POINTS = Map.of("16", 5);

    @Override
    public void register(Router router) {
        router.on("app_api/problem/v1/add", HomeApi::addProblem);
        router.on("app_api/problem/v1/detailLevelThree", HomeApi::detail);
        router.on("app_api/problem/v1/addComment", HomeApi::addComment);
        router.on("app_api/problem/v1/adopt", HomeApi::adopt);
        router.on("app_api/points/v1/getMyPoints", req -> {
            JsonObject user = UserApi.caller(req);
            if (user == null) return Reply.fail("4001", "请重新登录");
            return Reply.ok(Map.of("pointsCurrent", points(user)));
        });
        router.on("app_api/points/v1/addPointsRecord", req -> {
            JsonObject user = UserApi.caller(req);
            if (user == null) return Reply.fail("4001", "请重新登录");
            Integer points = RULE_POINTS.get(str(req.param("ruleId")));
            if (points == null) return Reply.fail("5404", "积分规则不存在");
            user.addProperty("pointsCurrent", points(user) + points);
            return Reply.ok(null);
        });
        router.on("admin_api/user/v1/getInvitedUser", HomeApi::invitedUsers);
        router.on("app_api/video/v1/list", req -> Reply.ok(page(new ArrayList<>(Store.table(VIDEOS).values()), req)));
        router.on("app_api/video/v1/detail", HomeApi::videoDetail);
    }

    private static Object addProblem(Request req) {
        JsonObject user = UserApi.caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        if (empty(req.param("illStage"))) return Reply.fail("5401", "请选择病猪种群");
        if (empty(req.param("symptonDetail"))) return Reply.fail("5402", "请填写症状描述");
        int reward = req.intParam("problemReward", 0);
        if (reward < 0 || reward > points(user)) return Reply.fail("5403", "可用积分不足");
        user.addProperty("pointsCurrent", points(user) - reward);
        String id = String.valueOf(Store.nextId());
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("askId", UserApi.string(user, "id"));
        p.addProperty("farmerUserId", UserApi.string(user, "id"));
        p.addProperty("farmerPic", UserApi.string(user, "userAvatar"));
        p.addProperty("problemStatus", "1");
        p.addProperty("problemCreated", now());
        p.addProperty("problemReward", reward);
        for (String key : new String[]{"illStage", "symptonDetail", "problemPic", "problemArea", "illSituation",
                "moreFarmType", "moreFarmScale", "moreDaysNumber", "moreImmune", "moreMedicine", "inviteUserIds"}) {
            p.addProperty(key, str(req.param(key)));
        }
        p.addProperty("illNum", str(req.param("illSituation")));
        p.addProperty("medication", str(req.param("moreMedicine")));
        p.addProperty("notReadMsgCount", "0");
        Store.table(PROBLEMS).put(id, p);
        Map<String, Object> reply = Reply.ok(null);
        reply.put("id", id);
        return reply;
    }

    /** The question and the thread of replyId (the replier), oldest first; no comments field while it is empty. */
    private static Object detail(Request req) {
        JsonObject p = Store.table(PROBLEMS).get(str(req.param("problemId")));
        if (p == null) return Reply.ok(null);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"askId", "illStage", "symptonDetail", "problemCreated", "problemStatus"}) {
            data.add(key, p.get(key));
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : thread(p, str(req.param("replyId")))) comments.add(c);
        if (comments.size() > 0) data.add("comments", comments);
        return Reply.ok(data);
    }

    private static Object addComment(Request req) {
        JsonObject user = UserApi.user(req.param("userId"));
        if (user == null) user = UserApi.caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        JsonObject p = Store.table(PROBLEMS).get(str(req.param("problemId")));
        if (p == null) return Reply.fail("5404", "该问题已被删除");
        if (empty(req.param("commentText")) && empty(req.param("picUrl"))) return Reply.fail("5405", "回复内容不能为空");
        String replyId = empty(req.param("replyId")) ? UserApi.string(user, "id") : req.param("replyId");
        String id = String.valueOf(Store.nextId());
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("problemId", p.get("id").getAsString());
        c.addProperty("userId", UserApi.string(user, "id"));
        c.addProperty("replyId", replyId);
        c.addProperty("replyAvatar", UserApi.string(user, "userAvatar"));
        c.addProperty("commentText", str(req.param("commentText")));
        c.addProperty("picUrl", str(req.param("picUrl")));
        c.addProperty("voiceTime", req.intParam("voiceTime", 0));
        c.addProperty("createTime", now());
        c.addProperty("isAdopt", "0");
        Store.table(COMMENTS).put(id, c);
        return Reply.ok(null);
    }

    /** Only the asker adopts, once per question; the first comment of the thread carries isAdopt "1". */
    private static Object adopt(Request req) {
        JsonObject user = UserApi.caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        JsonObject c = Store.table(COMMENTS).get(str(req.param("commentId")));
        if (c == null) return Reply.fail("5406", "回答不存在");
        JsonObject p = Store.table(PROBLEMS).get(c.get("problemId").getAsString());
        if (!UserApi.string(user, "id").equals(p.get("askId").getAsString())) return Reply.fail("5407", "只有提问者可以采纳");
        if ("4".equals(p.get("problemStatus").getAsString())) return Reply.fail("5408", "该问题已采纳过回答");
        String replier = c.get("replyId").getAsString();
        thread(p, replier).get(0).addProperty("isAdopt", "1");
        p.addProperty("problemStatus", "4");
        p.addProperty("replyId", replier);
        JsonObject vet = UserApi.user(replier);
        if (vet != null) vet.addProperty("pointsCurrent", points(vet) + p.get("problemReward").getAsInt());
        return Reply.ok(null);
    }

    private static Object invitedUsers(Request req) {
        JsonObject user = UserApi.caller(req);
        if (user == null) return Reply.fail("4001", "请重新登录");
        String me = UserApi.string(user, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Store.table(UserApi.USERS).values()) {
            if (!me.equals(UserApi.string(u, "inviterId"))) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", UserApi.string(u, "id"));
            f.addProperty("userName", UserApi.string(u, "nickName"));
            f.addProperty("userJob", UserApi.string(u, "userJob"));
            f.addProperty("userArea", UserApi.string(u, "userArea"));
            f.addProperty("userAvatar", UserApi.string(u, "userAvatar"));
            f.addProperty("helpNum", String.valueOf(adoptedAnswers(UserApi.string(u, "id"))));
            f.addProperty("isSelect", "0");
            out.add(f);
        }
        return Reply.ok(out);
    }

    private static Object videoDetail(Request req) {
        JsonObject v = Store.table(VIDEOS).get(str(req.param("videoId")));
        if (v == null) return Reply.fail("5501", "视频不存在");
        v.addProperty("playAmount", v.get("playAmount").getAsInt() + 1);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"videoUrl", "videoTitle", "videoImage", "videoDiscribe", "discribleTitle", "videoTypeName"}) {
            data.add(key, v.get(key));
        }
        JsonArray ids = new JsonArray();
        for (JsonObject o : Store.table(VIDEOS).values()) {
            if (o.get("videoTypeName").getAsString().equals(v.get("videoTypeName").getAsString())) ids.add(o.get("id").getAsString());
        }
        data.add("videoIds", ids);
        return Reply.ok(data);
    }

    /** The comments of p whose thread is replier's, oldest first. */
    private static List<JsonObject> thread(JsonObject p, String replier) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.table(COMMENTS).values()) {
            if (c.get("problemId").getAsString().equals(p.get("id").getAsString()) && c.get("replyId").getAsString().equals(replier)) {
                out.add(c);
            }
        }
        return out;
    }

    private static int adoptedAnswers(String userId) {
        int n = 0;
        for (JsonObject c : Store.table(COMMENTS).values()) {
            if (userId.equals(c.get("userId").getAsString()) && "1".equals(c.get("isAdopt").getAsString())) n++;
        }
        return n;
    }

    private static int points(JsonObject user) {
        return user.has("pointsCurrent") ? user.get("pointsCurrent").getAsInt() : 0;
    }

    private static List<JsonObject> page(List<JsonObject> all, Request req) {
        int size = req.intParam("pageSize", 10), no = Math.max(1, req.intParam("pageNo", 1));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- the server's side (back office), for tests ----

    /** invitee signed up through inviter's invitation. */
    public static void invited(String inviterId, String inviteeId) {
        synchronized (Store.class) {
            UserApi.user(inviteeId).addProperty("inviterId", inviterId);
        }
    }

    /** Points granted to the user. */
    public static void givePoints(String userId, int points) {
        synchronized (Store.class) {
            JsonObject user = UserApi.user(userId);
            user.addProperty("pointsCurrent", points(user) + points);
        }
    }

    /** A lecture video of a series (videoTypeName), served as a file at videoPath; returns its id. */
    public static String addVideo(String series, String title, String videoPath, byte[] videoBytes) {
        synchronized (Store.class) {
            String id = String.valueOf(Store.nextId());
            Store.putFile(videoPath, "video/mp4", videoBytes);
            JsonObject v = new JsonObject();
            v.addProperty("id", Integer.parseInt(id));
            v.addProperty("videoTitle", title);
            v.addProperty("videoUrl", "http://static.media.example/" + videoPath);
            v.addProperty("videoImage", "videos/" + id + ".png");
            v.addProperty("videoDiscribe", title + "：猪病防治讲座");
            v.addProperty("discribleTitle", title);
            v.addProperty("videoTypeName", series);
            v.addProperty("userName", "猪猪乐专家");
            v.addProperty("videoTime", "10:00");
            v.addProperty("playAmount", 0);
            Store.table(VIDEOS).put(id, v);
            return id;
        }
    }

    /** A stored record of the question service (table PROBLEMS or COMMENTS), or null. */
    public static JsonObject record(String table, String id) {
        synchronized (Store.class) {
            JsonObject o = Store.table(table).get(id);
            return o == null ? null : o.deepCopy();
        }
    }

    /** The comments of a question, oldest first. */
    public static List<JsonObject> comments(String problemId) {
        synchronized (Store.class) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.table(COMMENTS).values()) {
                if (c.get("problemId").getAsString().equals(problemId)) out.add(c.deepCopy());
            }
            return out;
        }
    }
}
