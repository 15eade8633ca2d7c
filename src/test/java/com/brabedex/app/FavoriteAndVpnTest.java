/*
 * Robolectric tests for the favourites list screen and the VPN connections screen. Each screen is
 * started as an activity and checked against the data and request log of PanelTest's server.
 * connect() links to that server before every test. requestsTo counts the logged requests
 * containing a path fragment, which is how the tests check that a page was asked for once, twice
 * or not at all.
 */
package com.brabedex.app;

import static com.brabedex.app.ListScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.app.nav_fragments.FavoriteFragment;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * FavoriteFragment as MainActivity.openUpdates() opens it, and VPNActivity, both without extras.
 */
public class FavoriteAndVpnTest extends PanelTest {

    @Before
    public void connect() {
        connectDirectly();
    }

    private long requestsTo(String path) {
        // Matches by substring, so a fragment such as &page=2& counts any request carrying it,
        // whatever its endpoint.
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void favouritesOfTheUserArePaged() {
        signIn("1");
        FavoriteFragment screen = Robolectric.buildActivity(FavoriteFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteFragment.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(1, requestsTo("/favorite?API-KEY=YOUR_API_KEY&user_id=1&page=1&type=fav"));
        assertEquals("Desert Wind", text(ListScreensTest.row(list, 0), R.id.common_name));
        // page 2 first fails with a server error, then the next scroll asks for it again
        JsonElement users = server.data().remove("users");
        ListScreensTest.scrollToEnd(list);
        waitUntil("the failed page 2", () -> requestsTo("&page=2&") == 1
                && screen.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE);
        server.data().add("users", users);
        ListScreensTest.scrollToEnd(list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
        // Page 2 was requested twice: once for the failed call and once for the retry. The count
        // of 12, that is 10 plus 2, shows the retried page was appended to the first.
        assertEquals(2, requestsTo("&page=2&"));
        assertEquals(View.GONE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
    }

    @Test
    public void favouritesWithoutLoginShowTheLoginText() {
        // Built with no intent and no sign-in: the screen sends no favourite request and shows the
        // login text in the empty-state layout.
        FavoriteFragment screen = Robolectric.buildActivity(FavoriteFragment.class).setup().get();
        ListScreensTest.idle();
        assertEquals(screen.getString(R.string.please_login_first_to_see_favorite_list),
                text(screen.getWindow().getDecorView(), R.id.tv_noitem));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(0, requestsTo("/favorite"));
    }

    @Test
    public void connectionsShowOnceNoticedAndATapCopiesTheReply() {
        signIn("1");
        VPNActivity screen = Robolectric.buildActivity(VPNActivity.class).setup().get();
        // A notice dialog shows on the first open only. For the second activity further down, the
        // shown-dialog count stays at 1 and Hawk holds vpn_alert as true.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the connections", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, requestsTo("/vpn_list?API-KEY=YOUR_API_KEY&user_id=1"));
        View first = ListScreensTest.row(list, 0);
        assertEquals("Connection 1", text(first, R.id.name));
        // Tapping the row's page view copies that connection's string to the clipboard and shows a
        // toast.
        first.findViewById(R.id.page).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vless://connection-one@proxy.example:443",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("کپی شد", ShadowToast.getTextOfLatestToast());

        // With connections removed from the served data, the list request fails; the shimmer going
        // to GONE marks the error path as finished.
        server.data().remove("connections");
        VPNActivity failed = Robolectric.buildActivity(VPNActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("true", Hawk.get("vpn_alert"));
        waitUntil("the server error", () -> failed.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
    }
}
