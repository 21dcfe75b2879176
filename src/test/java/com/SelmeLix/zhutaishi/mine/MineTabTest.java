/*
 * Checks the main screen's mine tab against the stub server. With no session it offers login, and
 * with a signed-in user it shows name, area, points and avatar. Clearing the cache empties both
 * the chat records and the image loader's memory cache. Each test resets the server, then builds
 * MainActivity and switches tabs through openMineTab. userWithAvatar prepares a signed-in user
 * whose one-colour avatar file the server serves.
 */
package com.SelmeLix.zhutaishi.mine;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.mine.MineTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.chat.ChatRecordDao;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import stubs.server.HomeApi;
import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** The main screen's mine tab: the user card, log in when nobody is, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty stub server with external storage mounted.
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static MineCenterFragment openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling lets the tab click's fragment transaction finish before the fragment is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (MineCenterFragment) main.getSupportFragmentManager().findFragmentByTag("fragment5");
    }

    /** A signed-in user whose avatar picture (one colour) the server holds. */
    private static JsonObject userWithAvatar(String mobile, int colour) {
        JsonObject user = signedIn(mobile);
        // One colour fills all 64 by 64 pixels, so the centre pixel checked later has that colour
        // however the view scales it.
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.putFile("upload/pic/1/face.png", "image/png", png.toByteArray());
        // The user record points at the stored path, so showing the avatar means fetching exactly
        // this PNG.
        UserApi.set(user.get("id").getAsString(), "userAvatar", "upload/pic/1/face.png");
        UserApi.set(user.get("id").getAsString(), "userArea", "河南省 郑州市 金水区");
        return user;
    }

    @Test
    public void showsLogInWhenNobodyIsSignedIn() {
        MineCenterFragment mine = openMineTab();
        // With no session the name line reads 登录/注册, and tapping the avatar area opens the normal
        // login screen.
        assertEquals("登录/注册", mine.nickNameText.getText().toString());
        mine.getView().findViewById(R.id.mine_avatar_layout).performClick();
        Intent started = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(LoginNormalActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void showsTheSignedInUsersNameAreaAndPicture() {
        JsonObject user = userWithAvatar("13800138041", Color.rgb(10, 160, 90));
        HomeApi.givePoints(user.get("id").getAsString(), 30);
        MineCenterFragment mine = openMineTab();
        // The nickname is 用户 plus the mobile's last four digits: 13800138041 gives 用户8041.
        waitUntil("user card", () -> "用户8041".contentEquals(mine.nickNameText.getText()));
        assertEquals("河南省 郑州市 金水区", mine.areaText.getText().toString());
        assertEquals("30", mine.pointsText.getText().toString());
        // Polled because the picture arrives later; passing means the decoded centre pixel is the
        // exact colour the server held.
        waitUntil("avatar shown", () -> {
            Drawable d = mine.avatarView.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(32, 32) == Color.rgb(10, 160, 90);
        });
    }

    @Test
    public void clearsTheChatRecordsAndThePictureCache() {
        JsonObject user = userWithAvatar("13800138042", Color.rgb(200, 40, 40));
        String userId = user.get("id").getAsString();
        ChatMsgData message = new ChatMsgData();
        message.setMessageId("m1");
        message.setMessageType("1");
        message.setMessage("猪咳嗽怎么办");
        message.setFromUserId(userId);
        message.setToUserId("99");
        // The relation joins the two ids with an underscore, and getChatList for this user finds
        // it as one conversation.
        message.setRelation(userId + "_99");
        message.setStatus("1");
        message.setCreateTime("2024-05-01 10:00:00");
        ChatRecordDao.saveRecord(message);
        assertEquals(1, ChatRecordDao.getChatList(userId).size());
        MineCenterFragment mine = openMineTab();
        // Waits for the avatar to enter the memory cache, so the emptiness asserted after clearing
        // is a real change.
        waitUntil("avatar cached", () -> !ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        mine.getView().findViewById(R.id.mine_clearCache_layout).performClick();
        // The confirm dialog's positive button does the clearing; the chat list and the memory
        // cache must then both be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view_button_positive).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ChatRecordDao.getChatList(userId).size());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }
}
