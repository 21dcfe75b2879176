/*
 * Builds a styled dialog around a list of invited users. The constructor inflates the layout,
 * binds an InviteFriendsAdapter over the caller's friends list, and wires the confirm, share and
 * close buttons to one InviteFriendsClickListener. The adapter reports each pick through
 * InviteFriendsSelectionListener, which replaces selectedFriends and updates countView. The
 * confirm button then hands those picks to selectionCallback.
 */
package com.SelmeLix.zhutaishi.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.home.adapter.InviteFriendsAdapter;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity.FriendsInfo;

import java.util.ArrayList;

/**
 * 邀请好友回答：列出我邀请过的用户（最多选5人），或通过微信邀请新朋友
 */
public class InviteFriendsDialog extends Dialog {

    final Context context;
    /**
     * The same list object the caller passed; onStart checks whether it is empty each time the
     * dialog starts.
     */
    final ArrayList<FriendsInfo> friends;
    /**
     * Replaced as a whole by the selection listener on each change, and empty until the first
     * pick.
     */
    ArrayList<FriendsInfo> selectedFriends = new ArrayList<>();
    FriendsConfirmListener selectionCallback;
    final InviteFriendsAdapter adapter;
    final TextView countView;
    final TextView emptyView;

    public InviteFriendsDialog(Context context, boolean cancelable, ArrayList<FriendsInfo> friends) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.friends = friends;
        // With cancelable false, the back key does not close the dialog, leaving only the close
        // and confirm buttons.
        setCancelable(cancelable);
        setContentView(R.layout.dialog_invite_friends);
        countView = (TextView) findViewById(R.id.invite_friends_count);
        emptyView = (TextView) findViewById(R.id.invite_friends_empty);
        ListView listView = (ListView) findViewById(R.id.invite_friends_list);
        adapter = new InviteFriendsAdapter(context, friends, new InviteFriendsSelectionListener(this));
        listView.setAdapter(adapter);
        View.OnClickListener clickListener = new InviteFriendsClickListener(this);
        findViewById(R.id.invite_friends_confirm).setOnClickListener(clickListener);
        findViewById(R.id.invite_friends_wechat).setOnClickListener(clickListener);
        findViewById(R.id.invite_friends_close).setOnClickListener(clickListener);
    }

    public void setSelectionCallback(FriendsConfirmListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * 好友列表在页面打开后才加载，每次显示时刷新
     */
    @Override
    protected void onStart() {
        super.onStart();
        // For example, a list of size 0 makes emptyView VISIBLE, and a list of size 3 makes it
        // GONE.
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
