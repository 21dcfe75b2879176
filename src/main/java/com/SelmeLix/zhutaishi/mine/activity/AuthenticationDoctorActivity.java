/*
 * Screen where a doctor fills in certification details, attaches certificate pictures and submits
 * them. onCreate binds the views, gives all clickable views one shared click listener and then
 * loads the existing certification info through HttpHelper. Adding a picture runs through a
 * storage permission check, the system gallery, a JPEG copy on external storage and an
 * asynchronous OkHttp multipart upload whose response goes to PicUploadCallback. The service area
 * comes back from another screen under request code 3 and is shown as comma-joined city names.
 * Submission sends the String fields as they stand and folds certUrls into one string.
 */
package com.SelmeLix.zhutaishi.mine.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.ListDialog;
import com.SelmeLix.zhutaishi.mine.entity.GetUserAuthenticationInfoEntity;
import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
 * 个人认证-医生
 */
public class AuthenticationDoctorActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ImageButton backButton;
    private TextView titleText;

    EditText educationEdit;//学历
    EditText companyEdit;//所属公司
    EditText contactEdit;//联系方式
    EditText profileEdit;//个人介绍
    TextView typeText;//擅长服务
    TextView serviceAreaText;//服务地区
    private TextView certifyText;
    ImageView picView1;
    ImageButton picButton1;
    TextView picLabel1;
    ImageView picView2;
    ImageButton picButton2;
    TextView picLabel2;
    ImageView picView3;
    ImageButton picButton3;
    TextView picLabel3;
    ImageView picView4;
    ImageButton picButton4;
    TextView picLabel4;

    /**
     * submitAuthentication serialises this map as key,value; pairs in HashMap iteration order, so
     * the order of pictures in the request is not fixed.
     */
    HashMap<String, String> certUrls = new HashMap<String, String>();//认证图片url集合

    Context context;
    int pendingIndex;

    /**
     * Built lazily on the first showSpecialtyDialog call and then reused.
     */
    ListDialog specialtyDialog;//擅长服务弹窗
    ConfirmDialog loadingDialog;
    /**
     * Filled only when the dialog is first built, so the list does not grow when the dialog is
     * opened again.
     */
    ArrayList<String> specialties = new ArrayList<String>();//擅长服务
    ArrayList<String> selectedItems = new ArrayList<String>();
    /**
     * submitAuthentication sends these six strings as they stand, so they must be set from the
     * form before it runs; a null here goes into the params map as null.
     */
    String userEducation;//学历
    String companyName;//所属公司
    String contactMobile;//联系方式
    String personalProfile;//个人介绍
    String serviceArea;//服务地区
    String serviceGood;//擅长服务
    File photoDir;//图片存放目录

    /**
     * A single listener instance, built with this activity, handles every clickable view and the
     * specialty dialog.
     */
    View.OnClickListener clickListener = new AuthenticationDoctorClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ServiceAreaItemClickListener(this);

    boolean enabled = true;
    /**
     * Set to true on grant and to false on denial; this class only writes it.
     */
    private boolean permissionGranted;//外存读写权限
    /**
     * EasyPermissions uses this code to route the permission result to onPermissionsGranted or
     * onPermissionsDenied.
     */
    private final int storageRequestCode = 0x21;//外存读写code
    private final int requestCodeOne = 1;
    private final int requestCodeTwo = 2;
    /**
     * Matched in onActivityResult, where the picked cities are turned into the service area text.
     */
    private final int cityPickRequestCode = 3;//服务地区
    private final int requestCodeFour = 4;
    boolean tempFlag;

    HandlerWrapper uploader = new HandlerWrapper(new CertImageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews calls findViewById, and the views must be
        // bound before initInfo sets their listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_doctor);
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleView);
        educationEdit = (EditText) findViewById(R.id.educationEdit);
        companyEdit = (EditText) findViewById(R.id.companyEdit);
        contactEdit = (EditText) findViewById(R.id.contactEdit);
        profileEdit = (EditText) findViewById(R.id.profileEdit);
        typeText = (TextView) findViewById(R.id.serviceGoodsText);
        serviceAreaText = (TextView) findViewById(R.id.serviceAreaText);
        certifyText = (TextView) findViewById(R.id.hasCertifyText);

        // Each of the four picture slots has an image, a delete button and a label, numbered 1 to
        // 4.
        picView1 = (ImageView) findViewById(R.id.picImage1);
        picButton1 = (ImageButton) findViewById(R.id.picDelete1);
        picLabel1 = (TextView) findViewById(R.id.picLabel1);

        picView2 = (ImageView) findViewById(R.id.picImage2);
        picButton2 = (ImageButton) findViewById(R.id.picDelete2);
        picLabel2 = (TextView) findViewById(R.id.picLabel2);

        picView3 = (ImageView) findViewById(R.id.picImage3);
        picButton3 = (ImageButton) findViewById(R.id.picDelete3);
        picLabel3 = (TextView) findViewById(R.id.picLabel3);

        picView4 = (ImageView) findViewById(R.id.picImage4);
        picButton4 = (ImageButton) findViewById(R.id.picDelete4);
        picLabel4 = (TextView) findViewById(R.id.picLabel4);
    }

    @Override
    public void initInfo() {
        // Every clickable view, including the dialog set up later, gets the same clickListener.
        titleText.setText("身份认证");
        backButton.setOnClickListener(clickListener);
        typeText.setOnClickListener(clickListener);
        serviceAreaText.setOnClickListener(clickListener);
        picView1.setOnClickListener(clickListener);
        picButton1.setOnClickListener(clickListener);
        picView2.setOnClickListener(clickListener);
        picButton2.setOnClickListener(clickListener);
        picView3.setOnClickListener(clickListener);
        picButton3.setOnClickListener(clickListener);
        picView4.setOnClickListener(clickListener);
        picButton4.setOnClickListener(clickListener);
        certifyText.setOnClickListener(clickListener);

        // Runs last, so the fetch starts only after all listeners are attached.
        loadAuthenticationInfo();
    }

    /**
     * 展示擅长服务选择列表
     * 包括疾病问诊、检测化验、生产管理、饲料营养、良种繁育、免疫程序、保健方案、环境防控、猪场建设和生物安全
     */
    final void showSpecialtyDialog() {
        // The null check fills the list and configures the dialog once; later calls only show the
        // existing dialog again.
        if (specialtyDialog == null) {
            specialties.add("疾病问诊");
            specialties.add("检测化验");
            specialties.add("生产管理");
            specialties.add("饲料营养");
            specialties.add("良种繁育");
            specialties.add("免疫程序");
            specialties.add("保健方案");
            specialties.add("环境防控");
            specialties.add("猪场建设");
            specialties.add("生物安全");
            specialtyDialog = new ListDialog(context, specialties);
            specialtyDialog.setTitleText("请选择擅长服务");
            // Dialog item clicks go to the activity's shared click listener.
            specialtyDialog.setClickListener(clickListener);
        }
        specialtyDialog.show();
    }

    /**
     * 检验是否拥有读取SD卡权限
     */
    final void checkStoragePermission() {
        // Runtime permissions exist only from API 23, so the check and request happen only in this
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // If the permission is already held, the gallery opens at once; otherwise the answer
            // comes back through onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(context, perms)) {
                permissionGranted = true;
                pickImageFromGallery();
            } else {
                ActivityCompat.requestPermissions(this, perms, storageRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions turns the raw result arrays into onPermissionsGranted or
        // onPermissionsDenied calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Only the storage code is handled; any other request code is ignored.
            case storageRequestCode:
                permissionGranted = true;
                pickImageFromGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case storageRequestCode:
                permissionGranted = false;
                // The dialog appears only when the denial is permanent (see showSettingsDialog); a
                // plain denial just leaves the flag false.
                showSettingsDialog(perms, "没有‘访问SD卡’权限，将不能正常上传图片。是否打开‘权限设置’开启?");
                break;
        }
    }

    /**
     * 提示设置权限
     *
     * @param perms
     * @param rationale
     */
    private void showSettingsDialog(List<String> perms, String rationale) {
        // A permanent denial is the "don't ask again" case; for any other denial nothing is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("温馨提示").setRationale(rationale).build().show();
        }
    }

    /**
     * 启动相册
     */
    final void pickImageFromGallery() {
        // Request code 0 is matched by case 0 in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
    }

    /**
     * 保存图片并上传
     *
     * @param bitmap：要保存的bitmap
     * @param fileName：要保存的文件名
     * @throws IOException
     */
    private void saveAndUploadBitmap(Bitmap bitmap, String fileName) throws IOException {
        // The folder sits under the StorageUtils root; mkdir creates only that last directory
        // level.
        String path = StorageUtils.getSdCardPath(context) + "/zzlhead/";
        photoDir = new File(path);
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        // With the fixed name the caller passes, each new pick overwrites the previous copy in the
        // same file.
        File cropPicFile = new File(path + fileName);
        Log.i("123", "cropPicFile=" + cropPicFile.toString());
        BufferedOutputStream cropPicStream = new BufferedOutputStream(new FileOutputStream(cropPicFile));
        // The bitmap is written as JPEG at quality 80; the stream is flushed and closed before the
        // upload so the file on disk is complete when OkHttp reads it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, cropPicStream);
        cropPicStream.flush();
        cropPicStream.close();
        // Passes the saved file's path with picture type "2".
        uploadPicture("https://api.vendor.example/", "admin_api/user/v1/pic/updateAppPicture", cropPicFile.toString(), "2");
    }

    /**
     * 图片提交
     *
     * @param path:服务器域名
     * @param subUrl:提交的接口地址
     * @param filePath:要提交的文件路径
     * @param type：要提交的图片类型
     */
    private void uploadPicture(String path, String subUrl, String filePath, String type) {
        // The session token goes into the tokenValue header of the upload request.
        String token = UserSession.getInstance().getToken();

        File file = new File(filePath);
        // The body reads the file from disk when the request is sent, not when it is built.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // A multipart form with the file in a part named uploadFile under the filename ".jpg",
        // plus a plain type field.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", requestBody)
                .addFormDataPart("type", type)
                .build();
        Request request = new Request.Builder()
                .url(path + subUrl)
                .addHeader("tokenValue", token)
                .post(multipartBody)
                .build();
        // A new client is built for each upload, with a 10 s connect timeout and a 15 s write
        // timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // enqueue returns at once; OkHttp invokes PicUploadCallback, built with this activity, on
        // a background thread.
        client.newCall(request).enqueue(new PicUploadCallback(this));
    }

    /**
     * 加载认证信息
     */
    private void loadAuthenticationInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // userType "1" is sent both when loading and when submitting.
        params.put("userType", "1");
        // The response is parsed into GetUserAuthenticationInfoEntity and handed to the listener,
        // which is built with this activity.
        HttpHelper.requestWithDialog(context, "get", "http://api.vendor.example/", "admin_api/user/v1/certifiedInfo", params, GetUserAuthenticationInfoEntity.class, new AuthInfoResponseListener(this), new AuthInfoErrorListener(this));
    }

    /**
     * 提交认证信息
     */
    final void submitAuthentication() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userType", "1");
        params.put("userEducation", userEducation);//学历
        params.put("contactMobile", contactMobile);//联系方式
        params.put("companyName", companyName);//所属公司
        params.put("serviceArea", serviceArea);//服务地区
        params.put("serviceGood", serviceGood);//服务
        params.put("personalProfile", personalProfile);//简介
        // Example: certUrls {a→u1, b→u2} gives "a,u1;b,u2;" with a trailing semicolon; an empty
        // map gives "".
        StringBuffer stringBuffer = new StringBuffer();
        Iterator certIterator = certUrls.keySet().iterator();
        while (certIterator.hasNext()) {
            String key = (String) certIterator.next();
            stringBuffer.append(key + ",").append(certUrls.get(key) + ";");
        }
        params.put("certUrls", stringBuffer.toString());
        // Only a BaseEntity is parsed from the submit response.
        HttpHelper.requestWithDialog(context, "post", "http://api.vendor.example/", "admin_api/user/v1/certified", params, BaseEntity.class, new AuthSubmitResponseListener(this), new AuthSubmitErrorListener(this));
    }

    /**
     * 图片回传
     *
     * @param requestCode:请求码
     * @param resultCode:结果码
     * @param data:图片数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 获取图片的路径
                    // The DATA column holds the file path of the picked image; loadInBackground is
                    // called directly here, so the query runs on the calling thread.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Uri photoUri = data.getData();
                    CursorLoader cursorLoader = new CursorLoader(this, photoUri, filePathColumns, null, null, null);
                    Cursor cursor = cursorLoader.loadInBackground();
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
                    Log.i("123", imgPath);
                    // A null or empty path skips saving and uploading.
                    if (null != imgPath && imgPath.length() > 0) {
                        Bitmap originBitmap = BitmapUtils.getBitmap(imgPath);
                        try {
                            // If writing the file throws, the exception is only printed and no
                            // upload starts, because uploadPicture is reached only after the write
                            // succeeds.
                            saveAndUploadBitmap(originBitmap, "authenticationPic.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case cityPickRequestCode:
                    // The list comes back from the city picker as a serializable extra; a null
                    // list leaves the current text unchanged.
                    ArrayList<ServeAreaChooseCityEntity> checkedCityList = (ArrayList<ServeAreaChooseCityEntity>) data.getSerializableExtra("checkedCityList");
                    if (null != checkedCityList) {
                        int size = checkedCityList.size();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < size; i++) {
                            // Example: cities A, B, C give "A,B,C", with no comma after the last
                            // one; an empty list sets empty text.
                            if (i == size - 1) {
                                stringBuilder.append(checkedCityList.get(i).getName());
                            } else {
                                stringBuilder.append(checkedCityList.get(i).getName()).append(",");
                            }
                        }
                        serviceAreaText.setText(stringBuilder.toString());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Uses the same page label as onResume, and both calls run before the super call.
        com.b.a.b.b("身份认证页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.b.a.b.a("身份认证页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
