/*
 * Builds and sends a new forum post: a zone from a fixed list, a title, a body and up to 8 gallery
 * pictures. picPaths backs the picture grid and ends with an empty entry that serves as the add
 * cell while there is room. Storage permission is checked before the gallery opens. Each returned
 * picture is appended, re-encoded as a JPEG file and uploaded at once with OkHttp. publishPost
 * maps the zone name to an id and sends title, body and the comma-joined uploadedPaths. This class
 * never fills uploadedPaths, postTitle or postContent; the listener and callback classes built
 * around it can reach those package-visible fields.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ItemListDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.home.adapter.ImagePickerAdapter;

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
 *  发表帖子Activity
 */
public class ForumPublishActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    Context context;

    private ImageButton backButton;
    private TextView titleView;
    private TextView publishButton;
    TextView zoneButton;
    TextView postTitleInput;
    TextView postContentInput;
    private SuitSelfGridView picGridView;

    /**
     * Index of the tapped picture cell; the gallery opens only when it points at the last entry of
     * picPaths.
     */
    int currentPicIndex;
    File headDir;
    /**
     * Each picked picture is written to this same file name, overwriting the previous one before
     * its upload starts.
     */
    private File cropFile;

    /**
     * Built on the first showZoneDialog call and reused afterwards.
     */
    ItemListDialog zoneDialog;
    /**
     * Must equal one of the four names in showZoneDialog for publishPost to find a zone id.
     */
    String selectedZone;
    String postTitle;
    String postContent;
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Joined with commas into postPic by publishPost.
     */
    ArrayList<String> uploadedPaths = new ArrayList<>();
    ArrayList<String> zoneNames = new ArrayList<>();
    boolean publishEnabled = true;
    /**
     * Set to true when permission is found or granted, and false when it is denied.
     */
    private boolean hasStoragePermission = true;

    //图片GridView的Adapter，设置为可以删除
    private ImagePickerAdapter picAdapter;

    //Activity中的点击事件监听
    View.OnClickListener clickListener = new ForumPublishClickListener( this);
    //图片列表项的点击事件监听(主要用来选择图片)
    AdapterView.OnItemClickListener picItemClickListener = new ForumPublishPicItemClickListener( this);
    //区域选择对话框的列表项点击监听
    AdapterView.OnItemClickListener zoneItemClickListener = new ForumPublishPopupItemClickListener( this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_publish);
        // Set before initInfo, which hands it to ImagePickerAdapter.
        context = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.titleLeftButton);
        titleView = (TextView) findViewById(R.id.unchnageTabContentText);
        publishButton = (TextView) findViewById(R.id.titleLeftRightText);
        zoneButton = (TextView) findViewById(R.id.publishZoneText);
        postTitleInput = (EditText) findViewById(R.id.publishTitleInput);
        postContentInput = (EditText) findViewById(R.id.publishMsgInput);
        picGridView = (SuitSelfGridView) findViewById(R.id.addImgGridView);

    }

    @Override
    public void initInfo() {
        //设置标题栏
        titleView.setText("发帖");
        publishButton.setText("发布");
        publishButton.setVisibility(View.VISIBLE);

        //监听点击事件
        backButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        zoneButton.setOnClickListener(clickListener);

        //初始化图片GridView
        picPaths.add("");//这里是为了通过列表数据顺序区分是添加图片还是预览图片
        //为图片GridView初始化Adapter
        picAdapter = new ImagePickerAdapter(context, picPaths, true);
        //设置删除图片按钮的删除监听
        picAdapter.setRemoveListener(new ImageRemoveListener( this));
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(picItemClickListener);
    }

    /**
     * 弹出选择发帖区域对话框
     */
    final void showZoneDialog() {
        // The names are filled only when the dialog is first built; their text must stay the same
        // as the names compared in publishPost.
        if (zoneDialog == null) {
            zoneNames.clear();
            zoneNames.add("猪猪杂谈");
            zoneNames.add("猪病疫苗");
            zoneNames.add("养猪技术");
            zoneNames.add("猪病防治");
            zoneDialog = new ItemListDialog(context, zoneNames);
            zoneDialog.setItemClickListener(zoneItemClickListener);
        }
        zoneDialog.show();
    }

    /**
     * 检查外部储存读写权限
     */
    final void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;//外部储存的读写
            String[] perms = {writeStorage};
            boolean havePermission = EasyPermissions.hasPermissions(context, perms);

            if (!havePermission) {
                // Request code 33 is the case onPermissionsGranted and onPermissionsDenied switch
                // on; the answer comes back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, perms, 33);
            } else {
                hasStoragePermission = true;
                // Only the last cell opens the gallery: the empty add cell, or the last picture
                // while fewer than 8 are picked (a full grid that lost a picture has no add cell).
                if (currentPicIndex == picPaths.size() - 1 && (picPaths.size() < 8 || TextUtils.isEmpty(picPaths.get(currentPicIndex)))) {//如果是点击添加图片按钮
                    pickImage();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity, which implements its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 33://授权读写权限成功后继续操作
                hasStoragePermission = true;
                // Same last-cell test as in checkStoragePermission, so after a grant the gallery
                // opens only for the cell that was tapped to add a picture.
                if (currentPicIndex == picPaths.size() - 1 && (picPaths.size() < 8 || TextUtils.isEmpty(picPaths.get(currentPicIndex)))) {//如果是点击添加图片按钮
                    pickImage();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 33:
                hasStoragePermission = false;
                showPermissionRationale(perms, "没有‘访问SD卡’权限，将不能正常上传图片。是否打开‘权限设置’开启?");
                break;
        }
    }

    private void showPermissionRationale(List<String> perms, String rationale) {
        // The settings dialog appears only when a permission was denied with "don't ask again"; an
        // ordinary denial shows nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setRationale(rationale)
                    .build()
                    .show();
        }
    }

    /**
     * 选择图片
     */
    final void pickImage() {
        //调用相册
        Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0 is the case onActivityResult handles.
        startActivityForResult(intentPick, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0://选择图片
                    String[] fileNameString = {MediaStore.Images.Media.DATA};
                    Uri uri = data.getData();
                    // Queries the picked Uri for its DATA column, which holds the file path;
                    // calling loadInBackground directly runs the query on this thread.
                    CursorLoader cursorLoader = new CursorLoader(this, uri, fileNameString, null, null, null);
                    //该函数返回一个光标
                    Cursor cursor = cursorLoader.loadInBackground();
                    cursor.moveToFirst();
                    //返回光标所指的列的索引
                    int columnIndex = cursor.getColumnIndex(fileNameString[0]);
                    //返回光标当前指向的内容，也即我们选择的图片的路径
                    String picPath = cursor.getString(columnIndex);

                    Log.i("123", "picPath= " + picPath);

                    if (picPath != null && picPath.length() > 0) {
                        // Example: with three pictures picPaths is [p1, p2, p3, ""]; a pick drops
                        // the trailing "", appends p4 and, as size 4 is under 8, adds a new "".
                        // With seven pictures plus "", the next pick leaves eight pictures and no
                        // add cell.
                        String temp = picPaths.get(picPaths.size()-1);
                        if(TextUtils.isEmpty(temp)){
                            picPaths.remove(picPaths.size()-1);
                        }
                        picPaths.add(picPath);
                        if (picPaths.size() < 8) {
                            picPaths.add("");
                        }
                        // Each pick is re-encoded and uploaded straight away, apart from
                        // publishing; an IOException is only printed, and the path stays in the
                        // grid.
                        Bitmap cropPhotoBmp = BitmapUtils.getBitmap(picPath);
                        try {
                            saveCroppedPic(cropPhotoBmp, "qusPic.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 把图片压缩保存到本地后上传
     * @param cropPhotoBmp 要保存的图片
     * @param userimg 保存的文件名
     * @throws IOException
     */
    private void saveCroppedPic(Bitmap cropPhotoBmp, String userimg) throws IOException {
        String picRootDir = StorageUtils.getSdCardPath(context) + "/zzlhead/";
        headDir = new File(picRootDir);
        if (!headDir.exists()) {
            headDir.mkdir();
        }
        cropFile = new File(picRootDir + userimg);
        Log.i("123", "cropPicFile= " + cropFile.toString());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cropFile));

        // Compressed as JPEG at quality 80; the stream is flushed and closed before uploadPic, so
        // the file is fully written when the request body reads it.
        cropPhotoBmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        uploadPic("https://backend.example/", "admin_api/user/v1/pic/updateAppPicture", cropFile.toString(), "3");
    }

    /**
     * 上传选择的图片
     * @param baseUrl 基准URL
     * @param action 服务器域名后边的访问路径
     * @param fileName 要上传的文件
     * @param type 图片类型
     */
    private void uploadPic(String baseUrl, String action, String fileName, String type) {
        // The session token goes in a tokenValue header on the upload request.
        String tokenValue = UserSession.getInstance().getToken();

        File file = new File(fileName);
        final MediaType MEDIA_TYPE_OCTET = MediaType.parse("application/octet-stream");
        // The file is sent as form part uploadFile with the fixed file name .jpg, beside a type
        // field carrying the caller's value, here 3.
        RequestBody filebody = RequestBody.create(MEDIA_TYPE_OCTET, file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", filebody)
                .addFormDataPart("type", type)
                .build();
        final Request request = new Request.Builder()
                .url(baseUrl + action)
                .addHeader("tokenValue", tokenValue)
                .post(requestBody).build();

        // A new client is built for each upload with 10 s connect and 15 s write timeouts; enqueue
        // returns at once, and PublishUploadCallback gets the result on an OkHttp worker thread,
        // not the main thread.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new PublishUploadCallback( this));
    }

    /**
     * 添加发表帖子请求
     */
    final void publishPost(){
        HashMap<String,String> postParams = new HashMap<>();
        String zoneId = null;
        // The four zone names map to ids 1001 to 1004; an unset or unknown zone leaves zoneId null
        // in the parameters.
        if("猪猪杂谈".equals(selectedZone)){
            zoneId = "1001";
        }else if("猪病疫苗".equals(selectedZone)){
            zoneId = "1002";
        }else if("养猪技术".equals(selectedZone)){
            zoneId = "1003";
        }else if("猪病防治".equals(selectedZone)){
            zoneId = "1004";
        }
        postParams.put("postZoneId",zoneId);
        postParams.put("postTitle",postTitle);
        postParams.put("postContent",postContent);

        StringBuffer stringBuffer = new StringBuffer();
        int size = uploadedPaths.size();
        // Joins without a trailing comma: [a, b, c] gives "a,b,c", and an empty list sends an
        // empty string.
        for(int i = 0; i < size; i++){
            if(i == size - 1)
                stringBuffer.append(uploadedPaths.get(i));
            else
                stringBuffer.append(uploadedPaths.get(i)).append(",");
        }
        postParams.put("postPic",stringBuffer.toString());

        // Sent without a dialog; PublishResponseListener and PublishErrorListener handle the
        // reply.
        HttpHelper.requestSilently(context, "post", "https://backend.example/", "app_api/forum/v1/add", postParams, BaseEntity.class,
                new PublishResponseListener( this),
                new PublishErrorListener( this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("论坛发帖");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so when returning from the gallery picPaths
        // already holds the new picture and the refresh below shows it.
        super.onResume();
        com.b.a.b.a("论坛发帖");
        com.b.a.b.b(this);
        //图片的Adapter
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
