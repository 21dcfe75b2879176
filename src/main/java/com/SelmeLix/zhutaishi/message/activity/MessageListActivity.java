/*
 * Shows the logged-in user's chat conversations, read from locally stored chat records, under a
 * header row that shows the unread system-notice count. onCreate binds the views, and initInfo
 * wires the adapter and listeners, registers a local broadcast receiver, loads the records and
 * starts the chat service. Each load first checks network and login: with no network the error
 * layout is shown, and with no stored user id the login hint is shown. Tapping the error layout
 * retries, tapping the hint opens login, and a successful login (request code 6) fetches the
 * profile and then calls refreshData. The messages list is shared with the adapter, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.SelmeLix.zhutaishi.message.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.net.ErrorListener;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.LoadingDialog;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.home.entity.NotifiMsgNumEntity;
import com.SelmeLix.zhutaishi.message.adapter.ChatMsgListAdapter;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.service.ChatService;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListActivity extends BaseActivity {
	/**
	 * Set to the activity itself in onCreate before initViews, because header inflation, dialogs
	 * and every request use it.
	 */
	Context context;
    XListView listView;
    private LinearLayout networkErrorLayout;
    private LinearLayout loginHintLayout;
    ConfirmDialog dialog;
    ConfirmDialog promptDialog;
    /**
     * Read again from UserSession before each load, so it follows logins that happen while the
     * screen is open.
     */
    private String currentUserId;///**当前登录用户ID
    private ImageButton backButton;
    private TextView titleView;
    int state;
    private BroadcastReceiver messageReceiver;///**广播接收者*/
    boolean paused;///**Activity被Pause*/
    boolean needReload;///**为true时，onResume中重新加载数据*/
    LoadingDialog loadingView;
    private View headerView;
    TextView headerCountView;
    ImageView headerBadgeView;
    private ChatMsgListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear, addAll
     * and remove and is never replaced.
     */
    ArrayList<ChatMsgData> messages = new ArrayList<ChatMsgData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.fragment_message_list);
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        listView = (XListView) this.findViewById(R.id.lv_message_list);
        networkErrorLayout = (LinearLayout) findViewById(R.id.error_layout);
        loginHintLayout = (LinearLayout) findViewById(R.id.error_login_hint);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The header becomes the list's first row through addHeaderView, so adapter indexes are
        // list positions minus getHeaderViewsCount.
        headerView = LayoutInflater.from(context).inflate(R.layout.msg_list_head, null);
        headerCountView = (TextView) headerView.findViewById(R.id.tv_hint_new_msg_count);
        headerBadgeView = (ImageView) headerView.findViewById(R.id.iv_hint_header);
    }

    @Override
    public void initInfo() {
        titleView.setText("消息");
        backButton.setVisibility(View.GONE);
        currentUserId = UserSession.getInstance().getUserId();
        // The notice count is requested only when a user id is stored; the conversation list is
        // still set up when none is.
        if(!TextUtils.isEmpty(currentUserId)){
            loadNoticeCount();
        }
        adapter = new ChatMsgListAdapter(context, messages);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        headerView.setOnClickListener(clickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        // Registration is guarded inside registerReceiver2, so calling it more than once adds only
        // one receiver.
        registerReceiver2();
        loadLocalMessages();
        startChatService();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the header is mapped to R.id.iv_hint_header, while the two status layouts
            // are matched by their own ids.
            switch (v == headerView ? R.id.iv_hint_header : v.getId()) {
                case R.id.error_layout:
                    refreshData();
                    break;
                case R.id.error_login_hint:
                    openLogin();
                    break;
                case R.id.iv_hint_header:
                    // System messages open only when a user is logged in and the network is up;
                    // otherwise the tap does nothing.
                    if(!TextUtils.isEmpty(currentUserId) && NetworkUtils.isNetworkAvailable(context)){
                        Intent intent = new Intent(context, SystemMessageActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private void startChatService(){
        // The user id is read again so a login made since creation is picked up.
        currentUserId = UserSession.getInstance().getUserId();
        String className = "com.SelmeLix.zhutaishi.service.ChatService";
        // The service is started only for a logged-in user and only when it is not already
        // running, found by this class-name string, which must match ChatService's fully qualified
        // name.
        if(!TextUtils.isEmpty(currentUserId) && !NetworkUtils.isServiceRunning(context, className)){
            Intent intent = new Intent(context, ChatService.class);
            context.startService(intent);
        }
    }

    /**点击条目进入聊天详情*/
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position counts header rows: with one header, tapping position 3 reads adapter
            // item 2.
            ChatMsgData data = adapter.getItem(position-listView.getHeaderViewsCount());
            if(data != null){
                // A stored record keeps the other party's name and picture, whichever side sent it.
                Intent intent = new Intent(context, IMchatActivity.class);
                intent.putExtra("title", data.getFromNickName());
                // The partner is whichever id is not the current user: with current user u1, a
                // record from u1 to u2 and a record from u2 to u1 both give u2.
                intent.putExtra("toUserId", currentUserId.equals(data.getFromUserId()) ? data.getToUserId() : data.getFromUserId());
                intent.putExtra("fromNickName", data.getFromNickName());
                intent.putExtra("fromUserPic", data.getFromUserPic());
                intent.putExtra("relation", data.getRelation());
                startActivity(intent);
            }
        }
    };


    /**删除聊天记录*/
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, final int position,
                                       long id) {
            // The dialog is built once and reused, and its positive listener is replaced on every
            // long press so that it captures the row just pressed.
            if(dialog == null){
                dialog = new ConfirmDialog(context, true);
                dialog.setMessage("确认删除吗？");
            }
            dialog.setPositiveClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A long press on the header gives an index below zero, and nothing is
                    // deleted.
                    int index = position-listView.getHeaderViewsCount();
                    if(index < 0) return;
                    ChatMsgData msgData = adapter.getItem(index);
                    if(msgData != null) {
                        // The conversation's records are removed from the database and the
                        // in-memory list drops the row.
                        ChatRecordDao.deleteByRelation(msgData.getRelation());
                        messages.remove(msgData);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            // Returning true consumes the long press so no item click follows it.
            return true;
        }
    };

    final void openLogin(){
        Intent intent = new Intent(context, LoginNormalActivity.class);
        // Request code 6 is the one onActivityResult reacts to.
        startActivityForResult(intent, 6);
    }

    /**加载本地聊天信息*/
    final void loadLocalMessages(){
        // Both status layouts are hidden first, so at most one of them is visible after the checks
        // below.
        loginHintLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        if(!NetworkUtils.isNetworkAvailable(context)){
            networkErrorLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setOnClickListener(clickListener);
        }else {
            currentUserId = UserSession.getInstance().getUserId();
            if(TextUtils.isEmpty(currentUserId)){
                loginHintLayout.setVisibility(View.VISIBLE);
                loginHintLayout.setOnClickListener(clickListener);
            }else {
                // The list is rebuilt from the database each time: the latest records come first,
                // followed by the getChatList entries.
                messages.clear();
                ArrayList<ChatMsgData> records = ChatRecordDao.getLatestRecords(currentUserId);
                ArrayList<ChatMsgData> data = ChatRecordDao.getChatList(currentUserId);
                if (records != null && records.size() > 0) {
                    messages.addAll(records);
                }
                if (data != null && data.size() > 0) {
                    messages.addAll(data);
                }
                // The adapter is notified even when both queries return nothing, so stale rows
                // disappear.
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void loadUserInfo(){
        String url = "admin_api/user/v1/myDetail";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", UserSession.getInstance().getUserId());
        HttpHelper.requestSilently(context, "get", "http://api.service.example/", url, params, GetUserInfoEntity.class, new ResponseListener() {
            @Override
            public void onResponse(Object o) {
                // The login name and avatar are cached before the result flag is checked, so they
                // are stored even when the server reports failure; refreshData runs only on
                // success.
                GetUserInfoEntity result = (GetUserInfoEntity) o;
                if (result == null || result.getData() == null) return;
                UserSession cache = UserSession.getInstance();
                cache.setLoginName(result.getData().getUserName());
                if (result.getData().getUserDetail() != null) {
                    cache.setUserAvatar(result.getData().getUserDetail().getHeadICon());
                }
                if (!result.isResult()) {
                    ToastUtils.show(context, (TextUtils.isEmpty(result.getMessage())) ? "数据解析错误" : result.getMessage());
                    return;
                }

                refreshData();
            }
        }, new ErrorListener() {
            @Override
            public void error(String msg) {
                ToastUtils.show(context, "数据加载失败");
            }
        });
    }

    private void loadNoticeCount(){
        // Offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "请检查网络连接");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            HttpHelper.requestWithDialog(context, "get", "http://api.service.example/", "admin_api/notice/v1/getNotReadNoticeNum", params, NotifiMsgNumEntity.class, new ResponseListener() {
                @Override
                public void onResponse(Object o) {
                    NotifiMsgNumEntity result = (NotifiMsgNumEntity) o;
                    if (result == null || result.getData() == null) {
                        return;
                    }
                    if (!result.isResult()) {
                        ToastUtils.show(context, "数据没请求成功");
                        return;
                    }
                    // A positive count shows the text and the selected icon: 3 unread notices give
                    // "系统消息(3)". A count of zero hides the text.
                    if(result.getData().getNoticeNum() > 0){
                        headerCountView.setVisibility(View.VISIBLE);
                        headerCountView.setText(String.valueOf("系统消息(" + result.getData().getNoticeNum() + ")"));
                        headerBadgeView.setImageResource(R.drawable.icon_message_selected);
                    }else {
                        headerCountView.setVisibility(View.GONE);
                        headerBadgeView.setImageResource(R.drawable.icon_message_unselect);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void error(String msg) {
                    ToastUtils.show(context, "请求数据失败");
                }
            });
        }
    }



    /**
     * 刷新数据
     */
    public void refreshData() {
        // Offline, nothing changes here; loadLocalMessages is the method that shows the network
        // error layout.
        if (NetworkUtils.isNetworkAvailable(context)) {
            currentUserId = UserSession.getInstance().getUserId();
            if(!TextUtils.isEmpty(currentUserId)){
                loadNoticeCount();
                // loadLocalMessages repeats its own network and login checks before reading the
                // database.
                loadLocalMessages();
                startChatService();
            }else {
                loginHintLayout.setVisibility(View.VISIBLE);
                loginHintLayout.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only request code 6, the login started by
        // openLogin.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    loadUserInfo();
                    // A delete confirmation still open from before the login is closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注册一个广播
     */
    private void registerReceiver2() {
        // The null check prevents a second registration; onDestroy sets the field back to null
        // after unregistering.
        if(messageReceiver == null){
            messageReceiver = new MessageReceiver(this);
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    messageReceiver, new IntentFilter("com.zts.messageList"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open delete confirmation is closed whenever the screen leaves the foreground.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        paused = true;
        // Uses the same label string as the matching call in onResume.
        com.b.a.b.b("聊天咨询Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when needReload is true; paused is cleared after it.
        if(needReload){
            refreshData();
        }
        paused = false;
        com.b.a.b.a("聊天咨询Fragment");
    }

    @Override
    public void onDestroy() {
        // messages is cleared but kept, so a request still in flight can still use it.
        messages.clear();
        // Any exception from unregistering is ignored, so the dialog is still dismissed and
        // super.onDestroy still runs.
        try {
            if (messageReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
                messageReceiver = null;
            }
        } catch (Exception e) {
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
