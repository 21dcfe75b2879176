/*
 * Lets a user fill in an antibody-test sampling record and post it to the server. The record has a
 * sampling date picked on wheels in a popup, one sample type, one purpose and one farm level
 * picked from word grids, attached pictures, a health description and immune ids returned from
 * another screen. onCreate binds the views, then initInfo fills the grids, defaults the date to
 * today unless the Intent supplies one, wires the shared listener objects and loads the immune
 * list. Those listener and callback objects are built with this activity, and the package-visible
 * final methods are what such same-package objects can call. Camera and gallery actions pass a
 * permission check first; the photo is then written under a "zzlhead" folder and uploaded as
 * multipart form data with OkHttp.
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
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;
import com.SelmeLix.zhutaishi.common.utils.DialogUtils;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.ItemListDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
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
 * Implements EasyPermissions.PermissionCallbacks so that the grant and denial results forwarded
 * from onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied.
 */
public class SamplingDetailKangTiActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Created lazily by uploadPicture on the first upload and reused for every later upload.
     */
    Dialog loadingDialog;

    /**
     * CAMERA and ALBUM are used as permission request codes and go through checkPermissionThen and
     * the EasyPermissions callbacks. CAPTURE and PICK_IMAGE are activity result codes. All of
     * these must differ from each other and from the codes below, because onActivityResult and the
     * permission callbacks switch on them.
     */
    private final int CAMERA_REQUEST_CODE = 0X42;// 拍照照片结果返回（获得权限后）
    private final int ALBUM_REQUEST_CODE = 0X37;// 相册选取照片结果返回（获得权限后）
    private final int CAPTURE_REQUEST_CODE = 0X21;
    private final int PICK_IMAGE_REQUEST_CODE = 0X16;
    private final int SPARE_REQUEST_CODE = 0X0b;//备用

    /**
     * Both are handled only in onActivityResult. One carries the "listPic" path list and the other
     * the "immuneProduceIdsStr" string.
     */
    private final int PICS_REQUEST_CODE = 0X09;// 上传检测图片
    private final int IMMUNE_REQUEST_CODE = 0X08;// 免疫信息


    private RelativeLayout dateLayout;

    private RelativeLayout immuneLayout;

    TextView samplingTimeText;//采样日期

    TextView purposeText;// purpose

    TextView hintText;// hint

    boolean initialFlag = true;
    //Activity
    Context activityContext;

    /**
     * Read from the "instId" Intent extra and sent as labUserId by submitSample. It may be null.
     */
    String instId;

    /**
     * Holds a date of the form year-MM-dd. It comes from the Intent when one is given, otherwise
     * from today's date, and submitSample sends it as sampleDate.
     */
    String samplingTimeStr;

    boolean hasChanged;

    //sample type
    private SuitSelfGridView sampleTypeGrid;
    /**
     * initSampleTypes overwrites this with the name of the item it marks selected, so submitSample
     * starts from that item's name rather than this initializer.
     */
    String sampleType = "血夜(没处理)";
    ArrayList<WordsGridDataEntity> sampleTypes;
    WordsGridAdapter sampleTypeAdapter;

    //sample purpose
    private SuitSelfGridView purposeGrid;
    /**
     * Overwritten by initPurposes with the third item's name, which is the one it preselects.
     */
    String samplePurpose = "普检";
    ArrayList<WordsGridDataEntity> purposeItems;
    WordsGridAdapter purposeAdapter;

    //farm level
    private SuitSelfGridView farmLevelGrid;
    /**
     * Overwritten by initFarmLevels with the fourth item's name, which is the one it preselects.
     */
    String farmLevel = "父母代场";
    ArrayList<WordsGridDataEntity> farmLevels;
    WordsGridAdapter farmLevelAdapter;

    /**
     * Built on the first showDatePicker call and reused on later calls, so the wheels keep their
     * positions between openings.
     */
    PopupWindow datePopup;//日期选择 popup

    ScrollView rootView;

    /**
     * currentYear, currentMonth and currentDay are today's date, captured once in initInfo. The
     * selected values start equal to them. monthsInYear is fixed at 12 and serves as the reference
     * in updateDayAdapter. maxDay is the length of the day adapter currently on dayWheel.
     */
    WheelView yearWheel, monthWheel, dayWheel;
    //选择的日期字符
    int currentYear;
    private int currentMonth, currentDay;
    int selectedYear, selectedMonth, selectedDay, monthsInYear, maxDay;
    private TextView cancelText, confirmText;

    //日期轮换适配器
    private NumericWheelAdapter yearAdapter, monthAdapter, day31Adapter,
            day30Adapter, day28Adapter;

    private ImageButton backButton;

    private TextView saveText;


    SuitSelfGridView picGrid;

    /**
     * Holds the picked image paths plus an "addLogo" marker entry. The marker is appended when
     * fewer than 6 real paths are held, and submitSample strips it before joining the paths.
     */
    ArrayList<String> picPaths;//图片路径
    PicGridAdapter picAdapter;

    /**
     * Built once in showPhotoMenu.
     */
    ItemListDialog photoMenu;
    private ArrayList<String> photoMenuItems;


    EditText healthDescribeInput;

    private String healthDescribe;


    /**
     * The file the camera is told to write into, or the file saveHeadBitmap writes. After a
     * successful capture it is uploaded; after a cancelled capture it is deleted and set to null.
     */
    private File tempPhotoFile;
    File headDir;
    /**
     * Stays null until an IMMUNE_REQUEST_CODE result arrives. submitSample sends it as
     * farmImmuneIds either way.
     */
    String immuneProduceIds;

    /**
     * Count of real pictures from the last PICS_REQUEST_CODE result, not counting the "addLogo"
     * marker.
     */
    int picCount;

    int sampleLimit;
    int sampleIndex;
    ConfirmDialog photoPicker;

    /**
     * One instance receives clicks from the back button, the save text, the date and immune rows,
     * and the popup's cancel and confirm texts, so it must tell them apart by the clicked view.
     */
    View.OnClickListener clickListener = new SamplingDetailClickListener(this);

    /**
     * Shared by the picture grid and all three word grids.
     */
    AdapterView.OnItemClickListener itemClickListener = new SamplingItemClickListener(this);

    View.OnTouchListener touchListener = new SamplingTouchListener(this);

    TextWatcher textWatcher = new TextChangeWatcher(this);

    /**
     * Attached only to the year and month wheels, not to the day wheel.
     */
    WheelScrollListener wheelScrollListener = new KangTiDateWheelListener(this);

    HandlerWrapper dataLoader = new HandlerWrapper(new SamplingHandlerCallback(this));

    /**
     * activityContext must be assigned before initInfo, because the init methods build their
     * adapters with it. initViews must also run before initInfo, which uses every view it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling_detail_kangti);
        activityContext=this;
        initViews();
        initInfo();
    }

    /**
     * Only looks up views. All listeners and data are attached in initInfo, so these fields are
     * null until this runs.
     */
    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.bt_left);
        saveText = (TextView) findViewById(R.id.bt_right);
        rootView = (ScrollView) findViewById(R.id.sampling_detail_kangti_scroll);

        dateLayout = (RelativeLayout) findViewById(R.id.samplingTime);
        immuneLayout = (RelativeLayout) findViewById(R.id.immuneProduce);
        samplingTimeText = (TextView) findViewById(R.id.sampling_detail_kangti_time);
        purposeText = (TextView) findViewById(R.id.sampling_detail_kangti_text3);
        hintText = (TextView) findViewById(R.id.sampling_detail_kangti_hint);

        sampleTypeGrid = (SuitSelfGridView) findViewById(R.id.samplingTypeGrid);
        purposeGrid = (SuitSelfGridView) findViewById(R.id.samplingPurposeGrid);
        farmLevelGrid = (SuitSelfGridView) findViewById(R.id.starGrid);
        picGrid = (SuitSelfGridView) findViewById(R.id.samplingPicKTiGrid);
        healthDescribeInput = (EditText) findViewById(R.id.samplingDetailRoot);
    }

    @Override
    public void initInfo() {
        // Each extra may be absent, which gives null. Empty date and description values are
        // handled below.
        instId = getIntent().getStringExtra("instId");
        samplingTimeStr = getIntent().getStringExtra("samplingTimeStr");
        healthDescribe = getIntent().getStringExtra("healthDescribe");

        //init Data
        initSampleTypes();
        initPurposes();
        initFarmLevels();
        initPicGrid();

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1. January reads 0 and becomes 1.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);

        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;
        monthsInYear = 12;
        String monthStr, dayStr;
        // Zero-pads single digits. Month 3 and day 7 become "03" and "07", so the default string
        // reads year-03-07.
        if (1 <= selectedMonth && selectedMonth <= 9) {
            monthStr = "0" + selectedMonth;
        } else {
            monthStr = "" + selectedMonth;
        }

        if (1 <= selectedDay && selectedDay <= 9) {
            dayStr = "0" + selectedDay;
        } else {
            dayStr = "" + selectedDay;
        }
        // The computed date is used only when the Intent gave none or an empty one. A supplied
        // string is shown and sent unchanged.
        if (TextUtils.isEmpty(samplingTimeStr)) {
            samplingTimeStr = selectedYear + "-" + monthStr + "-" + dayStr;
        }

        samplingTimeText.setText(samplingTimeStr);

        backButton.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        dateLayout.setOnClickListener(clickListener);
        immuneLayout.setOnClickListener(clickListener);
        picGrid.setOnItemClickListener(itemClickListener);
        sampleTypeGrid.setOnItemClickListener(itemClickListener);
        purposeGrid.setOnItemClickListener(itemClickListener);
        farmLevelGrid.setOnItemClickListener(itemClickListener);
        healthDescribeInput.addTextChangedListener(textWatcher);
        healthDescribeInput.setOnTouchListener(touchListener);
        NetworkUtils.limitLength(healthDescribeInput, 200);
        // The watcher is added before this setText, so it also sees the prefilled text.
        if (!TextUtils.isEmpty(healthDescribe)) {
            healthDescribeInput.setText(healthDescribe);
        }

        // Runs last, after every view and listener is ready for the result.
        loadImmuneList();
    }

    /**
     * Builds five fixed farm-level options. The list order is the grid's display order, and only
     * the fourth option starts selected.
     */
    private void initFarmLevels() {
        farmLevels = new ArrayList<>();
        WordsGridDataEntity item1 = new WordsGridDataEntity();
        item1.setItemName("曾祖代场");
        item1.setSelected(false);
        farmLevels.add(item1);
        WordsGridDataEntity item2 = new WordsGridDataEntity();
        item2.setItemName("核心场");
        item2.setSelected(false);
        farmLevels.add(item2);
        WordsGridDataEntity item3 = new WordsGridDataEntity();
        item3.setItemName("祖代场");
        item3.setSelected(false);
        farmLevels.add(item3);
        WordsGridDataEntity item4 = new WordsGridDataEntity();
        item4.setItemName("父母代场");
        item4.setSelected(true);
        farmLevel = "父母代场";
        farmLevels.add(item4);
        WordsGridDataEntity item5 = new WordsGridDataEntity();
        item5.setItemName("育肥场");
        item5.setSelected(false);
        farmLevels.add(item5);
        farmLevelAdapter = new WordsGridAdapter(activityContext, farmLevels);
        farmLevelGrid.setAdapter(farmLevelAdapter);
    }

    /**
     * Builds seven fixed purpose options, with only the third selected at start.
     */
    private void initPurposes() {
        purposeItems = new ArrayList<>();
        WordsGridDataEntity item1 = new WordsGridDataEntity();
        item1.setItemName("内引种");
        item1.setSelected(false);
        purposeItems.add(item1);
        WordsGridDataEntity item2 = new WordsGridDataEntity();
        item2.setItemName("外引种");
        item2.setSelected(false);
        purposeItems.add(item2);
        WordsGridDataEntity item3 = new WordsGridDataEntity();
        item3.setItemName("普检");
        item3.setSelected(true);
        samplePurpose = "普检";
        purposeItems.add(item3);
        WordsGridDataEntity item4 = new WordsGridDataEntity();
        item4.setItemName("疫苗评价");
        item4.setSelected(false);
        purposeItems.add(item4);
        WordsGridDataEntity item5 = new WordsGridDataEntity();
        item5.setItemName("后备猪入群检测");
        item5.setSelected(false);
        purposeItems.add(item5);
        WordsGridDataEntity item6 = new WordsGridDataEntity();
        item6.setItemName("疾病筛查");
        item6.setSelected(false);
        purposeItems.add(item6);
        WordsGridDataEntity item7 = new WordsGridDataEntity();
        item7.setItemName("其他");
        item7.setSelected(false);
        purposeItems.add(item7);
        purposeAdapter = new WordsGridAdapter(activityContext, purposeItems);
        purposeGrid.setAdapter(purposeAdapter);
    }

    /**
     * Builds three fixed sample-type options, with only the first selected at start.
     */
    private void initSampleTypes() {
        sampleTypes = new ArrayList<>();
        WordsGridDataEntity item1 = new WordsGridDataEntity();
        item1.setItemName("血液(没处理)");
        item1.setSelected(true);
        sampleType = "血液(没处理)";
        sampleTypes.add(item1);
        WordsGridDataEntity item2 = new WordsGridDataEntity();
        item2.setItemName("血清");
        item2.setSelected(false);
        sampleTypes.add(item2);
        WordsGridDataEntity item3 = new WordsGridDataEntity();
        item3.setItemName("其他");
        item3.setSelected(false);
        sampleTypes.add(item3);
        sampleTypeAdapter = new WordsGridAdapter(activityContext, sampleTypes);
        sampleTypeGrid.setAdapter(sampleTypeAdapter);
    }

    /**
     * The list starts with just the "addLogo" marker, so the grid shows a single add cell until
     * pictures return.
     */
    private void initPicGrid() {
        picPaths = new ArrayList<>();
        picPaths.add("addLogo");
        picAdapter = new PicGridAdapter(activityContext, picPaths);
        picGrid.setAdapter(picAdapter);
    }

    /**
     * Items are added only while the dialog is being built, so repeated calls do not duplicate
     * them. Index 0 is take photo and index 1 is choose photo, and KangTiPhotoMenuItemClick
     * receives the choice.
     */
    final void showPhotoMenu() {
        if (photoMenu == null) {
            if (photoMenuItems == null) {
                photoMenuItems = new ArrayList<>();
            }
            photoMenuItems.add("拍照片");
            photoMenuItems.add("选照片");
            photoMenu = new ItemListDialog(activityContext, photoMenuItems);
            photoMenu.setItemClickListener(new com.SelmeLix.zhutaishi.checkTest.activity.KangTiPhotoMenuItemClick(this));
        }
        photoMenu.show();
    }

    /**
     * Asks a gallery app to pick one image from external media. The chosen Uri comes back to
     * onActivityResult under PICK_IMAGE_REQUEST_CODE.
     */
    final void openAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_REQUEST_CODE
        );
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 80 into zzlhead/picName and points tempPhotoFile at
     * it, then uploads that file with type "3". mkdir creates only the last folder level. If
     * opening or writing the stream throws IOException, the upload is not reached.
     */
    private void saveHeadBitmap(Bitmap headBitmap, String picName) throws IOException {
        String headPath = StorageUtils.getSdCardPath(activityContext) + "/zzlhead/";
        headDir = new File(headPath);
        if (!headDir.exists()) {
            headDir.mkdir();
        }
        tempPhotoFile = new File(headPath + picName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempPhotoFile));
        headBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);// 将图片压缩到流中
        bos.flush();
        bos.close();
        uploadPicture(
                "https://api.service.example/",
                "admin_api/user/v1/pic/updateAppPicture",
                tempPhotoFile.toString(),
                "3"
        );
    }

    /**
     * Only proceeds when some app can handle ACTION_IMAGE_CAPTURE. The camera is told to write the
     * full image into zzlhead/temphead.jpg, and onActivityResult uploads that same file under
     * CAPTURE_REQUEST_CODE.
     */
    final void openCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentCamera.resolveActivity(activityContext.getPackageManager()) != null) {
            String imgPath = StorageUtils.getSdCardPath(activityContext) + "/zzlhead/";
            headDir = new File(imgPath);
            if (!headDir.exists()) {
                headDir.mkdir();
            }
            tempPhotoFile = new File(imgPath + "temphead.jpg");
            if (tempPhotoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(activityContext, "com.SelmeLix.zhutaishi.fileprovider", tempPhotoFile));
                } else {
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempPhotoFile)
                    );
                }
                startActivityForResult(intentCamera, CAPTURE_REQUEST_CODE);
            } else {
                Toast.makeText(activityContext, "无法访问SD卡", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activityContext, "没有找到系统的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the popup and its wheels only once, then shows it if it is not already showing.
     * Positions are item indexes, not values. The year wheel starts at index 0, which is
     * currentYear - 11. The month wheel index is 12 - currentMonth, so currentMonth 3 gives index
     * 9, which on the 1-to-12 adapter shows 10.
     */
    final void showDatePicker() {
        if (datePopup == null) {
            datePopup = new PopupWindow(activityContext);
            yearAdapter = new NumericWheelAdapter(activityContext, currentYear - 11, currentYear);
            monthAdapter = new NumericWheelAdapter(activityContext, 1,
                    12, "%02d");
            day31Adapter = new NumericWheelAdapter(activityContext, 1, 31);
            day30Adapter = new NumericWheelAdapter(activityContext, 1, 30);
            day28Adapter = new NumericWheelAdapter(activityContext, 1, 28);
            View view = LayoutInflater.from(activityContext).inflate(R.layout.select_birthday_dialog,
                    null);
            yearWheel = (WheelView) view.findViewById(R.id.wheel_sampling_date_year);
            monthWheel = (WheelView) view.findViewById(R.id.wheel_sampling_date_month);
            dayWheel = (WheelView) view.findViewById(R.id.day);
            cancelText = (TextView) view.findViewById(R.id.cancelText);
            confirmText = (TextView) view.findViewById(R.id.makeSureText);
            //adapter
            yearAdapter.setLabel("年");
            monthAdapter.setLabel("月");
            day31Adapter.setLabel("日");
            day30Adapter.setLabel("日");
            day28Adapter.setLabel("日");
            yearWheel.setViewAdapter(yearAdapter);
            monthWheel.setViewAdapter(monthAdapter);
            yearWheel.setCyclic(false);
            monthWheel.setCyclic(false);
            dayWheel.setCyclic(false);
            yearWheel.setVisibleItems(7);// 设置显示行数
            monthWheel.setVisibleItems(7);
            dayWheel.setVisibleItems(7);
            yearWheel.setCurrentItem(0);
            monthWheel.setCurrentItem(12 - currentMonth);
            // Picks the day adapter from the current month's length, and February gets the 28-day
            // adapter. The day index is then maxDay - currentDay: a 31-day month on day 7 gives
            // index 24, which shows 25.
            if (currentMonth == 2) {
                maxDay = 28;
                dayWheel.setViewAdapter(day28Adapter);
            } else if ((currentMonth == 1) || currentMonth == 3
                    || currentMonth == 5 || currentMonth == 7
                    || currentMonth == 8 || currentMonth == 10
                    || currentMonth == 12) {
                maxDay = 31;
                dayWheel.setViewAdapter(day31Adapter);
                dayWheel.setCurrentItem(0);
            } else {
                maxDay = 30;
                dayWheel.setViewAdapter(day30Adapter);
                dayWheel.setCurrentItem(0);
            }
            dayWheel.setCurrentItem(maxDay - currentDay);

            yearWheel.addScrollingListener(wheelScrollListener);
            monthWheel.addScrollingListener(wheelScrollListener);

            cancelText.setOnClickListener(clickListener);
            confirmText.setOnClickListener(clickListener);

            datePopup.setContentView(view);
            // 设置弹出窗口的宽高
            datePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            datePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_photo_top_bar));
            datePopup.setFocusable(true);
            datePopup.setTouchable(true);

        }
        // If rootView was never found, a fresh copy of the layout is inflated to get a ScrollView
        // to anchor the popup at the bottom.
        if (!datePopup.isShowing()) {
            if (rootView == null) {
                rootView = (ScrollView) LayoutInflater.from(activityContext).inflate(R.layout.activity_sampling_detail_kangti, null)
                        .findViewById(R.id.sampling_detail_kangti_scroll);
            }
            datePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Compares the argument against offsets from monthsInYear. With monthsInYear 12, an argument
     * of 10 selects 28 days. Arguments of 11, 9, 7, 5, 4, 2 and 0 select 31 days, and anything
     * else selects 30. The day wheel's current index is not changed here.
     */
    final void updateDayAdapter(int newYear) {
        if (newYear == monthsInYear - 2) {
            maxDay = 28;
            dayWheel.setViewAdapter(day28Adapter);
        } else if ((newYear == monthsInYear - 1) || newYear == monthsInYear - 3
                || newYear == monthsInYear - 5 || newYear == monthsInYear - 7
                || newYear == monthsInYear - 8 || newYear == monthsInYear - 10
                || newYear == monthsInYear - 12) {
            maxDay = 31;
            dayWheel.setViewAdapter(day31Adapter);
        } else {
            maxDay = 30;
            dayWheel.setViewAdapter(day30Adapter);

        }
    }

    /**
     * If every permission is already held, the action for the code runs at once. Otherwise the
     * system asks the user, and the answer returns through onRequestPermissionsResult with the
     * same requestCode. Codes other than CAMERA and ALBUM do nothing when held.
     */
    final void checkPermissionThen(String[] permissions, int requestCode) {
        if (EasyPermissions.hasPermissions(activityContext, permissions)) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    openCamera();
                    break;
                case ALBUM_REQUEST_CODE:
                    openAlbum();
                    break;
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Without this forwarding EasyPermissions never calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uses the same switch as checkPermissionThen, so the action that was waiting for permission
     * resumes after the user grants it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                openCamera();
                break;
            case ALBUM_REQUEST_CODE:
                openAlbum();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                showPermissionSettings(perms,
                                       "没有‘访问相机’权限，将无法拍摄照片。是否打开‘权限设置’开启?");
                break;
            case ALBUM_REQUEST_CODE:
                showPermissionSettings(perms,
                                       "没有‘访问SD卡’权限，将不能选择相册内照片。是否打开‘权限设置’开启?");
                break;
        }
    }

    /**
     * The settings dialog appears only when some permission is permanently denied. After a plain
     * denial nothing is shown, and the user can simply try again.
     */
    private void showPermissionSettings(List<String> perms, String message) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setRationale(message)
                    .build()
                    .show();
        }
    }

    /**
     * Shows the loading dialog and sends the file as an octet-stream part named "uploadFile" with
     * filename ".jpg", plus a "type" field. The session token goes in the "tokenValue" header.
     * Each call builds a new client with a 10 s connect and 15 s write timeout. enqueue returns at
     * once, and KangTiUploadCallback receives the outcome on an OkHttp background thread.
     */
    private void uploadPicture(String urlPrefix, String urlPath, String filePath, String uploadType) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(activityContext);
        }
        loadingDialog.show();
        String token = UserSession.getInstance().getToken();
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", ".jpg", body)
                .addFormDataPart("type", uploadType)
                .build();
        Request request = new Request.Builder()
                .url(urlPrefix + urlPath)
                .addHeader("tokenValue", token)
                .post(multipartBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new KangTiUploadCallback(this));
    }

    /**
     * Sends a GET with no parameters. The reply is parsed as GetImmuneInfoEntity and passed to
     * KangTiImmuneInfoCallback, with failures going to KangTiErrorCallback.
     */
    private void loadImmuneList() {
        HashMap<String, String> params = new HashMap<>();
        HttpHelper.requestWithDialog(activityContext, "get",
                "http://api.service.example/",
                "app_api/labfarimmune/v2/getFarmImmuneList",
                params, GetImmuneInfoEntity.class,
                new KangTiImmuneInfoCallback(this),
                new KangTiErrorCallback(this)
        );
    }

    /**
     * Collects every selection field into one POST with testItemType fixed to "kt".
     * SamplingSaveCallback and SamplingErrorCallback handle the reply.
     */
    final void submitSample() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sampleDate", samplingTimeStr);
        params.put("sampleType", sampleType);
        params.put("samplePurpose", samplePurpose);
        params.put("farmLevel", farmLevel);
        params.put("healthDescribe", healthDescribeInput.getText().toString());
        StringBuilder sb = new StringBuilder();
        if (picPaths != null && picPaths.size() > 0) {
            // Removes the marker from the shared list itself, not from a copy, so the grid's list
            // no longer holds it afterwards. Only the first occurrence is removed.
            picPaths.remove("addLogo");//去掉添加图片logo
            if (picPaths != null && picPaths.size() > 0) {
                int picSize = picPaths.size();
                // Joins the paths with commas and no trailing comma. [a, b, addLogo] becomes
                // "a,b", and a list that held only the marker becomes "".
                for (int i = 0; i < picSize; ++i) {
                    if (i == picSize - 1) {
                        sb.append(picPaths.get(i));
                    } else {
                        sb.append(picPaths.get(i)).append(",");
                    }
                }
            }
        }
        params.put("healthPics", sb.toString());
        params.put("farmImmuneIds", immuneProduceIds);
        params.put("testItemType", "kt");
        params.put("labUserId", instId);
        HttpHelper.requestWithDialog(activityContext, "post",
                "http://api.service.example/",
                "app_api/order/v2/addSampleTime",
                params, BaseEntity.class,
                new SamplingSaveCallback(this),
                new SamplingErrorCallback(this)
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed. Any other result only matters for a capture, where
        // the temporary file is cleaned up.
        if (resultCode == RESULT_OK) {
            Bitmap picMap;
            switch (requestCode) {
                // Replaces the list with the returned paths and re-adds the marker while there is
                // room. Four pictures give five entries with picCount 4; six pictures give no
                // marker.
                case PICS_REQUEST_CODE://选择多张图片返回
                    ArrayList<String> pics = data.getStringArrayListExtra("listPic");
                    picPaths.clear();
                    picPaths.addAll(pics);
                    picCount = picPaths.size();
                    if (picCount < 6) {
                        //添加指示图标
                        picPaths.add("addLogo");
                    }
                    picAdapter.notifyDataSetChanged();
                    break;
                case IMMUNE_REQUEST_CODE:// 免疫信息
                    immuneProduceIds = data.getStringExtra("immuneProduceIdsStr");
                    break;
                // The camera has already written the full image into tempPhotoFile, so that file
                // is uploaded as it is.
                case CAPTURE_REQUEST_CODE:// 拍照照片
                    if (tempPhotoFile != null) {
                        uploadPicture(
                                "https://api.service.example/",
                                "admin_api/user/v1/pic/updateAppPicture",
                                tempPhotoFile.toString(),
                                "3"
                        );
                    }
                    break;
                case PICK_IMAGE_REQUEST_CODE:// 图片选取
                    // Looks up the picked Uri's DATA column in MediaStore to get a file path.
                    // loadInBackground runs synchronously on this thread. An empty or null path
                    // ends the method without uploading.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //获取选中图片的路径
                    Uri uri = data.getData();
                    CursorLoader loader = new CursorLoader(this, uri, proj, null, null, null);
                    Cursor cursor = loader.loadInBackground();
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(cursor.getColumnIndex(
                            proj[0]));
                    if (imgPath == null || imgPath.length() <= 0) {
                        return;
                    }
                    // The image is decoded, re-encoded as qusPic.jpg through saveHeadBitmap and
                    // uploaded from there. A write failure is only printed.
                    picMap = BitmapUtils.getBitmap(imgPath);
                    try {
                        saveHeadBitmap(picMap, "qusPic.jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case CAPTURE_REQUEST_CODE:// 拍照照片
                    // Keeps trying to delete the unused capture file until delete reports success,
                    // then clears the reference.
                    while (tempPhotoFile != null && tempPhotoFile.exists()) {
                        if (tempPhotoFile.delete()) {
                            tempPhotoFile = null;
                        }
                    }
                    break;
            }
        }

    }


    /**
     * The label passed here matches the one in onResume, so both lifecycle calls identify this
     * screen by the same string.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //页面统计
        com.b.a.b.b("采样详情--抗体");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        com.b.a.b.a("采样详情--抗体");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
