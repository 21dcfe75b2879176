package com.SelmeLix.zhutaishi.message;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * The other user's phone in the chat tests: a plain WebSocket client that connects to the chat
 * server the way ChatService does and sends and reads the same JSON.
 */
final class ChatPeer extends WebSocketClient {
    final String userId;
    /**
     * onMessage runs on the client's own thread; the blocking queue hands texts to the test
     * thread.
     */
    final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

    ChatPeer(String userId) throws Exception {
        // Host comes from the chat.host system property, else the loopback address; the path is
        // the URL-encoded JSON with token and fromUserId.
        super(new URI("ws://" + System.getProperty("chat.host", "127.0.0.1") + ":2048/"
                + URLEncoder.encode("{\"token\":\"t" + userId + "\",\"fromUserId\":\"" + userId + "\"}", StandardCharsets.UTF_8)),
                new Draft_17());
        this.userId = userId;
        // Fails at construction instead of letting sends go nowhere.
        if (!connectBlocking()) throw new IllegalStateException("peer could not connect");
    }

    /** A chat message as the app builds it, from this user to toUserId. */
    JSONObject message(String toUserId, String type, String text) throws Exception {
        // Ids compare as numbers, so users 5 and 12 give "5_12" from either side; as strings "12"
        // would sort first.
        int me = Integer.parseInt(userId), other = Integer.parseInt(toUserId);
        // messageId adds System.nanoTime() to the user id so two messages from one peer differ.
        return new JSONObject()
                .put("messageId", userId + System.nanoTime())
                .put("fromUserId", userId)
                .put("toUserId", toUserId)
                .put("messageType", type)
                .put("message", text)
                .put("fromNickName", "养殖户" + userId)
                .put("createTime", "2024-05-06 10:00:00")
                .put("status", "0")
                .put("voiceTime", 3)
                .put("relation", me < other ? me + "_" + other : other + "_" + me);
    }

    /** The next text the server sent to this user, within a few seconds. */
    String next() throws InterruptedException {
        // Only text frames are queued; binary frames from the server are not.
        String s = received.poll(5, TimeUnit.SECONDS);
        // Nothing within 5 seconds fails the test instead of hanging it.
        if (s == null) throw new AssertionError("nothing arrived for user " + userId);
        return s;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        received.add(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
