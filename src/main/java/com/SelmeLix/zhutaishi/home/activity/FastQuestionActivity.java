/*
 * Runs the quick pig-disease question form. The user adds photos through a grid, fills in farm,
 * symptom, illness and immunisation details, picks a reward and friends to invite, and then
 * submits. A gallery pick comes back through onActivityResult, is re-encoded as a JPEG into a
 * cache file and uploaded at once. Submission later joins the stored photo addresses and form
 * values into one request. Clicks, dialog choices and server replies are handled by helper
 * listener and callback classes built with this activity, which read and write its package-visible
 * fields. Those fields are therefore the shared state between the screen and the helpers.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ItemListDialog;
import com.SelmeLix.zhutaishi.common.views.ListDialog;
import com.SelmeLix.zhutaishi.common.views.RadioDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.home.adapter.ChatItemListener;
import com.SelmeLix.zhutaishi.home.adapter.ImagePickerAdapter;
import com.SelmeLix.zhutaishi.home.dialog.InviteFriendsDialog;
import com.SelmeLix.zhutaishi.home.dialog.OptionDialog;
import com.SelmeLix.zhutaishi.home.entity.GetUserAvailableIntegralEntity;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity;
import com.SelmeLix.zhutaishi.home.entity.SubmitQuestionReturnEntity;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.mine.entity.GetFarmInfoEntity;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 快速提问
 */
public class FastQuestionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Read in onResume: when true, the page dismisses any showing loading dialog, returns
     * RESULT_OK to its caller and finishes instead of refreshing the photo grid.
     */
    boolean needFinish;// 为true时在onResume中关闭页面
    Context context;
    Intent intent;

    private ImageView cameraButton;// 打开相册选择相片
    private SuitSelfGridView photoGrid;// 选择的图片
    private TextView tipView;// 提示上传哪些图片
    TextView farmTypeView;// 养猪模式

    TextView farmScaleView;// 猪场规模
    TextView daysView;// 猪只日龄
    private LinearLayout pigTypeLayoutHolder;// 猪种所在布局
    private RelativeLayout pigTypeLayout;// 猪种类型
    private RelativeLayout farmTypeLayout;// 猪场类型
    private RelativeLayout pigCountLayout;// 选择猪只头数
    private RelativeLayout rewardLayout;// 选择悬赏积分
    TextView illSituationView;// 疾病情况

    EditText descEdit;// 问题描述
    private ImagePickerAdapter picAdapter;
    TextView stageView;// 发病阶段
    private TextView submitView;// 提交问题
    private ImageButton backButton;

    CheckBox agreeCheck;

    ShareBean shareBean;

    // 问题附图
    ImageView pigPhoto1, pigPhoto2, pigPhoto3, pigPhoto4;
    TextView pigTypeView1, pigTypeView2, pigTypeView3, pigTypeView4;// 猪种类
    TextView pigCountView1, pigCountView2, pigCountView3, pigCountView4;// 对应的猪头头数
    String pigHeadNum, illRate, dieRate;// 对应的猪头头数、发病率、死亡率
    TextView medicineView, vaccineView;// 用药情况、免疫情况的具体体现
    EditText symptomEdit; // 猪只症状描述

    // 已选图片的路径，末尾空串表示加号
    ArrayList<String> pigTypeList = new ArrayList<>();
    private ArrayList<String> selectedPhotos;// 已选照片
    /**
     * submitQuestion puts photoPath1 to photoPath4 at the front of this list and then joins every
     * entry with commas into the problemPic value.
     */
    ArrayList<String> photoUrls = new ArrayList<>();// 上传照片成功后从服务器获取的图片URL集合
    /**
     * May stay null; submitQuestion then sends no inviteUserIds at all.
     */
    ArrayList<InviteFriendsEntity.FriendsInfo> selectedFriends;// 已选邀请好友
    ArrayList<String> pigTypeNames = new ArrayList<>();// 猪种类选项
    ArrayList<String> farmTypeNames = new ArrayList<>();
    ArrayList<String> farmScaleNames = new ArrayList<>();
    ArrayList<InviteFriendsEntity.FriendsInfo> invitedUsers = new ArrayList<>();// 可以邀请的好友

    /**
     * photoIndex is compared with the last index of pigTypeList to tell whether the add cell was
     * tapped; photoMode 0 makes a gallery result append its path to that list.
     */
    int photoIndex, rewardPoints, rewardValue, photoMode;// photoMode为0时把选中的照片加入列表
    /**
     * Eight reward amounts in points, starting at 0.
     */
    int[] rewardOptions = new int[]{0, 1, 2, 5, 10, 20, 30, 50};

    boolean firstLoad = true;
    /**
     * Set to false in onPermissionsDenied and back to true when storage access is found or granted
     * for request 33.
     */
    private boolean permissionGranted = true;// 是否有存储卡权限
    RadioDialog loadingDialog;

    String symptomDetail, symptomText, illStage;// 猪只病情描述及症状
    InviteFriendsDialog problemDialog;// 邀请好友
    OptionDialog rewardDialog;// 悬赏积分

    ListDialog pigTypeDialog;// 猪种类选择

    ItemListDialog farmTypeDialog;// 猪场模式
    ItemListDialog farmScaleDialog;// 猪场规模

    String farmType;// 规模化模式
    String farmScale;// 猪场规模
    String daysNumber;// 日龄

    String pigTypeChoice;// 猪的类型选择
    String pigCountChoice;// 猪的数量选择

    String farmTypeChoice;// 猪场类型选择
    String rewardChoice;// 悬赏积分的选择
    String sourceChoice;// 问题来源的选择
    String extraChoice;// 其他的选择

    /**
     * Only non-empty entries are sent: submitQuestion skips any slot left null or empty.
     */
    String photoPath1, photoPath2, photoPath3, photoPath4;// 上传成功的返回的照片地址

    PopupWindow popupWindow;
    View popupView;

    /**
     * Reassigned on every save, and every call in this class uses the same file name, so each new
     * pick overwrites the previous cached JPEG.
     */
    private File cropFile;// 裁剪后的文件
    File photoDir;// 缓存文件的根目录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = FastQuestionActivity.this;
        // The layout must be set before initViews, because every findViewById there searches this
        // content view; initInfo then uses those views, so the order of these three calls matters.
        setContentView(R.layout.activity_fast_question_sickness);
        this.initViews();
        this.initInfo();

    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_button);
        cameraButton = (ImageView) findViewById(R.id.btn_open_camera);// 打开相机+相册
        // photoView, titleView, photoLayout and vaccineDrugView are declared near the end of the
        // class; they are plain fields, so their position does not affect this assignment.
        photoView = (ImageView) findViewById(R.id.photo_item_img);// 照片

        titleView = (TextView) findViewById(R.id.tv_common_title);
        pigTypeLayout = (RelativeLayout) findViewById(R.id.layout_pig_type);
        farmTypeLayout = (RelativeLayout) findViewById(R.id.layout_farm_type);
        pigCountLayout = (RelativeLayout) findViewById(R.id.layout_pig_count);
        rewardLayout = (RelativeLayout) findViewById(R.id.layout_reward);
        stageView = (TextView) findViewById(R.id.tv_msg_stage);// 发病阶段
        illSituationView = (TextView) findViewById(R.id.tv_ill_situation);
        descEdit = (EditText) findViewById(R.id.et_question_desc);
        symptomEdit = (EditText) findViewById(R.id.et_symptom_desc);
        photoGrid = (SuitSelfGridView) findViewById(R.id.gv_add_picture);
        tipView = (TextView) findViewById(R.id.tv_pic_tip);
        farmTypeView = (TextView) findViewById(R.id.tv_farm_type);
        farmScaleView = (TextView) findViewById(R.id.tv_farm_scale);
        daysView = (TextView) findViewById(R.id.tv_days_number);
        submitView = (TextView) findViewById(R.id.tv_question_submit);
        pigTypeLayoutHolder = (LinearLayout) findViewById(R.id.layout_pig_type_kind);
        // Inflated without a parent and only kept in popupView here; nothing in this method
        // attaches it to a window.
        popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_test, null);

        pigPhoto1 = (ImageView) findViewById(R.id.iv_pig_photo1);
        pigPhoto2 = (ImageView) findViewById(R.id.iv_pig_photo2);
        pigPhoto3 = (ImageView) findViewById(R.id.iv_pig_photo3);
        pigPhoto4 = (ImageView) findViewById(R.id.iv_pig_photo4);

        pigTypeView1 = (TextView) findViewById(R.id.tv_pig_type1);
        pigTypeView2 = (TextView) findViewById(R.id.tv_pig_type2);
        pigTypeView3 = (TextView) findViewById(R.id.tv_pig_type3);
        pigTypeView4 = (TextView) findViewById(R.id.tv_pig_type4);

        pigCountView1 = (TextView) findViewById(R.id.tv_pig_head1);
        pigCountView2 = (TextView) findViewById(R.id.tv_pig_head2);
        pigCountView3 = (TextView) findViewById(R.id.tv_pig_head3);
        pigCountView4 = (TextView) findViewById(R.id.tv_pig_head4);

        agreeCheck = (CheckBox) findViewById(R.id.checkbox_agree);
        photoLayout = (LinearLayout) findViewById(R.id.layout_photo);// 选择的照片
        vaccineView = (TextView) findViewById(R.id.tv_immune);
        medicineView = (TextView) findViewById(R.id.tv_medication);
        vaccineDrugView = (TextView) findViewById(R.id.tv_vaccine_drug);
    }

    @Override
    public void initInfo() {
        // 标题
        titleView.setText("快速问猪病");
        // Keeps the soft keyboard closed when the page first appears, even though the form
        // contains edit fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置上传图片的文字提示加粗
        SpannableString spanString = new SpannableString("上传猪病图片（最好有正面照，侧面照，病症近照和剖检图，以便做出准确判断）");
        // The span from 0 to 6 covers the six-character heading "上传猪病图片" in the pig_question
        // style.
        spanString.setSpan(new TextAppearanceSpan(this, R.style.pig_question), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span from 6 to 36 covers the 30-character bracketed hint, which runs to the end of
        // the 36-character string.
        spanString.setSpan(new TextAppearanceSpan(this, R.style.pig_question_details), 6, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE lets the view keep the two style spans.
        tipView.setText(spanString, TextView.BufferType.SPANNABLE);

        // 图片选择Adapter
        pigTypeList.add("");
        // The list starts as [""]: one empty entry, which is the add cell. onActivityResult later
        // edits pigTypeList, and onResume calls notifyDataSetChanged on this adapter so the grid
        // reflects it.
        picAdapter = new ImagePickerAdapter(context, pigTypeList);
        picAdapter.setRemoveListener(picAdapterCallback);

        // 监听
        backButton.setOnClickListener(clickListener);
        // One shared clickListener serves all these views and the dialogs. It is assigned in a
        // field initializer, which runs while the object is constructed and before onCreate, so it
        // is already non-null here.
        pigTypeLayout.setOnClickListener(clickListener);// 其他猪类型
        farmTypeLayout.setOnClickListener(clickListener);// 集约化、专业化
        vaccineView.setOnClickListener(clickListener);// 免疫情况
        medicineView.setOnClickListener(clickListener);// 用药情况
        cameraButton.setOnClickListener(clickListener);
        pigCountLayout.setOnClickListener(clickListener);// 猪头头数
        rewardLayout.setOnClickListener(clickListener);// 悬赏积分
        vaccineDrugView.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);

        pigPhoto1.setOnClickListener(clickListener);// 猪种照片
        pigPhoto2.setOnClickListener(clickListener);
        pigPhoto3.setOnClickListener(clickListener);
        pigPhoto4.setOnClickListener(clickListener);

        pigTypeView1.setOnClickListener(clickListener);// 猪种
        pigTypeView2.setOnClickListener(clickListener);
        pigTypeView3.setOnClickListener(clickListener);
        pigTypeView4.setOnClickListener(clickListener);

        // checkListener is likewise built in a field initializer before this call.
        agreeCheck.setOnCheckedChangeListener(checkListener);

        photoGrid.setAdapter(picAdapter);// 添加图片。
        photoGrid.setOnItemClickListener(itemClickListener);
        // Three server loads start here: farm info, the user's available points and the friends
        // who can be invited. Their results reach the activity only through the callback objects
        // each method passes.
        loadFarmInfo();
        loadMyPoints();
        loadInvitedUsers();// 可邀请好友的集合
    }

    /**
     * 检查存储卡权限
     */
    final void checkStoragePermission() {
        // Below API 23 neither branch runs, so on those versions this method neither opens the
        // gallery nor asks for permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // With access already held, the gallery opens only when the tapped cell is the
            // trailing one and the list is still short. For example, with list [p1, ""],
            // photoIndex 1 equals size 2 minus 1, and 2 < 5.
            if (EasyPermissions.hasPermissions(context, perms)) {
                permissionGranted = true;

                if (photoIndex == pigTypeList.size() - 1 && pigTypeList.size() < 5) {// 最后一个+号，表示要打开相册
                    pickImage();// 去系统相册
                    photoMode = 0;
                }
            } else {
                // Request code 33 is matched in onPermissionsGranted and onPermissionsDenied,
                // which EasyPermissions calls after onRequestPermissionsResult hands the result
                // on.
                ActivityCompat.requestPermissions(this, perms, 33);
            }
        }
    }

    /**
     * 系统回调。触发申请权限的结果
     *
     * @param requestCode   请求码
     * @param permissions   权限
     * @param grantResults  授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 把执行结果传递给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 当权限申请成功时执行
     *
     * @param requestCode   请求码
     * @param perms         权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {// 允许权限
        // Only request code 33 is handled; any other code falls through the switch with no effect.
        switch (requestCode) {
            case 33:// 存储卡权限
                permissionGranted = true;
                // Same add-cell test as in checkStoragePermission, so granting the permission
                // opens the gallery without a second tap.
                if (photoIndex == pigTypeList.size() - 1 && pigTypeList.size() < 5) {// 最后一个+号，表示要打开相册
                    pickImage();// 去系统相册
                    photoMode = 0;
                }
                break;
        }
    }

    /**
     * 当权限申请失败时执行回调
     *
     * @param requestCode   请求码
     * @param perms         权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {// 禁止权限
        switch (requestCode) {
            case 33:// 存储卡权限
                permissionGranted = false;
                // permissionGranted stays false until a later check or grant sets it back to true.
                showPermissionRationale(perms, "没有‘访问SD卡’权限，将不能正常上传图片。是否打开‘权限设置’开启?");
                break;
        }
    }

    /**
     * 弹出权限对话框
     *
     * @param perms     权限说明
     * @param rational  权限申请理由
     */
    private void showPermissionRationale(List<String> perms, String rational) {
        // The settings dialog appears only when the user has chosen not to be asked again; an
        // ordinary denial shows nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("温馨提示").setRationale(rational).build().show();
        }
    }

    /**
     * 打开系统相册
     */
    final void pickImage() {
        //调用系统相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0 is handled by the case 0 branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * 保存图片并上传
     *
     * @param bm  要保存的图片
     * @throws IOException  IO流异常
     */
    private void saveCropAndUpload(Bitmap bm, String name) throws IOException {
        String imageRoot = StorageUtils.getSdCardPath(context);
        // The file name given by the caller is appended directly to this folder path, which ends
        // with a slash.
        imageRoot = imageRoot + "/zzlhead/";
        photoDir = new File(imageRoot);
        if (!photoDir.exists()) {
            // mkdir creates only the last folder level and its result is not checked; writing the
            // file below relies on the SD card path existing.
            photoDir.mkdir();// 不存在此文件夹，则创建
        }
        // onActivityResult always passes "qusPic.jpg", so every pick writes to one and the same
        // file.
        cropFile = new File(imageRoot + name);// 此时是JPG格式的文件
        Log.i("123", "cropPicFile=" + cropFile.toString());

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cropFile));
        // Re-encodes the decoded bitmap as JPEG at quality 80, whatever format the gallery image
        // had.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);// 把数据写入文件
        bos.flush();
        bos.close();

        String url = "https://api.pigclinic.example/";
        String file_path = "admin_api/user/v1/pic/updateAppPicture";
        // The upload is only enqueued here, so this method returns before the server answers; type
        // "3" goes into the form's type field.
        uploadPicture(url, file_path, cropFile.toString(), "3");// 上传类型 3
    }

    /**
     * 上传照片
     *
     * @param url       上传地址
     * @param imgPath   URL路径
     * @param filePath  文件路径
     * @param type      上传类型
     */
    private void uploadPicture(String url, String imgPath, String filePath, String type) {

        // The session token travels in the tokenValue header rather than in the form body.
        String token = UserSession.getInstance().getToken();
        File file = new File(filePath);

        // A new client is built for each upload, with a 10-second connect limit and a 15-second
        // write limit; no read timeout is set, so OkHttp's default applies.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .build();

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // The form has two parts: the file under the field uploadFile with the file name ".jpg",
        // and the type string.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", fileBody)
                .addFormDataPart("type", type)
                .build();

        Request request = new Request.Builder()
                .url(url + imgPath)//加上服务器的域名
                .addHeader("tokenValue", token)
                .post(multipartBody)
                .build();

        // enqueue runs the call on OkHttp's own threads, so FastQuestionUploadCallback receives
        // the reply off the UI thread.
        httpClient.newCall(request).enqueue(new FastQuestionUploadCallback(this));
    }

    /**
     * 猪种类
     */
    final void showPigTypeDialog() {
        // Options are added only when the dialog is first built, so reopening it reuses the same
        // dialog and the name list does not fill with duplicates.
        if (pigTypeDialog == null) {
            pigTypeNames.add("种公猪");
            pigTypeNames.add("后备母猪");
            pigTypeNames.add("育肥猪");

            pigTypeNames.add("妊娠1~45天");
            pigTypeNames.add("妊娠46~84天");
            pigTypeNames.add("妊娠85~产前");

            pigTypeNames.add("哺乳母猪");
            pigTypeNames.add("空怀母猪");

            pigTypeNames.add("哺乳仔猪");
            pigTypeNames.add("断奶仔猪");

            // The ten pig-type entries are shown by a ListDialog; its clicks go to the same
            // clickListener the page uses.
            pigTypeDialog = new ListDialog(context, pigTypeNames);
            pigTypeDialog.setClickListener(clickListener);
        }
        pigTypeDialog.show();
    }

    /**
     * 猪场模式
     */
    final void showFarmTypeDialog() {
        // Same lazy pattern: three farm modes, built once, with choices handled by
        // FastQuestionFirstListClickListener.
        if (farmTypeDialog == null) {
            farmTypeNames.add("自繁自养");
            farmTypeNames.add("专业育肥");
            farmTypeNames.add("种猪场");
            farmTypeDialog = new ItemListDialog(context, farmTypeNames);
            farmTypeDialog.setItemClickListener(new FastQuestionFirstListClickListener(this));
        }
        farmTypeDialog.show();
    }

    /**
     * 猪场规模
     */
    final void showFarmScaleDialog() {
        // Three herd-size ranges, built once, with choices handled by
        // FastQuestionSecondListClickListener.
        if (farmScaleDialog == null) {
            farmScaleNames.add("0~100头母猪");
            farmScaleNames.add("100~500头母猪");
            farmScaleNames.add("500头以上母猪");
            farmScaleDialog = new ItemListDialog(context, farmScaleNames);
            farmScaleDialog.setItemClickListener(new FastQuestionSecondListClickListener(this));
        }
        farmScaleDialog.show();
    }

    /**
     * 悬赏积分
     */
    final void showRewardDialog() {
        if (rewardDialog == null) {
            // rewardPoints is passed as an int when the dialog is first built. A points reply that
            // arrives after that first opening is not handed to the dialog by this method.
            rewardDialog = new OptionDialog(context, rewardPoints);
            rewardDialog.setTitleText("请选择悬赏积分");
            rewardDialog.setClickListener(clickListener);
            rewardDialog.setCheckChangeListener(new FastQuestionRadioListener(this));
        }
        rewardDialog.show();
    }


    /**
     * 可邀请好友的集合
     */
    private void loadInvitedUsers() {
        String url = "https://api.pigclinic.example/";
        String file_path = "admin_api/user/v1/getInvitedUser";
        Map<String, String> mapParams = new HashMap<>();
        // The parameter map is empty, so the request carries only what HttpHelper adds itself.
        HttpHelper.requestWithDialog(context, "get", url, file_path, mapParams, InviteFriendsEntity.class,
                new FastQuestionInviteFriendsCallback(this), new FastQuestionSilentErrorListener(this));
    }

    /**
     * 提交问题
     */
    final void submitQuestion() {
        Map<String, String> mapParams = new HashMap<>();
        StringBuffer buffer = new StringBuffer();

        // Paths are inserted at index 0 from 4 down to 1, so they end up in order 1, 2, 3, 4 ahead
        // of whatever photoUrls already held. For example, [u] with only path1 and path3 set
        // becomes [path1, path3, u].
        if (!TextUtils.isEmpty(photoPath4)) {
            photoUrls.add(0, photoPath4);// 添加图片4
        }
        if (!TextUtils.isEmpty(photoPath3)) {
            photoUrls.add(0, photoPath3);// 添加图片3
        }
        if (!TextUtils.isEmpty(photoPath2)) {
            photoUrls.add(0, photoPath2);// 添加图片2
        }
        if (!TextUtils.isEmpty(photoPath1)) {
            photoUrls.add(0, photoPath1);// 添加图片1
        }

        int size = photoUrls.size();

        // Joins the list with commas and no trailing comma: [a, b, c] gives "a,b,c", and an empty
        // list gives "".
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                buffer.append(photoUrls.get(i));
            } else {
                String temp = photoUrls.get(i) + ",";
                buffer.append(temp);
            }
        }

        // Friend ids are joined the same way; for example, ids 4 and 9 give "4,9".
        if (selectedFriends != null) {
            int count = selectedFriends.size();
            if (count > 0) {
                StringBuffer friendBuff = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    if (i == count - 1) {
                        friendBuff.append(selectedFriends.get(i).getId());
                    } else {
                        friendBuff.append(selectedFriends.get(i).getId()).append(",");
                    }
                }
                mapParams.put("inviteUserIds", friendBuff.toString());
            }
        }

        String areaCode = UserSession.getInstance().getUserProvince();
        // The int reward is sent as text; for example, 5 becomes "5".
        mapParams.put("problemReward", rewardValue + "");
        mapParams.put("problemArea", areaCode);
        // illStage, symptomText, farmType, farmScale, daysNumber, vaccineChoosed and drugUse can
        // still be null if their inputs were never used. HashMap accepts null values, so what is
        // sent in that case depends on HttpHelper.
        mapParams.put("illStage", illStage);// 发病阶段
        mapParams.put("symptonDetail", symptomText);// 症状
        mapParams.put("problemPic", buffer.toString());// 图片

        // This is the text that case 7 of onActivityResult last built, such as
        // "发病12头,发病率30%,死亡率5%", or the view's initial text if that screen never returned.
        mapParams.put("illSituation", illSituationView.getText().toString());// 发病率|死亡率|头数
        mapParams.put("moreFarmType", farmType);// 猪场模式
        mapParams.put("moreFarmScale", farmScale);// 猪场规模
        mapParams.put("moreDaysNumber", daysNumber);// 日龄
        mapParams.put("moreImmune", vaccineChoosed);// 免疫类型
        mapParams.put("moreMedicine", drugUse);// 用药类型

        String url = "https://api.pigclinic.example/";
        String file_path = "app_api/problem/v1/add";
        HttpHelper.requestWithDialog(context, "post", url, file_path, mapParams,
                SubmitQuestionReturnEntity.class, new SubmitQuestionCallback(this), new SubmitQuestionErrorListener(this));
    }

    /**
     * 我的积分
     */
    final void loadMyPoints() {
        String url = "https://api.pigclinic.example/";
        String file_path = "app_api/points/v1/getMyPoints";
        Map<String, String> mapParams = new HashMap<>();
        HttpHelper.requestSilently(context, "get", url, file_path, mapParams, GetUserAvailableIntegralEntity.class,
                new AvailableIntegralCallback(this), new FastQuestionIgnoreErrorListener(this));
    }

    /**
     * 从服务器获取猪场信息数据
     */
    private void loadFarmInfo() {
        String url = "https://api.pigclinic.example/";
        String file_path = "app_api/farmInfo/v1/getFarmInfo";
        Map<String, String> mapParams = new HashMap<>();
        // The user id is taken from the session at call time.
        mapParams.put("userId", UserSession.getInstance().getUserId());

        HttpHelper.requestSilently(context, "get", url, file_path, mapParams,
                GetFarmInfoEntity.class, new FarmInfoCallback(this), new FastQuestionNoopErrorListener(this));
    }

    /**
     * 构建MessageBean
     *
     * @param fromUserID        发送方ID
     * @param toUserID          接收方ID
     * @param messageType       消息类型
     * @param message           消息体
     * @param qid               问题ID
     * @param farmerPhoneNumber 发送方昵称
     * @param fromUserPic       图片地址
     */
    public ChatMsgData buildChatMsg(String fromUserID, String toUserID, String messageType, String message, String qid, String farmerPhoneNumber, String fromUserPic) {
        ChatMsgData chatMsgData = new ChatMsgData();
        // A new formatter is made on each call, using the default locale and a 24-hour date-time
        // pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String sTime = simpleDateFormat.format(new Date());
        chatMsgData.setCreateTime(sTime);

        // A null or empty message leaves the message field of the ChatMsgData unset.
        if (!TextUtils.isEmpty(message)) {
            chatMsgData.setMessage(message);
        }
        chatMsgData.setFromUserId(fromUserID);
        // The id is the sender id followed by the current millisecond count, so two messages built
        // by one sender in the same millisecond get the same id.
        chatMsgData.setMessageId(fromUserID + System.currentTimeMillis());
        chatMsgData.setToUserId(toUserID);
        chatMsgData.setQid(qid);
        chatMsgData.setFromNickName(farmerPhoneNumber);
        chatMsgData.setFromUserPic(fromUserPic);
        chatMsgData.setMessageType(messageType);
        return chatMsgData;
    }

    /**
     * 相册选图、发病情况、免疫用药等页面返回的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK (-1), such as a cancelled picker, leave all state
        // unchanged.
        if (resultCode == RESULT_OK) {// 返回值为-1，结果为 RESULT_OK
            String path;
            switch (requestCode) {
                case 0:// 相册选图返回。把照片转成Bitmap，然后压缩、上传。
                    // The DATA column holds the picked image's file path on the device.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Uri uri = data.getData();
                    CursorLoader loader = new CursorLoader(FastQuestionActivity.this, uri, proj, null, null, null);
                    // Calling loadInBackground directly runs the query right away on the current
                    // thread.
                    Cursor cursor = loader.loadInBackground();
                    cursor.moveToFirst();
                    // The path can come back null when the picked item has no file path; the
                    // branch below then does nothing.
                    path = cursor.getString(cursor.getColumnIndex(proj[0]));// 照片路径

                    if (path != null && path.length() > 0) {
                        // Trace starting from [""]: the first pick gives [p1, ""], and the third
                        // gives [p1, p2, p3, ""]. The fourth drops "" and, with size 4 not under
                        // 4, adds no new add cell.
                        if (photoMode == 0) {
                            if (TextUtils.isEmpty(pigTypeList.get(pigTypeList.size() - 1))) {// 若倒数第一个是空，则移除+号
                                pigTypeList.remove(pigTypeList.size() - 1);
                            }
                            pigTypeList.add(path);// 添加选中的照片
                            if (pigTypeList.size() < 4) {// 三张及以下，添加加号。
                                pigTypeList.add("");
                            }
                        }
                        // Decoding and upload happen whatever photoMode is; only the list edit
                        // above depends on it.
                        Bitmap originalBm = BitmapUtils.getBitmap(path);
                        try {
                            saveCropAndUpload(originalBm, "qusPic.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 7:
                    // Result code 7 brings the head count, the illness rate and the death rate as
                    // string extras.
                    pigHeadNum = data.getStringExtra("pigHeadNumStr");
                    illRate = data.getStringExtra("illRateStr");
                    dieRate = data.getStringExtra("dieRateStr");

                    // Each part is added only when present. For example, head count 12, illness
                    // rate 30 and death rate 5 give "发病12头,发病率30%,死亡率5%", while a missing head
                    // count makes the text begin with ",发病率".
                    StringBuffer buff = new StringBuffer();
                    if (!TextUtils.isEmpty(pigHeadNum)) {
                        buff.append("发病").append(pigHeadNum).append("头");
                    }
                    if (!TextUtils.isEmpty(illRate)) {
                        buff.append(",发病率").append(illRate).append("%");
                    }
                    if (!TextUtils.isEmpty(dieRate)) {
                        buff.append(",死亡率").append(dieRate).append("%");
                    }
                    illSituationView.setText(buff.toString());
                    break;

                case 8:
                    // Result code 8 brings the vaccine and drug choices; these same fields are
                    // later sent as moreImmune and moreMedicine.
                    vaccineChoosed = data.getStringExtra("vaccineChoosedStr");
                    drugUse = data.getStringExtra("drugUseStr");

                    // The four branches cover both set, only the vaccine set, only the drug set
                    // and neither; a missing side is shown as "无".
                    if (!TextUtils.isEmpty(vaccineChoosed) && !TextUtils.isEmpty(drugUse)) {
                        String temp = "疫苗：" + vaccineChoosed + "  用药：" + drugUse;
                        vaccineDrugView.setText(temp);
                    } else if (!TextUtils.isEmpty(vaccineChoosed)) {
                        String temp = "疫苗：" + vaccineChoosed + "  用药：无";
                        vaccineDrugView.setText(temp);
                    } else if (!TextUtils.isEmpty(drugUse)) {
                        String temp = "疫苗：无  用药：" + drugUse;
                        vaccineDrugView.setText(temp);
                    } else {
                        String temp = "疫苗：无  用药：无";
                        vaccineDrugView.setText(temp);
                    }
                    break;
            }
        }
    }

    /**
     * 图片选择器的移除按钮和Item的监听器
     */
    ChatItemListener picAdapterCallback = new FastQuestionRemoveListener(this);

    @Override
    protected void onPause() {
        super.onPause();

        com.b.a.b.b("猪病提问页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.b.a.b.a("猪病提问页");
        com.b.a.b.b(this);

        // onActivityResult runs before onResume when a started screen returns, so a flag set there
        // is already visible here.
        if (needFinish) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // This refresh is what shows a photo just added in onActivityResult.
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The lists are emptied and dropped before super.onDestroy; selectedPhotos is touched only
        // if it was ever set.
        pigTypeList.clear();
        photoUrls.clear();
        pigTypeNames.clear();
        farmTypeNames.clear();

        farmTypeNames.clear();
        pigTypeList = null;
        pigTypeNames = null;

        farmScaleNames = null;
        farmScaleNames = null;
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        // Dialogs that are still showing are dismissed before super.onDestroy, so their windows do
        // not stay attached to a finished activity.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        if (problemDialog != null && problemDialog.isShowing()) {
            problemDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    final int choiceOne = 1, choiceTwo = 2, choiceThree = 3, choiceFour = 4, choiceZero = 0;

    /**
     * 处理消息的Handler包装
     */
    HandlerWrapper httpHelper = new HandlerWrapper(new FastQuestionHandler(this));

    /**
     * Filled only by case 8 of onActivityResult and read by submitQuestion; both stay null until
     * that screen returns.
     */
    private String vaccineChoosed, drugUse;
    ImageView photoView;
    private TextView vaccineDrugView;
    private TextView titleView;
    LinearLayout photoLayout;

    /**
     * 页面及对话框的点击监听
     */
    View.OnClickListener clickListener = new FastQuestionClickListener(this);

    /**
     * 图片列表的点击监听
     */
    AdapterView.OnItemClickListener itemClickListener = new FastQuestionItemClickListener(this);

    /**
     * 列表项的点击监听
     */
    AdapterView.OnItemClickListener farmTypeItemListener = new FastQuestionDrugItemClickListener(this);

    /**
     * 是否同意协议的勾选监听
     */
    CompoundButton.OnCheckedChangeListener checkListener = new FastQuestionExpandListener(this);
}
