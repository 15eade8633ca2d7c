/*
 * Tests the list screens by launching each one under Robolectric with string extras, waiting for
 * the test server's replies to fill its RecyclerView, then reading laid-out rows and the intent a
 * tap starts. The static helpers move the main looper's clock forward so that posted work and
 * layout actually run. Request counts from the server's recorded request lines show what each
 * screen fetched and how often. Started intents are taken from the application shadow one at a
 * time, so each test reads them in the order the screens started them.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabedex.app.nav_fragments.CountryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The list screens, each started with the extras its caller gives: GenreActivity, ItemMovieActivity
 * for each type, CountryFragment, ActorsListActivity and LiveTvActivity.
 */
public class ListScreensTest extends PanelTest {

    @Before
    public void connect() {
        connectDirectly();
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within 500 ms of virtual time and moves the
        // clock that far. Anything posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The item view of the row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out. So
        // the list first scrolls to bind the row and then idles so the layout pass runs, which
        // keeps the call below from hitting a null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and flings there, as a user does; stopped at once, so one page a call. */
    static void scrollToEnd(RecyclerView list) {
        // Idling first lets pending adapter changes lay out, so the scroll below is measured
        // against every row loaded so far.
        idle();
        // RecyclerView clamps the huge offset at the last row, so this reaches the end whatever
        // the row count is.
        list.scrollBy(0, 1_000_000);
        list.fling(0, 8000);
        list.stopScroll();
    }

    static Intent nextStarted() {
        // Each call removes the oldest started intent that has not been read yet and returns it,
        // or returns null if none is left. A later call therefore sees the next screen that was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key/value pairs: ("id", "1", "type", "series") gives two extras. An
        // odd count throws on extras[i + 1]. A null value, as in the movie case, is put as a null
        // String extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start, resume and visible, so views exist and
        // the first load has begun before the caller looks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private long requestsTo(String path) {
        // This is a substring match over each recorded request line. "/all_genre?" or "page=4"
        // matches wherever it appears, so a short path can count requests to more than one
        // endpoint.
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    private static RecyclerView filled(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // The adapter may still be null until the first response arrives, so it is checked before
        // its size. The wait only succeeds on exactly count rows.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void genresShowTapOpensTitlesAndRefreshReloads() throws Exception {
        GenreActivity screen = start(GenreActivity.class);
        RecyclerView list = filled(screen, R.id.recyclerView, 7);
        assertEquals("Action", text(row(list, 0), R.id.genre_name_tv));
        // The tap goes to the backcolors view inside the row, not to the row's itemView.
        row(list, 0).findViewById(R.id.backcolors).performClick();
        Intent titles = nextStarted();
        assertEquals(ItemMovieActivity.class.getName(), titles.getComponent().getClassName());
        assertEquals("1", titles.getStringExtra("id"));
        assertEquals("genre", titles.getStringExtra("type"));

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener and has no
        // getter. Reflection fetches it so onRefresh can be called as a pull-down gesture would
        // call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The launch made the first /all_genre request, so a count of 2 means the refresh sent
        // exactly one more. The list must also be visible again afterwards.
        waitUntil("the reload", () -> requestsTo("/all_genre?") == 2 && list.getVisibility() == View.VISIBLE);
        // Still seven rows after the reload, so the refreshed data replaces the old rows instead
        // of being added after them.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void genresOfflineShowTheConnectionText() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen find no connection when it checks at start.
        shadowOf(cm).setActiveNetworkInfo(null);
        GenreActivity screen = start(GenreActivity.class);
        idle();
        assertEquals("لطفا اتصال اینترنت خود را بررسی کنید",
                ((TextView) screen.findViewById(R.id.tv_noitem)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
        // Being offline means no genre request is sent at all, not a request that then fails.
        assertEquals(0, requestsTo("/all_genre"));
    }

    @Test
    public void titlesOfEachTypeComeFromTheirList() {
        // Every case expects one page-1 request. Only the movie case has no id, and its request
        // carries no id parameter.
        String[][] cases = {
                // type, id, request, first title
                {"movie", null, "/movies?API-KEY=YOUR_API_KEY&page=1", "The Long Road"},
                {"series", "1", "/tvseries?API-KEY=YOUR_API_KEY&page=1", "City of Glass"},
                {"genre", "1", "/content_by_genre_id?API-KEY=YOUR_API_KEY&id=1&page=1", "The Long Road"},
                {"category", "3", "/content_by_category_id?API-KEY=YOUR_API_KEY&id=3&page=1", "Live at the Hall"},
                {"country", "1", "/content_by_country_id?API-KEY=YOUR_API_KEY&id=1&page=1", "Desert Wind"},
                {"star", "3", "/content_by_star_id?API-KEY=YOUR_API_KEY&id=3&page=1", "The Long Road"},
        };
        for (String[] c : cases) {
            Activity screen = start(ItemMovieActivity.class, "id", c[1], "title", "T " + c[0], "type", c[0]);
            RecyclerView list = screen.findViewById(R.id.list_rv);
            // Each type's list has a different length, so the wait asks only for some rows to be
            // present.
            waitUntil(c[0] + " titles", () -> list.getAdapter().getItemCount() > 0);
            // Recorded requests build up across the loop, but every expected URL is different, so
            // each one must be counted exactly once.
            assertEquals(c[0], 1, requestsTo(c[2]));
            View first = row(list, 0);
            assertEquals(c[3], text(first, R.id.common_name));
            first.performClick();
            // Reading the intent here also consumes it, so the next case's nextStarted() does not
            // return this one.
            Intent details = nextStarted();
            assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
            // Only the series case sends vType "tvseries". Every other type opens details as
            // "movie".
            assertEquals(c[0].equals("series") ? "tvseries" : "movie", details.getStringExtra("vType"));
        }
    }

    @Test
    public void titlesPageUntilAnEmptyPage() {
        ItemMovieActivity screen = start(ItemMovieActivity.class, "title", "Movies", "type", "movie");
        // Page 1 holds 10 titles. Each scrollToEnd then asks for one more page: page 2 makes 20
        // rows, and page 3 adds 5 for 25.
        RecyclerView list = filled(screen, R.id.list_rv, 10);
        scrollToEnd(list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil("page 3", () -> list.getAdapter().getItemCount() == 25);
        scrollToEnd(list);
        // Page 4 comes back empty. The wait ends once it has been requested exactly once and the
        // loading-more indicator is hidden.
        waitUntil("the empty page 4", () -> requestsTo("page=4") == 1
                && screen.findViewById(R.id.list_more_progress).getVisibility() == View.GONE);
        // Scrolling again after the empty page must leave the indicator hidden. The empty-list
        // text also stays hidden because rows are already present.
        scrollToEnd(list);
        assertEquals(View.GONE, screen.findViewById(R.id.list_more_progress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_empty_tv).getVisibility());
    }

    @Test
    public void countriesTapOpensTheCountrysTitles() {
        // start only accepts Activity subclasses, so CountryFragment is launched here as an
        // activity, with an empty title extra.
        CountryFragment screen = start(CountryFragment.class, "title", "");
        RecyclerView list = filled(screen, R.id.list_rv, 4);
        View iran = row(list, 0);
        assertEquals("Iran", text(iran, R.id.country_name));
        iran.performClick();
        Intent titles = nextStarted();
        assertEquals(ItemMovieActivity.class.getName(), titles.getComponent().getClassName());
        assertEquals("1", titles.getStringExtra("id"));
        assertEquals("country", titles.getStringExtra("type"));
    }

    @Test
    public void castMembersTapOpensTheMembersTitles() {
        ActorsListActivity screen = start(ActorsListActivity.class, "title", "بازیگران و سایر عوامل");
        RecyclerView list = filled(screen, R.id.list_rv, 8);
        View member = row(list, 2);
        assertEquals("Tom Baker", text(member, R.id.crew_name_tv));
        // The tap goes to cast_crew_layout inside the third row. The intent carries the member's
        // id "3" and the member's name as the title.
        member.findViewById(R.id.cast_crew_layout).performClick();
        Intent titles = nextStarted();
        assertEquals(ItemMovieActivity.class.getName(), titles.getComponent().getClassName());
        assertEquals("3", titles.getStringExtra("id"));
        assertEquals("Tom Baker", titles.getStringExtra("title"));
    }

    @Test
    public void liveTvShowsAllChannels() {
        LiveTvActivity screen = start(LiveTvActivity.class, "title", "");
        RecyclerView list = filled(screen, R.id.list_rv, 8);
        // Eight channels are expected in all, and the first row's name is checked.
        assertEquals("Nava News", text(row(list, 0), R.id.name));
    }
}
