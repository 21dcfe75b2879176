/*
 * Tests the post detail, more-replies and publish screens against server state that is seeded and
 * read back through ForumApi, UserApi and Store. signIn creates a user, gives the server record a
 * token, and puts the same id and token into UserSession, so the screens act as that user. Setting
 * UserSession directly changes who acts without creating a new user. openPost builds
 * ForumPostsDetailActivity with the extras it reads and waits for the detail to load, while likes
 * reads a post's stored like count. The publish test starts from MainActivity, goes through the
 * forum tab's popup, feeds picked gallery pictures back as activity results, and finally checks
 * the new post on its channel page.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import static com.SelmeLix.zhutaishi.TestSupport.galleryPicture;
import static com.SelmeLix.zhutaishi.TestSupport.picture;
import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.forum.ForumFragment;
import com.SelmeLix.zhutaishi.forum.ForumListFragment;
import com.SelmeLix.zhutaishi.forum.ForumTabTest;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity.ForumPostsEntity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.google.gson.JsonObject;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stubs.server.ForumApi;
import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** A post: detail, likes, replies, more replies; publishing with pictures. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A registered user, signed in on this device with the token the server gave. */
    private static String signIn(String mobile) {
        // The server record gets "token" followed by the user id, and the session is given the
        // same string, so the session token equals the one stored for that user.
        JsonObject user = UserApi.addUser(mobile, "123456");
        String id = user.get("id").getAsString();
        // The change is made while holding the Store.class lock, so it is serialised with any
        // other code that synchronizes on that class.
        synchronized (Store.class) {
            user.addProperty("token", "token" + id);
        }
        UserSession session = UserSession.getInstance();
        session.setUserId(id);
        session.setToken("token" + id);
        return id;
    }

    /**
     * Empties both the session id and the token; after this, a send attempt opens the login
     * screen.
     */
    private static void signOut() {
        UserSession.getInstance().setUserId("");
        UserSession.getInstance().setToken("");
    }

    /** The detail screen as a tap on a post row opens it. */
    private static ForumPostsDetailActivity openPost(String postId, String authorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPostsDetailActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("authorId", authorId);
        ForumPostsDetailActivity detail = Robolectric.buildActivity(ForumPostsDetailActivity.class, intent).setup().get();
        // Loading is asynchronous, so the caller gets the activity only once postDetail is set.
        waitUntil("post detail", () -> detail.postDetail != null);
        return detail;
    }

    /**
     * Scans the stored posts for the matching id and returns its likeNum, failing if no post
     * matches.
     */
    private static int likes(String postId) {
        for (JsonObject p : ForumApi.posts()) {
            if (p.get("id").getAsString().equals(postId)) return p.get("likeNum").getAsInt();
        }
        throw new AssertionError("no post " + postId);
    }

    @Test
    public void detailShowsTextPicturesRepliesAndLikesCount() {
        String author = signIn("13800000001");
        Store.putFile("upload/pic/a.jpg", "image/jpeg", new byte[]{1, 2, 3});
        Store.putFile("upload/pic/b.jpg", "image/jpeg", new byte[]{4, 5, 6});
        // The post in channel 1003 carries the two picture paths stored just above, so the image
        // grid gets two cells.
        String postId = ForumApi.post(author, "1003", "保育猪腹泻", "最近保育猪拉稀怎么办", "upload/pic/a.jpg", "upload/pic/b.jpg");
        String reader = signIn("13800000002");
        // Parent id "0" makes this a top-level reply from the reader to the author.
        ForumApi.reply(postId, "0", reader, author, "先查饲料");

        ForumPostsDetailActivity detail = openPost(postId, author);
        assertEquals("保育猪腹泻", detail.authorNameView.getText().toString());
        assertEquals("最近保育猪拉稀怎么办", detail.likeCountView.getText().toString());
        assertEquals(2, detail.imageGridView.getAdapter().getCount());
        assertEquals("已有1条回复", detail.replyHintView.getText().toString());
        assertEquals(1, detail.replies.size());
        assertEquals("先查饲料", detail.replies.get(0).getReplyContent());
        // The like box's text carries the like count.
        assertEquals("0", detail.likeCheckBox.getText().toString());

        // Liking stores one like on the server, shows the new count, and makes the box
        // unclickable.
        detail.likeCheckBox.performClick();
        waitUntil("like stored", () -> likes(postId) == 1);
        assertEquals("1", detail.likeCheckBox.getText().toString());
        assertFalse(detail.likeCheckBox.isClickable());

        signIn("13800000003");
        ForumPostsDetailActivity other = openPost(postId, author);
        // A different user sees the box unchecked even though the post already has one like.
        assertFalse(other.likeCheckBox.isChecked());
        other.likeCheckBox.performClick();
        waitUntil("second like", () -> likes(postId) == 2);
        // Calling likePost with true takes the like back, dropping the stored count from 2 to 1.
        other.likePost(postId, true);
        waitUntil("like taken back", () -> likes(postId) == 1);

        // Switching the session back to the reader, who liked first, shows the box checked and
        // unclickable without sending a second like.
        UserSession.getInstance().setUserId(reader);
        UserSession.getInstance().setToken("token" + reader);
        ForumPostsDetailActivity again = openPost(postId, author);
        assertTrue(again.likeCheckBox.isChecked());
        assertFalse(again.likeCheckBox.isClickable());
        // Shown as loaded: the reader's like is not counted or sent again.
        assertEquals("1", again.likeCheckBox.getText().toString());
        assertEquals(1, likes(postId));
    }

    @Test
    public void replyToPostAndToReplyShowUnderMoreReplies() {
        String author = signIn("13800000001");
        String postId = ForumApi.post(author, "1001", "", "大家好");
        String reader = signIn("13800000002");
        ForumPostsDetailActivity detail = openPost(postId, author);

        // With an empty input, the send stores nothing on the server.
        detail.findViewById(R.id.goodText).performClick();
        assertTrue("an empty reply is not sent", ForumApi.replies().isEmpty());

        // Tapping the reply bar targets the post itself, so the reply gets parent id "0" and is
        // addressed to the author.
        detail.findViewById(R.id.replyBar).performClick();
        ((EditText) detail.findViewById(R.id.replyInput)).setText("欢迎欢迎");
        detail.findViewById(R.id.goodText).performClick();
        // Waits on the screen's own list, so the check covers the screen reloading its replies
        // after the send.
        waitUntil("reply listed", () -> detail.replies.size() == 1);
        JsonObject first = ForumApi.replies().get(0);
        assertEquals("0", first.get("parentId").getAsString());
        assertEquals(reader, first.get("fromUserId").getAsString());
        assertEquals(author, first.get("toUserId").getAsString());

        UserSession.getInstance().setUserId(author);
        UserSession.getInstance().setToken("token" + author);
        ForumPostsDetailActivity own = openPost(postId, author);
        ListView list = own.replyListView;
        // The first reply row comes after the list's header views, so its position equals the
        // header count. Clicking it makes the next send a reply to that reply.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        ((EditText) own.findViewById(R.id.replyInput)).setText("谢谢");
        own.findViewById(R.id.goodText).performClick();
        waitUntil("child reply listed", () -> own.replies.size() == 1 && own.replies.get(0).getChildCount() == 1);
        // The child reply points at the first reply and is addressed to that reply's writer, the
        // reader.
        assertEquals(first.get("id").getAsString(), ForumApi.replies().get(1).get("parentId").getAsString());
        assertEquals(reader, ForumApi.replies().get(1).get("toUserId").getAsString());

        // Lets the updated rows bind before the row's reply area is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The reply area of the row opens MoreReplyAndReplyDetailActity instead of starting a
        // reply.
        list.getChildAt(row).findViewById(R.id.reply_layout).performClick();
        Intent more = shadowOf(own).getNextStartedActivity();
        assertEquals(MoreReplyAndReplyDetailActity.class.getName(), more.getComponent().getClassName());
        MoreReplyAndReplyDetailActity moreReplies = Robolectric.buildActivity(MoreReplyAndReplyDetailActity.class, more).setup().get();
        waitUntil("child replies", () -> moreReplies.replies.size() == 1);
        assertEquals("谢谢", moreReplies.replies.get(0).getReplyContent());
        // The header row shows the parent reply's text, 欢迎欢迎.
        assertEquals("欢迎欢迎", ((TextView) moreReplies.listView.findViewById(R.id.tv_title)).getText().toString());

        moreReplies.replyEditText.setText("不客气");
        moreReplies.findViewById(R.id.btn_send).performClick();
        waitUntil("reply under the reply", () -> moreReplies.replies.size() == 2);
        // A send from this screen is also parented on the first reply.
        assertEquals(first.get("id").getAsString(), ForumApi.replies().get(2).get("parentId").getAsString());

        signOut();
        ForumPostsDetailActivity visitor = openPost(postId, author);
        ((EditText) visitor.findViewById(R.id.replyInput)).setText("路过");
        visitor.findViewById(R.id.goodText).performClick();
        // A visitor's send opens the login screen and adds nothing, so the server still has three
        // replies.
        assertEquals(LoginNormalActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, ForumApi.replies().size());
    }

    @Test
    public void replyAfterTheSecondPageKeepsEveryReplyListed() {
        String author = signIn("13800000001");
        String postId = ForumApi.post(author, "1001", "", "大家好");
        // There are 21 top-level replies, one more than the 20 shown on the first page.
        for (int i = 1; i <= 21; i++) {
            ForumApi.reply(postId, "0", author, author, "回复" + i);
        }
        signIn("13800000002");
        ForumPostsDetailActivity detail = openPost(postId, author);
        assertEquals(20, detail.replies.size());
        detail.onLoadMore();
        waitUntil("second page", () -> detail.replies.size() == 21);

        detail.findViewById(R.id.replyBar).performClick();
        ((EditText) detail.findViewById(R.id.replyInput)).setText("看完了");
        detail.findViewById(R.id.goodText).performClick();
        // After sending, the list keeps both loaded pages and adds the new reply: 20 + 1 + 1 = 22.
        waitUntil("every reply listed", () -> detail.replies.size() == 22);
    }

    @Test
    public void moreRepliesShowALastPageOfOneReply() {
        String author = signIn("13800000001");
        String postId = ForumApi.post(author, "1001", "", "大家好");
        // reply returns the new reply's id, which becomes the parent of the 20 child replies.
        String first = ForumApi.reply(postId, "0", author, author, "第一条");
        for (int i = 1; i <= 20; i++) {
            ForumApi.reply(postId, first, author, author, "楼中楼" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreReplyAndReplyDetailActity.class)
                .putExtra("postId", postId).putExtra("parentId", first).putExtra("replyerId", author).putExtra("replyName", "作者");
        MoreReplyAndReplyDetailActity more = Robolectric.buildActivity(MoreReplyAndReplyDetailActity.class, intent).setup().get();
        // Of the 20 child replies, the first page shows 19, and loading more brings the single
        // last one for a total of 20.
        waitUntil("first page", () -> more.replies.size() == 19);
        more.onLoadMore();
        waitUntil("last page", () -> more.replies.size() == 20);
    }

    /** The forum tab's second tap opens its popup; 发帖 there publishes, or asks a visitor to log in. */
    private static Intent tapPublish(MainActivity main) {
        main.findViewById(R.id.tab_forum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is found as the application's most recently shown PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.left_title_group_list).performClick();
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the popup entry started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void pickPicture(ForumPublishActivity publish, Uri picture, int index) {
        // The last entry of picPaths is the add cell, so its index is where the next picture is
        // picked.
        int addCell = publish.picPaths.size() - 1;
        GridView grid = publish.findViewById(R.id.addImgGridView);
        grid.performItemClick(grid.getChildAt(addCell), addCell, addCell);
        // The add cell starts an ACTION_PICK for a result, and answering with the picture's Uri
        // acts as the gallery choice.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload is asynchronous, so this waits until uploadedPaths holds index + 1 entries
        // before the next pick.
        waitUntil("picture uploaded", () -> publish.uploadedPaths.size() == index + 1);
    }

    @Test
    public void publishWithTwoPicturesPutsThePostAtTheTopOfItsChannel() throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        Uri pig1 = galleryPicture(picture(new File(dir, "pig1.jpg"), Bitmap.CompressFormat.JPEG));
        Uri pig2 = galleryPicture(picture(new File(dir, "pig2.jpg"), Bitmap.CompressFormat.JPEG));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumFragment forum = ForumTabTest.openForumTab(main);
        // While signed out, the publish entry leads to the login screen.
        assertEquals(LoginNormalActivity.class.getName(), tapPublish(main).getComponent().getClassName());

        String author = signIn("13800000001");
        // An older post in channel 1003 means the channel page ends with two posts, and the new
        // one must sort above it.
        ForumApi.post(author, "1003", "旧帖", "以前的");
        Intent start = tapPublish(main);
        assertEquals(ForumPublishActivity.class.getName(), start.getComponent().getClassName());
        ForumPublishActivity publish = Robolectric.buildActivity(ForumPublishActivity.class, start).setup().get();
        pickPicture(publish, pig1, 0);
        pickPicture(publish, pig2, 1);
        publish.findViewById(R.id.publishZoneText).performClick();
        ListView zones = ShadowDialog.getLatestDialog().findViewById(R.id.item_list_dialog_list);
        // Item 2 of the zone dialog is the zone stored as 1003, as checked below.
        zones.performItemClick(null, 2, 2);
        ((EditText) publish.findViewById(R.id.publishTitleInput)).setText("新猪舍");
        ((EditText) publish.findViewById(R.id.publishMsgInput)).setText("刚建好的猪舍");
        // The title bar's right-hand text sends the post, and the screen finishes after
        // publishing.
        publish.findViewById(R.id.titleLeftRightText).performClick();
        // isFinishing is polled, so the toast and the stored post are checked only after the
        // screen has closed.
        waitUntil("published", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> stored = ForumApi.posts();
        // The newest stored post is the last element of ForumApi.posts().
        JsonObject post = stored.get(stored.size() - 1);
        assertEquals("1003", post.get("postZoneId").getAsString());
        assertEquals(author, post.get("userId").getAsString());
        assertEquals(2, post.getAsJsonArray("postPic").size());
        for (int i = 0; i < 2; i++) {
            // Each stored picture path is fetched from the static file host and must return bytes,
            // showing the uploads were stored.
            try (InputStream in = new URL("http://static.forum-cdn.example/" + post.getAsJsonArray("postPic").get(i).getAsString()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }

        ForumListFragment page = ForumTabTest.page(forum, "养猪技术");
        ListView list = page.getView().findViewById(R.id.forum_list_view);
        // The list wraps its adapter together with header and footer views, so the posts are read
        // from the wrapped adapter.
        ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil("channel list", () -> posts.getCount() == 2);
        // Position 0 is the newest post, so the just-published one sits above 旧帖.
        ForumPostsEntity top = (ForumPostsEntity) posts.getItem(0);
        assertEquals("新猪舍", top.getPostTitle());
        assertEquals(2, top.getPostPic().size());
    }
}
