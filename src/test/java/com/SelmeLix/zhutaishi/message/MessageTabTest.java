/*
 * Robolectric tests drive MainActivity's message tab and SystemMessageActivity against a stub
 * server whose data sits in Store tables, seeded through MessageApi or by writing table rows
 * directly. Before each test, freshPhone runs and then signIn, whose returned id becomes me, the
 * owner of every seeded notice and question. Loads finish asynchronously, so assertions wait with
 * waitUntil, polling either the views or the Store. Holding the Store class lock delays the
 * server's answer, and unread() reads the notices table under the same lock.
 */
package com.SelmeLix.zhutaishi.message;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.freshPhone;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.openMessageTab;
import static com.SelmeLix.zhutaishi.message.MessageTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.MainActivity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.forum.activity.ForumPostsDetailActivity;
import com.SelmeLix.zhutaishi.message.activity.SystemMessageActivity;
import com.SelmeLix.zhutaishi.message.entity.GetUserNoticesEntity.UserNoticesClass;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MessageApi;
import stubs.server.Store;
import stubs.server.StubServer;

/** The message tab: the system-notice hint, my questions, and the notices screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    /**
     * Id of the signed-in user, set before each test and used as the owner of seeded data.
     */
    String me;

    @Before
    public void setUp() throws Exception {
        freshPhone();
        // The returned id is what notices and questions must carry to count as this user's.
        me = signIn("13800000001");
    }

    @Test
    public void tabShowsNewNoticeHintAndMyQuestions() {
        // One unread system notice (type "2001") is enough to switch the header to the new-message
        // hint.
        MessageApi.addNotice(me, "2001", "系统升级通知", "管理员", null);
        JsonObject question = new JsonObject();
        question.addProperty("id", "q1");
        question.addProperty("farmerUserId", me);
        question.addProperty("illStage", "保育猪");
        question.addProperty("symptonDetail", "咳嗽发热三天");
        question.addProperty("dealerName", "李兽医");
        // The unread count is stored as the string "2" and is expected to appear verbatim in the
        // row's item_unread view.
        question.addProperty("notReadMsgCount", "2");
        // The question goes straight into the "problems" table, keyed by its id; farmerUserId ties
        // it to the signed-in user.
        Store.table("problems").put("q1", question);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment tab = openMessageTab(main);

        waitUntil("unread hint", () -> "您有新的系统消息请查收".equals(tab.headerText.getText().toString()));
        assertEquals(View.VISIBLE, tab.headerImage.getVisibility());
        ListView questions = tab.questionFragment.getView().findViewById(R.id.lv_question);
        // The adapter count includes header and footer views, so a real row exists only when the
        // count exceeds their sum; e.g. 1 header, 1 footer and 1 question give 3 > 2.
        waitUntil("my question", () -> questions.getAdapter().getCount() > questions.getHeaderViewsCount() + questions.getFooterViewsCount());
        // The first data row sits at the header count; it is rendered with a null convertView so a
        // fresh row is inflated.
        View row = questions.getAdapter().getView(questions.getHeaderViewsCount(), null, questions);
        // The content line is the illStage in brackets followed by symptonDetail.
        assertEquals("[保育猪] 咳嗽发热三天", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
        assertEquals("李兽医", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.item_unread)).getText().toString());
    }

    @Test
    public void openingANoticeMarksItReadOnTheServer() {
        MessageApi.addNotice(me, "2001", "系统升级通知", "管理员", null);
        // A forum reply (type "2201") pointing at post "88"; addNotice returns its notice id,
        // which is used later to find its row.
        String reply = MessageApi.addNotice(me, "2201", "说得对", "王五", "88");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment tab = openMessageTab(main);
        waitUntil("unread hint", () -> tab.headerImage.getVisibility() == View.VISIBLE);

        // The click only records an Intent, so the notices screen is then built by hand from that
        // same Intent.
        tab.headerLayout.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        ListView list = notices.findViewById(R.id.notice_listview);
        int first = list.getHeaderViewsCount();
        // Exactly two data rows once headers and footers are subtracted.
        waitUntil("notices", () -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2);
        // The system notice is marked read as soon as the list shows it; the forum reply on opening.
        waitUntil("system notice read", () -> unread() == 1);
        // The list order is not assumed: the row whose notice id equals the reply's is chosen,
        // otherwise the other of the two.
        int row = ((UserNoticesClass) list.getAdapter().getItem(first)).getNoticeId().equals(reply) ? first : first + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent post = shadowOf(notices).getNextStartedActivity();
        assertEquals(ForumPostsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("88", post.getStringExtra("postId"));
        waitUntil("reply read", () -> unread() == 0);

        // refreshData re-queries the server, so the header falls back to the plain prompt once
        // both notices are read.
        tab.refreshData();
        waitUntil("no new notices", () -> "点击可查看系统消息".equals(tab.headerText.getText().toString()));
        assertEquals(View.GONE, tab.headerImage.getVisibility());
    }

    @Test
    public void leavingTheNoticesBeforeTheyArriveKeepsTheAppRunning() {
        MessageApi.addNotice(me, "2201", "说得对", "王五", "88");
        Dialog loading;
        // The server answers only after the screen is gone.
        synchronized (Store.class) {
            // setup runs inside the lock, so the request goes out but its answer is held while the
            // loading dialog is still showing.
            ActivityController<SystemMessageActivity> notices = Robolectric.buildActivity(SystemMessageActivity.class).setup();
            loading = ShadowDialog.getLatestDialog();
            // The screen is fully torn down before the lock is released.
            notices.pause().stop().destroy();
        }
        // The test passes once the late answer closes the captured dialog without the run failing.
        waitUntil("notices answered", () -> !loading.isShowing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // 45 notices with pages of 20 give running totals of 20, 40 and 45.
        for (int i = 0; i < 45; i++) {
            MessageApi.addNotice(me, "2201", "回复" + i, "王五", "88");
        }
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.notice_listview);
        int frame = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitUntil("first page", () -> list.getAdapter().getCount() - frame == 20);
        // With the server stopped, the next load-more fails; finally restarts it even if the wait
        // times out, so later tests get a running server.
        StubServer.stop();
        try {
            notices.onLoadMore();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil("load-more failed", () -> !loading.isShowing());
        } finally {
            StubServer.ensureStarted();
        }
        notices.onLoadMore();
        // Reaching 40 shows the failed page was asked for again; skipping ahead to the third page
        // would give 20 + 5 = 25.
        waitUntil("second page", () -> list.getAdapter().getCount() - frame == 40);
    }

    @Test
    public void withoutSignInTheTabAsksToLogIn() {
        // An empty user id makes the tab treat the user as signed out.
        UserSession.getInstance().setUserId("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment tab = openMessageTab(main);
        assertEquals(View.VISIBLE, tab.loginHint.getVisibility());
        assertEquals(View.GONE, tab.headerLayout.getVisibility());
        // When signed out, the question fragment is never created.
        assertEquals(null, tab.questionFragment);
    }

    /**
     * Counts notices with isRead "0" across the whole notices table, not just me's, holding the
     * Store lock so the server cannot change it mid-count.
     */
    private int unread() {
        synchronized (Store.class) {
            int n = 0;
            for (JsonObject notice : Store.table("notices").values()) {
                if ("0".equals(notice.get("isRead").getAsString())) n++;
            }
            return n;
        }
    }
}
