package com.SelmeLix.zhutaishi.message;

import org.json.JSONObject;

/** Lets tests of other packages send as another user's phone. */
public final class ChatPeerAccess {
    private ChatPeerAccess() {
    }

    /** Connects as fromUserId, sends one message to toUserId, and hangs up. */
    public static JSONObject send(String fromUserId, String toUserId, String type, String text) throws Exception {
        // Connects blocking, so the send below goes over an open connection.
        ChatPeer peer = new ChatPeer(fromUserId);
        JSONObject message = peer.message(toUserId, type, text);
        peer.send(message.toString());
        // The connection is closed before returning, so the caller sees this user offline again.
        peer.closeBlocking();
        // Returned so callers can compare ids and text with what the app shows.
        return message;
    }
}
