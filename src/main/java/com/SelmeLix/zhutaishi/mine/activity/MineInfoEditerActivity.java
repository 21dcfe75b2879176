/*
 * Shows the signed-in user's profile, loads it from the server when the screen is created, and
 * lets each field be edited. Every row and picker button shares one click listener. The avatar
 * flow runs in order: storage permission check, gallery pick (request 1), crop (request 2), save
 * as a JPEG on the SD card, then an asynchronous multipart upload. Single-field updates go through
 * updateUserColumn as column/value pairs. Nickname and signature edits come back as activity
 * results 3 and 4 and set infoChanged, which the back key turns into RESULT_OK for the caller.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.ItemListDialog;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.ArrayWheelAdapter;
import com.SelmeLix.zhutaishi.mine.area.ProvinceAreaHelper;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.talmetec.agent.PageStatistics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also serves as the EasyPermissions callback target, so permission results arrive in
 * onPermissionsGranted and onPermissionsDenied below.
 */
public class MineInfoEditerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ImageButton backButton;
    private TextView titleText;
    private RelativeLayout avatarRow;
    CircleImageView avatarImage;
    TextView avatarLabel;
    TextView nicknameText;
    TextView signatureText;
    TextView genderText;
    TextView jobText;
    TextView areaText;
    private TextView phoneText;
    ItemListDialog genderDialog;
    ItemListDialog jobDialog;
    PopupWindow areaPopup;
    private ScrollView scrollRoot;
    Context context;
    ArrayList<String> genderList;
    ArrayList<String> jobList;
    ProvinceAreaHelper areaDataSource;
    WheelView provinceWheel, cityWheel, districtWheel;
    ArrayWheelAdapter<Object> provinceAdapter, cityAdapter, districtAdapter;
    private String[] provinceNames;
    String[] cityNames, districtNames;
    /**
     * A compile-time constant because it is final with a literal initializer, which is what lets
     * it be used as a case label in onActivityResult.
     */
    final int pickImageRequestCode = 1;
    String selectedProvince, selectedCity, selectedDistrict;
    /**
     * Set when the gallery returns a picture and read again after cropping, to decide whether the
     * picked file should be deleted.
     */
    private Uri cropImageUri;
    private File headImageFile;
    /**
     * Null until saveHeadImage runs for the first time; onActivityResult checks it before
     * comparing directories.
     */
    File headImageDir;
    String selectedJob;
    private TextView cancelButton, confirmButton;
    int pendingRequestCode;
    /**
     * Becomes true only when a nickname or signature result (codes 3 or 4) comes back; the back
     * key reads it to choose the result code.
     */
    boolean infoChanged;
    /**
     * Each listener object is given this activity at field initialisation, so they exist before
     * onCreate runs.
     */
    View.OnClickListener clickListener = new MineInfoClickListener(this);
    AdapterView.OnItemClickListener genderItemListener = new SexItemClickListener(this);
    AdapterView.OnItemClickListener jobItemListener = new JobItemClickListener(this);
    WheelScrollListener wheelScrollListener = new MineInfoWheelListener(this);
    private DataSetObserver districtChangeObserver;
    private DataSetObserver cityChangeObserver;
    HandlerWrapper requestHelper = new HandlerWrapper(new MineInfoImageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_editer);
        // context must be set before initInfo, because initInfo builds the area helper and starts
        // the profile request with it.
        context = this;
        // Views are looked up first because initInfo attaches listeners to them and would fail on
        // null fields otherwise.
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.top_back_btn);
        titleText = (TextView) findViewById(R.id.top_back_title_text);
        avatarRow = (RelativeLayout) findViewById(R.id.info_editer_avatar_row);
        avatarImage = (CircleImageView) findViewById(R.id.info_editer_avatar_image);
        avatarLabel = (TextView) findViewById(R.id.info_editer_avatar_lable);
        nicknameText = (TextView) findViewById(R.id.info_editer_nickname_row_text);
        signatureText = (TextView) findViewById(R.id.info_editer_signature_row_text);
        genderText = (TextView) findViewById(R.id.info_editer_gender_row_text);
        jobText = (TextView) findViewById(R.id.info_editer_job_row_text);
        areaText = (TextView) findViewById(R.id.info_editer_area_row_text);
        phoneText = (TextView) findViewById(R.id.info_editer_phone_row_text);
        scrollRoot = (ScrollView) findViewById(R.id.info_editer_scroll_root);
    }

    @Override
    public void initInfo() {
        titleText.setText("个人资料");
        backButton.setOnClickListener(clickListener);
        avatarRow.setOnClickListener(clickListener);
        nicknameText.setOnClickListener(clickListener);
        signatureText.setOnClickListener(clickListener);
        genderText.setOnClickListener(clickListener);
        jobText.setOnClickListener(clickListener);
        areaText.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
        // The area picker reads its province, city and district lists from this helper, so it must
        // exist before showAreaPicker is first called.
        areaDataSource = new ProvinceAreaHelper(context);
        // The profile is fetched on every creation; the response and error listeners fill or
        // report it.
        loadUserInfo();
    }

    /**
     * 显示性别选择对话框
     */
    final void showGenderDialog() {
        // Built once and reused. The list order fixes the item position that the item listener
        // receives: 0 for the first entry, 1 for the second.
        if (null == genderDialog) {
            genderList = new ArrayList<>();
            genderList.add("男");
            genderList.add("女");
            genderDialog = new ItemListDialog(context, genderList);
            genderDialog.setItemClickListener(genderItemListener);
        }
        genderDialog.show();
    }

    /**
     * 显示工作选择对话框
     */
    final void showJobDialog() {
        // Built lazily like the gender dialog. Its eleven entries keep a fixed order, so an item's
        // position always maps to the same label.
        if (null == jobDialog) {
            jobList = new ArrayList<>();
            jobList.add("猪场场长");
            jobList.add("猪场技术员");
            jobList.add("技术服务");
            jobList.add("技术总监");
            jobList.add("市场营销");
            jobList.add("专家");
            jobList.add("兽医师");
            jobList.add("执业兽医师");
            jobList.add("高级兽医师");
            jobList.add("个体");
            jobList.add("其他");
            jobDialog = new ItemListDialog(context, jobList);
            jobDialog.setItemClickListener(jobItemListener);
        }
        jobDialog.show();
    }

    /**
     * 显示地区选择对话框
     */
    final void showAreaPicker() {
        // The popup, wheels and adapters are built only on the first call, so later calls show the
        // same wheels with their last positions kept.
        if (null == areaPopup) {
            areaPopup = new PopupWindow(context);
            // Every province is loaded, but the city and district lists start from one fixed
            // province and city name, whatever area the profile holds.
            provinceNames = areaDataSource.getProvinces();
            cityNames = areaDataSource.getCities("安徽省");
            districtNames = areaDataSource.getDistricts("亳州市");
            provinceAdapter = new ArrayWheelAdapter<Object>(context, provinceNames);
            cityAdapter = new ArrayWheelAdapter<Object>(context, cityNames);
            districtAdapter = new ArrayWheelAdapter<Object>(context, districtNames);

            View pickerContainerView = LayoutInflater.from(context).inflate(R.layout.popup_area_picker, null);
            provinceWheel = (WheelView) pickerContainerView.findViewById(R.id.area_picker_province_wheel);
            cityWheel = (WheelView) pickerContainerView.findViewById(R.id.area_picker_city_wheel);
            districtWheel = (WheelView) pickerContainerView.findViewById(R.id.area_picker_district_wheel);
            cancelButton = (TextView) pickerContainerView.findViewById(R.id.area_picker_cancel);
            confirmButton = (TextView) pickerContainerView.findViewById(R.id.area_picker_confirm);

            // Observers are attached to the city and district adapters so that changes to those
            // data sets reach this activity.
            districtChangeObserver = new MineInfoAdapterObserver(this);
            cityChangeObserver = new MineInfoAdapterObserverAlt(this);
            cityAdapter.registerDataSetObserver(cityChangeObserver);
            districtAdapter.registerDataSetObserver(districtChangeObserver);
            provinceWheel.setViewAdapter(provinceAdapter);
            cityWheel.setViewAdapter(cityAdapter);
            districtWheel.setViewAdapter(districtAdapter);
            // Only the province wheel is set non-cyclic explicitly; the city and district wheels
            // keep the WheelView default.
            provinceWheel.setCyclic(false);
            provinceWheel.setVisibleItems(7);
            cityWheel.setVisibleItems(7);
            districtWheel.setVisibleItems(7);
            // Initial positions: third province, third city, first district.
            provinceWheel.setCurrentItem(2);
            cityWheel.setCurrentItem(2);
            districtWheel.setCurrentItem(0);
            // The scroll listener is added to the province and city wheels only, so scrolling the
            // district wheel triggers no callback through it.
            provinceWheel.addScrollingListener(wheelScrollListener);
            cityWheel.addScrollingListener(wheelScrollListener);
            cancelButton.setOnClickListener(clickListener);
            confirmButton.setOnClickListener(clickListener);

            areaPopup.setContentView(pickerContainerView);
            // Width and height MATCH_PARENT make the popup cover the whole window, with the picker
            // layout inside it.
            areaPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_top));
            // A focusable popup with a background drawable receives key events, so the back key
            // can dismiss it.
            areaPopup.setFocusable(true);
            areaPopup.setTouchable(true);
        }
        // Shown only when not already visible, anchored to the bottom of the window that holds
        // scrollRoot.
        if (!areaPopup.isShowing()) {
            areaPopup.showAtLocation(scrollRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 检测文件存储权限
     */
    final void checkStoragePermission() {
        // Runtime permissions exist only from API 23; on older systems the permission is granted
        // at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(context, perms)) {
                // 如果已有‘存储’授权，打开系统相册
                pickImageFromGallery();
            } else { // 否则，请求权限
                // The request goes through ActivityCompat with code 33, and
                // onRequestPermissionsResult hands the answer to EasyPermissions, which calls back
                // with that same code.
                ActivityCompat.requestPermissions(this, perms, 33);
            }
        } else {
            // 低版本系统无需运行时授权，直接打开系统相册
            pickImageFromGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results into granted and denied lists and calls
        // onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 33 is handled; any other request code is ignored.
        switch (requestCode) {
            case 33:
                // 已获取'存储'授权，打开系统相册
                pickImageFromGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 33:
                ToastUtils.show(context, "权限被拒绝，无法上传图片");
                showPermissionSettingsDialog(perms, "没有‘访问SD卡’权限，将不能正常上传图片。是否打开‘权限设置’开启?");
                break;
        }
    }

    private void showPermissionSettingsDialog(List<String> perms, String rationale) {
        // The settings dialog appears only after a "don't ask again" denial; for an ordinary
        // denial the user sees just the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setRationale(rationale)
                    .build().show();
        }
    }

    /**
     * 打开系统相册
     */
    final void pickImageFromGallery() {
        // The picked image URI comes back in onActivityResult under pickImageRequestCode (1).
        Intent intentImg = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentImg, pickImageRequestCode);
    }

    /**
     * 裁剪图片
     *
     * @param imageUri 欲裁剪的图片
     */
    private void cropImage(Uri imageUri) {
        Intent intentCrop = new Intent("com.android.camera.action.CROP");
        intentCrop.setType("image/*");
        // Before launching the non-public crop action, the code checks whether any installed
        // activity can handle it, and with no handler it shows a toast.
        List<ResolveInfo> cropActivities = context.getPackageManager().queryIntentActivities(intentCrop, 0);
        int cropActivitiesCount = cropActivities.size();
        if (0 == cropActivitiesCount) { // 找不到裁剪图片的activity
            ToastUtils.show(context, "找不到图像");
        } else { // 找到供裁剪图片的activity
            intentCrop.setData(imageUri);
            // These extras request a 200x200 square result. With return-data set, the cropped
            // bitmap comes back in the "data" extra that case 2 reads.
            intentCrop.putExtra("outputX", 200);
            intentCrop.putExtra("outputY", 200);
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            intentCrop.putExtra("scale", true);
            intentCrop.putExtra("return-data", true);
            // With exactly one resolver the crop activity is pinned to that component. With two or
            // more resolvers the implicit intent is launched so the system lets the user choose.
            if (1 == cropActivitiesCount) {
                Intent intent1 = new Intent(intentCrop);
                ResolveInfo res1 = cropActivities.get(0);
                intent1.setComponent(new ComponentName(res1.activityInfo.packageName, res1.activityInfo.name));
                startActivityForResult(intent1, 2);
            } else {
                startActivityForResult(intentCrop, 2);
            }
        }
    }

    /**
     * 保存裁剪后的图片
     *
     * @param bitmap 裁剪后的bitmap
     * @param name   文件名
     */
    private void saveHeadImage(Bitmap bitmap, String name) throws IOException {
        // mkdir creates only the last directory level, so the SD card root returned by
        // StorageUtils must already exist.
        String strHeadImagePath = StorageUtils.getSdCardPath(context) + "/zzlhead/";
        headImageDir = new File(strHeadImagePath);
        if (!headImageDir.exists()) {
            headImageDir.mkdir();
        }
        // The caller always passes "temphead.jpg", so each new crop overwrites the previous avatar
        // file.
        headImageFile = new File(strHeadImagePath + name);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(headImageFile));
        // JPEG at quality 80; the stream is flushed and closed before upload so the file is
        // complete on disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // Upload starts only after a successful write; an IOException above skips it, because the
        // exception propagates to onActivityResult.
        uploadHeadImage("https://api.server.example/", "admin_api/user/v1/pic/updateAppPicture", headImageFile.toString(), "1");
    }

    private void uploadHeadImage(String url, String servletName, String imagePath, String imageType) {
        String token = UserSession.getInstance().getToken();
        File file = new File(imagePath);
        // The file is sent as an octet-stream part named "uploadFile" with the file name ".jpg",
        // next to a plain "type" field in the same multipart form.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", requestBody)
                .addFormDataPart("type", imageType)
                .build();
        Request request = new Request.Builder()
                .url(url + servletName)
                .addHeader("tokenValue", token)
                .post(body).build();
        // A new client is built for each upload with a 10 s connect timeout and a 15 s write
        // timeout; the read timeout keeps the OkHttp default.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; AvatarUploadCallback runs later on an OkHttp background thread,
        // not on the UI thread.
        client.newCall(request).enqueue(new AvatarUploadCallback(this));
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getInstance().getUserId());
        // GET with the userId as its only parameter; the reply is parsed into GetUserInfoEntity
        // and handed to UserInfoResponseListener.
        HttpHelper.requestWithDialog(context, "get", "https://api.server.example/", "admin_api/user/v1/myDetail", params, GetUserInfoEntity.class, new UserInfoResponseListener(this), new MineInfoErrorListener2(this));
    }

    /**
     * 更新用户基本信息
     */
    final void updateUserColumn(String columnName, String columnValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("column", columnName);
        params.put("value", columnValue);
        // Sends one column/value pair as a PUT through requestSilently, where loadUserInfo uses
        // requestWithDialog.
        HttpHelper.requestSilently(context, "put", "https://api.server.example/", "admin_api/user/v1/updateUserByColum", params, BaseEntity.class, new MineInfoUpdateListener(this), new MineInfoErrorListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 验证结果码是否正确
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case pickImageRequestCode: // 图片选择
                    // The URI is kept in a field because case 2 needs it after the crop activity
                    // returns.
                    cropImageUri = data.getData();
                    cropImage(cropImageUri);
                    break;
                case 2: // 裁剪图片
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap is here only because the crop intent asked for
                        // return-data.
                        Bitmap headBitmap = extras.getParcelable("data");
                        try {
                            saveHeadImage(headBitmap, "temphead.jpg");
                        } catch (IOException e) {
                            // A failed write is only printed, so no upload happens and the avatar
                            // stays unchanged.
                            e.printStackTrace();
                        }
                    }
                    // Deletes the file the picked URI maps to only when it lies in the avatar
                    // directory. For a content URI the
                    // path usually does not match a real file, so exists() is false and nothing is
                    // removed.
                    File f = new File(cropImageUri.getPath());
                    if (f.exists() && headImageDir != null && headImageDir.equals(f.getParentFile())) {
                        f.delete();
                    }
                    break;
                case 3: // 修改昵称
                    // Codes 3 and 4 carry the edited text in the "newInfo" extra; only the label
                    // is updated here.
                    String newNickname = data.getStringExtra("newInfo");
                    nicknameText.setText(newNickname);
                    infoChanged = true;
                    break;
                case 4: // 修改签名
                    String newSignature = data.getStringExtra("newInfo");
                    signatureText.setText(newSignature);
                    infoChanged = true;
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Without a change the result stays at its default (RESULT_CANCELED), so the caller can
        // tell whether anything was edited.
        if (infoChanged) {
            setResult(RESULT_OK);
        }
        finish();
        // Returning true consumes the back key after finish(), so the default back handling does
        // not run.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two calls pair
        // up.
        PageStatistics.onPageEnd("个人信息编辑页");
        PageStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart("个人信息编辑页");
        PageStatistics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The option lists are emptied and dropped on destroy; both are rebuilt lazily if their
        // dialog is shown again.
        if (null != genderList) {
            genderList.clear();
            genderList = null;
        }
        if (null != jobList) {
            jobList.clear();
            jobList = null;
        }
        super.onDestroy();
    }
}
