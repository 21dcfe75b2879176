/*
 * Keeps a chat connection open over a WebSocket and routes messages between the server, the app's
 * screens and the local chat database. onStartCommand and onBind either open a connection through
 * startChat or send a heartbeat on an open one. startChat stores any outgoing text or bytes as
 * pending, and ChatWebSocketClient.onOpen sends them once the connection opens. Incoming frames
 * reach onMessageReceived or handleOfflineMessages, which save records, send local broadcasts,
 * post notifications and send type "6" receipts. sendImage and sendVoice, reached through
 * ChatBinder, store the recipient and question fields that onMessageReceived uses when the server
 * returns the uploaded file's URL.
 */
package com.SelmeLix.zhutaishi.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.home.activity.QuestionDetailsActivity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.json.JSONArray;
import org.json.JSONException;

public class ChatService extends Service {

    /**
     * Shared with ChatWebSocketClient, ConnectHandlerCallback and ChatMessageReceiver. Each
     * startChat call replaces it with a new instance, so a closed client is never reopened.
     */
    WebSocketClient client;
    private final int connectMsgWhat = 1;
    /**
     * ChatWebSocketClient.onOpen sends this text when a new connection opens. Every startChat call
     * overwrites it, and an empty string means there is nothing to send.
     */
    String pendingJson; // 离线消息文本
    /**
     * startChat replaces this only when it is given new bytes, and nothing in this class sets it
     * back to null, so onOpen sends the last stored bytes again after each reconnect.
     */
    byte[] pendingVoice; // 离线语音

    /**
     * Record for the last uploaded image or voice. onMessageReceived uses it for the local
     * broadcast and then rewrites it into the message sent back to the server.
     */
    private ChatMsgData currentMessage;
    /**
     * Set by sendVoice. When the voice URL comes back, onMessageReceived stores this local path,
     * not the URL, in the record it builds.
     */
    private String path;
    private int voiceTime;

    /**
     * userId is refreshed from UserSession in onStartCommand, onBind and buildChatMsg. nickName
     * and userPic are read in onCreate and read again in onMessageReceived.
     */
    private String userId, nickName, userPic;
    /**
     * sendVoice and the plain-chat branch of sendImage capture these so that onMessageReceived can
     * build a record once the server returns the upload's URL.
     */
    private String toUserId, fromNickName, fromUserPic;
    /**
     * sendImage and sendVoice overwrite these on every call. A non-empty qid sends a returned URL
     * to the question screen instead of saving a chat record.
     */
    private String qid, orderNo;


    /**
     * Null means the receiver is not registered. registerLocalReceiver, ChatMessageReceiver and
     * onDestroy all check this before acting.
     */
    BroadcastReceiver receiver;
    /**
     * ConnectRunnable posts to this handler, and its callback runs connectBlocking on the current
     * client.
     */
    HandlerWrapper handler = new HandlerWrapper(new ConnectHandlerCallback(this));

    @Override
    public void onCreate() {
        Log.i("serve_", "服务onCreate（）调用");
        nickName = UserSession.getInstance().getNickName();// 初始化自己昵称
        userPic = UserSession.getInstance().getUserPic(); // 自己头像
        // The receiver is registered before any connection exists, so a logout broadcast can reach
        // the service at any time. It only acts while a connection is open.
        registerLocalReceiver(); // 注册本地广播
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //判断是否有网络
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            userId = UserSession.getInstance().getUserId(); // 自己ID
            if (!TextUtils.isEmpty(userId)) {
                // A missing or closed client gets a new connection with nothing pending. An open
                // one gets the heartbeat JSON instead; for userId "9" that is
                // {"fromUserId":"9","messageType":"66"}.
                if (client == null) {
                    Log.i("serve_", "onStartCommand()-client对象新建");
                    startChat("", null);
                } else if (client.getConnection().isClosed()) {
                    Log.i("serve_", "onStartCommand()-client重新连接");
                    startChat("", null);
                } else { // 发送心跳包
                    Log.i("serve_", "onStartCommand()-发送心跳包");
                    client.send("{\"fromUserId\":\"" + userId + "\",\"messageType\":\"66\"}");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Stores the outgoing text and bytes as pending, builds a URI whose path is the URL-encoded
     * JSON of the token and user id, then creates a fresh client. The pending data is sent later
     * in onOpen, so this method returns before anything goes out.
     */
    private void startChat(final String toSendMsg, byte[] toSendVoice) {
        Log.i("serve_", "聊天startChat开启,userId=" + UserSession.getInstance().getUserId());
        pendingJson = toSendMsg;
        if (toSendVoice != null) {
            pendingVoice = toSendVoice;
        }
        URI uri = null;
        // With token "abc" and userId "9", this builds {"token":"abc","fromUserId":"9"}.
        // URLEncoder turns that into %7B%22token%22%3A%22abc%22%2C%22fromUserId%22%3A%229%22%7D.
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("\"token\"").append(":").append("\"").append(UserSession.getInstance().getToken()).append("\"")
                .append(",")
                .append("\"fromUserId\"").append(":").append("\"").append(userId).append("\"")
                .append("}");
        String json = sb.toString();
        try {
            // The host comes from the "chat.host" system property, with a built-in default, on
            // port 2048. If either exception is caught, uri stays null and is still passed to the
            // client constructor.
            uri = new URI("ws://" + System.getProperty("chat.host", "203.0.113.10") + ":2048/" + URLEncoder.encode(json, "utf-8"));//网上地址
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        client = new ChatWebSocketClient(this, uri, new Draft_17());
        // Connecting runs through ConnectRunnable, then the handler, then
        // ConnectHandlerCallback.connectBlocking, so startChat does not wait for the socket.
        new Thread(new ConnectRunnable(this)).start();

    }


    /**
     * 从服务端收到消息时调用
     * 成功接收后把状态值status从0改为1，并发送状态包
     * 接收成功，发送状态包到服务端
     * {"status":"0","messageId":"121","messageType":"6","fromUserId":"9"}
     */
    final void onMessageReceived(String msg, boolean isChatting, boolean isIll) {
        // 先判断是否是位置消息或图片消息
        if (!msg.contains("}")) {
            // A frame without "}" is taken as the URL of a file this client uploaded, not as JSON.
            // The file suffix picks type "2", built from the URL, or type "3", built from the
            // local path stored by sendVoice. Any other suffix leaves currentMessage as it was.
            if (msg.endsWith(".png") || msg.endsWith(".jpeg")) { // 图片路径
                currentMessage = buildChatMsg(userId, toUserId, "2", msg, qid, fromNickName, fromUserPic);
            } else if (msg.endsWith(".mp3") || msg.endsWith(".amr") || msg.endsWith(".MP3")) { // 语音路径
                currentMessage = buildChatMsg(userId, toUserId, "3", path, qid, fromNickName, fromUserPic);
            }
            // When a qid was stored by the last sendImage or sendVoice, only the URL is broadcast
            // to the question screen as "voiceUrl" and nothing is saved. Otherwise the record is
            // broadcast to the chat screen and saved.
            if (!TextUtils.isEmpty(qid)) { // 问诊库 发送语音成功
                Intent intent = new Intent();
                intent.setAction("com.zts.askQuestion");
                intent.putExtra("type", "voiceUrl");
                intent.putExtra("voiceUrl", msg);
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.zts.chatActivity");
                intent.putExtra("msgJson", JsonUtils.toJson(currentMessage)); // 传给当前聊天Activity
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
                ChatRecordDao.saveRecord(currentMessage); // 保存此条聊天记录到数据库
            }

            // The record is changed only after its broadcast JSON was built and saveRecord was
            // called. It is then rewritten with the user's own name and picture, the server URL
            // and status "0", and sent to the server.
            nickName = UserSession.getInstance().getNickName();
            userPic = UserSession.getInstance().getUserPic();
            currentMessage.setFromNickName(nickName); // 收到图片前，修改昵称
            currentMessage.setFromUserPic(userPic); // 收到图片前，修改头像
            currentMessage.setMessage(msg); // 图片的路径
            currentMessage.setStatus("0"); // 状态改为0，等待读图片
            client.send(JsonUtils.toJson(currentMessage));  // 收到位置消息，向服务端发一个图片消息
        } else {
            final ChatMsgData data = JsonUtils.fromJson(msg, ChatMsgData.class);

            boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this.getApplicationContext()); // 是否有网络
            // With a network, every JSON frame raises a notification before any other handling,
            // including messages then shown on an open chat screen.
            if (isNetAvailable) { // 微信推送消息
                showNotification(data);
            }

            // A question message gets a receipt carrying its messageId, messageType "6" and the
            // user's own id right away. It is not saved.
            if (!TextUtils.isEmpty(data.getQid())) { //问诊库  仅微信推送消息 ,并保存status
                ChatMsgData data2 = new ChatMsgData(); // 启动intent消息包
                data2.setMessageId(data.getMessageId());
                data2.setMessageType("6");
                data2.setFromUserId(userId);
                client.send(JsonUtils.toJson(data2)); // 向服务端发送接收成功

                /*存在在线时，消息推送至当前页*/
                if (isIll) {
                    Intent intent = new Intent();
                    intent.setAction("com.zts.askQuestion");
                    intent.putExtra("type", "refresh");
                    LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
                } else if (!isNetAvailable) {
                    showNotification(data); // 仅问诊微信消息
                }
            } else if (isChatting) { // 普通聊天，并且在聊天页面
                // Names the relation currently open on the chat screen. If it is empty, the
                // message is neither saved nor acknowledged.
                String onlineUserId = UserSession.getInstance().getPendingRelation();
                if (!TextUtils.isEmpty(onlineUserId)) {
                    // Matching relation: the record is saved with status "1", a receipt is sent
                    // only if the insert succeeded, and the raw frame is broadcast to the chat
                    // screen.
                    if (onlineUserId.equals(data.getRelation())) { // 消息推送给当前聊天人，更新status==1
                        data.setStatus("1");
                        if (!TextUtils.isEmpty(data.getRelation())) {
                            if (ChatRecordDao.saveRecord(data).getIsInsertSucceed() > 0) {
                                ChatMsgData data2 = new ChatMsgData(); // 启动intent消息包
                                data2.setMessageId(data.getMessageId()); // messageId
                                data2.setMessageType("6"); // 设置为6
                                data2.setFromUserId(userId); // 自己ID
                                client.send(JsonUtils.toJson(data2)); // 向服务端发送接收成功
                            }
                        }
                        // 推送完保存，再通知当前页面
                        Intent intent = new Intent();
                        intent.setAction("com.zts.chatActivity");
                        intent.putExtra("msgJson", msg); // 传给当前聊天Activity
                        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
                    } else { // 不是给当前聊天人的，修改为status==0
                        // The chat screen is open for someone else: the record is saved as unread
                        // with the same insert-gated receipt, and nothing is broadcast.
                        data.setStatus("0");
                        if (!TextUtils.isEmpty(data.getRelation())) {
                            if (ChatRecordDao.saveRecord(data).getIsInsertSucceed() > 0) {
                                ChatMsgData data2 = new ChatMsgData(); // 启动intent消息包
                                data2.setMessageId(data.getMessageId()); // messageId
                                data2.setMessageType("6"); // 设置为6
                                data2.setFromUserId(userId); // 自己ID
                                client.send(JsonUtils.toJson(data2)); // 向服务端发送接收成功
                            }
                        }
                    }
                }
            } else { // 不在聊天界面，status==0
                // The chat screen is not on top: same unread save and receipt. A record without a
                // relation is neither saved nor acknowledged.
                data.setStatus("0");
                if (!TextUtils.isEmpty(data.getRelation())) {
                    if (ChatRecordDao.saveRecord(data).getIsInsertSucceed() > 0) {
                        ChatMsgData data2 = new ChatMsgData(); // 启动intent消息包
                        data2.setMessageId(data.getMessageId()); // messageId
                        data2.setMessageType("6"); // 设置为6
                        data2.setFromUserId(userId); // 自己ID
                        client.send(JsonUtils.toJson(data2)); // 向服务端发送接收成功
                    }
                }
            }

        }

    }

    /**
     * 后台时发送Notification消息
     */
    private void showNotification(ChatMsgData data) {
        final String qid = data.getQid();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //点击通知后打开的页面
        Intent contentIntent;
        // Question messages open the question details screen with the qid. All other messages open
        // the main activity.
        if (!TextUtils.isEmpty(qid)) {
            contentIntent = new Intent(getApplicationContext(), QuestionDetailsActivity.class);
            contentIntent.putExtra("qid", qid);
            Log.i("serve_", "服务收到：qid=" + qid);
        } else {
            contentIntent = new Intent(getApplicationContext(), MainActivity.class);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes question notifications share one
        // PendingIntent, and its qid extra is replaced by the latest one.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setAutoCancel(true); // 自己维护通知的消失
        builder.setOngoing(false); // true使notification变为ongoing，用户不能手动清除
        builder.setDefaults(Notification.DEFAULT_ALL); // 调用系统默认通知声音、震屏...
        builder.setContentIntent(pi); // 设置点击意图
        builder.setSmallIcon(2130837703); // 设置通知小ICON
        builder.setContentTitle("猪猪乐"); // 设置通知标题

        // 判断推送内容并显示
        if (!TextUtils.isEmpty(qid)) { // 问诊：微信信息
            // Type "7" uses the ask-to-answer wording and any other type uses the reply wording.
            // Each falls back to text without a name when fromNickName is empty.
            if ("7".equals(data.getMessageType())) { // 指定回答
                if (!TextUtils.isEmpty(data.getFromNickName())) {
                    builder.setContentText(data.getFromNickName() + "希望您帮忙回答问题");
                    builder.setTicker(data.getFromNickName() + "希望您帮忙回答问题"); // 第一次提示消息的时候显示在通知栏上
                } else {
                    builder.setContentText("有人希望您帮忙回答问题");
                    builder.setTicker("有人希望您帮忙回答问题"); // 第一次提示消息的时候显示在通知栏上
                }
            } else {
                if (!TextUtils.isEmpty(data.getFromNickName())) {
                    builder.setContentText(data.getFromNickName() + "针对问题对您进行了回复");
                    builder.setTicker(data.getFromNickName() + "针对问题对您进行了回复"); // 第一次提示消息的时候显示在通知栏上
                } else {
                    builder.setContentText("有人针对问题对您进行了回复哦");
                    builder.setTicker("有人针对问题对您进行了回复哦"); // 第一次提示消息的时候显示在通知栏上
                }
            }
        } else {
            // Types "1", "2" and "3" get text, image or voice wording. Any other type sets neither
            // content text nor ticker, so only the title shows.
            if ("1".equals(data.getMessageType())) { // 文本消息
                if (!TextUtils.isEmpty(data.getFromNickName())) {
                    builder.setContentText(data.getFromNickName() + ":" + data.getMessage());
                    builder.setTicker(data.getFromNickName() + ":" + data.getMessage()); // 第一次提示消息的时候显示在通知栏上
                } else {
                    builder.setContentText("收到聊天:" + data.getMessage());
                    builder.setTicker("收到聊天:" + data.getMessage()); // 第一次提示消息的时候显示在通知栏上
                }

            } else if ("2".equals(data.getMessageType())) { // 图片消息
                if (!TextUtils.isEmpty(data.getFromNickName())) {
                    builder.setContentText(data.getFromNickName() + "发来一张图片");
                    builder.setTicker(data.getFromNickName() + "发来一张图片"); // 第一次提示消息的时候显示在通知栏上
                } else {
                    builder.setContentText("收到图片");
                    builder.setTicker("收到图片"); // 第一次提示消息的时候显示在通知栏上
                }

            } else if ("3".equals(data.getMessageType())) { // 语音
                if (!TextUtils.isEmpty(data.getFromNickName())) {
                    builder.setContentText(data.getFromNickName() + "发来一段语音");
                    builder.setTicker(data.getFromNickName() + "发来一段语音"); // 第一次提示消息的时候显示在通知栏上
                } else {
                    builder.setContentText("收到一段语音");
                    builder.setTicker("收到一段语音"); // 第一次提示消息的时候显示在通知栏上
                }

            }

        }
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build(); // 创建
        // The fixed id 1 makes each notification replace the previous one instead of stacking.
        manager.notify(1, notification); // 通知用户
    }

    /**
     * Handles frames that ChatWebSocketClient parsed as type 2: a JSON array of chat messages.
     * isOnline is the caller's flag for the chat screen being on top.
     */
    void handleOfflineMessages(String rawMsg, boolean isOnline) {
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this.getApplicationContext()); // 是否有网络
        try {
            JSONArray array = new JSONArray(rawMsg);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String s = array.getString(i);
                final ChatMsgData data = JsonUtils.fromJson(s, ChatMsgData.class);

                // A message with a qid always notifies, with or without a network. Because of the
                // fixed notification id, only the last element's notification stays visible.
                if (isNetAvailable || !TextUtils.isEmpty(data.getQid())) { // 消息在后台且有网络 或有问诊
                    showNotification(data); // 推送消息
                }
                // Question messages are only notified, never saved. Unlike live messages, plain
                // ones are saved without a receipt and without checking the insert result.
                if (TextUtils.isEmpty(data.getQid())) { // 不是问诊消息：与在线消息一样保存
                    String onlineUserId = UserSession.getInstance().getPendingRelation();
                    // Saved with status "1" and broadcast only when the chat screen is on top and
                    // its open relation matches. Otherwise the message is saved as "0".
                    if (isOnline && !TextUtils.isEmpty(onlineUserId) && onlineUserId.equals(data.getRelation())) { // 消息在前台并且在当前人聊天界面
                        data.setStatus("1");
                        ChatRecordDao.saveRecord(data); // 保存至数据库
                        Intent intent = new Intent();
                        intent.setAction("com.zts.chatActivity");
                        intent.putExtra("msgJson", JsonUtils.toJson(data)); // 传给当前聊天Activity
                        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
                    } else {
                        data.setStatus("0");
                        ChatRecordDao.saveRecord(data); // 保存至数据库
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed array or element stops the loop at that point. Elements already handled
            // stay saved.
            e.printStackTrace();
        }
    }


    /**
     * 组装聊天IM首页聊天实体
     */
    private ChatMsgData buildChatMsg(String fromUserId, String toUserId,
                                     String msgType, String message, String qid, String fromNickName, String fromUserPic) {
        // Builds the record for a message this client sent. It has status "1", the current local
        // time and the user's own id.
        ChatMsgData data = new ChatMsgData();

        // 取系统时间：yyyy-mm-dd hh:mm:ss
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String createTime = dateFormat.format(new Date());

        data.setFromUserId(fromUserId); // 发送人
        data.setToUserId(toUserId); // 接受人
        data.setMessageType(msgType); // 1:文本消息；2：图片；3：语音
        data.setCreateTime(createTime); // 创建时间
        data.setMessage(message); // 消息内容
        data.setFromNickName(fromNickName); // 发送人名称
        data.setFromUserPic(fromUserPic); // 发送人头像
        // The id joins the sender id and the current milliseconds: sender "9" at 1234 ms gives
        // "91234".
        data.setMessageId(fromUserId + System.currentTimeMillis());

        // The relation puts the numerically smaller id first: userId 12 and toUserId 9 give
        // "9_12", and equal ids give userId_toUserId. Both ids must parse as int, or
        // NumberFormatException propagates.
        int i = Integer.parseInt(toUserId);
        userId = UserSession.getInstance().getUserId();
        int j = Integer.parseInt(userId);
        String relation = j > i ? toUserId + "_" + userId : userId + "_" + toUserId;
        data.setRelation(relation);
        data.setQid(qid);
        // An empty orderNo leaves the entity's own default in place.
        if (!TextUtils.isEmpty(orderNo)) {
            data.setOrderNo(orderNo);
        }
        data.setStatus("1"); // 发送者状态为1；
        if ("3".equals(msgType)) {
            data.setVoiceTime(voiceTime);
        }
        return data;
    }


    /**
     * Compares the class name of the top activity in the most recent task by substring match, so a
     * longer name containing className also counts. A null context or empty name returns false.
     */
    boolean isActivityOnTop(Context context, String className) {
        boolean isOnTop = false;
        if (context == null || TextUtils.isEmpty(className)) {
            return isOnTop;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            isOnTop = list.get(0).topActivity.getClassName().contains(className);
        }
        return isOnTop;
    }

    private void registerLocalReceiver() {
        // The null check makes repeated calls register only one receiver.
        if (receiver == null) {
            receiver = new ChatMessageReceiver(this);
            IntentFilter filter = new IntentFilter("com.zts.chatServeFarmer");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Same connect-or-heartbeat logic as onStartCommand but without the network check. Each
        // bind returns a new ChatBinder.
        userId = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            if (client == null) {
                Log.i("serve_", "onBind()-client对象新建");
                startChat("", null);
            } else if (client.getConnection().isClosed()) {
                Log.i("serve_", "onBind()-client重新连接");
                startChat("", null);
            } else { // 发送心跳包
                Log.i("serve_", "onBind()-发送心跳包");
                client.send("{\"fromUserId\":\"" + userId + "\",\"messageType\":\"66\"}");
            }
        }

        return new ChatBinder(this);
    }


    /**
     * 活动发送文本
     */
    public void sendText(Intent intent) {// 发送文本
        // The JSON string is sent unchanged. Without an open connection, it becomes pendingJson on
        // a new client and is sent in onOpen.
        final String jsonMsg = intent.getStringExtra("msgJson");
        Log.i("serve_", "Serve发送文本:" + jsonMsg);
        if (client == null || client.getConnection().isClosed()) {
            startChat(jsonMsg, null);
        } else {
            client.send(jsonMsg);
        }
    }

    /**
     * 发送图片
     */
    public void sendImage(Intent intent) {
        // Overwritten on every call, including with null, and left in place for onMessageReceived
        // when the server returns a URL.
        qid = intent.getStringExtra("qid");
        orderNo = intent.getStringExtra("orderNo");
        // With a qid, the intent's ready-made JSON is sent as text. Otherwise the image file is
        // decoded and sent as binary.
        if (!TextUtils.isEmpty(qid)) { // 问诊
            final String jsonMsg = intent.getStringExtra("msgJson");
            if (client == null || client.getConnection().isClosed()) {
                startChat(jsonMsg, null);
            } else {
                client.send(jsonMsg);
            }
            Log.i("serve_", "Serve发送图片，path:" + jsonMsg);
        } else { // 普通聊天
            String imagePath = intent.getStringExtra("path");
            toUserId = intent.getStringExtra("toUserId");
            fromNickName = intent.getStringExtra("fromNickName");
            fromUserPic = intent.getStringExtra("fromUserPic");
            Log.i("serve_", "Serve发送图片，path:" + imagePath);
            Bitmap bitmap = BitmapUtils.getBitmap(imagePath); // 等比例压缩图片
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] toSendData = output.toByteArray();
            // Without an open connection, the bytes become pendingVoice (images use it too) and
            // pendingJson is set to empty.
            if (client == null || client.getConnection().isClosed()) {
                startChat("", toSendData);
            } else {
                client.send(toSendData);
            }
        }

    }

    /**
     * 发送语音
     */
    public void sendVoice(Context context, Intent intent) {
        qid = intent.getStringExtra("qid");
        orderNo = intent.getStringExtra("orderNo");
        path = intent.getStringExtra("path");
        toUserId = intent.getStringExtra("toUserId");
        // The duration defaults to 1 when the extra is missing. It is copied into the record only
        // for type "3".
        voiceTime = intent.getIntExtra("voiceTime", 1);
        fromNickName = intent.getStringExtra("fromNickName");
        fromUserPic = intent.getStringExtra("fromUserPic");
        Log.i("serve_", "Serve发送语音,path：" + path);
        byte[] toSendData = StorageUtils.readFileBytes(new File(path)); // 读取语音文件
        // Null or empty bytes only show a toast asking for recording permission. The fields above
        // are already overwritten even though nothing is sent.
        if (toSendData == null || toSendData.length <= 0) { //录音权限禁止时，录音为空
            ToastUtils.show(context.getApplicationContext(), "录音权限被禁止，请在 设置-权限管理 中打开");
        } else {
            if (client == null || client.getConnection().isClosed()) {
                startChat("", toSendData);
            } else {
                client.send(toSendData);
            }
        }
    }


    @Override
    public void onDestroy() {
        Log.i("serve_", "服务onDestroy（）调用");

        // 服务停止时关闭WebSocket连接
        if (client != null && !client.getConnection().isClosed()) {
            try {
                client.closeBlocking();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // try再unregister，否则会报例外。
        try {
            // Skipped when ChatMessageReceiver has already unregistered it. Any exception from
            // unregistering is ignored.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }


        super.onDestroy();
    }
}
