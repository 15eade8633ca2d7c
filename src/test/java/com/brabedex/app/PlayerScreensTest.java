/*
 * Checks two playback screens. PlayerActivity is built straight from the stream extras a channel
 * row supplies. WebPlayActivity is reached by building DetailsActivity for movie 4, waiting for
 * its server list to load from the panel, tapping the second server row and then building whatever
 * activity that tap started. The assertions read Robolectric shadows of the video view and web
 * view, the window's fullscreen flag and the requested orientation.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * PlayerActivity with the extras that ChannelAdapter gives it, and WebPlayActivity as a title's
 * "embed" server opens it from DetailsActivity.
 */
public class PlayerScreensTest extends PanelTest {

    /**
     * Masks the window's attribute flags with FLAG_FULLSCREEN; a non-zero result means the
     * activity set the flag before setup() returned.
     */
    private static boolean fullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void playerActivityPlaysTheStreamItIsGiven() {
        String url = "http://127.0.0.1:" + port + "/media/live-1.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("stream_Type", "hls");
        intent.putExtra("stream_url", url);
        intent.putExtra("stream_title", "Nava News");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        // ShadowVideoView only records the URI and state, so nothing is fetched from the panel and
        // the checks compare strings.
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        // START is the shadow's record of a start() call, so playback was begun and not only
        // prepared.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Nava News", ((TextView) player.findViewById(R.id.stream_title)).getText().toString());
        assertTrue(fullScreen(player));
    }

    /** Opens movie 4's "embed" server from its details, as a tap does, and starts what it opens. */
    private WebPlayActivity openEmbedServer() {
        connectDirectly();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("vType", "movie");
        intent.putExtra("id", "4");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        RecyclerView servers = details.findViewById(R.id.server_rv);
        // The server list fills only after the details response arrives. Until the looper has run
        // that far, the view holder is null and the click below would throw.
        waitUntil("the embed server", () -> servers.findViewHolderForAdapterPosition(1) != null);
        servers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.top_layout).getVisibility());

        // The tap's intent is only recorded on the application shadow, so the test pops it and
        // builds WebPlayActivity from that same intent, extras included.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPlayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebPlayActivity.class, next).setup().get();
    }

    @Test
    public void webPlayActivityLoadsItsUrlFullScreenInLandscapeAndItsCloseButtonFinishesIt() {
        WebPlayActivity web = openEmbedServer();
        assertEquals("http://127.0.0.1:" + port + "/page/embed-4", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(fullScreen(web));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, web.getRequestedOrientation());

        // isFinishing turns true as soon as finish() is called, before any destroy.
        web.findViewById(R.id.img_back).performClick();
        assertTrue(web.isFinishing());
    }
}
