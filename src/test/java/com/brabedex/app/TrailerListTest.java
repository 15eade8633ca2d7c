package com.brabedex.app;

import static com.brabedex.app.HomeTabTest.assertOpens;
import static com.brabedex.app.HomeTabTest.clickOpens;
import static com.brabedex.app.HomeTabTest.count;
import static com.brabedex.app.HomeTabTest.row;
import static com.brabedex.app.HomeTabTest.requests;
import static com.brabedex.app.HomeTabTest.showTab;
import static com.brabedex.app.HomeTabTest.startMain;
import static com.brabedex.app.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home.TvSeriesListFragment;

/**
 * The trailer tab and TrailerActivity against the stand-in: 18 trailers, 15 a page; the first
 * ten carry one action type each (panel-data.json).
 */
public class TrailerListTest extends PanelTest {

    private static View showTrailers(MainActivity main) {
        // Tab index 3 must hold a TvSeriesListFragment, and the wait covers the first page
        // arriving over HTTP.
        View list = showTab(main, 3, TvSeriesListFragment.class);
        waitUntil("the first page", () -> count(list, R.id.recyclerView) > 0);
        return list;
    }

    /** Scrolls the list to its end, until any page that this asked for has come. */
    private static void scrollToEnd(View list) {
        RecyclerView trailers = list.findViewById(R.id.recyclerView);
        View loading = list.findViewById(R.id.item_progress_bar);
        // Runs pending main-thread work so the rows are laid out before canScrollVertically is
        // asked. A list already at its end fails the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trailers.canScrollVertically(1));
        // Taken before scrolling, so the wait looks for this row and not for the last row of a
        // page that arrives later.
        int last = trailers.getAdapter().getItemCount() - 1;
        trailers.smoothScrollToPosition(last);
        LinearLayoutManager rows = (LinearLayoutManager) trailers.getLayoutManager();
        // The wait needs all three conditions: the scroll has stopped, the row that was last is
        // fully visible, and the loading bar is gone.
        waitUntil("the end of the list", () -> trailers.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && rows.findLastCompletelyVisibleItemPosition() == last && loading.getVisibility() == View.GONE);
    }

    /** What an action button opened: the screen or action, then its type, id and address. */
    private String describe(Intent intent) {
        // The short class name loses its dots, so ".DetailsActivity" becomes "DetailsActivity". An
        // intent without a component is named by its action instead.
        String what = intent.getComponent() != null
                ? intent.getComponent().getShortClassName().replace(".", "") : intent.getAction();
        for (String part : new String[]{intent.getStringExtra("vType"), intent.getStringExtra("type"),
                intent.getStringExtra("id"), intent.getStringExtra("url"), intent.getDataString()}) {
            what += part == null ? "" : " " + part.replace("http://127.0.0.1:" + port, "");
        }
        return what;
    }

    @Test
    public void trailerListPagesUntilShortPage() {
        View list = showTrailers(startMain(this));
        // 15 rows: one full page of 15 out of the 18 trailers.
        assertEquals(15, count(list, R.id.recyclerView));
        scrollToEnd(list);
        // The second page holds 18 - 15 = 3 trailers, fewer than 15, so the next scrollToEnd must
        // not ask again and two trailer requests are counted.
        waitUntil("the second page", () -> count(list, R.id.recyclerView) == 18);
        scrollToEnd(list);
        assertEquals(2, requests(server, "trailers"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARecreatedViewStartsFromPageOne() {
        MainActivity main = startMain(this);
        View list = showTrailers(main);
        // With "trailers" removed, the server's page step gets a null list and throws, and the
        // handler answers 500. This makes the page request started by the next scroll fail.
        JsonArray trailers = server.data().remove("trailers").getAsJsonArray();
        scrollToEnd(list);
        // Put back before the retry, so the page asked for again succeeds.
        server.data().add("trailers", trailers);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollBy(0, -200);
        scrollToEnd(list);
        // 18 rows means the retried second page arrived.
        waitUntil("the second page", () -> count(list, R.id.recyclerView) == 18);

        // The pager drops and rebuilds a far tab's view as below.
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tab = null;
        for (Fragment f : fragments.getFragments()) {
            // Keeps the last TvSeriesListFragment found in the manager's list; tab stays null if
            // there is none.
            tab = f instanceof TvSeriesListFragment ? f : tab;
        }
        // Detaching and then attaching destroys and recreates the fragment's view while the same
        // fragment object stays, and commitNow applies each change at once.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        View again = tab.getView();
        waitUntil("the list again", () -> again.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        // 15 rows again: the new view loads page one and does not keep the 18 rows of the old one.
        assertEquals(15, count(again, R.id.recyclerView));
    }

    @Test
    public void tapOpensTrailerActivityWhoseCardsPlayAndAct() {
        // Taps row 2, the third trailer, and checks that it opens TrailerActivity with that
        // intent.
        Intent open = clickOpens(row(showTrailers(startMain(this)), R.id.recyclerView, 2));
        assertOpens(TrailerActivity.class, open);
        TrailerActivity activity = Robolectric.buildActivity(TrailerActivity.class, open).setup().get();
        View cards = activity.findViewById(android.R.id.content);
        RecyclerView pages = activity.findViewById(R.id.video_rv);
        // Waits until the first visible card is adapter position 2, the row that was tapped.
        waitUntil("the tapped trailer", () -> pages.getChildCount() > 0
                && pages.getChildAdapterPosition(pages.getChildAt(0)) == 2);
        View card = pages.getChildAt(0);
        assertEquals("Trailer 3: The Baker's Son", text(card, R.id.VideoTitle));
        assertTrue(shadowOf((VideoView) card.findViewById(R.id.videoView)).getVideoPath()
                .endsWith("/media/trailer-3.mp4"));

        // Expected descriptions for cards 0 to 9 in order. Card 6 gives LoginActivity here because
        // nobody is signed in yet.
        String[] opened = {"DetailsActivity movie 3", "DetailsActivity tvseries 26",
                "WebViewActivity /page/news-1", Intent.ACTION_VIEW + " /page/site", "ItemMovieActivity genre 1",
                "ItemMovieActivity country 1", "LoginActivity", Intent.ACTION_VIEW + " market://details?id=com.brabedex.app",
                Intent.ACTION_CHOOSER, "DetailsActivity tv 1"};
        for (int i = 0; i < opened.length; i++) {
            assertEquals(opened[i], describe(clickOpens(row(cards, R.id.video_rv, i).findViewById(R.id.watch_now_bt))));
        }
        // After signing in, the same card 6 button must open SubscriptionActivity instead of
        // LoginActivity.
        signIn("1");
        assertOpens(SubscriptionActivity.class, clickOpens(row(cards, R.id.video_rv, 6).findViewById(R.id.watch_now_bt)));

        // The close control of a card finishes the whole activity.
        row(cards, R.id.video_rv, 0).findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
