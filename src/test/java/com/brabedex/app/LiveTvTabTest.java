/*
 * Drives the Live TV tab of MainActivity through the helpers imported from HomeTabTest. It checks
 * which channel taps start a player, start a web player or start nothing, depending on the
 * subscription the test server reports for user "1". Each test sets server and Hawk state before
 * it starts the main screen. A refused tap is detected by a null started intent together with the
 * latest toast text.
 */
package com.brabedex.app;

import static com.brabedex.app.HomeTabTest.assertOpens;
import static com.brabedex.app.HomeTabTest.clickOpens;
import static com.brabedex.app.HomeTabTest.count;
import static com.brabedex.app.HomeTabTest.inDays;
import static com.brabedex.app.HomeTabTest.offline;
import static com.brabedex.app.HomeTabTest.row;
import static com.brabedex.app.HomeTabTest.startSignedIn;
import static com.brabedex.app.HomeTabTest.showTab;
import static com.brabedex.app.HomeTabTest.startMain;
import static com.brabedex.app.HomeTabTest.startOnTab;
import static com.brabedex.app.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.home.LiveTvFragment;

/**
 * The Live TV tab against the stand-in: News holds Nava News (free), World Report (paid) and
 * Market Watch (free, embed).
 */
public class LiveTvTabTest extends PanelTest {

    /**
     * The toast text for a refused paid channel, checked in both refusal tests.
     */
    private static final String PAID_CHANNEL = "این شبکه اشتراکی است.";

    /** Swipes from Home to the Live TV tab, until its categories show. */
    private static View showLiveTv(MainActivity main) {
        View tv = showTab(main, 1, LiveTvFragment.class);
        // Categories arrive after the tab is shown, so callers get the tab view only once its
        // category list has rows.
        waitUntil("the channel categories", () -> count(tv, R.id.recyclerView) > 0);
        return tv;
    }

    private static View channel(View tv, int position) {
        // Looks inside the first category row's own nested channel list and returns the channel
        // row at that position.
        return row(row(tv, R.id.recyclerView, 0), R.id.category_channels, position);
    }

    @Test
    public void liveTvTabListsCategoriesWithChannelsAndFreeOnesPlay() {
        View tv = showLiveTv(startMain(this));
        assertEquals(3, count(tv, R.id.recyclerView));
        View news = row(tv, R.id.recyclerView, 0);
        assertEquals("News", text(news, R.id.category_title));
        assertEquals(3, count(news, R.id.category_channels));

        // clickOpens returns the intent the click started, or null when the click started nothing,
        // which the refusal tests rely on.
        Intent play = clickOpens(channel(tv, 0));
        assertOpens(PlayerActivity.class, play);
        assertEquals("Nava News", play.getStringExtra("stream_title"));
        // Only the end of the URL is checked, because the host and port of the test server change
        // from run to run.
        assertTrue(play.getStringExtra("stream_url").endsWith("/media/live-1.m3u8"));
        Intent embed = clickOpens(channel(tv, 2));
        assertOpens(WebPlayActivity.class, embed);
        assertTrue(embed.getStringExtra("url").endsWith("/page/live-3"));
    }

    @Test
    public void liveTvTabShownBeforeItsViewOfflineSaysSo() {
        // The pager is on this tab from its first layout, so it marks the tab visible before the
        // tab's view exists.
        offline();
        // offline() is called before the main screen starts, so the tab's first load already finds
        // no network.
        View tv = showTab(startOnTab(this, 1), 0, LiveTvFragment.class);
        assertEquals(tv.getResources().getString(R.string.no_internet), text(tv, R.id.tv_noitem));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void loggedOutUserIsSentToLoginAndPaidChannelRefused() {
        // The support link points at the test server's port and the type is inapp. The support
        // button should then open WebViewActivity with exactly this URL.
        Hawk.put("SUPPORT_LINK", "http://127.0.0.1:" + port + "/page/support");
        Hawk.put("SUPPORT_TYPE", "inapp");
        View tv = showLiveTv(startMain(this));
        // With no signed-in user, the subscription line shows the app name.
        assertEquals(tv.getResources().getString(R.string.app_name), text(tv, R.id.subscribe_date));
        assertNull(clickOpens(channel(tv, 1)));
        assertEquals(PAID_CHANNEL, ShadowToast.getTextOfLatestToast());

        // When logged out, the subscriber button sends the user to LoginActivity and shows the
        // login_first toast.
        assertOpens(LoginActivity.class, clickOpens(tv.findViewById(R.id.subscriber_btn)));
        assertEquals(tv.getResources().getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        Intent support = clickOpens(tv.findViewById(R.id.support_btn));
        assertOpens(WebViewActivity.class, support);
        assertEquals(Hawk.get("SUPPORT_LINK"), support.getStringExtra("url"));
        assertOpens(searchActivity.class, clickOpens(tv.findViewById(R.id.search_btn)));
    }

    @Test
    public void generalSubscriptionDoesNotOpenPaidChannel() {
        // User "1" gets an active general subscription with no live-TV one, running 30 days from
        // now.
        server.setPaid("1", true, false, "Gold", inDays(30));
        View tv = showLiveTv(startSignedIn(this, "1"));
        assertEquals("بدون اشتراک", text(tv, R.id.subscribe_date));
        // The general plan alone does not unlock the paid channel, so the tap starts nothing.
        assertNull(clickOpens(channel(tv, 1)));
        assertEquals(PAID_CHANNEL, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveTvSubscriberPlaysPaidChannel() {
        // Only the live-TV subscription is active this time, and the line below shows its 30
        // remaining days.
        server.setPaid("1", false, true, "Live", inDays(30));
        View tv = showLiveTv(startSignedIn(this, "1"));
        assertEquals("اشتراک تلویزیون : 30 روز",
                text(tv, R.id.subscribe_date));
        Intent play = clickOpens(channel(tv, 1));
        assertOpens(PlayerActivity.class, play);
        assertEquals("World Report", play.getStringExtra("stream_title"));
        // For a subscribed user, the subscriber button opens SubscriptionActivity instead of the
        // login screen.
        assertOpens(SubscriptionActivity.class, clickOpens(tv.findViewById(R.id.subscriber_btn)));
    }
}
