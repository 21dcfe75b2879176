/*
 * Hosts five tab fragments in one content panel and switches between them through a RadioGroup.
 * Each fragment is created and added with a fixed tag on its first visit, then only hidden and
 * shown, and the same tags let onCreate find it again after re-creation. Startup starts location
 * (after a permission check on M and later), restores the login, registers a local broadcast
 * receiver, starts the chat service and schedules a repeating heartbeat alarm. The needHomeRefresh
 * and needMineRefresh flags are set by onIndexChanged and consumed on the next tab switch or
 * resume; onResume also recomputes storage permission and the unread badge.
 */
package com.SelmeLix.zhutaishi.app;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragmentActivity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.forum.ForumFragment;
import com.SelmeLix.zhutaishi.home.HomeFragment;
import com.SelmeLix.zhutaishi.message.IndexListener;
import com.SelmeLix.zhutaishi.message.MessageFragment;
import com.SelmeLix.zhutaishi.mine.MineCenterFragment;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.SelmeLix.zhutaishi.news.NewsFragment;
import com.SelmeLix.zhutaishi.service.ChatService;
import com.SelmeLix.zhutaishi.service.receiver.HeartPacketBroadcastReceiver;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.stats.agent.PageStatistics;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/*
 * 首页
 */
public class MainActivity extends BaseFragmentActivity
        implements RadioGroup.OnCheckedChangeListener, IndexListener, EasyPermissions.PermissionCallbacks {
    private RadioButton mineTabButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        // After re-creation the fragment manager already holds the old fragments; fetching them by
        // the tags used in onCheckedChanged keeps these fields non-null, so switching tabs shows
        // them instead of adding second copies.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomeFragment) fm.findFragmentByTag("fragment1");
            newsFragment = (NewsFragment) fm.findFragmentByTag("fragment2");
            forumFragment = (ForumFragment) fm.findFragmentByTag("fragment3");
            messageFragment = (MessageFragment) fm.findFragmentByTag("fragment4");
            mineFragment = (MineCenterFragment) fm.findFragmentByTag("fragment5");
        }
        // Set before bindViews, which inflates the popup view with this context.
        context = this;
        bindViews();
        initData();
    }

    HomeFragment homeFragment;
    private NewsFragment newsFragment;
    private ForumFragment forumFragment;
    private MessageFragment messageFragment;
    private MineCenterFragment mineFragment;

    public void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        tabGroup.setOnCheckedChangeListener(this);
        homeTabButton = (RadioButton) findViewById(R.id.tab_home);
        newsTabButton = (RadioButton) findViewById(R.id.tab_news);
        forumTabButton = (RadioButton) findViewById(R.id.tab_forum);
        mineTabButton=(RadioButton)findViewById(R.id.tab_mine);
        badgeText = (TextView) findViewById(R.id.badge_text);
        tabIcon = (ImageView) findViewById(R.id.tab_icon);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        // The popup view is only inflated here, not shown; its two title views get
        // tabClickListener in initData.
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_group_list, null);
        popupTitleText = (TextView) popupView.findViewById(R.id.left_title_group_list);
        popupSubtitleText = (TextView) popupView.findViewById(R.id.right_title_group_list);

    }

    public void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            // 百度定位
            startLocation();
        }
        // Set before checking the home tab, so the onResume that follows creation skips the
        // message refresh; onResume clears it again.
        suppressResumeRefresh = true;
        // Checking the button fires onCheckedChanged, which adds the home fragment if it does not
        // exist yet.
        homeTabButton.setChecked(true);
        // 自动登录
        userId = UserSession.getInstance().getUserId();
        // An empty id means no saved login, so no user info request is made.
        if (!TextUtils.isEmpty(userId)) {
            loadUserInfo();
        }
        forumTabButton.setOnClickListener(tabClickListener);
        popupTitleText.setOnClickListener(tabClickListener);
        popupSubtitleText.setOnClickListener(tabClickListener);
        registerMessageReceiver();
        // 启动服务开始监听消息
        startChatServiceIfNeeded();
        scheduleHeartPacket();
    }

    private RadioGroup tabGroup;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Forum-only state is reset on every switch; the forum branch sets showForum back to true
        // after its commit.
        showForum = false;
        pendingSwitch = false;
        // 是否是切换tab操作
        fragmentSwitched = true;
        forumTabButton.setText("论坛");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every existing fragment is hidden in the same transaction that shows or adds the chosen
        // one, so exactly one is visible after the commit.
        hideAllFragments(ft);
        if (checkedId == R.id.tab_home) {
            bottomBar.setVisibility(View.GONE);
            tabIcon.setBackgroundResource(R.drawable.icon_white_black);
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                ft.add(R.id.contentPanel, homeFragment, "fragment1");
            } else {
                ft.show(homeFragment);
                // The home refresh runs only once per needHomeRefresh flag, which is cleared right
                // after.
                if (homeFragment != null && needHomeRefresh) {
                    homeFragment.refreshData();
                    needHomeRefresh = false;
                }
            }
            ft.commit();

        } else if (checkedId == R.id.tab_news) {
            bottomBar.setVisibility(View.GONE);
            tabIcon.setBackgroundResource(R.drawable.icon_white_black);
            if (newsFragment == null) {
                newsFragment = new NewsFragment();
                ft.add(R.id.contentPanel, newsFragment, "fragment2");
            } else {
                ft.show(newsFragment);
            }
            ft.commit();
        } else if (checkedId == R.id.tab_forum) {
            bottomBar.setVisibility(View.VISIBLE);
            tabIcon.setBackgroundResource(R.drawable.icon_white_white);
            if (forumFragment == null) {
                forumFragment = new ForumFragment();
                ft.add(R.id.contentPanel, forumFragment, "fragment3");
            } else {
                ft.show(forumFragment);
            }
            ft.commit();
            showForum = true;
        } else if (checkedId == R.id.tab_message) {
            bottomBar.setVisibility(View.GONE);
            tabIcon.setBackgroundResource(R.drawable.icon_white_black);
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                ft.add(R.id.contentPanel, messageFragment, "fragment4");
            } else {
                ft.show(messageFragment);
                // Unlike news and forum, an existing message fragment is refreshed every time its
                // tab is shown again.
                messageFragment.refreshData();
            }
            ft.commit();
        } else if (checkedId == R.id.tab_mine) {
            bottomBar.setVisibility(View.GONE);
            tabIcon.setBackgroundResource(R.drawable.icon_white_black);
            if (mineFragment == null) {
                mineFragment = new MineCenterFragment();
                ft.add(R.id.contentPanel, mineFragment, "fragment5");
            } else {
                ft.show(mineFragment);
                if (needMineRefresh) {
                    mineFragment.refreshUserInfo();
                }
            }
            ft.commit();
            // Cleared on first creation as well, so a newly added fragment is not refreshed again
            // on a later visit.
            needMineRefresh = false;
        }

    }

    private BroadcastReceiver mainReceiver;

    private void registerMessageReceiver() {
        // Registers at most once per instance; the receiver only gets intents with action
        // com.zts.main sent through LocalBroadcastManager.
        if (mainReceiver == null) {
            mainReceiver = new MainBroadcastReceiver(this);
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(mainReceiver, new IntentFilter("com.zts.main"));
        }
    }

    Context context;
    LocationClient locationClient;// 百度定位客户端
    private LocationReceiver locationListener;// 监听器

    /**
     * 获取位置信息
     */
    private void startLocation() {
        // Each call makes a new client. It is called from initData or after the location
        // permission is granted.
        locationClient = new LocationClient(context);
        locationListener = new LocationReceiver(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates with an address and GPS enabled; results go to the
        // LocationReceiver.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    // 未读消息数
    int unreadCount;

    /**
     * 更新消息未读数
     */
    final void updateUnreadBadge() {
        // Worked values: 150 unread shows "99+", 5 shows "5", and 0 or a negative count hides the
        // badge.
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                badgeText.setText("99+");
            } else {
                badgeText.setText(unreadCount + "");
            }
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }
        if (forumFragment != null) {
            ft.hide(forumFragment);
        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Re-reads the id from the session, so the field matches the id that was sent.
        userId = UserSession.getInstance().getUserId();
        params.put("userId", userId);
        // The response goes to UserInfoCallback and errors to SilentErrorListener, both holding
        // this activity.
        HttpHelper.requestSilently(context, "get", "http://api.example/", "admin_api/user/v1/myDetail", params,
                GetUserInfoEntity.class, new UserInfoCallback(this), new SilentErrorListener(this));
    }

    String userId;
    private PendingIntent heartPacketIntent;
    private AlarmManager alarmManager;

    private void scheduleHeartPacket() {
        Intent intent = new Intent(getApplicationContext(), HeartPacketBroadcastReceiver.class);
        // Same intent, request code 0 and flags 0 give the same PendingIntent each time, so a
        // later call replaces this alarm rather than adding another.
        heartPacketIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Wakes the device on elapsed time: it first fires 301000 ms (301 s) after scheduling and
        // repeats every 301000 ms.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 301000L, 301000L,
                heartPacketIntent);
    }

    /**
     * 启动ChatService
     */
    private void startChatServiceIfNeeded() {
        // The string must match ChatService's fully qualified class name for the running check to
        // see it; the service starts only when a user id is saved, and the id goes with it as an
        // extra.
        if (!NetworkUtils.isServiceRunning(context, "com.SelmeLix.zhutaishi.service.ChatService")) {
            userId = UserSession.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Intent i = new Intent(context, ChatService.class);
                i.putExtra("userId", userId);
                context.startService(i);
            }
        }
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有文件写入权限
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(context, perms)) {
                // 申请成功后执行的操作
                hasStoragePermission = true;
                String currentUserId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(currentUserId)) {
                    // Counting unread records needs write-external-storage permission here, so it
                    // runs only in the granted branch.
                    unreadCount = ChatRecordDao.countUnread(null, currentUserId);
                    updateUnreadBadge();
                }
            } else {
                hasStoragePermission = false;
                // 申请文件读写权限
                ActivityCompat.requestPermissions(this, perms, 33);
            }
        }
    }

    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有定位权限
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(context, perms)) {
                // 申请成功后执行的操作
                startLocation();
            } else {
                // 申请定位权限
                ActivityCompat.requestPermissions(this, perms, 11);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果传递给eazypermission来处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 11:
                startLocation();
                break;
            case 33:
                // Once the user has answered, onResume stops asking, because it only calls
                // checkStoragePermission while this flag is true.
                storagePermissionAsked = false;
                String currentUserId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(currentUserId)) {
                    unreadCount = ChatRecordDao.countUnread(null, currentUserId);
                    updateUnreadBadge();
                }
                hasStoragePermission = true;
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //表示用户第一次拒绝了请求，或者拒绝请求并点击了不再询问
        //检查是否有一些权限被永久拒绝
        switch (requestCode) {
            case 11:
                final String locationsMessageRationale = "没有‘定位’权限，猪价信息将不能正常使用。是否打开‘权限设置’开启?";
                showPermissionSettingsDialog(perms, locationsMessageRationale);
                break;
            case 33:
                storagePermissionAsked = false;
                hasStoragePermission = false;
                final String storageMessage = "没有‘访问SD卡’权限，聊天功能将不能正常使用。是否打开‘权限设置’开启?";
                showPermissionSettingsDialog(perms, storageMessage);
                break;
        }
    }

    /**
     * A dialog appears only when some permission is permanently denied; a plain refusal shows
     * nothing here.
     */
    private void showPermissionSettingsDialog(List<String> perms, String permmessageRational) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //表示用户点击了不再询问，那么只能让用户去设置里面打开权限啦
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setRationale(permmessageRational)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
    }

    private long lastBackPressTime;
    /**
     * Milliseconds allowed between two back presses on the home tab for the second one to close
     * the activity.
     */
    private final int exitIntervalMs = 3000;
    /**
     * Starts true, and onResume only changes it on M and later, so older versions always count
     * unread messages.
     */
    private boolean hasStoragePermission = true;
    /**
     * True until the first storage answer, so onResume asks once; the granted and denied paths
     * both set it to false.
     */
    private boolean storagePermissionAsked = true;

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
        // 获取权限 读写sd卡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有文件写入权限
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(context, perms)) {
                // 申请成功后执行的操作
                hasStoragePermission = true;
            } else {
                hasStoragePermission = false;
            }
        }
        userId = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            if (hasStoragePermission) {
                // With a saved login and permission the badge is recounted on every resume;
                // without permission the request is made only while storagePermissionAsked is
                // still true.
                unreadCount = ChatRecordDao.countUnread(null, userId);
                updateUnreadBadge();
            } else if (storagePermissionAsked) {
                checkStoragePermission();
            }
        }
        // 按当前选中的tab刷新数据
        int checkedId = tabGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.tab_home) {
            if (homeFragment != null && needHomeRefresh) {
                homeFragment.refreshData();
                needHomeRefresh = false;
            }
        } else if (checkedId == R.id.tab_message) {
            if (messageFragment != null) {
                if (!suppressResumeRefresh) {
                    messageFragment.refreshData();
                }
            }
        }
        // Cleared after the checks, so only the first resume after creation skips the message
        // refresh.
        suppressResumeRefresh = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String whichTab = intent.getStringExtra("whichTab");
        // The whichTab extra maps 1 to home, 3 to mine, 4 to news and 5 to forum; any other value
        // or none leaves the tab as it is. Checking a button triggers onCheckedChanged.
        if ("1".equals(whichTab)) {
            homeTabButton.setChecked(true);
        } else if ("3".equals(whichTab)) {
            mineTabButton.setChecked(true);
        } else if ("4".equals(whichTab)) {
            newsTabButton.setChecked(true);
        } else if ("5".equals(whichTab)) {
            forumTabButton.setChecked(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // From any other tab, back returns to home instead of closing.
        if (tabGroup.getCheckedRadioButtonId() != R.id.tab_home) {
            homeTabButton.setChecked(true);
        } else {
            long downTime = System.currentTimeMillis();
            // Worked example: lastBackPressTime 0, press at 10000 gives 10000 > 3000, so it is
            // recorded and the toast shows; a press at 12000 gives 2000 and closes the activity,
            // while one at 14000 gives 4000 and only shows the toast again.
            if (downTime - lastBackPressTime > exitIntervalMs) {
                lastBackPressTime = downTime;
                ToastUtils.show(context, "再按一次返回键关闭程序！");
            } else {
                super.onBackPressed();
            }
        }
    }

    private TextView badgeText;
    private TextView popupTitleText;
    private TextView popupSubtitleText;
    ImageView tabIcon;
    private RadioButton homeTabButton;
    private RadioButton newsTabButton;

    /**
     * Created when the instance is built and holds this activity; it handles the forum tab and the
     * two popup titles.
     */
    View.OnClickListener tabClickListener = new MainClickListener(this);
    private LinearLayout bottomBar;
    LinearLayout topBar;
    /**
     * Set to true on each tab switch by onCheckedChanged.
     */
    boolean fragmentSwitched = true;
    Animation showAnimation;
    Animation hideAnimation;
    View popupView;
    PopupWindow popupWindow;
    RadioButton forumTabButton;
    boolean pendingSwitch;

    private boolean suppressResumeRefresh;

    private boolean needHomeRefresh;
    private boolean needMineRefresh;
    boolean showForum;

    @Override
    public void onIndexChanged(int index) {
        Log.i("123", "登录成功which==" + index);
        // Case 1 only marks home and mine for refresh on their next showing; case 2 also refreshes
        // the message list at once; case 4 hides the badge and tells the home page the user has
        // logged out.
        switch (index) {
            case 1:// 登录成功
                needMineRefresh = true;
                needHomeRefresh = true;
                break;
            case 2:
                if (messageFragment != null) {
                    messageFragment.refreshData();
                }
                needHomeRefresh = true;
                needMineRefresh = true;
                break;
            case 4:// 登出
                badgeText.setVisibility(View.INVISIBLE);
                homeFragment.notifyJsQuitLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The home page is told only when the activity is really finishing, not on
        // configuration-change re-creation; the receiver goes either way, as the new instance
        // registers its own.
        if (isFinishing()) {
            if (homeFragment != null) {
                homeFragment.notifyJsQuitLogin();
            }
        }
        // Any exception from unregistering is swallowed, so super.onDestroy still runs.
        try {
            if (mainReceiver != null) { // 注销消息接收广播
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mainReceiver);
            }
        } catch (Exception localException) {
        }
        super.onDestroy();

    }
}
