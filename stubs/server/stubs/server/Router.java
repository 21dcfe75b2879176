package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in back end's router: maps path suffixes such as "admin_api/v1/getAndroidVersion" to handlers, whatever the host
 * and method; the longest matching suffix wins. Paths with no handler are looked up in the
 * store's files (static files and uploads).
 */
public final class Router {
    public interface Handler {
        /** A {@link Reply} is sent as it is, anything else as JSON (see {@link Reply#ok}). */
        Object handle(Request request) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    public void on(String pathSuffix, Handler handler) {
        if (handlers.put(pathSuffix.replaceAll("^/+", ""), handler) != null) {
            throw new IllegalStateException("two handlers for " + pathSuffix);
        }
    }

    Object dispatch(Request request) throws Exception {
        String path = request.path.replaceAll("^/+", "");
        for (String p = path; ; p = p.substring(p.indexOf('/') + 1)) {
            Handler h = handlers.get(p);
            if (h != null) return h.handle(request);
            if (p.indexOf('/') < 0) break;
        }
        return Store.file(path);
    }
}
