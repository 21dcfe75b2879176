/*
 * Collects one sampling record and posts it to the order service with test item type "ky". The
 * record holds a date picked on a wheel popup, one of five farm levels from a tile grid, and
 * immune product ids returned by another screen. It also holds up to six photo paths returned by a
 * picture screen and a health description. onCreate runs initViews and then initInfo, which fills
 * defaults from the intent and today's date and starts the farm immune list request. Single photos
 * come from the camera or the gallery after a runtime permission check. Each is written to app
 * storage and sent as a multipart upload through OkHttp. Listener and callback objects receive
 * this activity, and many fields are package-visible.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Dialog;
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
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.checkTest.adapter.PicGridAdapter;
import com.SelmeLix.zhutaishi.checkTest.adapter.WordsGridAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetImmuneInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.WordsGridDataEntity;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.views.ItemListDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.NumericWheelAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implementing PermissionCallbacks lets EasyPermissions route grant and deny results back to
 * onPermissionsGranted and onPermissionsDenied.
 */
public class SamplingDetailKangYuanActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ImageButton backButton;            //返回按钮
    private TextView saveText;          //保存，提交按钮
    ScrollView scrollRoot;

    private RelativeLayout dateLayout;         //日期选择按钮
    private RelativeLayout immuneLayout;       //消毒药/免疫剂按钮
    TextView samplingDateText;         //采样日期
    TextView picTipText;               //第几张图片提示
    private TextView hiddenText;                 //隐藏的场类型文字
    TextView hintText;                 //健康描述提示文字

    private SuitSelfGridView farmTypeGrid;            //选择曾祖代场，祖代场等九宫格
    SuitSelfGridView picGrid;            //采样图片九宫格
    EditText healthDescribeEdit;         //健康描述

    WordsGridAdapter farmTypeAdapter;    //无图片，带文字的九宫格适配器
    PicGridAdapter picAdapter;           //带图片的九宫格适配器

    ArrayList<WordsGridDataEntity> farmTypes;    //场类型数组
    ArrayList<String> picPaths;                  //采样图片路径存储数组
    ItemListDialog itemDialog;                   //带列表的dialog
    private ArrayList<String> photoOptions;      //菜单选择列表

    //时间选择popupWindow
    PopupWindow datePopup;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private TextView cancelText;
    private TextView confirmText;

    int sampleTypeIndex;
    int picCount;
    int defaultIndex;

    int currentYear;
    private int currentMonth;
    private int currentDay;

    int monthCount;
    int sampleYear, sampleMonth, sampleDay;
    int dayCount;

    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter day31Adapter;
    private NumericWheelAdapter day30Adapter;
    private NumericWheelAdapter day28Adapter;

    /**
     * Permission request codes go to requestPermissionsOrRun. They come back through the
     * EasyPermissions callbacks, where 55 opens the gallery and 66 opens the camera.
     */
    private final int cameraPermCode = 66;
    private final int galleryPermCode = 55;

    /**
     * Activity request codes are matched in onActivityResult. Camera and gallery results start an
     * upload, while the immune and picture codes carry data back from other screens.
     */
    private final int cameraRequestCode = 33;
    private final int galleryRequestCode = 22;
    private final int immuneRequestCode = 8;
    private final int picRequestCode = 9;
    private final int extraRequestCode = 11;

    //图片和头像存储路径
    File headDir;
    private File tempPhotoFile;

    Dialog loadingDialog;            //加载圆圈进度弹窗
    private String healthDescribe;

    Context context;

    boolean isDirty = true;
    boolean isScrolled;
    /**
     * Must match the tile preselected in initFarmTypes, because this value rather than the grid
     * state is sent as farmLevel on submit.
     */
    String farmLevel = "父母代场";
    String samplingTimeStr;
    String instId;
    /**
     * Stays empty until the immune screen returns ids, so a submit made without visiting that
     * screen sends an empty string.
     */
    String farmImmuneIds = "";

    //各控件的单击事件
    View.OnClickListener clickListener = new KangYuanClickListener(this);
    //图片和场类型九宫格的单击事件
    AdapterView.OnItemClickListener itemClickListener = new KangYuanItemClickListener(this);
    //健康描述内容改动监听事件
    TextWatcher textWatcher = new KangYuanTextWatcher(this);
    //edittext的touch事件监听
    View.OnTouchListener touchListener = new KangYuanTouchListener(this);

    /**
     * initViews must run before initInfo, because initInfo sets text and listeners on the views it
     * finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling_detail_kangyuan);

        context = this;

        //初始化控件
        initViews();
        //初始化数据
        initInfo();
    }

    //初始化控件
    @Override
    public void initViews() {
        // Every later method reaches these views through fields, so a missing id here surfaces as
        // a null view in initInfo.
        backButton = (ImageButton) findViewById(R.id.kangyuan_back);
        saveText = (TextView) findViewById(R.id.kangyuan_tv_make_sure);
        scrollRoot = (ScrollView) findViewById(R.id.scrollRoot);

        dateLayout = (RelativeLayout) findViewById(R.id.tv_samplingtime);         //日期选择按钮
        immuneLayout = (RelativeLayout) findViewById(R.id.tv_purpose);     //消毒药/免疫剂按钮
        samplingDateText = (TextView) findViewById(R.id.samplingDateText);   //采样日期
        picTipText = (TextView) findViewById(R.id.picTipText);               //第几张图片提示
        hiddenText = (TextView) findViewById(R.id.hiddenText);
        hintText = (TextView) findViewById(R.id.hintText);                   //健康描述提示文字

        farmTypeGrid = (SuitSelfGridView) findViewById(R.id.grid_farm_type);      //场类型九宫格
        picGrid = (SuitSelfGridView) findViewById(R.id.gridView_pic);                //采样图片九宫格
        healthDescribeEdit = (EditText) findViewById(R.id.kangyuan_phloem_farmworm);  //健康描述
    }

    //初始化数据
    @Override
    public void initInfo() {
        //隐藏场类型文字
        hiddenText.setVisibility(View.GONE);

        // Any of these extras may be absent. A null samplingTimeStr is replaced by today, a null
        // healthDescribe leaves the edit box empty, and instId is sent unchanged as labUserId.
        instId = getIntent().getStringExtra("instId");
        samplingTimeStr = getIntent().getStringExtra("samplingTimeStr");
        healthDescribe = getIntent().getStringExtra("healthDescribe");

        //初始化场类型数组数据
        initFarmTypes();

        //获取本地时间
        Calendar calendar = Calendar.getInstance();     //获取当前日历
        // The same date is copied into the today fields. The current fields later position the
        // picker wheels.
        currentYear = calendar.get(Calendar.YEAR);      //当前年
        currentMonth = calendar.get(Calendar.MONTH) + 1;//当前月,由于是从0开始,所以+1
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);//当前日
        todayYear = currentYear;
        todayMonth = currentMonth;
        todayDay = currentDay;
        monthCount = 12;

        // Pads to two digits: month 3 gives "03" and month 11 gives "11". The day below is padded
        // the same way.
        String mStr = "";
        if (1 <= todayMonth && todayMonth <= 9){
            mStr = "0" + todayMonth;
        }else {
            mStr = todayMonth + "";
        }

        String dStr = "";
        if (1 <= todayDay && todayDay <= 9){
            dStr = "0" + todayDay;
        }else {
            dStr = todayDay + "";
        }

        //采样日期为空时默认为今天
        if (TextUtils.isEmpty(samplingTimeStr)){
            // Builds year-month-day with dashes, for example month 3 and day 7 give "-03-07" after
            // the year.
            samplingTimeStr = todayYear + "-" + mStr + "-" + dStr;
        }

        samplingDateText.setText(samplingTimeStr);

        //初始化上传采样图片数组
        picPaths = new ArrayList<>();
        // The "addLogo" entry is a placeholder for the add tile at the end of the grid.
        // submitSampling removes it before joining paths, and the picture result adds it back
        // while fewer than six photos are held.
        picPaths.add("addLogo");
        picAdapter = new PicGridAdapter(context, picPaths);
        picGrid.setAdapter(picAdapter);

        //各控件监听事件
        backButton.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);

        dateLayout.setOnClickListener(clickListener);
        immuneLayout.setOnClickListener(clickListener);
        farmTypeGrid.setOnItemClickListener(itemClickListener);
        picGrid.setOnItemClickListener(itemClickListener);

        //内容改动监听事件
        healthDescribeEdit.addTextChangedListener(textWatcher);
        healthDescribeEdit.setOnTouchListener(touchListener);

        //限制输入长度为200
        NetworkUtils.limitLength(healthDescribeEdit, 200);

        // The text is set after the watcher is attached, so the watcher also sees the prefilled
        // description.
        if (!TextUtils.isEmpty(healthDescribe)){
            healthDescribeEdit.setText(healthDescribe);
        }

        //获取场免疫列表
        loadFarmImmuneList();
    }

    //初始化场类型数组数据
    private void initFarmTypes() {
        // The five tiles are added at indices equal to the current size, which is the same as
        // appending. Index 3 starts selected.
        farmTypes = new ArrayList<>();
        WordsGridDataEntity farmTypeData1 = new WordsGridDataEntity();
        farmTypeData1.setItemName("曾祖代场");
        farmTypeData1.setSelected(false);
        farmTypes.add(0, farmTypeData1);

        WordsGridDataEntity farmTypeData2 = new WordsGridDataEntity();
        farmTypeData2.setItemName("核心场");
        farmTypeData2.setSelected(false);
        farmTypes.add(1, farmTypeData2);

        WordsGridDataEntity farmTypeData3 = new WordsGridDataEntity();
        farmTypeData3.setItemName("祖代场");
        farmTypeData3.setSelected(false);
        farmTypes.add(2, farmTypeData3);

        WordsGridDataEntity farmTypeData4 = new WordsGridDataEntity();
        farmTypeData4.setItemName("父母代场");
        farmTypeData4.setSelected(true); //默认选中父母代场
        // Kept in step with the preselected tile so a submit without touching the grid sends the
        // highlighted level.
        farmLevel = "父母代场";
        farmTypes.add(3, farmTypeData4);

        WordsGridDataEntity farmTypeData5 = new WordsGridDataEntity();
        farmTypeData5.setItemName("育肥场");
        farmTypeData5.setSelected(false);
        farmTypes.add(4, farmTypeData5);

        farmTypeAdapter = new WordsGridAdapter(context, farmTypes);
        farmTypeGrid.setAdapter(farmTypeAdapter);
    }

    //选择照片来源：Dialog
    final void showPhotoChooser(){
        // The dialog is built once and reused. The two options are added only at that point, so
        // reopening does not duplicate them.
        if (itemDialog == null){
            if (photoOptions == null){
                photoOptions = new ArrayList<>();
            }
            photoOptions.add("拍照片");
            photoOptions.add("选照片");

            itemDialog = new ItemListDialog(context, photoOptions);
            // The chosen row is handled by KangYuanPhotoMenuItemClick, which holds this activity.
            itemDialog.setItemClickListener(new KangYuanPhotoMenuItemClick(this));
        }

        itemDialog.show();
    }

    //时间选择popupWindow
    int todayYear;
    /**
     * Set in initInfo to the load-time date and not changed anywhere in this class.
     */
    int todayMonth;
    int todayDay;
    /**
     * The first call builds the popup, adapters and wheels. Later calls only show the existing
     * popup, so the wheels keep whatever position they were left at.
     */
    final void showDatePicker(){
        //初始化popUpWindow
        if (datePopup == null) {     //初始化popupwindow
            datePopup = new PopupWindow(context);
            //2月份28天，小月30天，大月31天，各用一组Adapter
            yearAdapter = new NumericWheelAdapter(context, currentYear-11, currentYear);  //可选年份为当前年及之前11年
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
            day31Adapter = new NumericWheelAdapter(context, 1, 31);
            day30Adapter = new NumericWheelAdapter(context, 1, 30);
            day28Adapter = new NumericWheelAdapter(context, 1, 28);
            View pickerView = LayoutInflater.from(context).inflate(R.layout.date_wheel_popupwindow, null);
            yearWheel = (WheelView) pickerView.findViewById(R.id.wheel_sampling_date_year);
            monthWheel = (WheelView) pickerView.findViewById(R.id.wheel_sampling_date_month);
            dayWheel = (WheelView) pickerView.findViewById(R.id.day_wheelview1);
            cancelText = (TextView) pickerView.findViewById(R.id.tv_cancel);
            confirmText = (TextView) pickerView.findViewById(R.id.tv_make_sure);

            yearAdapter.setLabel("年");
            monthAdapter.setLabel("月");
            day31Adapter.setLabel("日");
            day30Adapter.setLabel("日");
            day28Adapter.setLabel("日");
            yearWheel.setViewAdapter(yearAdapter);
            monthWheel.setViewAdapter(monthAdapter);
            yearWheel.setCyclic(false);  //设置不循环滚动
            monthWheel.setCyclic(false);
            dayWheel.setCyclic(false);
            yearWheel.setVisibleItems(7); //设置显示行数
            monthWheel.setVisibleItems(7);
            dayWheel.setVisibleItems(7);
            // Index 0 is the first item of the year adapter.
            yearWheel.setCurrentItem(0);
            // The month adapter counts down from 12, so current month 3 gives index 9.
            monthWheel.setCurrentItem(12-currentMonth);      //月份索引为12减当前月
            //根据大小月选择日期天数
            if (currentMonth == 2){
                dayCount = 28;
                dayWheel.setViewAdapter(day28Adapter);
            }else if (currentMonth == 1 ||
                    currentMonth == 3 ||
                    currentMonth == 5 ||
                    currentMonth == 7 ||
                    currentMonth == 8  ||
                    currentMonth == 10 ||
                    currentMonth == 12){  //大月,设置天的索引
                dayCount = 31;
                dayWheel.setViewAdapter(day31Adapter);
                dayWheel.setCurrentItem(0);
            }else {                                                  //小月
                dayCount = 30;
                dayWheel.setViewAdapter(day30Adapter);
                dayWheel.setCurrentItem(0);
            }
            // The day adapter counts down from dayCount: day 5 in a 31-day month gives index 26.
            dayWheel.setCurrentItem(dayCount-currentDay);

            //滚动事件
            yearWheel.addScrollingListener(wheelScrollListener);
            monthWheel.addScrollingListener(wheelScrollListener);
            //取消事件
            cancelText.setOnClickListener(clickListener);
            //确定事件
            confirmText.setOnClickListener(clickListener);

            datePopup.setContentView(pickerView);
            datePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            datePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            datePopup.setBackgroundDrawable(getResources().getDrawable(2131427414));
            datePopup.setFocusable(true);
            datePopup.setTouchable(true);
        }

        // The check stops repeated taps on the date row from showing the popup while it is already
        // open.
        if (!datePopup.isShowing()){  //Popup没有显示时，显示popup
            if (scrollRoot == null){
                View root = LayoutInflater.from(context).inflate(R.layout.activity_sampling_detail_kangyuan, null);
                scrollRoot = (ScrollView) root.findViewById(R.id.scrollRoot);
            }
            datePopup.showAtLocation(scrollRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    //选项滚动监听事件：更新Day的adapter
    WheelScrollListener wheelScrollListener = new KangYuanDateWheelListener(this);

    HandlerWrapper requestExecutor = new HandlerWrapper(new KangYuanMessageHandler(this));

    //根据大小月选择日期天数:参数为月份索引：
    final void updateDayAdapter(int index){
        // Expects a month wheel index and relies on dayWheel and the day adapters built by
        // showDatePicker, so call it only after the popup exists. With monthCount 12, index 10
        // gives 28 days. Indices 11, 9, 7, 5, 4, 2 and 0 give 31. Indices 1, 3, 6 and 8 give 30.
        if (index == monthCount - 2){
            dayCount = 28;
            dayWheel.setViewAdapter(day28Adapter);
        }else if (index == monthCount - 1 ||
                index == monthCount - 3 ||
                index == monthCount - 5 ||
                index == monthCount - 7 ||
                index == monthCount - 8 ||
                index == monthCount - 10||
                index == monthCount - 12){  //大月
            dayCount = 31;
            dayWheel.setViewAdapter(day31Adapter);
        }else {                                                  //小月
            dayCount = 30;
            dayWheel.setViewAdapter(day30Adapter);
        }
    }

    //跳转至系统相册选择图片
    final void openGallery(){
        // The picked image comes back to onActivityResult under galleryRequestCode as a content
        // Uri in data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, galleryRequestCode);
    }

    private void saveBitmapAndUpload(Bitmap bitmap, String picPath) throws IOException {
        String headPath = StorageUtils.getSdCardPath(context)+ "/zzlhead/";
        headDir = new File(headPath);
        // mkdir creates only the last directory, so the storage path returned by StorageUtils must
        // already exist.
        if (!headDir.exists()){            //判断路径存不存在
            headDir.mkdir();               //创建路径
        }

        // Reassigns tempPhotoFile, which the camera cancel branch in onActivityResult later
        // deletes.
        tempPhotoFile = new File(headPath + picPath);   //创建该路径下的文件

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempPhotoFile));
        // JPEG quality 80 on the 0 to 100 scale. The stream is flushed and closed before the
        // upload reads the file back.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);        //质量压缩80%后写入文件
        bos.flush();
        bos.close();

        //上传图片
        String baseUrl = "https://api.service.example/";
        String requestUrl = "admin_api/user/v1/pic/updateAppPicture";
        String type = "3";

        // Uploads with picture type "3", the same endpoint and type used for camera shots.
        uploadPicture(baseUrl, requestUrl, tempPhotoFile.toString(), type);

    }

    //从拍照来的相机存储图片
    final void openCamera(){
        String path;     //图片存储路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle image capture, which leads to the
        // "no camera" toast.
        if (intent.resolveActivity(context.getPackageManager()) != null) {         //判断是否有相机

            path = StorageUtils.getSdCardPath(context)+ "/zzlhead/";     //获取文件夹路径
            headDir = new File(path);
            if (!headDir.exists()){            //判断路径存不存在
                headDir.mkdir();               //创建路径
            }
            // Uses a fixed name, so each capture overwrites the previous temporary photo.
            tempPhotoFile = new File(path + "temphead.jpg");   //创建该路径下的文件

            if (tempPhotoFile != null){
                //URI的相片路径
                //安卓7.0开始需用FileProvider提供路径Uri
                if (Build.VERSION.SDK_INT >= 24) {        //7.0
                    Uri imageUri = FileProvider.getUriForFile(context,
                            "com.SelmeLix.zhutaishi.fileprovider", tempPhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
                }
                // The camera writes the full image straight to tempPhotoFile, and onActivityResult
                // uploads that file.
                startActivityForResult(intent, cameraRequestCode);
            }else {
                Toast.makeText(context, "无法访问SD卡", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context, "没有找到系统的相机", Toast.LENGTH_SHORT).show();
        }
    }

    //动态申请权限弹窗,相册和相机都用入口：参数为判断相册还是相机的requestCode
    final void requestPermissionsOrRun(String[] perms, int requestCode){
        // When every permission in perms is already held, the action runs at once. Otherwise the
        // system dialog opens and the outcome arrives through onRequestPermissionsResult, so the
        // same request code picks the same action either way. Codes other than 55 and 66 do
        // nothing.
        if (EasyPermissions.hasPermissions(context, perms)) {  //已有权限
            //待执行方法
            switch (requestCode){
                case galleryPermCode:        //相册
                    openGallery();
                    break;
                case cameraPermCode:        //相机
                    openCamera();
                    break;
            }
        } else {
            //待请求权限并执行方法
            ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    //权限请求结果交给EasyPermissions处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing this activity lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied with the original request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // easy permission处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限申请成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //如果权限成功申请，那么进入相册或相机
        switch (requestCode){
            // Repeats the routing in requestPermissionsOrRun for the path where permission had to
            // be requested first.
            case galleryPermCode:
                openGallery();
                break;
            case cameraPermCode:
                openCamera();
                break;
        }
    }

    //权限申请失败：被永久拒绝时提示打开权限设置
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each code chooses its own explanation text, and codes other than gallery and camera are
        // ignored.
        switch (requestCode){
            case galleryPermCode:
                String galleryDenyStr = "没有‘访问SD卡’权限，将不能选择相册内照片。是否打开‘权限设置’开启?";
                showSettingsDialog(perms, galleryDenyStr);
                break;
            case cameraPermCode:
                String cameraDenyStr = "没有‘访问相机’权限，将无法拍摄照片。是否打开‘权限设置’开启?";
                showSettingsDialog(perms, cameraDenyStr);
                break;
        }
    }

    private void showSettingsDialog(List<String> perms, String denyStr){
        // The settings dialog appears only when a permission was denied with "don't ask again". A
        // plain denial shows nothing, and the user can tap again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setRationale(denyStr)
                    .build()
                    .show();
        }
    }

    //上传图片
    private void uploadPicture(String baseUrl, String requestUrl, String filePath, final String type) {
        // The loading dialog is created once and reused. It is shown before the call is queued.
        if (loadingDialog == null){
            loadingDialog = DialogUtils.createLoadingDialog(context);
        }
        loadingDialog.show();
        String token = UserSession.getInstance().getToken();

        File file = new File(filePath);

        /**创建RequestBody**/
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form carries the file under the part name "uploadFile" with the file name ".jpg",
        // plus a "type" field.
        MultipartBody mBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", fileBody)//上传到服务器的文件
                .addFormDataPart("type", type)
                .build();

        // The session token goes in the "tokenValue" header, and the body is posted to baseUrl
        // plus requestUrl.
        Request request = new Request.Builder()
                .url(baseUrl + requestUrl)
                .addHeader("tokenValue", token)
                .post(mBody)
                .build();
        // A new client is built for each upload, with a 10 second connect timeout and a 15 second
        // write timeout. The read timeout keeps the OkHttp default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时为10秒
                .writeTimeout(15, TimeUnit.SECONDS) //设置写入超时为15秒
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns immediately, and OkHttp runs KangYuanUploadCallback on a background
        // thread, not the UI thread.
        call.enqueue(new KangYuanUploadCallback(this));
    }

    //获取场免疫列表
    private void loadFarmImmuneList() {
        // The immune list request sends no parameters. The response is parsed into
        // GetImmuneInfoEntity and handed to the success or error callback.
        HashMap<String, String> params = new HashMap<>();

        String baseUrl = "https://api.service.example/";
        String requestUrl = "app_api/labfarimmune/v2/getFarmImmuneList";
        String requestType = "get";

        HttpHelper.requestWithDialog(context, requestType, baseUrl,
                requestUrl, params, GetImmuneInfoEntity.class,
                new KangYuanImmuneInfoCallback(this),
                new KangYuanImmuneErrorCallback(this));
    }

    //提交采样
    final void submitSampling() {
        // Reads the date, farm level, immune ids and instId from fields, and the description from
        // the edit box at the moment of submit.
        HashMap<String, String> params = new HashMap<>();

        String baseUrl = "https://api.service.example/";
        String requestUrl = "app_api/order/v2/addSampleTime";
        String requestType = "post";

        String sampleDate = samplingTimeStr;
        String healthDescribe = this.healthDescribeEdit.getText().toString();
        String healthPics = "";
        String testItemType = "ky";
        String labUserId = instId;

        StringBuilder imgBuilder = new StringBuilder();
        if (picPaths != null && picPaths.size() > 0){
            // Removes the placeholder from picPaths itself, not from a copy.
            picPaths.remove("addLogo");
            if (picPaths != null && picPaths.size()>0){
                // Joins paths with commas and no trailing comma: "a", "b", "addLogo" gives "a,b",
                // and a list holding only the placeholder gives "".
                int itemCount = picPaths.size();
                for (int i=0; i<itemCount; i++){
                    if (i == (itemCount - 1)){
                        imgBuilder.append(picPaths.get(i));
                    }else {
                        imgBuilder.append(picPaths.get(i)).append(",");
                    }
                }
            }
        }

        healthPics = imgBuilder.toString();

        params.put("sampleDate", sampleDate);
        params.put("farmLevel", farmLevel);
        params.put("healthDescribe", healthDescribe);
        params.put("healthPics", healthPics);
        params.put("farmImmuneIds", farmImmuneIds);
        params.put("testItemType", testItemType);
        params.put("labUserId", labUserId);

        // The response is parsed as BaseEntity. Success and failure go to KangYuanSubmitCallback
        // and KangYuanSubmitErrorCallback.
        HttpHelper.requestWithDialog(context, requestType, baseUrl,
                requestUrl, params, BaseEntity.class,
                new KangYuanSubmitCallback(this),
                new KangYuanSubmitErrorCallback(this));
    }

    //接收startActivityForResult请求；相机或相册的图片处理后上传
    //参数为：请求码，结果码，返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read. Any other result goes to the cleanup branch at the end.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every gallery pick is saved under this one name, so each pick overwrites the last
            // saved copy.
            String picPath = "qusPic.jpg";
            switch(requestCode) {
                case cameraRequestCode: // 相机
                    //上传图片
                    if (tempPhotoFile != null){
                        String baseUrl = "https://api.service.example/";
                        String requestUrl = "admin_api/user/v1/pic/updateAppPicture";
                        String type = "3";
                        uploadPicture(baseUrl, requestUrl, tempPhotoFile.toString(), type);
                    }
                    break;
                case galleryRequestCode:  //相册
                    // The DATA column holds the file system path of the picked image.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    //获取选中的图片路径
                    Uri selectedImage = data.getData();

                    CursorLoader cursorLoader = new CursorLoader(this, selectedImage, filePathColumn, null, null, null);
                    // loadInBackground is called directly, so the query runs synchronously on the
                    // current thread.
                    Cursor cursor = cursorLoader.loadInBackground();
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                    if (picturePath != null && picturePath.length() > 0) {    //判断选取图片路径是否存在
                        //对原图解码后保存并上传
                        Bitmap decodedBitmap = BitmapUtils.getBitmap(picturePath);
                        try {
                            saveBitmapAndUpload(decodedBitmap, picPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case immuneRequestCode:  //消毒药/免疫剂
                    // Holds the ids string from the immune screen, which submitSampling sends as
                    // farmImmuneIds.
                    farmImmuneIds = data.getStringExtra("immuneProduceIdsStr");
                    break;
                case picRequestCode:   //上传采样图片
                    // The returned list replaces the whole current list rather than being merged
                    // with it.
                    ArrayList<String> morePicPaths = data.getStringArrayListExtra("listPic");
                    picPaths.clear();
                    picPaths.addAll(morePicPaths);
                    picCount = picPaths.size();
                    // A maximum of six photos is enforced here. Four returned paths give five grid
                    // entries including the add tile. Six returned paths leave no add tile.
                    if (picCount < 6){    //小于6张时
                        picPaths.add("addLogo");
                    }
                    picAdapter.notifyDataSetChanged();
                    break;
            }

        } else {
            //只有使用相机时才可能存在临时图片文件
            switch(requestCode) {
                case cameraRequestCode:
                    // A cancelled capture may leave the temporary file behind. The loop keeps
                    // trying to delete it until the delete succeeds or the file is gone.
                    while (tempPhotoFile != null && tempPhotoFile.exists()){
                        if (tempPhotoFile.delete()){
                            tempPhotoFile = null;
                        }
                    }
                    break;
                case galleryRequestCode:
                    break;
            }
        }
    }

    //统计onPause, onResume
    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("采样详情--抗原");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("采样详情--抗原");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
