/*
 * Tests the lecture video list and detail screens against stub records. Setup stores twelve videos
 * and registers each one's URL with ShadowMediaPlayer, so the player can prepare it. The first
 * test loads two pages, 10 then 12 items, opens the third video and switches episodes. Along the
 * way it checks the player state and the stored play counts. The second test makes the player
 * throw for a URL and checks that the start button shows again.
 */
package com.SelmeLix.zhutaishi.home.activity;

import static com.SelmeLix.zhutaishi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.home.JcVideoPlayer.JCVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.HomeApi;
import stubs.server.StubServer;

/** The lecture videos: the list loads page after page, a video plays in the detail screen's player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Video ids in insertion order; ids.get(i) is lecture i + 1.
     */
    private final List<String> ids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        for (int i = 1; i <= 12; i++) {
            // The static media URL combines the stub's fixed host with each stored path, matching
            // the address the registration below expects the app to request.
            String id = HomeApi.addVideo("猪病防治", "第" + i + "讲", "videos/" + i + ".mp4", new byte[]{0, 0, 0, 24});
            ids.add(id);
            // MediaInfo gives each clip a 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.media.example/videos/" + i + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @Test
    public void listLoadsPagesAndTheDetailPlaysTheVideo() throws Exception {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)).setup().get();
        waitUntil("first page", () -> list.videoList.size() == 10);
        // onLoadMore fetches the second page, which holds the remaining two videos.
        list.onLoadMore();
        waitUntil("second page", () -> list.videoList.size() == 12);
        assertEquals("第12讲", list.videoList.get(11).getVideoTitle());

        // The third row's picture opens the detail screen.
        list.listAdapter.getView(2, null, list.listView).findViewById(R.id.fl_video).performClick();
        // The third row's video frame opens the detail screen with that video's id.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ids.get(2), open.getStringExtra("videoId"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // The detail lists all 12 videos as episodes; the selected episode is 3, one-based, for
        // the row at index 2.
        waitUntil("episodes", () -> detail.episodeIds.size() == 12);
        assertEquals("共12集", detail.episodeCountView.getText().toString());
        assertEquals(3, detail.selectedEpisode);
        assertEquals(2, detail.videoPlayer.currentState);
        // Opening the detail raised the third video's stored play count to 1.
        assertEquals(1, HomeApi.record("videos", ids.get(2)).get("playAmount").getAsInt());

        // Another episode stops this one and plays the new one.
        ((ViewGroup) detail.episodeGrid.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the grid's first cell switches the detail to 第1讲, and the player shows that
        // title.
        waitUntil("first episode", () -> "第1讲".equals(detail.videoTitle));
        assertEquals(2, detail.videoPlayer.currentState);
        assertEquals("第1讲", ((TextView) detail.videoPlayer.findViewById(R.id.jc_title)).getText().toString());

        ((ViewGroup) detail.episodeGrid.getChildAt(0)).getChildAt(0).performClick();
        // After a second click on the same cell and an idle main looper, the first video's play
        // count is 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, HomeApi.record("videos", ids.get(0)).get("playAmount").getAsInt());
        // releaseAllVideos acts on the shared player, whose state changes to 4.
        JCVideoPlayer.releaseAllVideos();
        assertEquals(4, detail.videoPlayer.currentState);
    }

    @Test
    public void aVideoThatCannotBeReadShowsTheStartButtonAgain() {
        String url = "http://static.media.example/videos/gone.mp4";
        // addException makes the shadow player throw this IOException when the URL is used as a
        // data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreadable"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoUrl", url)).setup().get();
        // After the failure the player is in state 5, with the start button visible and the
        // loading view invisible.
        assertEquals(5, detail.videoPlayer.currentState);
        assertEquals(View.VISIBLE, detail.videoPlayer.findViewById(R.id.jc_start).getVisibility());
        assertEquals(View.INVISIBLE, detail.videoPlayer.findViewById(R.id.jc_loading).getVisibility());
    }
}
