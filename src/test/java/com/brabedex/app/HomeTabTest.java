/*
 * Tests the Home tab of MainActivity and the screens it opens. The static helpers here are shared
 * by other tab tests: they start MainActivity directly, through the splash, signed in, or on a
 * chosen pager page; find a tab's fragment view; wait for list rows; and read started intents.
 * Lists are read from RecyclerViews after the main looper runs, and server.requests() shows how
 * often an endpoint was called. Hawk and PreferenceHelper values written between starts change
 * what the next MainActivity shows.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brabedex.app.nav_fragments.CountryFragment;
import com.brabedex.app.nav_fragments.FavoriteFragment;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.home.TvSeriesListFragment;
import panel.PanelServer;

/** The Home tab of MainActivity against the stand-in (panel-data.json), and what it opens. */
public class HomeTabTest extends PanelTest {

    // ---- shared by the tab tests ----

    /** MainActivity started directly, after what the splash stores. */
    static MainActivity startMain(PanelTest test) {
        test.connectDirectly();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The splash as the launcher starts it, until it opens MainActivity: that intent. */
    static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitUntil("the splash to finish", splash::isFinishing);
        // The splash's own launch is the next started intent. It is returned so callers can start
        // MainActivity with the same intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertOpens(MainActivity.class, next);
        return next;
    }

    /** MainActivity for a signed-in user on the app's second start (the first clears any login). */
    static MainActivity startSignedIn(PanelTest test, String userId) {
        // Order matters here. Signing in before the first splash would be undone by it, so signIn
        // goes between the two runs, and the second splash's intent is the one used to start
        // MainActivity.
        splash();
        test.signIn(userId);
        return Robolectric.buildActivity(MainActivity.class, splash()).setup().get();
    }

    /** MainActivity whose pager is on tab POSITION from its first layout, before any tab has a view. */
    static MainActivity startOnTab(PanelTest test, int position) {
        test.connectDirectly();
        // Only create() runs before the page is set. The pager is therefore already on POSITION
        // when start and resume build the tab views.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        ((ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(position);
        return main.start().resume().visible().get();
    }

    /** The view of the tab, once the pager has moved through the tabs before it to it. */
    static View showTab(MainActivity main, int position, Class<? extends Fragment> type) {
        // Steps the pager one page at a time up to POSITION instead of jumping, so each page in
        // between is reached in turn. For 0 the loop does nothing and the call only idles and
        // searches.
        for (int i = 1; i <= position; i++) {
            ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of that class held by the activity's fragment manager, which
        // is where the pager's tabs live.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A list with no adapter yet counts as 0, so callers can poll before the tab has bound any
        // data.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row POSITION of the list ID, laid out. */
    static View row(View root, int id, int position) {
        RecyclerView list = root.findViewById(id);
        // Scrolling first makes an off-screen position get a holder; the wait then lets layout
        // run.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent clickOpens(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets click handlers that post their work start an activity before the queue is
        // read. The result is null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int requests(PanelServer server, String endpoint) {
        // Counts requests containing /endpoint anywhere in the line, so home_content matches
        // whatever query follows it.
        return (int) server.requests().stream().filter(r -> r.contains("/" + endpoint)).count();
    }

    /** The device as NetworkChecker sees it without a connection. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is set as the active network, rather than no network at
        // all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    static String inDays(int days) {
        // Multiplying by 86_400_000L widens days to long, so inDays(1500), about 1.3e11 ms ahead,
        // does not overflow int. The result is formatted as dd-MM-yyyy.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    // ---- the tab ----

    private static View home(MainActivity main) {
        // Page 0 needs no paging, so this only idles and finds HomeFragment. It then waits until
        // the bottom genre row has items, which the tests take as the sign that the home reply is
        // bound.
        View home = showTab(main, 0, HomeFragment.class);
        waitUntil("the Home tab to fill", () -> count(home, R.id.recyclerView_by_genre) > 0);
        return home;
    }

    private static void pull(View root) throws Exception {
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, as a finished pull gesture would call it, without simulating
        // the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipe_layout))).onRefresh();
    }

    // 7 genres, 3 categories, 4 countries, 10 trailers on the home page, 8 stars, and 9 featured
    // sections (newest movies, updated series, one a genre): 5 top, 2 middle, 2 titles, 1 bottom.
    private static final int[] ROWS = {R.id.recyclerView_show_genre, R.id.category_rv, R.id.country_rv,
            R.id.trailer_rv, R.id.cast_rv, R.id.recyclerView_by_genre2, R.id.recyclerView_by_genre3,
            R.id.recyclerView_by_genre_category, R.id.recyclerView_by_genre};
    /**
     * SIZES[i] is the expected item count for ROWS[i], so the two arrays must keep the same length
     * and order.
     */
    private static final int[] SIZES = {7, 3, 4, 10, 8, 5, 2, 2, 1};

    private static void assertRows(View home) {
        for (int i = 0; i < ROWS.length; i++) {
            // The resource entry name serves as the failure message, so a mismatch names the list
            // that is off.
            assertEquals(home.getResources().getResourceEntryName(ROWS[i]), SIZES[i], count(home, ROWS[i]));
        }
    }

    @Test
    public void homeTabFillsEveryRow() {
        View home = home(startMain(this));
        assertRows(home);
        // Countries show by default. The pager holds 4 pages and the second slider holds one
        // child.
        assertEquals(View.VISIBLE, home.findViewById(R.id.country_layout).getVisibility());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.c_viewPager_home)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.imageSlider2)).getChildCount());
        assertEquals("Documentary", text(row(home, R.id.recyclerView_by_genre, 0), R.id.tv_name));
        View notif = home.findViewById(R.id.home_notif_slider);
        assertEquals("New episodes every Friday", text(notif, R.id.notif_title));
        // Right and then left moves the notice slider to the second notice and back to the first.
        home.findViewById(R.id.notif_slider_right).performClick();
        assertEquals("Subscription offers", text(notif, R.id.notif_title));
        home.findViewById(R.id.notif_slider_left).performClick();
        assertEquals("New episodes every Friday", text(notif, R.id.notif_title));
    }

    @Test
    public void startedAgainShowsEachRowOnceAndCountriesOnlyWhenVisible() {
        home(startMain(this));
        // The flag is written after the first start and read on the next. That start must give the
        // same counts, so no row is filled twice, and it must hide the country block.
        Hawk.put("COUNTRY_VISIBLE", "false");
        View again = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertRows(again);
        assertEquals(View.GONE, again.findViewById(R.id.country_layout).getVisibility());
    }

    @Test
    public void tabsComeBackAsTheyWereAfterATabTwoPagesAway() {
        MainActivity main = startMain(this);
        home(main);
        View tv = showTab(main, 1, LiveTvFragment.class);
        waitUntil("the channel categories", () -> count(tv, R.id.recyclerView) > 0);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 3 is two pages away from page 1, which is beyond the pager's default offscreen
        // limit of one, so the live TV tab's view can be torn down.
        pager.setCurrentItem(3, false);
        View trailers = showTab(main, 0, TvSeriesListFragment.class);
        waitUntil("the trailers", () -> count(trailers, R.id.recyclerView) > 0);

        pager.setCurrentItem(1, false);
        View tvAgain = showTab(main, 0, LiveTvFragment.class);
        // The shimmer is gone with no wait after returning, so the rebuilt tab shows what it had
        // before without reloading.
        assertEquals(View.GONE, tvAgain.findViewById(R.id.shimmer_view_container).getVisibility());
        pager.setCurrentItem(3, false);
        assertTrue(count(showTab(main, 0, TvSeriesListFragment.class), R.id.recyclerView) > 0);
        pager.setCurrentItem(0, false);
        assertRows(showTab(main, 0, HomeFragment.class));
    }

    @Test
    public void genreTitleTapSwapsBottomRowAndHighlight() {
        View home = home(startMain(this));
        TextView first = row(home, R.id.recyclerView_by_genre_category, 0).findViewById(R.id.genre_name_tv);
        TextView second = row(home, R.id.recyclerView_by_genre_category, 1).findViewById(R.id.genre_name_tv);
        // The first genre title starts out highlighted in the accent colour.
        int accent = home.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, first.getCurrentTextColor());

        ((View) second.getParent()).performClick();
        waitUntil("the bottom row to swap",
                () -> "Music".equals(text(row(home, R.id.recyclerView_by_genre, 0), R.id.tv_name)));
        assertEquals(accent, second.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.white), first.getCurrentTextColor());
    }

    @Test
    public void pullToRefreshLoadsAgainWithoutDuplicates() throws Exception {
        View home = home(startMain(this));
        pull(home);
        // Two home_content requests plus a filled row mark the second load; assertRows then shows
        // the counts match a single load, so nothing was added twice.
        waitUntil("the second load", () -> requests(server, "home_content") == 2
                && count(home, R.id.recyclerView_by_genre) > 0);
        assertRows(home);
    }

    @Test
    public void offlineRefreshShowsNoInternetText() throws Exception {
        View home = home(startMain(this));
        offline();
        pull(home);
        // Offline, the refresh shows the no-internet text in the empty-state layout and sends
        // nothing, leaving the request count at 1.
        assertEquals(home.getResources().getString(R.string.no_internet), text(home, R.id.tv_noitem));
        assertEquals(View.VISIBLE, home.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(1, requests(server, "home_content"));
    }

    @Test
    public void aReplyAfterTheScreenHasGoneIsDropped() throws Exception {
        connectDirectly();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pull(home(main.get()));
        // The screen is destroyed while the refresh is still in flight. The sleep gives the reply
        // time to arrive and idling runs its callback; the test passes if nothing throws.
        main.pause().stop().destroy();
        waitUntil("the request", () -> requests(server, "home_content") == 2);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowsEndShadeFadesOnlyWhenItsTitlesReachTheirEnd() {
        // Row 0 of the genre2 list is a whole section, holding its own title list and an end shade
        // image.
        View section = row(home(startMain(this)), R.id.recyclerView_by_genre2, 0);
        RecyclerView titles = section.findViewById(R.id.recyclerView);
        View shade = section.findViewById(R.id.image);
        titles.smoothScrollToPosition(2);
        waitUntil("the first scroll", () -> titles.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a partial scroll to title 2 the shade is still fully opaque; only reaching the
        // last title makes it fade out to GONE.
        assertEquals(1f, shade.getAlpha(), 0f);
        titles.smoothScrollToPosition(titles.getAdapter().getItemCount() - 1);
        waitUntil("the shade to fade", () -> shade.getVisibility() == View.GONE);
    }

    @Test
    public void buttonsPostersAndTilesOpenTheirScreens() {
        // The support link points at a page on the test server. With the inapp type, the button
        // opens WebViewActivity with the link as its url extra; with the other type, it sends
        // ACTION_VIEW with the link as data.
        Hawk.put("SUPPORT_LINK", "http://127.0.0.1:" + port + "/page/support");
        Hawk.put("SUPPORT_TYPE", "inapp");
        View home = home(startMain(this));
        Intent support = clickOpens(home.findViewById(R.id.support_btn));
        assertOpens(WebViewActivity.class, support);
        assertEquals(Hawk.get("SUPPORT_LINK"), support.getStringExtra("url"));
        Hawk.put("SUPPORT_TYPE", "telegram");
        support = clickOpens(home.findViewById(R.id.support_btn));
        assertEquals(Intent.ACTION_VIEW + " " + Hawk.get("SUPPORT_LINK"), support.getAction() + " " + support.getData());
        assertOpens(searchActivity.class, clickOpens(home.findViewById(R.id.search_btn)));
        assertOpens(LiveTvActivity.class, clickOpens(home.findViewById(R.id.more_livetv)));
        assertOpens(CountryFragment.class, clickOpens(home.findViewById(R.id.more_countrys)));
        assertOpens(ActorsListActivity.class, clickOpens(home.findViewById(R.id.more_cast)));
        assertOpens(GenreActivity.class, clickOpens(home.findViewById(R.id.telegram_btn)));

        // A nested row: the first title inside the first section of the genre2 list, which opens
        // its details as a movie.
        Intent details = clickOpens(row(row(home, R.id.recyclerView_by_genre2, 0), R.id.recyclerView, 0));
        assertOpens(DetailsActivity.class, details);
        assertEquals("movie", details.getStringExtra("vType"));
        Intent trailer = clickOpens(row(home, R.id.trailer_rv, 1));
        // The trailer tap passes position 1 and type home as string extras.
        assertEquals("1 home", trailer.getStringExtra("position") + " " + trailer.getStringExtra("type"));
        Intent genre = clickOpens(row(home, R.id.recyclerView_show_genre, 0).findViewById(R.id.backcolors));
        assertOpens(ItemMovieActivity.class, genre);
        assertEquals("genre 1", genre.getStringExtra("type") + " " + genre.getStringExtra("id"));
        // Genre and category tiles are clicked on their backcolors view. Each tile sends its type
        // and the id of the tapped entry.
        Intent category = clickOpens(row(home, R.id.category_rv, 1).findViewById(R.id.backcolors));
        assertEquals("category 2", category.getStringExtra("type") + " " + category.getStringExtra("id"));
    }

    @Test
    public void loggedInUserSeesSubscriptionUpdateBannerAndUpdates() {
        // A paid subscription ending 1500 days from today; for it, the subscribe_date label shows
        // the fixed text asserted below rather than an end date.
        server.setPaid("1", true, false, "Gold", inDays(1500));
        MainActivity main = startSignedIn(this, "1");
        View home = home(main);
        assertEquals("اشتراک نامحدود", text(home, R.id.subscribe_date));
        assertEquals(View.GONE, home.findViewById(R.id.update_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.unread_messages).getVisibility());

        // A favourite (1) gets updated, and a newer version is stored: the next start shows both,
        // and "see updates" lists that title.
        server.data().getAsJsonArray("titles").get(0).getAsJsonObject()
                .addProperty("date_time", "2030-01-01 10:00:00");
        new PreferenceHelper(main).putString("VERSION_CODE", "2");
        View again = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil("the updates badge", () -> again.findViewById(R.id.unread_messages).getVisibility() == View.VISIBLE);
        // The badge counts the one favourite whose date_time moved forward.
        assertEquals("1", text(again, R.id.unread_messages));
        assertEquals(View.VISIBLE, again.findViewById(R.id.update_layout).getVisibility());

        // The updates button reveals show_notif. Its see_updates link opens FavoriteFragment, and
        // that intent, when started, lists the updated title at position 2.
        again.findViewById(R.id.movie_updates_btn).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.show_notif).getVisibility());
        Intent updates = clickOpens(again.findViewById(R.id.see_updates));
        assertOpens(FavoriteFragment.class, updates);
        RecyclerView list = Robolectric.buildActivity(FavoriteFragment.class, updates).setup().get()
                .findViewById(R.id.recyclerView);
        waitUntil("the favourites", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("The Long Road", text(ListScreensTest.row(list, 2), R.id.common_name));
    }
}
