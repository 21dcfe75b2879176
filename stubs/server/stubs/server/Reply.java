package stubs.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in back end's replies: a raw reply (status, content type, bytes), and the app's JSON envelope: every entity the app
 * reads extends BaseEntity, with "code" ("0" for success), "msg" and "data".
 */
public final class Reply {
    public static final Gson GSON = new Gson();
    public final int status;
    public final String type;
    public final byte[] bytes;

    public Reply(int status, String type, byte[] bytes) {
        this.status = status;
        this.type = type;
        this.bytes = bytes;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json;charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":"0","msg":"成功","data":data}; a null data is left out. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fail("0", "成功");
        m.put("data", data);
        return m;
    }

    /** {"code":code,"msg":msg}: the envelope without data (also the start of {@link #ok}). */
    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }
}
