package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in back end's memory: each area's state object, tables of JSON records (users,
 * ...) whose members carry the app's entity field names, and files served back by path.
 * Requests run one at a time holding this class's lock; {@link #reset()} forgets everything.
 */
public final class Store {
    private static final Map<Class<?>, Object> states = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private static final Map<String, Reply> files = new HashMap<>();
    private static int lastId;

    public static synchronized void reset() {
        states.clear();
        tables.clear();
        files.clear();
        lastId = 0;
    }

    /** The area's state: one instance of type (made with its no-argument constructor) until reset. */
    public static synchronized <T> T of(Class<T> type) {
        return type.cast(states.computeIfAbsent(type, t -> {
            try {
                var c = t.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** Records by id, in insertion order. */
    public static synchronized Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    public static synchronized int nextId() {
        return ++lastId;
    }

    /** Serves bytes at path (no leading slash) on every host. */
    public static synchronized void putFile(String path, String type, byte[] bytes) {
        files.put(path.replaceAll("^/+", ""), new Reply(200, type, bytes.clone()));
    }

    /** Keeps an upload under dir with a new name and returns its path, served by GET. */
    public static synchronized String saveUpload(String dir, Request.Part part) {
        String name = part.filename == null ? "" : part.filename;
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        String path = dir.replaceAll("^/+|/+$", "") + "/" + nextId() + ext;
        putFile(path, part.type, part.bytes);
        return path;
    }

    static synchronized Reply file(String path) {
        return files.get(path);
    }
}
