/*
 * Robolectric tests of WebviewActivity and PicDetailActivity against the stub server. The web
 * screen must load its url and title, route the "zts" bridge's calls (share to WeChat, report
 * download, and login or page for type 104), and let its own pages through the resource filter. A
 * WeChat share response delivered to WXEntryActivity must credit the signed-in sharer with points.
 * The picture pager must page, save the shown picture to the camera folder, and delete down to an
 * empty list. Each test starts with a reset server, an empty WXStandIn.sent list and a cleared
 * user id.
 */
package com.SelmeLix.zhutaishi.common.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** The shared web page screen with its JS bridge and share panel, and the picture pager. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Served as img/pig.png by setUp. The first saved picture must match it byte for byte.
     */
    private static final byte[] PICTURE = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        Store.putFile("img/pig.png", "image/png", PICTURE);
        WXStandIn.sent.clear();
        // Resets a user id an earlier test may have set, so each test starts from the same
        // session; the 104 test relies on this to reach the login screen first.
        UserSession.getInstance().setUserId("");
    }

    private static WebviewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /**
     * Calls openUrl by reflection on the object registered as "zts", so only the method's
     * signature is needed here, not the bridge's type. An exception thrown inside openUrl arrives
     * wrapped in InvocationTargetException.
     */
    private static void js(WebviewActivity page, int type, String url, String param) throws Exception {
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("zts");
        Method openUrl = bridge.getClass().getMethod("openUrl", int.class, String.class, String.class);
        openUrl.invoke(bridge, type, url, param);
    }

    @Test
    public void pageOpensItsUrlAndSharesToWeChat() throws Exception {
        WebviewActivity page = open("http://web.example/html/class.html", "养猪讲堂详情");
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        assertEquals("http://web.example/html/class.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("养猪讲堂详情", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());

        js(page, 999, "http://web.example/share/1", "title=猪价&picUrl=http://images.example/img/pig.png&content=今日猪价");
        // The confirm button of the bottom dialog shown for type 999 sends the share. The send may
        // complete later, which is why the next line waits.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_view_confirm_button).performClick();
        waitUntil("WeChat share", () -> !WXStandIn.sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXStandIn.sent.get(0);
        assertEquals(0, req.scene);
        assertEquals("猪价", req.message.title);
        // The share is a web page object carrying the url from the call, and its title comes from
        // the "title" parameter.
        assertEquals("http://web.example/share/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat says it was shared: the signed-in sharer earns the share rule's points.
        JsonObject user = UserApi.addUser("13800138501", "abc123");
        UserSession.getInstance().setUserId(user.get("id").getAsString());
        UserSession.getInstance().setToken(user.get("token").getAsString());
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // WXStandIn.deliver builds the intent that WXEntryActivity reads. Only an ERR_OK response
        // is exercised here.
        Robolectric.buildActivity(WXEntryActivity.class, WXStandIn.deliver(page, shared)).setup();
        waitUntil("points", () -> user.has("pointsCurrent") && user.get("pointsCurrent").getAsInt() == 5);
    }

    @Test
    public void bridgeDownloadsTheReportOfANumericOrderNumber() throws Exception {
        byte[] report = { '%', 'P', 'D', 'F', 7 };
        Store.putFile("report/7.pdf", "application/pdf", report);
        // Write permission and mounted external storage are both set before the page opens, so the
        // download has a place to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebviewActivity page = open("http://web.example/html/report.html", "检测报告");
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("zts");
        // The second argument is JSON with orderNo as a number, not a string. The expected file
        // name joins itemName, 检测结果, orderNo and postfix: 猪瘟抗体 + 检测结果 + 20240101 + .pdf.
        bridge.getClass().getMethod("downloadFile", String.class, String.class).invoke(bridge,
                "http://images.example/report/7.pdf", "{\"orderNo\":20240101,\"itemName\":\"猪瘟抗体\",\"postfix\":\"pdf\"}");
        File saved = new File(Environment.getExternalStorageDirectory(), "ZhuZhuLe/猪瘟抗体检测结果20240101.pdf");
        // The download completes in the background. Waiting for the full length, not just for the
        // file to exist, avoids reading a partly written file.
        waitUntil("downloaded", () -> saved.length() == report.length);
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void homePageWithCapitalsPassesTheResourceFilter() {
        WebviewActivity page = open("http://farmers.app.example/html/myAttention.html", "我的关注");
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_webview)).getChildAt(0);
        // A null result from shouldInterceptRequest lets the WebView load the request itself,
        // which is what passing the filter means here.
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://farmers.app.example/html/myAttention.html"));
    }

    @Test
    public void bridgeSendsVisitorToLoginAndMemberToThePage() throws Exception {
        WebviewActivity page = open("http://web.example/html/a.html", "详情");
        js(page, 104, "http://web.example/html/b.html", "title=我的订单");
        // A visitor's 104 call starts the login screen for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(LoginNormalActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Only a user id is set, with no token, and that is enough for this bridge to open the
        // page. The url is passed on whole rather than joined to a host.
        UserSession.getInstance().setUserId("7");
        js(page, 104, "http://web.example/html/b.html", "title=我的订单");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.example/html/b.html", next.getStringExtra("url"));
        assertEquals("我的订单", next.getStringExtra("title"));
    }

    @Test
    public void picturePagerPagesAndSavesTheShownPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetailActivity.class);
        // Three entries, one of them empty, give two pages. The url img/pig.png selects index 1,
        // shown as "2/2".
        intent.putStringArrayListExtra("listPic", new ArrayList<>(Arrays.asList("img/a.png", "", "img/pig.png")));
        intent.putExtra("url", "img/pig.png");
        PicDetailActivity pics = Robolectric.buildActivity(PicDetailActivity.class, intent).setup().get();
        ViewPager pager = pics.findViewById(R.id.activity_pic_detail_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) pics.findViewById(R.id.activity_pic_detail_page)).getText().toString());

        // Pages are tagged with their position, so tag 1 is the picture on screen.
        View shown = pager.findViewWithTag(1);
        shown.performLongClick();
        // The long-press dialog's title view is the save action, and the toast 保存成功 marks the save
        // as done.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_message_message_title).performClick();
        waitUntil("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pictures are saved into DCIM/Camera, and exactly one file must exist after the first
        // save.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(PICTURE, Files.readAllBytes(saved[0].toPath()));

        // A later long press on the other picture saves that one.
        byte[] other = { (byte) 0x89, 'P', 'N', 'G', 4, 5 };
        Store.putFile("img/a.png", "image/png", other);
        Thread.sleep(5);
        pager.findViewWithTag(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_message_message_title).performClick();
        File camera = saved[0].getParentFile();
        waitUntil("saved again", () -> camera.listFiles().length == 2);
        // listFiles gives no order, so the newer file is whichever one is not the first save.
        File newer = camera.listFiles()[0].equals(saved[0]) ? camera.listFiles()[1] : camera.listFiles()[0];
        // The file can appear before all its bytes are written, so the wait is on its length.
        waitUntil("written", () -> newer.length() == other.length);
        assertArrayEquals(other, Files.readAllBytes(newer.toPath()));
    }

    @Test
    public void picturePagerDeletesEveryPictureAndADeleteOnTheEmptyListDoesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetailActivity.class);
        intent.putStringArrayListExtra("listPic", new ArrayList<>(Arrays.asList("img/pig.png")));
        intent.putExtra("url", "img/pig.png");
        // isNeedDeleteButton shows the delete button, and the list holds a single picture.
        intent.putExtra("isNeedDeleteButton", true);
        PicDetailActivity pics = Robolectric.buildActivity(PicDetailActivity.class, intent).setup().get();
        TextView counter = pics.findViewById(R.id.activity_pic_detail_page);

        pics.findViewById(R.id.activity_pic_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view_button_positive).performClick();
        // One confirmed delete empties the adapter and sets the counter to "0/0".
        assertEquals(0, ((ViewPager) pics.findViewById(R.id.activity_pic_detail_viewpager)).getAdapter().getCount());
        assertEquals("0/0", counter.getText().toString());

        // The delete button stays; confirming once more on the empty list changes nothing.
        pics.findViewById(R.id.activity_pic_detail_delete).performClick();
        // A second confirmed delete on the empty list must not throw or change the counter.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view_button_positive).performClick();
        assertEquals("0/0", counter.getText().toString());
    }
}
