/*
 * Shows one reply in a header above its child replies and lets the user answer in that thread.
 * onCreate binds the views, reads the reply details from the intent extras, then fills the header
 * and list, which sends the first page request. MoreReplyResponseListener appends each page to
 * replies and sets totalPages. Refresh clears the list and reloads page 1, and load-more asks for
 * the next page while pages remain. postReply sends replyInput to toUserId under parentId, and a
 * successful response triggers onRefresh. Click, item-click and scroll handling live in separate
 * listener objects that read this activity's fields.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.forum.adapter.ReplyAdapter;
import com.SelmeLix.zhutaishi.forum.entity.GetMoreReplyEntity;
import com.SelmeLix.zhutaishi.forum.entity.GetMoreReplyEntity.MoreReply;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own XListViewListener, so pull-to-refresh and load-more arrive in onRefresh and
 * onLoadMore.
 */
public class MoreReplyAndReplyDetailActity extends BaseActivity implements XListViewListener {

    
    // Local Fields

    private ImageButton backButton;
    private TextView titleView;

    /**
     * Read by MoreReplyResponseListener, which calls stopLoading on it when each page arrives.
     */
    XListView listView;
    

    // Header View Fields

    private View headerView;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    
    /**
     * Created in initInfo, so it is null until then; the response listener calls
     * notifyDataSetChanged on it.
     */
    ReplyAdapter adapter;
    
    // Pagination
    
    int pageNo = 1;
    
    /**
     * Sent with each request and used to turn the server total into totalPages. For example, 41
     * replies give 41/20 = 2, plus 1 for the remainder, so 3 pages.
     */
    int pageSize = 20;
    
    /**
     * Set by the response listener and 0 until the first response, so onLoadMore sends nothing
     * before then.
     */
    int totalPages;
    
    /**
     * Handed to ReplyAdapter in initInfo; every change to it here or in the response listener is
     * followed by notifyDataSetChanged.
     */
    ArrayList<MoreReply> replies = new ArrayList<MoreReply>();
    
    // Reply Fields
    
    /**
     * 要查询子回复的回复ID。
     */
    private String replyId;
    
    /**
     * 帖子ID。
     */
    private String postId;
        
    /**
     * 父级回复ID。
     */
    private String parentId;
    
    /**
     * 回复者ID。
     */
    String replyerId;
    
    /**
     * 回复者头像。
     */
    private String replyerPic;
    
    /**
     * 回复者昵称。
     */
    private String replyName;
    
    /**
     * 回复时间。
     */
    private String replyTime;
    
    /**
     * 回复内容。
     */
    private String replyContent;
    
    /**
     * 回复输入框。
     */
    EditText replyEditText;
    
    /**
     * 回复按钮。
     */
    private TextView replyButton;
    
    /**
     * 输入的回复内容。
     */
    String replyInput;
    
    /**
     * 要被回复的用户。
     */
    String toUserId;
    
    /**
     * Set to this in onCreate, before initViews uses it to inflate the header.
     */
    Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, which looks up views in it.
        setContentView(2130903076);
        context = this;
        initViews();
        // Extras have to be read before initInfo, which shows them in the header and sends replyId
        // with the first request.
        loadIntentExtras();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backBtn);
        titleView = (TextView) findViewById(R.id.titleView);
        listView = (XListView) findViewById(R.id.chatListView);
        headerView = LayoutInflater.from(context).inflate(2130903222, null);
        avatarView = (CircleImageView) headerView.findViewById(R.id.img_header);
        nameView = (TextView) headerView.findViewById(R.id.tv_nickname);
        contentView = (TextView) headerView.findViewById(R.id.tv_title);
        timeView = (TextView) headerView.findViewById(R.id.tv_replytime);
        replyEditText = (EditText) findViewById(R.id.et_reply);
        replyButton = (TextView) findViewById(R.id.btn_send);
    }

    @Override
    public void initInfo() {
        titleView.setText("更多回复");
        nameView.setText(replyName);
        // Avatar values that contain "wx." are used as they are, other non-empty values are joined
        // to a fixed static-file base address, and an empty or null value shows a bundled bitmap.
        if (!TextUtils.isEmpty(replyerPic)) {
            if (replyerPic.contains("wx.")) {
                ImageLoader.getInstance().displayImage(replyerPic, avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://static.app-server.example/" + replyerPic, avatarView);
            }
        } else {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837650));
        }
        timeView.setText(replyTime);
        contentView.setText(replyContent);
        // The adapter is given replyName along with the shared replies list.
        adapter = new ReplyAdapter(context, replies, replyName);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        backButton.setOnClickListener(clickListener);
        replyButton.setOnClickListener(clickListener);
        // Sends the first request with pageNo still at 1, so the response listener drops that
        // page's first item.
        requestMoreReplies();
        // 默认回复给这条回复的作者
        toUserId = replyerId;
    }

    /**
     * replyId and parentId both come from the "parentId" extra. Child replies are therefore
     * fetched for the same id that new replies are posted under.
     */
    private void loadIntentExtras() {
        replyerId = getIntent().getStringExtra("replyerId");
        postId = getIntent().getStringExtra("postId");
        replyId = getIntent().getStringExtra("parentId");
        parentId = getIntent().getStringExtra("parentId");
        replyerPic = getIntent().getStringExtra("replyerPic");
        replyContent = getIntent().getStringExtra("replyContent");
        replyName = getIntent().getStringExtra("replyName");
        replyTime = getIntent().getStringExtra("replyTime");
    }

    /**
     * pageNo and pageSize go out as strings. The request shows a dialog while it runs and reports
     * to MoreReplyResponseListener or MoreReplyErrorListener.
     */
    private void requestMoreReplies() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("replyId", replyId);
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        HttpHelper.requestWithDialog(context, "get", "http://api.app-server.example/", "app_api/forum/v1/childReply", params,
                GetMoreReplyEntity.class, new MoreReplyResponseListener(this), new MoreReplyErrorListener(this));
    }
    /**
     * These listener fields are built when the activity object is constructed, before onCreate, so
     * initInfo finds them non-null.
     */
    View.OnClickListener clickListener = new MoreReplyClickListener(this);
 
    AdapterView.OnItemClickListener itemClickListener = new MoreReplyItemClickListener(this);

    AbsListView.OnScrollListener scrollListener = new MoreReplyScrollListener(this);

    /**
     * replyInput has to hold the text before this is called, because it is not read from
     * replyEditText here. The request runs without a dialog, and ReplyPostResponseListener
     * refreshes the list on code "0".
     */
    final void postReply() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("postId", postId);
        params.put("replyContent", replyInput);
        params.put("toUserId", toUserId);
        params.put("parentId", parentId);
        HttpHelper.requestSilently(context, "post", "http://api.app-server.example/", "app_api/forum/v1/reply", params,
                BaseEntity.class, new ReplyPostResponseListener(this), new ReplyPostErrorListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("评论详情和更多");
        com.b.a.b.a(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("评论详情和更多");
        com.b.a.b.b(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * The list is cleared and redrawn at once, so old replies vanish before page 1 comes back.
     * pageNo is reset to 1 so the first item is dropped again.
     */
    @Override
    public void onRefresh() {
        replies.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        requestMoreReplies();
    }
    
    /**
     * Asks only while pages remain. For example, with totalPages 3 and pageNo 3 no request is
     * sent.
     */
    @Override
    public void onLoadMore() {
        if (pageNo < totalPages) {
            pageNo ++;
            requestMoreReplies();
        }
    }
}
