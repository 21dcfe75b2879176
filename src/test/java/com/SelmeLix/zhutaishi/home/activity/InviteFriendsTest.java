/*
 * Tests the invite dialog of the fast question form. The stub server holds two users invited by
 * the farmer and one who was not. WXStandIn records WeChat requests instead of sending them, and
 * its list is cleared before each test. The test picks one invited user, then reopens the dialog
 * and shares the invite link through WeChat.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.click;
import static com.SelmeLix.zhutaishi.home.HomeTestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.home.dialog.InviteFriendsDialog;
import com.google.gson.JsonObject;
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

import stubs.server.HomeApi;
import stubs.server.StubServer;
import stubs.server.UserApi;

/** Inviting friends to answer: the dialog lists the users I invited and shares an invite through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Cleared so that the WeChat request found at index 0 comes from this test.
        WXStandIn.sent.clear();
    }

    @Test
    public void listsInvitedUsersAndSharesTheInvite() {
        JsonObject farmer = signedIn("13800138301");
        String me = farmer.get("id").getAsString();
        JsonObject vet = UserApi.addUser("13800138302", "abc123");
        HomeApi.invited(me, vet.get("id").getAsString());
        HomeApi.invited(me, UserApi.addUser("13800138303", "abc123").get("id").getAsString());
        // This user exists but has no invitation record, so the list below must still count two.
        UserApi.addUser("13800138304", "abc123");   // not invited by me

        FastQuestionActivity screen = Robolectric.buildActivity(FastQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastQuestionActivity.class)).setup().get();
        // invitedUsers is filled after the screen opens, hence the poll before opening the dialog.
        waitUntil("invited users", () -> screen.invitedUsers.size() == 2);
        click(screen.findViewById(R.id.layout_farm_type));
        InviteFriendsDialog dialog = (InviteFriendsDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.invite_friends_list);
        assertEquals(2, list.getAdapter().getCount());
        click(list.getChildAt(0));
        // Selecting the first row updates the dialog's count; confirming shows the invited count
        // on the form.
        assertEquals("已选1人", ((TextView) dialog.findViewById(R.id.invite_friends_count)).getText().toString());
        click(dialog.findViewById(R.id.invite_friends_confirm));
        assertEquals("已邀请1人", ((TextView) screen.findViewById(R.id.tv_farm_scale)).getText().toString());
        // The first selected friend is the vet, the first user invited above.
        assertEquals(vet.get("id").getAsString(), screen.selectedFriends.get(0).getId());

        // Friends not yet on the app get the invite through WeChat.
        click(screen.findViewById(R.id.layout_farm_type));
        // The dialog reference from the first opening is reused, which assumes the form shows the
        // same instance again.
        click(dialog.findViewById(R.id.invite_friends_wechat));
        waitUntil("shared", () -> !WXStandIn.sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXStandIn.sent.get(0);
        assertEquals(0, req.scene);
        // The shared page is invite.html with the inviting farmer's id as userId, sent in scene 0.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("invite.html?userId=" + me));
    }
}
