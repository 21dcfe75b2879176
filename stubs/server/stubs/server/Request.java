package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in back end: the query string, a form, JSON or multipart body.
 * {@link #params} holds the query, form fields, multipart text fields and a JSON object's
 * plain members, the body's winning over the query.
 */
public final class Request {
    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String name, filename, type;
        public final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final String method, host, path;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The parsed body when it is JSON, else null. */
    public JsonElement json;

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        host = String.valueOf(headers.getFirst("Host"));
        path = ex.getRequestURI().getPath();
        body = ex.getRequestBody().readAllBytes();
        decodeForm(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                        .forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
            }
        } else {
            decodeForm(text);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int orElse) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? orElse : Integer.parseInt(v.trim());
    }

    private void decodeForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(headers.getFirst("Content-Type"));
        if (!b.find()) return;
        String delimiter = "--" + b.group(1);
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = raw.indexOf(delimiter); start >= 0; ) {
            int headStart = start + delimiter.length() + 2;
            int next = raw.indexOf("\r\n" + delimiter, headStart);
            if (raw.startsWith("--", start + delimiter.length()) || next < 0) break;
            int headEnd = raw.indexOf("\r\n\r\n", headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                files.put(name, new Part(name, filename, ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
            }
            start = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
