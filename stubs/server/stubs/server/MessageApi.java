package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for the back end's notice service and the farmer's question list:
 * admin_api/notice/v1/getUserNotices (a page of the user's notices, newest first, with the total
 * count), getNoticeById (returns one notice and marks it read), getNotReadNoticeNum (the unread
 * count) and app_api/problem/v1/getFarmerProblems (a page of the farmer's questions from the
 * "problems" table, total = pages). Notices live in the "notices" table with the field names of
 * GetUserNoticesEntity.UserNoticesClass plus toUserId; the server's own events add them through
 * {@link #addNotice}. The user asking is the signed-in one ({@link UserApi#caller}: the tokenValue
 * header, else the userId parameter).
 */
public final class MessageApi implements Area {
    @Override
    public void register(Router router) {
        router.on("admin_api/notice/v1/getNotReadNoticeNum", req -> {
            String userId = user(req);
            long unread = notices(userId).stream().filter(n -> "0".equals(n.get("isRead").getAsString())).count();
            Map<String, Object> reply = Reply.ok(Map.of("noticeNum", unread));
            reply.put("total", String.valueOf(unread));
            return reply;
        });
        router.on("admin_api/notice/v1/getUserNotices", req -> {
            List<JsonObject> all = notices(user(req));
            String type = req.param("noticeType");
            if (type != null && !type.isEmpty()) {
                all = all.stream().filter(n -> type.equals(n.get("noticeType").getAsString())).collect(Collectors.toList());
            }
            Map<String, Object> reply = Reply.ok(page(all, req));
            reply.put("total", all.size());
            return reply;
        });
        router.on("admin_api/notice/v1/getNoticeById", req -> {
            JsonObject notice = Store.table("notices").get(req.param("noticeId"));
            if (notice == null) return Reply.fail("1", "消息不存在");
            notice.addProperty("isRead", "1");
            return Reply.ok(notice);
        });
        router.on("app_api/problem/v1/getFarmerProblems", req -> {
            String userId = user(req);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : Store.table("problems").values()) {
                if (p.has("farmerUserId") && p.get("farmerUserId").getAsString().equals(userId)) mine.add(0, p);
            }
            int size = req.intParam("pageSize", 10);
            Map<String, Object> reply = Reply.ok(page(mine, req));
            reply.put("total", (mine.size() + size - 1) / size);
            return reply;
        });
    }

    /** The server's side: a notice of noticeType for the user, unread. Returns its id. */
    public static String addNotice(String toUserId, String noticeType, String message, String userName, String postId) {
        synchronized (Store.class) {
            String id = String.valueOf(Store.nextId());
            JsonObject n = new JsonObject();
            n.addProperty("noticeId", id);
            n.addProperty("toUserId", toUserId);
            n.addProperty("noticeType", noticeType);
            n.addProperty("message", message);
            n.addProperty("userName", userName);
            n.addProperty("postId", postId);
            n.addProperty("isRead", "0");
            n.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            Store.table("notices").put(id, n);
            return id;
        }
    }

    /** The id of the user asking, or "" when nobody is signed in. */
    static String user(Request req) {
        JsonObject user = UserApi.caller(req);
        return user == null ? "" : user.get("id").getAsString();
    }

    private static List<JsonObject> notices(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : Store.table("notices").values()) {
            if (n.get("toUserId").getAsString().equals(userId)) out.add(0, n);
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, Request req) {
        int size = req.intParam("pageSize", 20), no = Math.max(1, req.intParam("pageNo", 1));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
