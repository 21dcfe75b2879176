package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stands in for the app's chat server (ChatService connects to ws://{chat.host}:2048/ followed by
 * the URL-encoded JSON {"token":..,"fromUserId":..} that names the user). Java-WebSocket's
 * WebSocketServer on stub.ip:2048, working as the client code expects:
 * <ul>
 * <li>a JSON text message is relayed as it is to its toUserId when that user is connected, and
 * kept for them until they send the receipt ({"messageType":"6","messageId":..});</li>
 * <li>messageType "66" is the heartbeat and needs no answer;</li>
 * <li>a binary message is a picture or voice clip: it is kept as a file the stub HTTP server
 * serves, and its URL (.png, .jpeg, .amr or .mp3, by its first bytes) goes back to the sender
 * as plain text;</li>
 * <li>on connecting, a user gets what they have missed as one JSON array, which counts as
 * delivered.</li>
 * </ul>
 * What is kept lives in {@link Store} (forgotten by its reset); {@link #reset()} also closes
 * every connection.
 */
public final class ChatServer extends WebSocketServer {
    public static final int PORT = 2048;
    /** Files sent through the chat are served from this host (see stubs/hosts). */
    static final String FILE_HOST = "http://static.service.example/";
    /** JVM-wide slot: the server running, whichever class loader started it. */
    private static final String RUNNING = "stubs.chat.server";
    private static ChatServer instance;

    /** Messages kept per addressee until they are acknowledged or sent on connecting. */
    static final class Mailboxes {
        final Map<String, List<JsonObject>> byUser = new HashMap<>();
    }

    private final Map<String, WebSocket> online = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

    private ChatServer(InetSocketAddress address) {
        super(address);
    }

    /** Starts the server once (a server another class loader started is replaced). */
    public static synchronized void ensureStarted() throws Exception {
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == instance) return;
        if (running != null) {
            running.getClass().getMethod("stop", int.class).invoke(running, 1000);
        }
        instance = new ChatServer(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), PORT));
        instance.start();
        System.getProperties().put(RUNNING, instance);
        // start() returns before the socket is bound: wait until it accepts connections.
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket s = new java.net.Socket(System.getProperty("stub.ip", "127.0.0.1"), PORT)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("chat server did not start");
    }

    /** Starts the server if needed and closes every connection; Store.reset() forgets the mail. */
    public static synchronized void reset() throws Exception {
        ensureStarted();
        for (WebSocket conn : new ArrayList<>(instance.users.keySet())) {
            conn.close();
        }
        instance.online.clear();
        instance.users.clear();
    }

    /** Test side: whether the user has an open connection. */
    public static boolean isOnline(String userId) {
        WebSocket conn = instance == null ? null : instance.online.get(userId);
        return conn != null && conn.isOpen();
    }

    /** Test side: the connection drops, as a lost network would drop it. */
    public static void drop(String userId) {
        WebSocket conn = instance.online.remove(userId);
        if (conn != null) {
            instance.users.remove(conn);
            conn.closeConnection(1006, "dropped");
        }
    }

    /** Test side: how many messages the server still keeps for the user. */
    public static int kept(String userId) {
        synchronized (Store.class) {
            List<JsonObject> box = Store.of(Mailboxes.class).byUser.get(userId);
            return box == null ? 0 : box.size();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String descriptor = handshake.getResourceDescriptor().replaceFirst("^/", "");
        JsonObject who = JsonParser.parseString(URLDecoder.decode(descriptor, StandardCharsets.UTF_8)).getAsJsonObject();
        String userId = who.get("fromUserId").getAsString();
        WebSocket old = online.put(userId, conn);
        if (old != null && old != conn) {
            users.remove(old);
            old.close();
        }
        users.put(conn, userId);
        JsonArray missed = new JsonArray();
        synchronized (Store.class) {
            List<JsonObject> box = Store.of(Mailboxes.class).byUser.remove(userId);
            if (box != null) box.forEach(missed::add);
        }
        if (missed.size() > 0) {
            conn.send(missed.toString());
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String from = users.get(conn);
        JsonElement parsed = JsonParser.parseString(text);
        if (from == null || !parsed.isJsonObject()) return;
        JsonObject msg = parsed.getAsJsonObject();
        String type = string(msg, "messageType");
        if ("66".equals(type)) {
            return;
        }
        if ("6".equals(type)) {
            String messageId = string(msg, "messageId");
            synchronized (Store.class) {
                List<JsonObject> box = Store.of(Mailboxes.class).byUser.get(from);
                if (box != null) box.removeIf(m -> messageId != null && messageId.equals(string(m, "messageId")));
            }
            return;
        }
        String to = string(msg, "toUserId");
        if (to == null || to.isEmpty()) return;
        synchronized (Store.class) {
            Store.of(Mailboxes.class).byUser.computeIfAbsent(to, k -> new ArrayList<>()).add(msg);
        }
        WebSocket peer = online.get(to);
        if (peer != null && peer.isOpen()) {
            peer.send(text);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        String ext, type;
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            ext = ".png";
            type = "image/png";
        } else if (bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            ext = ".jpeg";
            type = "image/jpeg";
        } else if (new String(bytes, 0, Math.min(5, bytes.length), StandardCharsets.ISO_8859_1).equals("#!AMR")) {
            ext = ".amr";
            type = "audio/amr";
        } else {
            ext = ".mp3";
            type = "audio/mpeg";
        }
        String path;
        synchronized (Store.class) {
            path = "chat_file/" + Store.nextId() + ext;
            Store.putFile(path, type, bytes);
        }
        conn.send(FILE_HOST + path);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String userId = users.remove(conn);
        if (userId != null) {
            online.remove(userId, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null && users.containsKey(conn)) ex.printStackTrace();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
