/*
 * Drives DetailsActivity under Robolectric with the vType and id extras a caller sends, then
 * checks what the screen shows and launches against the data served by PanelTest's server. Most
 * tests open the screen through open(), which connects, builds and sets up the activity, and
 * returns only once the title text is filled, so assertions run after the details reply has been
 * bound. Row lookups wait for the RecyclerView to lay out the holder. Timed behaviour is driven by
 * idling the main looper for set durations, and launched screens are read back from the
 * application shadow's queue of started intents.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.utils.PreferenceHelper;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DetailsActivity, opened as MovieAdapter opens it, against the stand-in: a movie, a series and a
 * live channel; servers, the five-minute watched mark, downloads, comments and the reply dialog.
 */
public class DetailsActivityTest extends PanelTest {

    /**
     * A non-empty title is the sign that the details reply has been bound.
     * anUnknownTitleShowsTheErrorToast therefore builds its activity without this helper, because
     * it waits for a toast rather than a title.
     */
    private DetailsActivity open(String vType, String id) {
        connectDirectly();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("vType", vType);
        intent.putExtra("id", id);
        // setup() takes the activity through create, start and resume to a visible state, so the
        // details request has been sent by the time the wait begins.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView title = details.findViewById(R.id.title);
        waitUntil("the details to show", () -> title.getText().length() > 0);
        return details;
    }

    /** The row at that position, once the list has laid it out. */
    private static View row(DetailsActivity details, int listId, int position) {
        RecyclerView list = details.findViewById(listId);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again after the wait, because the one found inside the predicate
        // is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the row's holder again, as the list does when the row comes back into view. */
    private static void rebind(DetailsActivity details, int listId, int position) {
        RecyclerView list = details.findViewById(listId);
        // bindViewHolder is called on the already-bound holder at that position, so the test sees
        // what a second bind does to a live row without having to scroll.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(position), position);
    }

    private static String played(DetailsActivity details) {
        // Reads the last URI given to the VideoView through its shadow; it stays null when nothing
        // was set, which the paid-channel test relies on.
        return shadowOf((VideoView) details.findViewById(R.id.video_view)).getVideoURIString();
    }

    private Intent nextStarted() {
        // Each call takes the next intent off the application's started-activity queue, so
        // successive calls return successive launches in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void movieShowsItsDetailsAndAServerTapPlaysThenMarksWatchedAfterFiveMinutes() {
        DetailsActivity details = open("movie", "3");
        assertEquals("Desert Wind", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("Desert Wind (2018): a film from the stand-in catalogue.",
                ((TextView) details.findViewById(R.id.description)).getText().toString());
        // The poster is checked by the request the image loader logs for it, not by the
        // ImageView's content.
        waitUntil("the poster to load", () -> server.requests().contains("GET /img/poster-3.png"));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.genre_rv)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.cast_rv)).getAdapter().getItemCount());

        // The genre chip's text view is the click target. The id extra it sends is the genre's id,
        // 2, not the movie's id, 3.
        row(details, R.id.genre_rv, 0).findViewById(R.id.text_view_item_genre_title).performClick();
        Intent genre = nextStarted();
        assertEquals(ItemMovieActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("genre", genre.getStringExtra("type"));
        assertEquals("2", genre.getStringExtra("id"));
        // For cast, the whole row is the click target. Its intent carries the person's id and
        // name.
        row(details, R.id.cast_rv, 1).performClick();
        Intent crew = nextStarted();
        assertEquals(ItemMovieActivity.class.getName(), crew.getComponent().getClassName());
        assertEquals("2", crew.getStringExtra("id"));
        assertEquals("Peyman Maadi", crew.getStringExtra("title"));

        View server = row(details, R.id.server_rv, 0);
        ImageView seen = server.findViewById(R.id.seen);
        assertEquals(View.GONE, seen.getVisibility());
        // A server tap swaps the top details layout for the player and puts the server's name into
        // the episode title.
        server.performClick();
        assertTrue(played(details).endsWith("/media/movie-3-720.mp4"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.player_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.top_layout).getVisibility());
        assertEquals("Server 1", ((TextView) details.findViewById(R.id.episode_title)).getText().toString());

        // Four minutes of playback leave the seen icon hidden. One more minute and a second passes
        // the five-minute mark, which shows the icon and stores key 31: movie id 3 followed by 1
        // for its first server, the same form as 21 in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(View.GONE, seen.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertEquals(View.VISIBLE, seen.getVisibility());
        assertTrue(((List<?>) Hawk.get("movie_watch")).contains("31"));
    }

    @Test
    public void aServerAlreadyInTheWatchListShowsAsSeen() {
        // The watch list is seeded before the screen opens, so the adapter finds it at bind time.
        // Entry 21 marks movie 2's first row, while its second row stays unmarked despite the
        // extra 0 entry.
        Hawk.put("movie_watch", new ArrayList<>(Arrays.asList("0", "21")));
        DetailsActivity details = open("movie", "2");
        assertEquals(View.VISIBLE, row(details, R.id.server_rv, 0).findViewById(R.id.seen).getVisibility());
        assertEquals(View.GONE, row(details, R.id.server_rv, 1).findViewById(R.id.seen).getVisibility());
    }

    @Test
    public void aSeriesListsEveryEpisodeAndPlaysTheTappedOne() {
        DetailsActivity details = open("tvseries", "26");
        RecyclerView episodes = details.findViewById(R.id.server_rv);
        // All six episodes sit in the single server list. Position 3 already belongs to season 2,
        // so it is that season's first episode.
        assertEquals(6, episodes.getAdapter().getItemCount());
        View fourth = row(details, R.id.server_rv, 3);
        assertEquals("Season 2 Episode 1", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        fourth.performClick();
        assertTrue(played(details).endsWith("/media/series-26-s2e1.mp4"));
    }

    @Test
    public void aLiveChannelStartsItsFirstStream() {
        // No tap is made here: once the first row is laid out, the first stream is already in the
        // player, and the download list is hidden for a channel.
        DetailsActivity details = open("tv", "1");
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.server_rv)).getAdapter().getItemCount());
        row(details, R.id.server_rv, 0);
        assertTrue(played(details).endsWith("/media/live-1.m3u8"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.player_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.download_rv).getVisibility());

        // Binding the first row again (scrolled back into view) leaves the paused stream paused.
        VideoView player = details.findViewById(R.id.video_view);
        player.pause();
        rebind(details, R.id.server_rv, 0);
        // PAUSE from the shadow shows that the rebind did not call start on the player again.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
    }

    @Test
    public void aPaidChannelPlaysOnlyForASignedInLiveTvSubscriber() {
        // Opened signed out, the subscription channel only raises the refusal toast. It never
        // hands a URI to the player or shows the player layout.
        DetailsActivity refused = open("tv", "2");
        waitUntil("the refusal", () -> "این شبکه اشتراکی است.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(played(refused));
        assertEquals(View.GONE, refused.findViewById(R.id.player_layout).getVisibility());

        // Signs in and stores an active live TV status, then opens the same channel in a new
        // activity, which plays the live-2 stream.
        signIn("1");
        new PreferenceHelper(refused).putString("SUBS_COLUMN_STATUS_LIVETV", "active");
        DetailsActivity details = open("tv", "2");
        row(details, R.id.server_rv, 0);
        assertTrue(played(details).endsWith("/media/live-2.m3u8"));
    }

    @Test
    public void anUnknownTitleShowsTheErrorToast() {
        // The activity is built directly because open() would wait for a title; this test waits
        // for the error toast text instead.
        connectDirectly();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("vType", "movie");
        intent.putExtra("id", "999");
        Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        waitUntil("the error toast", () -> "خطا در دریافت اطلاعات".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDownloadLinkOpensTheDownloadDialogAndAnEmbedServerItsToast() {
        DetailsActivity details = open("movie", "4");
        // A download card is told apart from the server card of the same file.
        assertNotEquals(((CardView) row(details, R.id.server_rv, 0)).getCardBackgroundColor().getDefaultColor(),
                ((CardView) row(details, R.id.download_rv, 0)).getCardBackgroundColor().getDefaultColor());
        row(details, R.id.download_rv, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm button's handler finish before the DownloadManager shadow is
        // read; exactly one request must have been enqueued.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/media/movie-4-720.mp4"));
        // The request title joins the movie title and the server name with an underscore.
        assertEquals("Laugh Track_Server 1", shadowOf(request).getTitle().toString());

        // The dialog record is reset so that the null check below sees only what the second tap
        // opens. That row is an embed server, which gets a toast and no dialog.
        ShadowAlertDialog.reset();
        row(details, R.id.download_rv, 1).performClick();
        assertEquals("این فایل قابل دانلود نیست.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void commentsShowTheSpoilerCoverTheBadgesAndTheLikeIcon() {
        // Rows 0, 1 and 2 are, in order, a liked comment from a subscriber, a spoiler, and an
        // admin's comment.
        DetailsActivity details = open("movie", "3");
        View liked = row(details, R.id.comment_rv, 0);
        View spoiler = row(details, R.id.comment_rv, 1);
        View admin = row(details, R.id.comment_rv, 2);

        assertEquals(View.GONE, liked.findViewById(R.id.spoil).getVisibility());
        assertEquals(View.VISIBLE, spoiler.findViewById(R.id.spoil).getVisibility());
        spoiler.findViewById(R.id.show).performClick();
        // A second of looper time lets the reveal finish before the cover's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, spoiler.findViewById(R.id.spoil).getVisibility());
        // The revealed row, bound again to a spoiler, is covered again.
        rebind(details, R.id.comment_rv, 1);
        assertEquals(View.VISIBLE, spoiler.findViewById(R.id.spoil).getVisibility());
        // Alpha back at 1 shows that the rebind resets both the visibility and any fade left over
        // from the reveal.
        assertEquals(1f, spoiler.findViewById(R.id.spoil).getAlpha(), 0f);

        // The subscriber badge and the verified mark are exclusive across these rows: the
        // subscriber's comment has only the badge, and the admin's has only the mark.
        assertEquals(View.VISIBLE, liked.findViewById(R.id.subscriber_badge).getVisibility());
        assertEquals(View.GONE, liked.findViewById(R.id.verified).getVisibility());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.verified).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.subscriber_badge).getVisibility());

        ImageView up = liked.findViewById(R.id.liked_comment);
        ImageView down = spoiler.findViewById(R.id.liked_comment);
        // Icons are compared by the resource they were created from: thumb up for the liked
        // comment, thumb down for the spoiler, and no icon shown on the admin's comment.
        assertEquals(R.drawable.thumb_up, shadowOf(up.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.thumb_down, shadowOf(down.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, admin.findViewById(R.id.liked_comment).getVisibility());
    }

    @Test
    public void theReplyDialogSendsAReplyAndTheReplyCountGrows() {
        DetailsActivity details = open("movie", "3");
        TextView replies = row(details, R.id.comment_rv, 0).findViewById(R.id.tv_replay);
        // The label is the count, a word and a trailing space, so the exact string is compared; it
        // goes from 1 to 2 after the reply.
        assertEquals("1 پاسخ ", replies.getText().toString());

        replies.performClick();
        // A signed-out tap only shows a toast and opens no dialog.
        assertEquals("برای پاسخ دادن ابتدا وارد شوید.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        signIn("2");
        replies.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Me too");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logged line holds the method, the path with its query, and the form body: video 3,
        // user 2, comment 1, and the text URL-encoded, with the space sent as %20.
        waitUntil("the reply to be sent", () -> server.requests().contains(
                "POST /rest-api/v130/comment_reply?API-KEY=YOUR_API_KEY videos_id=3&user_id=2&comments_id=1&comment=Me%20too"));
        // row() is called again on each poll, since updating the count can rebind or replace the
        // row's views.
        waitUntil("the count to grow", () -> "2 پاسخ ".equals(((TextView) row(details, R.id.comment_rv, 0)
                .findViewById(R.id.tv_replay)).getText().toString()));
    }
}
