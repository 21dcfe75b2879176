/*
 * Shows one forum post with its replies. The post text, author, like count and image grid sit in a
 * header view above a paged XListView of replies. The post id and author id come from the
 * launching Intent. Each network call goes through HttpHelper with listener objects built around
 * this activity, and the fields are package-visible so those classes can read and change them.
 * Detail loading requests page pageNo of pageSize rows, while reloads fetch page 1 sized to cover
 * every page loaded so far. Liking and replying are separate silent POST requests.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.common.views.XListView;
import com.SelmeLix.zhutaishi.common.views.XListViewListener;
import com.SelmeLix.zhutaishi.forum.adapter.PicGridAdapter;
import com.SelmeLix.zhutaishi.forum.adapter.ReplyListAdapter;
import com.SelmeLix.zhutaishi.forum.entity.GetForumPostsDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子正文页
 */
public class ForumPostsDetailActivity extends BaseActivity implements XListViewListener{

    /**
     * Set to this in onCreate before initViews, which inflates the header with it.
     */
    Context context;

    private ImageButton backButton;
    private TextView titleView;
    XListView replyListView;
    private View headerView;//列表头部布局
    TextView authorNameView;
    CircleImageView authorAvatarView;
    TextView postTimeView;
    TextView likeCountView;
    TextView replyCountView;
    TextView postContentView;
    SuitSelfGridView imageGridView;
    CheckBox likeCheckBox;

    LinearLayout replyBar;
    TextView replyHintView;
    EditText replyInput;
    private TextView likeButton;

    /**
     * pageNo is the last page requested, starting at 1; pageSize is rows per page.
     */
    int totalCount;
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Compared with pageNo in onLoadMore; while it stays 0, load more requests nothing.
     */
    int totalPages;

    private String postId;
    String postBody;
    String authorId;
    /**
     * replyContent, replyToUserId and parentReplyId are sent as they stand by submitReply, so they
     * must be filled before it is called.
     */
    String replyContent;
    String replyToUserId;
    String parentReplyId;
    String authorNickname;
    String authorAvatarUrl;
    int likeNum;
    //帖子详情信息
    GetForumPostsDetailEntity.ForumDeatilEntity postDetail;
    //帖子回复列表
    ArrayList<GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity> replies = new ArrayList<>();
    //帖子配图Url列表
    ArrayList<String> imageUrls = new ArrayList<>();
    //帖子回复列表Adapter
    ReplyListAdapter replyAdapter;
    //帖子配图Adapter
    PicGridAdapter imageAdapter;

    /**
     * These listeners are created while the activity object is built, before onCreate finds any
     * view; initInfo attaches them later.
     */
    View.OnClickListener clickListener = new PostDetailClickListener( this);//帖子正文页的点击事件监听
    AdapterView.OnItemClickListener itemClickListener =new ReplyItemClickListener( this);//帖子回复列表项的点击事件监听
    CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new LikeCheckedChangeListener( this);//点赞选中状态监听
    View.OnTouchListener touchListener = new LikeTouchListener( this);//点赞控件触摸事件监听
    AbsListView.OnScrollListener scrollListener = new PostDetailScrollListener( this);//帖子回复列表滚动事件监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post_detail);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.titleLeftButton);
        titleView = (TextView) findViewById(R.id.unchnageTabContentText);
        replyListView = (XListView) findViewById(R.id.replyListView);
        // Inflated with no parent; addHeaderView in initInfo places it at the top of
        // replyListView.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_forum_postdetail, null);
        authorNameView = (TextView) headerView.findViewById(R.id.userNameText);
        authorAvatarView = (CircleImageView) headerView.findViewById(R.id.userIconImge);
        postTimeView = (TextView) headerView.findViewById(R.id.postDateText);
        likeCountView = (TextView) headerView.findViewById(R.id.goodNumText);
        replyCountView = (TextView) headerView.findViewById(R.id.replyNumText);
        postContentView = (TextView) headerView.findViewById(R.id.postMsgText);
        imageGridView = (SuitSelfGridView) headerView.findViewById(R.id.imgListGrid);
        likeCheckBox = (CheckBox) headerView.findViewById(R.id.goodCheckBox);

        replyBar = (LinearLayout) findViewById(R.id.replyBar);
        replyHintView = (TextView) findViewById(R.id.replyHintText);
        replyInput = (EditText) findViewById(R.id.replyInput);
        likeButton = (TextView) findViewById(R.id.goodText);
    }

    /**
     * 读取发起Intent时传递的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        postId = intent.getStringExtra("postId");
        authorId = intent.getStringExtra("authorId");
    }

    /**
     * readIntentExtras runs before the adapter and the first load, because ReplyListAdapter takes
     * authorId and loadPostDetail sends postId.
     */
    @Override
    public void initInfo() {
        //设置标题栏
        titleView.setText("帖子");
        //读取数据
        readIntentExtras();

        //为帖子回复列表初始化Adapter
        replyAdapter = new ReplyListAdapter(context, replies,authorId);
        // The header goes in before setAdapter, which older ListView versions require; header
        // views also count in the positions handed to itemClickListener.
        replyListView.addHeaderView(headerView);//添加列表头部布局
        replyListView.setAdapter(replyAdapter);//设置列表Adapter
        replyListView.setOnScrollListener(scrollListener);
        replyListView.setXListViewListener(this);
        replyListView.setOnItemClickListener(itemClickListener);

        imageAdapter = new PicGridAdapter(context, imageUrls);
        imageGridView.setAdapter(imageAdapter);

        // The first load starts before the click and like listeners are attached below, and it
        // shows a dialog while waiting.
        loadPostDetail();

        //点击事件监听
        backButton.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        replyBar.setOnClickListener(clickListener);
        likeCheckBox.setOnTouchListener(touchListener);
        likeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     *  获取帖子的详情
     */
    private void loadPostDetail() {
        // Requests page pageNo with a progress dialog; onLoadMore raises pageNo first, so each
        // later call asks for the next page. PostDetailLoadResponseListener and
        // PostDetailLoadErrorListener handle the result.
        HashMap<String,String> params = new HashMap<>();
        params.put("postId",postId);
        params.put("pageSize",pageSize+"");
        params.put("pageNo",pageNo+"");
        HttpHelper.requestWithDialog(context, "get", "https://backend.example/", "app_api/forum/v1/detail", params, GetForumPostsDetailEntity.class,
                new PostDetailLoadResponseListener( this),
                new PostDetailLoadErrorListener( this));
    }

    /**
     * 发表回复(评论)
     */
    final void submitReply() {
        // Every value comes from a field, and the request runs without a dialog;
        // ReplySendResponseListener and ReplySendErrorListener handle the outcome.
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("postId",postId);
        postParams.put("replyContent",replyContent);//回复内容
        postParams.put("toUserId",replyToUserId);//被回复者ID
        postParams.put("parentId",parentReplyId);
        HttpHelper.requestSilently(context, "post", "https://backend.example/", "app_api/forum/v1/reply", postParams, BaseEntity.class,
                new ReplySendResponseListener( this),
                new ReplySendErrorListener( this));
    }

    /**
     * 刷新加载更多时重载数据
     */
    final void reloadPosts(){
        // Folds all loaded pages into one: with pageNo 3 and pageSize 20 it asks for page 1 with
        // 60 rows. After onRefresh pageNo is 1, so the size is 20.
        int newSize = pageSize * pageNo;

        HashMap<String,String> params = new HashMap<>();
        params.put("postId",postId);
        params.put("pageSize",""+newSize);
        params.put("pageNo","1");
        HttpHelper.requestSilently(context, "get", "https://backend.example/", "app_api/forum/v1/detail", params, GetForumPostsDetailEntity.class,
                new PostDetailResponseListener( this),
                new PostDetailErrorListener( this));
    }

    /**
     * 点赞或取消点赞请求
     * @param bId 帖子Id
     * @param isCancel 是否取消点赞
     */
    final void likePost(String bId,boolean isCancel){
        // The user id is read from the session at call time, not from the post's author fields.
        String userId = UserSession.getInstance().getUserId();
        HashMap<String,String> params = new HashMap<>();
        params.put("postId",bId);
        params.put("userId",userId);
        // isCancle is added only when isCancel is true; a like request carries just postId and
        // userId.
        if(isCancel){
            params.put("isCancle","1");
        }
        HttpHelper.requestSilently(context, "post", "https://backend.example/", "app_api/forum/v1/likeForumPost", params,
                BaseEntity.class,
                new PostActionResponseListener( this),
                new PostActionErrorListener( this));
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Resetting pageNo to 1 before reloadPosts makes the refresh fetch only the first pageSize
        // rows.
        pageNo = 1;
        reloadPosts();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Stops at the last known page; since totalPages starts at 0, nothing is requested until
        // it is set.
        if(pageNo < totalPages){
            // Raised before loadPostDetail, which reads pageNo for its request.
            pageNo++;
            loadPostDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lists are cleared but kept when the activity is destroyed, so a request still in flight
        // can still use replies and imageUrls.
        if(replies != null){
            replies.clear();
        }
        if(imageUrls != null){
            imageUrls.clear();
        }
        super.onDestroy();
    }
}
