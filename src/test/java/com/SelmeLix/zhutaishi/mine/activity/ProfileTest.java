/*
 * Covers the profile editor: a nickname changed on a child screen and handed back as an activity
 * result, an area picked on wheels, and an avatar picked from the gallery, cropped and uploaded.
 * Robolectric records started activities without running them. The test therefore reads each
 * started intent, builds or answers that screen itself, and feeds the result back with
 * receiveResult. Changes are checked in the stub user record, in UserSession and on the main
 * screen's mine tab.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.click;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.TestSupport;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubs.server.UserApi;
import stubs.server.StubServer;

/** The profile editor: nickname, the area wheels, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a fresh stub store.
        StubServer.reset();
        // Marks external storage as mounted, for any code that checks
        // Environment.getExternalStorageState before using storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static MineInfoEditerActivity openEditor() {
        MineInfoEditerActivity editor = Robolectric.buildActivity(MineInfoEditerActivity.class).setup().get();
        // The nickname row stays empty until the profile arrives from the stub server.
        waitUntil("profile loaded", () -> ((TextView) editor.findViewById(R.id.info_editer_nickname_row_text)).length() > 0);
        return editor;
    }

    @Test
    public void editsTheNicknameAndTheAreaWheels() throws Exception {
        signedIn("13800138011");
        MineInfoEditerActivity editor = openEditor();
        // The starting nickname is 用户 followed by the mobile's last four digits, 8011.
        assertEquals("用户8011", ((TextView) editor.findViewById(R.id.info_editer_nickname_row_text)).getText().toString());

        click(editor, R.id.info_editer_nickname_row_text);
        // The editor started the nickname screen for a result; that intent is reused to build the
        // screen.
        IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        MineInfoSingleItemEditerActivity nickname = Robolectric.buildActivity(MineInfoSingleItemEditerActivity.class, asked.intent).setup().get();
        type(nickname, R.id.single_item_editer_edit, "猪倌老王");
        click(nickname, R.id.save_button);
        waitUntil("nickname saved", nickname::isFinishing);
        // Passes the child screen's result intent back to the editor, as the system would on
        // return.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("猪倌老王", ((TextView) editor.findViewById(R.id.info_editer_nickname_row_text)).getText().toString());

        click(editor, R.id.info_editer_job_row_text);
        View wheels = editor.areaPopup.getContentView();
        // Only the district wheel moves, by one item upward.
        AddressTest.drag((WheelView) wheels.findViewById(R.id.area_picker_district_wheel), -1);
        wheels.findViewById(R.id.area_picker_confirm).performClick();
        // The area is shown with its parts joined by spaces, not the hyphens the address form
        // uses.
        assertEquals("安徽省 亳州市 涡阳县", ((TextView) editor.findViewById(R.id.info_editer_job_row_text)).getText().toString());
        // The area is saved asynchronously, so the test waits for userArea to appear on the stub
        // record.
        waitUntil("area saved", () -> UserApi.findByMobile("13800138011").has("userArea"));
        assertEquals("猪倌老王", UserApi.findByMobile("13800138011").get("nickName").getAsString());
        assertEquals("安徽省 亳州市 涡阳县", UserApi.findByMobile("13800138011").get("userArea").getAsString());

        // Back on the mine tab, the card shows the new name and area.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine card's views appear only after the tab is selected, so the wait checks for null
        // before reading the text.
        main.findViewById(R.id.tab_mine).performClick();
        waitUntil("mine tab", () -> main.findViewById(R.id.mine_info_edit_text) != null
                && "猪倌老王".contentEquals(((TextView) main.findViewById(R.id.mine_info_edit_text)).getText()));
        assertEquals("安徽省 亳州市 涡阳县", ((TextView) main.findViewById(R.id.mine_title_show_text)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        signedIn("13800138012");
        // Opens the nickname screen directly with the extras the editor would send: a title, a
        // column key and the current value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineInfoSingleItemEditerActivity.class)
                .putExtra("title", "修改昵称").putExtra("columnKey", "nick_name").putExtra("columnValue", "用户8012");
        MineInfoSingleItemEditerActivity nickname = Robolectric.buildActivity(MineInfoSingleItemEditerActivity.class, intent).setup().get();
        // Saving a cleared value is refused without sending anything: the screen stays open and
        // the server keeps the old nickname, both checked at once.
        click(nickname, R.id.single_item_editer_clear);
        click(nickname, R.id.save_button);
        assertFalse(nickname.isFinishing());
        assertEquals("用户8012", UserApi.findByMobile("13800138012").get("nickName").getAsString());
    }

    @Test
    public void uploadsACroppedAvatar() {
        signedIn("13800138013");
        // The storage permission is granted up front, so the avatar flow does not have to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's crop app.
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.android.gallery";
        crop.activityInfo.name = "com.android.gallery.CropImage";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
        Robolectric.setupContentProvider(TestSupport.Gallery.class, "gallery.example");
        MineInfoEditerActivity editor = openEditor();

        click(editor, R.id.info_editer_avatar_row);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The avatar row starts a pick with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.example/images/7")));
        IntentForResult cropped = shadowOf(editor).getNextStartedActivityForResult();
        // With only one crop app registered, the crop intent is addressed straight to that app's
        // activity.
        assertEquals("com.android.gallery.CropImage", cropped.intent.getComponent().getClassName());
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(200, 120, 60));
        // The cropped image comes back as a Bitmap in the data extra.
        shadowOf(editor).receiveResult(cropped.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));

        // The upload ends by storing the path in UserSession; while that path is empty, the upload
        // is not yet done.
        waitUntil("avatar uploaded", () -> !UserSession.getInstance().getUserPic().isEmpty());
        String path = UserSession.getInstance().getUserPic();
        assertEquals(path, UserApi.findByMobile("13800138013").get("userAvatar").getAsString());
        assertTrue(path.startsWith("upload/pic/1/"));
    }

    @Test
    public void offersTheCropAppsAndKeepsThePickedPhoto() throws Exception {
        signedIn("13800138014");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two apps answer the crop intent here, unlike in the test above.
        for (String app : new String[]{"com.android.gallery", "com.example.photos"}) {   // two crop apps
            ResolveInfo crop = new ResolveInfo();
            crop.activityInfo = new ActivityInfo();
            crop.activityInfo.packageName = app;
            crop.activityInfo.name = app + ".CropImage";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
        }
        // A real JPEG on external storage, returned by file URI instead of through the content
        // provider.
        File photo = TestSupport.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/face.jpg"), Bitmap.CompressFormat.JPEG);
        MineInfoEditerActivity editor = openEditor();

        click(editor, R.id.info_editer_avatar_row);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult cropped = shadowOf(editor).getNextStartedActivityForResult();
        // With two crop apps registered, the test checks only the crop action, not which component
        // handles it.
        assertEquals("com.android.camera.action.CROP", cropped.intent.getAction());
        shadowOf(editor).receiveResult(cropped.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        waitUntil("avatar uploaded", () -> !UserSession.getInstance().getUserPic().isEmpty());
        // The picked file still exists after the upload.
        assertTrue(photo.exists());
    }
}
