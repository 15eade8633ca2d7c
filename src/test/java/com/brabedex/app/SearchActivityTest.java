/*
 * Drives searchActivity against the panel server. Each test types into the search field or taps
 * buttons, pickers and rows, then runs the main looper until two things agree: the last /search
 * request the server logged, and the state of the lists and progress bar. The @Before step fetches
 * the configuration synchronously through Retrofit and stores its countries and genres in Hawk for
 * the pickers, so it has to run before open() builds the activity. Search history lives in Hawk
 * under last_search_list, which tests seed and read directly.
 */
package com.brabedex.app;

import static com.brabedex.app.ListScreensTest.idle;
import static com.brabedex.app.ListScreensTest.nextStarted;
import static com.brabedex.app.ListScreensTest.row;
import static com.brabedex.app.ListScreensTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.ConfigurationApi;
import com.brabedex.app.network.model.config.Configuration;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * searchActivity as Home's search button opens it, after the splash stored the configuration.
 */
public class SearchActivityTest extends PanelTest {

    /**
     * Set by open(); the helpers below all read these, so each test calls open() first.
     */
    private searchActivity screen;
    private RecyclerView movies;

    @Before
    public void storeConfiguration() throws Exception {
        // connectDirectly stores SERVER_URL and resets RetrofitClient, so the instance created
        // next talks to the panel.
        connectDirectly();
        // What the splash's fetchConfiguration keeps for the pickers.
        Configuration config = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class)
                .getConfigurationData("YOUR_API_KEY").execute().body();
        Hawk.put("COUNTRY_LIST", config.getCountry());
        Hawk.put("GENRE_LIST", config.getGenre());
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), searchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen = Robolectric.buildActivity(searchActivity.class, intent).setup().get();
        movies = screen.findViewById(R.id.movie_rv);
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.search_text)).setText(text);
    }

    /**
     * Scans the whole request log and keeps the latest entry containing /search?. It returns an
     * empty string when there has been none, so the contains checks simply stay false instead of
     * throwing.
     */
    private String lastSearch() {
        String last = "";
        for (String request : server.requests()) {
            last = request.contains("/search?") ? request : last;
        }
        return last;
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The trailing & keeps "q=o" from matching a longer query. The count alone could match an
     * earlier query's results, and a hidden progress bar shows the response has been applied.
     */
    private void waitForResults(String query, int count) {
        waitUntil("results of " + query, () -> lastSearch().contains("q=" + query + "&")
                && movies.getAdapter().getItemCount() == count && shown(R.id.item_progress_bar) == View.GONE);
    }

    @Test
    public void typingSearchesPageOneAndEmptyTextShowsEmptyState() {
        open();
        type("o");
        waitForResults("o", 10);
        assertTrue(lastSearch().contains("page=1&"));
        // tv_rv holds the channels matching the query; the panel data gives 4 for "o".
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.tv_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(R.id.movie_rv));
        assertEquals(View.VISIBLE, shown(R.id.channels));
        assertEquals(View.GONE, shown(R.id.nosearch));

        type("zzz");
        // A query with no matches leaves the adapter empty, hides both lists and shows
        // text_nofind.
        waitForResults("zzz", 0);
        assertEquals(View.VISIBLE, shown(R.id.text_nofind));
        assertEquals(View.GONE, shown(R.id.movie_rv));
        assertEquals(View.GONE, shown(R.id.channels));

        // No looper run follows the click, so the empty-search state is set synchronously by
        // clear.
        screen.findViewById(R.id.clear).performClick();
        assertEquals(View.VISIBLE, shown(R.id.nosearch));
    }

    @Test
    public void theSearchButtonAndAServerErrorEmptyTheShownList() {
        open();
        type("o");
        waitForResults("o", 10);
        // A one-slot array, because the anonymous observer may only write through an effectively
        // final reference; -1 means no notification has come yet.
        int[] told = {-1};
        movies.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = movies.getAdapter().getItemCount();
            }
        });
        // With titles removed from the panel data, the next search answers with a server error.
        server.data().remove("titles");
        screen.findViewById(R.id.search_btn).performClick();
        // the list is told of its emptying at once, and again when the search fails
        assertEquals(0, told[0]);
        // Reset so the next check proves a second notification came from the failure path.
        told[0] = -1;
        waitUntil("the server error", () -> shown(R.id.item_progress_bar) == View.GONE);
        assertEquals(0, told[0]);
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilAnEmptyOne() {
        open();
        type("o");
        waitForResults("o", 10);
        // page 2 first fails with a server error, then the next scroll asks for it again
        JsonElement titles = server.data().remove("titles");
        scrollToEnd(movies);
        waitUntil("the failed page 2", () -> lastSearch().contains("page=2&")
                && shown(R.id.item_progress_bar) == View.GONE);
        server.data().add("titles", titles);
        scrollToEnd(movies);
        // 17 is the 10 titles of page one plus the 7 that page two adds for "o".
        waitUntil("page 2", () -> movies.getAdapter().getItemCount() == 17);
        scrollToEnd(movies);
        waitUntil("the empty page 3", () -> lastSearch().contains("page=3&")
                && shown(R.id.item_progress_bar) == View.GONE);
        scrollToEnd(movies);
        // no request for a page 4: the progress bar that each request shows stays hidden
        assertEquals(View.GONE, shown(R.id.item_progress_bar));
    }

    /** Picks option i of the dialog that a tap on the picker opens; returns its first option. */
    private static String pick(View picker, int i) {
        picker.performClick();
        // The tap opens the picker's AlertDialog, and ShadowDialog returns the most recent one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough for performItemClick; the list's click listener receives position
        // i and id i. Item 0 is read afterwards so the caller can check the first entry's text.
        dialog.getListView().performItemClick(null, i, i);
        return String.valueOf(dialog.getListView().getAdapter().getItem(0));
    }

    /** Drags a range bar's thumb from one fraction of its width to another. */
    private static void drag(View bar, float from, float to) {
        // Both events share the down time t, and the up event comes 20 ms later at another x. The
        // bar therefore sees a jump between the two positions with no MOVE events, at the vertical
        // middle of the view.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    @Test
    public void filtersSetWhatIsSentAndTheCardOpensAndCloses() {
        open();
        screen.findViewById(R.id.filters).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(R.id.myfilters));
        // Option 2 of the genre picker becomes genre_id=2 in the request below.
        assertEquals("همه ژانر ها", pick(screen.findViewById(R.id.genre_spinner), 2));
        assertEquals("Drama", label(R.id.genre_spinner));
        assertEquals("همه کشور ها", pick(screen.findViewById(R.id.country_spinner), 1));
        assertEquals("Iran", label(R.id.country_spinner));
        // Moves the year bar's lower thumb from the left edge to 80% and the rating bar's upper
        // thumb from the right edge to 80%. The resulting values depend on the view's width, so
        // they are read back from the labels.
        drag(screen.findViewById(R.id.range_seek_bar), 0f, 0.8f);
        drag(screen.findViewById(R.id.range_seek_bar1), 1f, 0.8f);
        String yearFrom = label(R.id.year_min);
        String ratingTo = label(R.id.year_max1);
        assertTrue(Integer.parseInt(yearFrom) > 1950 && Integer.parseInt(ratingTo) < 10);

        screen.findViewById(R.id.search_btn).performClick();
        waitUntil("the filtered search", () -> lastSearch().contains("&genre_id=2&")
                && shown(R.id.item_progress_bar) == View.GONE);
        // The parameters arrive in this order. range_to and rating_from come from the thumbs that
        // were not dragged.
        assertTrue(lastSearch(), lastSearch().endsWith("&range_to=2026&range_from=" + yearFrom
                + "&tv_category_id=0&genre_id=2&country_id=1&rating_to=" + ratingTo + "&rating_from=1"));
        assertEquals(View.GONE, shown(R.id.myfilters));

        // Reopens the card, resets the genre to option 0 and closes the card again. The next typed
        // search must send genre_id=0 while country 1 is kept.
        screen.findViewById(R.id.filters).performClick();
        pick(screen.findViewById(R.id.genre_spinner), 0);
        screen.findViewById(R.id.filters).performClick();
        idle();
        assertEquals(View.GONE, shown(R.id.myfilters));
        type("a");
        waitUntil("the search of all genres", () -> lastSearch().contains("&genre_id=0&country_id=1&"));
    }

    @Test
    public void posterTapKeepsTwentyNewestQueriesAndOpensDetails() {
        // Twenty stored queries fill the history. After the tap, the first one is gone and the new
        // query sits last, which keeps the size at 20.
        List<String> stored = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            stored.add("q" + i);
        }
        Hawk.put("last_search_list", stored);
        open();
        RecyclerView history = screen.findViewById(R.id.search_history);
        type("road");
        waitForResults("road", 1);
        row(movies, 0).findViewById(R.id.lyt_parent).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        assertEquals("movie", details.getStringExtra("vType"));
        List<String> saved = Hawk.get("last_search_list");
        assertEquals(20, saved.size());
        assertEquals("q2", saved.get(0));
        assertEquals("road", saved.get(19));

        // A second tap on the same poster leaves the stored list unchanged, so a query already
        // present is not added again. The history view lists entries in reverse, so its row 0 is
        // the last stored one.
        row(movies, 0).findViewById(R.id.lyt_parent).performClick();
        assertEquals(saved, Hawk.get("last_search_list"));
        assertEquals("road", ((TextView) row(history, 0).findViewById(R.id.genre_name_tv)).getText());
    }

    @Test
    public void historyTapSearchesItAndItsDeleteRemovesIt() {
        Hawk.put("last_search_list", new ArrayList<>(Arrays.asList("harbor", "road")));
        open();
        RecyclerView history = screen.findViewById(R.id.search_history);
        // Row 1 of the reversed history is harbor, the first stored entry; tapping its card runs
        // that search.
        row(history, 1).findViewById(R.id.card_view).performClick();
        waitForResults("harbor", 1);

        // Row 0 is road; its delete button removes it from both Hawk and the adapter.
        row(history, 0).findViewById(R.id.delet_search).performClick();
        assertEquals(Arrays.asList("harbor"), Hawk.get("last_search_list"));
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void voiceResultIsSearched() {
        open();
        screen.findViewById(R.id.searchic).performClick();
        // searchic starts the speech recognizer for a result. receiveResult then returns two
        // candidates, and only the first, harbor, must be searched.
        Intent voice = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(screen).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("harbor", "harbour"))));
        waitForResults("harbor", 1);
    }

    @Test
    public void aTitleOfThisYearIsFoundByItsName() {
        // Gives the seventeenth title the same release year the filters send as range_to, then
        // checks that a plain name search still finds it.
        server.data().getAsJsonArray("titles").get(16).getAsJsonObject()
                .addProperty("release", "2026");
        open();
        type("quiet");
        waitForResults("quiet", 1);
    }
}
