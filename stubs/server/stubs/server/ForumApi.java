package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the back end's forum (app_api/forum/v1/*): posts in channels (postZoneId) with
 * pictures, likes, replies to posts and replies to replies, kept in memory; and the app's
 * picture upload admin_api/user/v1/pic/updateAppPicture, whose files are served back at the
 * path it answers. Field names are the ones the forum entities read. The asking user is the
 * UserApi users-table record whose token is the request's tokenValue header (or whose id is the
 * userId parameter).
 */
public final class ForumApi implements Area {

    static final class Post {
        String id, userId, zoneId, title, content, time;
        List<String> pics = new ArrayList<>();
        Set<String> likers = new LinkedHashSet<>();
    }

    static final class PostReply {
        String id, postId, parentId, fromUserId, toUserId, content, time;
    }

    /** Posts oldest first, replies oldest first. */
    static final class Forum {
        final Map<String, Post> posts = new LinkedHashMap<>();
        final Map<String, PostReply> replies = new LinkedHashMap<>();
    }

    @Override
    public void register(Router router) {
        router.on("app_api/forum/v1/list", ForumApi::list);
        router.on("app_api/forum/v1/detail", ForumApi::detail);
        router.on("app_api/forum/v1/add", ForumApi::add);
        router.on("app_api/forum/v1/reply", ForumApi::reply);
        router.on("app_api/forum/v1/childReply", ForumApi::childReply);
        router.on("app_api/forum/v1/likeForumPost", ForumApi::like);
        router.on("admin_api/user/v1/pic/updateAppPicture", ForumApi::upload);
    }

    private static Forum forum() {
        return Store.of(Forum.class);
    }

    /** Newest first; postZoneId picks a channel, askUserId an author. */
    private static Object list(Request req) {
        String zone = req.param("postZoneId"), author = req.param("askUserId");
        List<Post> found = new ArrayList<>();
        for (Post p : forum().posts.values()) {
            if ((empty(zone) || zone.equals(p.zoneId)) && (empty(author) || author.equals(p.userId))) {
                found.add(0, p);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Post p : page(found, req)) {
            JsonObject o = postJson(p);
            o.add("postPic", Reply.GSON.toJsonTree(p.pics));
            o.addProperty("likeNum", String.valueOf(p.likers.size()));
            o.addProperty("replyNum", String.valueOf(replyCount(p.id)));
            data.add(o);
        }
        return withTotal(Reply.ok(data), found.size());
    }

    /** The post and one page of its replies (each with its first two replies). */
    private static Object detail(Request req) {
        Post p = forum().posts.get(req.param("postId"));
        if (p == null) return Reply.fail("5004", "帖子已被删除");
        List<PostReply> top = new ArrayList<>();
        for (PostReply r : forum().replies.values()) {
            if (r.postId.equals(p.id) && isTop(r)) top.add(r);
        }
        List<Object> replies = new ArrayList<>();
        for (PostReply r : page(top, req)) {
            JsonObject o = replyJson(r);
            o.addProperty("postId", r.postId);
            o.addProperty("id", r.id);
            List<Object> children = new ArrayList<>();
            for (PostReply c : children(r.id)) {
                if (children.size() < 2) children.add(replyJson(c));
            }
            o.addProperty("childCount", children(r.id).size());
            o.add("childReplies", Reply.GSON.toJsonTree(children));
            replies.add(o);
        }
        JsonObject data = postJson(p);
        data.add("postPics", Reply.GSON.toJsonTree(p.pics));
        data.addProperty("likeNum", p.likers.size());
        data.addProperty("replyNum", String.valueOf(replyCount(p.id)));
        JsonObject asker = asker(req);
        data.addProperty("isLike", asker != null && p.likers.contains(id(asker)) ? "1" : "0");
        data.add("replies", Reply.GSON.toJsonTree(replies));
        return withTotal(Reply.ok(data), top.size());
    }

    private static Object add(Request req) {
        JsonObject asker = asker(req);
        if (asker == null) return Reply.fail("5001", "请先登录");
        if (empty(req.param("postContent"))) return Reply.fail("5002", "帖子内容不能为空");
        Post p = new Post();
        p.id = String.valueOf(Store.nextId());
        p.userId = id(asker);
        p.zoneId = req.param("postZoneId");
        p.title = req.param("postTitle");
        p.content = req.param("postContent");
        p.time = now();
        if (!empty(req.param("postPic"))) {
            for (String pic : req.param("postPic").split(",")) {
                if (!pic.trim().isEmpty()) p.pics.add(pic.trim());
            }
        }
        forum().posts.put(p.id, p);
        return Reply.ok(p.id);
    }

    /** parentId "0" (or none) answers the post, any other a reply of it. */
    private static Object reply(Request req) {
        JsonObject asker = asker(req);
        if (asker == null) return Reply.fail("5001", "请先登录");
        Post p = forum().posts.get(req.param("postId"));
        if (p == null) return Reply.fail("5004", "帖子已被删除");
        if (empty(req.param("replyContent"))) return Reply.fail("5002", "回复内容不能为空");
        String parent = empty(req.param("parentId")) ? "0" : req.param("parentId");
        if (!"0".equals(parent) && !forum().replies.containsKey(parent)) return Reply.fail("5003", "回复不存在");
        PostReply r = new PostReply();
        r.id = String.valueOf(Store.nextId());
        r.postId = p.id;
        r.parentId = parent;
        r.fromUserId = id(asker);
        r.toUserId = req.param("toUserId");
        r.content = req.param("replyContent");
        r.time = now();
        forum().replies.put(r.id, r);
        return Reply.ok(r.id);
    }

    /** The reply itself (first row), then the replies to it, paged together. */
    private static Object childReply(Request req) {
        PostReply parent = forum().replies.get(req.param("replyId"));
        if (parent == null) return Reply.fail("5003", "回复不存在");
        List<PostReply> rows = new ArrayList<>();
        rows.add(parent);
        rows.addAll(children(parent.id));
        List<Object> data = new ArrayList<>();
        for (PostReply r : page(rows, req)) {
            JsonObject o = replyJson(r);
            if (r == parent) o.remove("toUserName");
            data.add(o);
        }
        return withTotal(Reply.ok(data), rows.size());
    }

    /** A user likes a post once; isCancle=1 takes the like back. */
    private static Object like(Request req) {
        Post p = forum().posts.get(req.param("postId"));
        if (p == null) return Reply.fail("5004", "帖子已被删除");
        JsonObject asker = asker(req);
        if (asker == null) return Reply.fail("5001", "请先登录");
        if ("1".equals(req.param("isCancle"))) {
            p.likers.remove(id(asker));
        } else {
            p.likers.add(id(asker));
        }
        return Reply.ok(p.likers.size());
    }

    /** Multipart uploadFile (and type): keeps the picture and answers its path. */
    private static Object upload(Request req) {
        Request.Part file = req.files.get("uploadFile");
        if (file == null || file.bytes.length == 0) return Reply.fail("5002", "请选择图片");
        String path = Store.saveUpload("upload/pic/" + (empty(req.param("type")) ? "0" : req.param("type")), file);
        JsonObject asker = asker(req);
        // Type 1 is the asker's own avatar (the profile screen's upload): myDetail shows it from now on.
        if ("1".equals(req.param("type")) && asker != null) asker.addProperty("userAvatar", path);
        return Reply.ok(path);
    }

    // ---- test side ----

    /** A post as the app would publish it; answers its id. */
    public static String post(String userId, String zoneId, String title, String content, String... pics) {
        synchronized (Store.class) {
            Post p = new Post();
            p.id = String.valueOf(Store.nextId());
            p.userId = userId;
            p.zoneId = zoneId;
            p.title = title;
            p.content = content;
            p.time = now();
            p.pics.addAll(List.of(pics));
            forum().posts.put(p.id, p);
            return p.id;
        }
    }

    /** A reply as the app would send it (parentId "0" answers the post); answers its id. */
    public static String reply(String postId, String parentId, String fromUserId, String toUserId, String content) {
        synchronized (Store.class) {
            PostReply r = new PostReply();
            r.id = String.valueOf(Store.nextId());
            r.postId = postId;
            r.parentId = parentId;
            r.fromUserId = fromUserId;
            r.toUserId = toUserId;
            r.content = content;
            r.time = now();
            forum().replies.put(r.id, r);
            return r.id;
        }
    }

    /** The posts, oldest first, as JSON records (with likeNum and the picture paths). */
    public static List<JsonObject> posts() {
        synchronized (Store.class) {
            List<JsonObject> out = new ArrayList<>();
            for (Post p : forum().posts.values()) {
                JsonObject o = postJson(p);
                o.addProperty("postZoneId", p.zoneId);
                o.addProperty("likeNum", p.likers.size());
                o.add("postPic", Reply.GSON.toJsonTree(p.pics));
                out.add(o);
            }
            return out;
        }
    }

    /** The replies, oldest first (id, postId, parentId, fromUserId, toUserId, replyContent). */
    public static List<JsonObject> replies() {
        synchronized (Store.class) {
            List<JsonObject> out = new ArrayList<>();
            for (PostReply r : forum().replies.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("postId", r.postId);
                o.addProperty("parentId", r.parentId);
                o.addProperty("fromUserId", r.fromUserId);
                o.addProperty("toUserId", r.toUserId);
                o.addProperty("replyContent", r.content);
                out.add(o);
            }
            return out;
        }
    }

    // ---- helpers ----

    private static JsonObject postJson(Post p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        JsonObject u = user(p.userId);
        o.addProperty("userName", name(u));
        o.addProperty("userAvatar", avatar(u));
        o.addProperty("postTime", p.time);
        o.addProperty("postTitle", p.title);
        o.addProperty("postContent", p.content);
        return o;
    }

    private static JsonObject replyJson(PostReply r) {
        JsonObject o = new JsonObject();
        JsonObject from = user(r.fromUserId);
        o.addProperty("fromUserId", r.fromUserId);
        o.addProperty("userName", name(from));
        o.addProperty("userAvatar", avatar(from));
        o.addProperty("replyTime", r.time);
        o.addProperty("replyContent", r.content);
        o.addProperty("toUserName", name(user(r.toUserId)));
        return o;
    }

    private static boolean isTop(PostReply r) {
        return "0".equals(r.parentId);
    }

    private static List<PostReply> children(String parentId) {
        List<PostReply> out = new ArrayList<>();
        for (PostReply r : forum().replies.values()) {
            if (parentId.equals(r.parentId)) out.add(r);
        }
        return out;
    }

    private static int replyCount(String postId) {
        int n = 0;
        for (PostReply r : forum().replies.values()) {
            if (postId.equals(r.postId)) n++;
        }
        return n;
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int size = Math.max(1, req.intParam("pageSize", 20)), no = Math.max(1, req.intParam("pageNo", 1));
        int from = Math.min(all.size(), (no - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> withTotal(Map<String, Object> reply, int total) {
        reply.put("total", total);
        return reply;
    }

    /** The user asking: by the tokenValue header, else by the userId parameter. */
    static JsonObject asker(Request req) {
        String token = req.headers.getFirst("tokenValue");
        if (!empty(token)) {
            for (JsonObject u : Store.table(UserApi.USERS).values()) {
                if (token.equals(UserApi.string(u, "token"))) return u;
            }
        }
        return UserApi.user(req.param("userId"));
    }

    /** The users-table record of id (UserApi's field names), or null. */
    private static JsonObject user(String id) {
        return UserApi.user(id);
    }

    private static String id(JsonObject u) {
        return UserApi.string(u, "id");
    }

    private static String name(JsonObject u) {
        return u == null ? null : UserApi.string(u, "nickName");
    }

    private static String avatar(JsonObject u) {
        return u == null || UserApi.string(u, "userAvatar").isEmpty() ? null : UserApi.string(u, "userAvatar");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
