/*
 * Tests that the Music tab loads only when it is itself shown, and loads once. It checks the
 * slider, the genre tiles and the per-genre rows once the data arrives. A genre tile opens
 * ItemMovieActivity limited to music through a type_load extra, and the test builds that screen
 * from the tap's intent. A failed request and being offline from launch must each end in the empty
 * state.
 */
package com.brabedex.app;

import static com.brabedex.app.HomeTabTest.assertOpens;
import static com.brabedex.app.HomeTabTest.clickOpens;
import static com.brabedex.app.HomeTabTest.count;
import static com.brabedex.app.HomeTabTest.offline;
import static com.brabedex.app.HomeTabTest.requests;
import static com.brabedex.app.HomeTabTest.row;
import static com.brabedex.app.HomeTabTest.showTab;
import static com.brabedex.app.HomeTabTest.startMain;
import static com.brabedex.app.HomeTabTest.startOnTab;
import static com.brabedex.app.HomeTabTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home.LiveTvFragment;
import app.home.MusicFragment;

/**
 * The Music tab against the stand-in: the music category holds titles 23-25, in two genres
 * (Documentary: 25; Music: 23, 24, 25), under a slider of two slides; a genre tile lists only its
 * music.
 */
public class MusicTabTest extends PanelTest {

    @Test
    public void musicTabLoadsOnceShown() {
        MainActivity main = startMain(this);
        View tv = showTab(main, 1, LiveTvFragment.class);
        waitUntil("the Live TV tab", () -> count(tv, R.id.recyclerView) > 0);
        // Showing the neighbouring Live TV tab must not send the music request yet.
        assertEquals(0, requests(server, "music_content"));

        View music = showTab(main, 2, MusicFragment.class);
        waitUntil("the music rows", () -> count(music, R.id.recyclerView_by_genre) > 0);
        assertEquals(2, ((ViewPager) music.findViewById(R.id.c_viewPager)).getAdapter().getCount());
        assertEquals(2, count(music, R.id.genre_rv));
        assertEquals(2, count(music, R.id.recyclerView_by_genre));
        // The second per-genre row is the Music genre, holding all three music titles. Its first
        // title opens details with id "23".
        View musicRow = row(music, R.id.recyclerView_by_genre, 1);
        assertEquals("Music", text(musicRow, R.id.tv_name));
        assertEquals(3, count(musicRow, R.id.recyclerView));
        Intent details = clickOpens(row(musicRow, R.id.recyclerView, 0));
        assertOpens(DetailsActivity.class, details);
        assertEquals("23", details.getStringExtra("id"));

        // A genre tile lists only that genre's music: Documentary holds one music title.
        Intent genre = clickOpens(row(music, R.id.genre_rv, 0).findViewById(R.id.backcolors));
        // The tile's intent limits the list to music through type_load.
        assertEquals("music", genre.getStringExtra("type_load"));
        // The content root is used as the view because the row and count helpers take a View, not
        // an activity.
        View titles = Robolectric.buildActivity(ItemMovieActivity.class, genre).setup().get()
                .findViewById(android.R.id.content);
        waitUntil("the genre's music", () -> count(titles, R.id.list_rv) > 0);
        assertEquals(1, count(titles, R.id.list_rv));
        assertEquals("Strings of Shiraz", text(row(titles, R.id.list_rv, 0), R.id.common_name));

        // Leaving the tab and coming back must not fetch again, so the music request count stays
        // at one.
        showTab(main, 1, LiveTvFragment.class);
        showTab(main, 2, MusicFragment.class);
        assertEquals(1, requests(server, "music_content"));
    }

    @Test
    public void musicTabShowsItsEmptyStateWhenTheRequestFailsAndOfflineEvenBeforeItsView() {
        // With the server stopped, the first request fails. The shimmer being hidden marks the end
        // of loading, after which the empty layout must be visible.
        server.stop();
        View failed = showTab(startMain(this), 2, MusicFragment.class);
        waitUntil("the empty state", () -> failed.findViewById(R.id.shimmer).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.coordinator_lyt).getVisibility());

        // The pager is on the music tab from its first layout, so it marks the tab visible before
        // the tab's view exists.
        offline();
        View music = showTab(startOnTab(this, 2), 0, MusicFragment.class);
        // This is the same connection message the genre screen shows when offline.
        assertEquals("لطفا اتصال اینترنت خود را بررسی کنید", text(music, R.id.tv_noitem));
        assertEquals(View.VISIBLE, music.findViewById(R.id.coordinator_lyt).getVisibility());
    }
}
