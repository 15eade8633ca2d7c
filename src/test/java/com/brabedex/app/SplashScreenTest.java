/*
 * Launches SplashScreenActivity through the launcher intent or a VIEW link against the panel
 * server, using the proxy list from PanelTest: a dead entry first, the panel's proxy second.
 * Before launch, each test adjusts the server's JSON data, that list, AppConstants.enabled or the
 * stored preferences. It then runs the main looper until the splash finishes, shows a dialog or
 * reveals its error controls. Finally it checks what landed in Hawk and in the app_prefs
 * SharedPreferences, which requests the server or its proxy logged, and which intent was started
 * next. Started intents queue on the application shadow, and each nextScreen call pops one.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.app.utils.AppDataHolder;
import com.brabedex.app.utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import panel.PanelServer;

/**
 * Start-up from SplashScreenActivity as the launcher starts it, against the panel stand-in, in each
 * of its branches: proxy and direct mode, the manual proxy, the package and update checks, a
 * signed-in user, deep links and the choice of the next screen.
 */
public class SplashScreenTest extends PanelTest {

    private Application app;
    private PreferenceHelper prefs;
    private String liveProxy;

    @Before
    public void grantNotifications() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every launch, so the notification permission is already held when the
        // splash runs.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs = new PreferenceHelper(app);
        // Index 1 is the panel's proxy; index 0 points at port 1, where nothing is expected to
        // answer.
        liveProxy = AppConstants.vpnServerIps.get(1);
    }

    @Test
    public void proxyModeStoresWorkingProxyAndEveryConfigurationKey() {
        // Cleared first, so the non-empty check below proves this start filled it.
        AppDataHolder.tvCategories = null;
        SplashScreenActivity splash = launch(null);
        waitUntil("the next screen", splash::isFinishing);

        // The dead first entry was passed over and the answering proxy stored. The proxy user and
        // pass come from the first entries of AppConstants' handle lists.
        assertEquals(liveProxy, Hawk.get("SERVER_PROXY"));
        assertEquals(AppConstants.socialHandles.get(0), Hawk.get("SERVER_PROXY_USER"));
        assertEquals(AppConstants.supportHandles.get(0), Hawk.get("SERVER_PROXY_PASS"));
        // The proxy keeps its own request log, so this proves the config request went through it.
        assertTrue(server.proxyRequests().stream().anyMatch(r -> r.startsWith("GET /rest-api/v130/config")));
        assertFalse(((List<?>) Hawk.get("COUNTRY_LIST")).isEmpty());
        assertFalse(((List<?>) Hawk.get("GENRE_LIST")).isEmpty());
        assertFalse(AppDataHolder.tvCategories.isEmpty());
        // Some settings go to the app_prefs SharedPreferences file and the rest to Hawk. Each key
        // is checked in its own store, with the key as the failure message.
        SharedPreferences stored = app.getSharedPreferences("app_prefs", 0);
        for (String key : new String[]{"CONFIG_COLUMN_MANDATORY_LOGIN", "PAYMENT_CONFIG_CURRENCY_SYMBOL",
                "LOGIN_CHECK", "IS_APP_FREE", "IS_DOWNLOAD_FREE", "SUB_LINK", "LOGIN_OPEN", "LOGIN_LIMIT",
                "VERSION_CODE"}) {
            assertTrue(key, stored.contains(key));
        }
        for (String key : new String[]{"app_logo", "LOGIN_TYPE", "SUPPORT_LINK", "SUPPORT_TYPE", "TERMS",
                "COPYRIGHT", "CONTACT_US", "LANDING_PAGE", "SHARE_VISIBLE", "COUNTRY_VISIBLE",
                "EXTERNAL_PLAYER", "COUNTING_VISIBLE", "INTERNAL_DOWNLOAD", "EXTERNAL_DOWNLOAD"}) {
            assertTrue(key, Hawk.contains(key));
        }
        assertNext(MainActivity.class);
    }

    @Test
    public void deadProxiesOfferProxyOffAndManualAndRetryTriesAgain() {
        // Only the dead proxy is listed, so every attempt fails and the error controls appear.
        AppConstants.vpnServerIps = Arrays.asList("127.0.0.1:1");
        SplashScreenActivity splash = launch(null);
        View retry = splash.findViewById(R.id.tryagain);
        waitUntil("the connection error", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals("خطا در اتصال به سرور", text(splash, R.id.serverlog));
        assertEquals("غیرفعال سازی پروکسی", text(splash, R.id.off_proxy));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.off_proxy).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.manual_proxy).getVisibility());

        // The live proxy is added before retry, which shows retry reads AppConstants.vpnServerIps
        // again.
        AppConstants.vpnServerIps = Arrays.asList("127.0.0.1:1", liveProxy);
        retry.performClick();
        waitUntil("the next screen", splash::isFinishing);
        assertEquals(liveProxy, Hawk.get("SERVER_PROXY"));
    }

    @Test
    public void proxyOffSwitchesToDirectModeAndLeavesAStoredProxy() {
        AppConstants.vpnServerIps = Arrays.asList("127.0.0.1:1");
        // An earlier start connected through a proxy that is now down.
        returningUser();
        // The stored proxy is dead as well, so no proxy answers.
        Hawk.put("SERVER_PROXY", "127.0.0.1:1");
        SplashScreenActivity splash = launch(null);
        View proxyOff = splash.findViewById(R.id.off_proxy);
        waitUntil("the connection error", () -> proxyOff.getVisibility() == View.VISIBLE);

        proxyOff.performClick();
        waitUntil("the next screen", splash::isFinishing);
        // Proxy off clears AppConstants.enabled. The config then arrives through direct requests,
        // and the proxy log stays empty.
        assertFalse(AppConstants.enabled);
        assertTrue(server.proxyRequests().isEmpty());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /rest-api/v130/config")));
    }

    @Test
    public void directModeTakesFirstAnsweringServerAndIranGoesOn() {
        String live = AppConstants.baseUrls.get(0);
        // Direct mode also gets a dead address first; the splash must skip it and store the second
        // one as SERVER_URL.
        AppConstants.baseUrls = Arrays.asList("http://127.0.0.1:1/", live);
        AppConstants.enabled = false;
        // With the IP limit on, the splash asks the panel's /json/ endpoint for the country; the
        // server's default country code lets the start go on.
        server.setIpLimit("true");
        SplashScreenActivity splash = launch(null);
        waitUntil("the next screen", splash::isFinishing);

        assertEquals(live, prefs.getString("SERVER_URL"));
        assertTrue(server.requests().contains("GET /json/"));
        assertNext(MainActivity.class);
    }

    @Test
    public void directModeOtherCountryBlocksOnlyUsersWithoutStoredId() {
        AppConstants.enabled = false;
        server.setIpLimit("true");
        // A different country code, with no stored user id, stops the start at a blocking dialog.
        server.setCountryCode("DE");
        SplashScreenActivity splash = launch(null);
        Dialog blocked = waitForDialog();

        assertTrue(message(blocked).contains("ip ایران"));
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());

        // With a stored id, the same country no longer blocks: the subscription status is
        // requested and MainActivity opens.
        signIn("2");
        SplashScreenActivity signedIn = launch(null);
        waitUntil("the next screen", signedIn::isFinishing);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("check_user_subscription_status")));
        assertNext(MainActivity.class);
    }

    @Test
    public void manualProxyDialogChecksInputAndSavedProxyIsTriedFirstOnNextStart() {
        AppConstants.vpnServerIps = Arrays.asList("127.0.0.1:1");
        PanelServer manual = new PanelServer();
        manual.startProxy(80);
        try {
            SplashScreenActivity splash = launch(null);
            View manualProxy = splash.findViewById(R.id.manual_proxy);
            waitUntil("the connection error", () -> manualProxy.getVisibility() == View.VISIBLE);
            manualProxy.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText input = dialog.findViewById(R.id.proxy_EditText);
            Button submit = dialog.findViewById(R.id.updateapp);
            assertEquals("IP", input.getHint().toString());

            // An empty input gives the first toast and an address with a port gives the second.
            // Both are rejected before any connection is tried.
            submit.performClick();
            assertEquals("پروکسی را وارد کنید!", ShadowToast.getTextOfLatestToast());
            input.setText("127.0.0.1:80");
            submit.performClick();
            assertEquals("پروکسی درست وارد کنید!", ShadowToast.getTextOfLatestToast());
            // The address is well formed but nothing listens there. The button is disabled during
            // the attempt, then comes back enabled with its label restored after the failure
            // toast.
            input.setText("127.0.0.3");
            submit.performClick();
            assertFalse(submit.isEnabled());
            waitUntil("the button back", submit::isEnabled);
            assertEquals("پروکسی کار نمی کند!", ShadowToast.getTextOfLatestToast());
            assertEquals("ثبت", submit.getText().toString());

            // The working address is stored under both keys, and exactly one config request
            // reaches the manual proxy.
            input.setText("127.0.0.1");
            submit.performClick();
            waitUntil("the next screen", splash::isFinishing);
            assertEquals("127.0.0.1", Hawk.get("USER_SUSTOM_PROXY"));
            assertEquals("127.0.0.1", Hawk.get("SERVER_PROXY"));
            assertEquals(1, configRequests(manual));

            // A fresh launch reaches the saved proxy again and raises the count to 2, even though
            // the list still holds only the dead entry.
            SplashScreenActivity next = launch(null);
            waitUntil("the next screen on the next start", next::isFinishing);
            assertEquals(2, configRequests(manual));
        } finally {
            manual.stop();
        }
    }

    @Test
    public void otherPackageEndsInTamperedDialogAndNoLaterScreen() {
        // A package name other than the app's own in this field ends in the tampering dialog.
        config("app_config").addProperty("free_sub_edu_link", "com.example.other");
        SplashScreenActivity splash = launch(null);
        Dialog tampered = waitForDialog();

        assertTrue(message(tampered).contains("دستکاری"));
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void skippedUpdateGoesOnAndLeavesVersionCodeStored() {
        // Version code 2 in the panel data makes the splash show its update dialog.
        config("apk_version_info").addProperty("version_code", "2");
        SplashScreenActivity splash = launch(null);
        Dialog update = waitForDialog();
        View skip = update.findViewById(R.id.goinapp);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        waitUntil("the next screen", splash::isFinishing);
        // After the skip, the new version code is stored.
        assertEquals("2", prefs.getString("VERSION_CODE"));
        assertNext(MainActivity.class);
    }

    @Test
    public void updateThatCannotBeSkippedHidesSkipAndOpensApkUrl() {
        config("apk_version_info").addProperty("version_code", "2");
        // With is_skipable false the skip button is hidden. The update button then starts a VIEW
        // intent for the apk URL and finishes the splash.
        config("apk_version_info").addProperty("is_skipable", false);
        SplashScreenActivity splash = launch(null);
        Dialog update = waitForDialog();
        assertEquals(View.GONE, update.findViewById(R.id.goinapp).getVisibility());

        update.findViewById(R.id.updateapp).performClick();
        Intent apk = nextScreen();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertTrue(apk.getDataString().endsWith("/media/app.apk"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGetsSubscriptionStoredAndOpensMain() {
        // User 2 is marked paid for the main subscription only, so the live-TV values stay
        // inactive with an all-zero expiry string.
        server.setPaid("2", true, false, "Gold", "01-01-2030");
        config("app_config").addProperty("mandatory_login", true);
        returningUser();
        signIn("2");
        SplashScreenActivity splash = launch(null);
        waitUntil("the next screen", splash::isFinishing);

        assertTrue(server.requests().stream().anyMatch(r -> r.contains("check_user_subscription_status")
                && r.contains("user_id=2")));
        assertEquals("active", prefs.getString("SUBS_COLUMN_STATUS"));
        assertEquals("Gold", prefs.getString("SUBS_COLUMN_PACKAGE_TITLE"));
        assertEquals("01-01-2030", prefs.getString("SUBS_COLUMN_EXPIRE_DATE"));
        // The expiry is also stored as an int, which only needs to be positive here.
        assertTrue(prefs.getInt("SUBS_COLUMN_EXPIRE_TIME_INT") > 0);
        assertEquals("inactive", prefs.getString("SUBS_COLUMN_STATUS_LIVETV"));
        assertEquals("0000000000", prefs.getString("SUBS_COLUMN_EXPIRE_TIME_ST_LIVETV"));
        assertNext(MainActivity.class);
    }

    @Test
    public void invalidUserIdClearsLoginAndPromptsForLogin() {
        // Changing the second user's user_valid_id makes the stored sign-in for id 2 rejected.
        // LOGGED is cleared, the id removed and a login prompt shown.
        server.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("user_valid_id", "7");
        config("payment_config").addProperty("razorpay_exchange_rate", "1");
        returningUser();
        signIn("2");
        launch(null);
        Dialog prompt = waitForDialog();

        assertFalse(prefs.getBoolean("LOGGED"));
        assertNull(prefs.getString("USER_COLUMN_USER_ID"));
        assertEquals("inactive", prefs.getString("SUBS_COLUMN_STATUS_LIVETV"));
        // login starts LoginActivity and goinapp starts MainActivity; each assertNext pops one
        // started intent.
        prompt.findViewById(R.id.login).performClick();
        assertNext(LoginActivity.class);
        prompt.findViewById(R.id.goinapp).performClick();
        assertNext(MainActivity.class);
    }

    @Test
    public void mandatoryLoginWithoutLoginOpensLogin() {
        // mandatory_login with no stored user sends the start to LoginActivity.
        config("app_config").addProperty("mandatory_login", true);
        SplashScreenActivity splash = launch(null);
        waitUntil("the next screen", splash::isFinishing);

        assertNext(LoginActivity.class);
    }

    @Test
    public void sharedLinksOpenDetails() {
        // Each row holds a share path, the id the details intent must carry, and its vType; a
        // series link maps to tvseries.
        String[][] links = {{"/share/movie/5.html", "5", "movie"},
                {"/share/series/26.html", "26", "tvseries"}};
        for (String[] link : links) {
            // The link has no port, so only its path decides the target.
            SplashScreenActivity splash = launch(Uri.parse("http://127.0.0.1" + link[0]));
            waitUntil("the next screen", splash::isFinishing);
            Intent details = assertNext(DetailsActivity.class);
            assertEquals(link[1], details.getStringExtra("id"));
            assertEquals(link[2], details.getStringExtra("vType"));
        }
    }

    @Test
    public void channelButtonWithoutTheMessagingAppOpensTheChannelPage() {
        // checkActivities makes unresolvable intents fail to start. Only the channel page is
        // registered with a resolver, so it is the one intent that can be started and recorded.
        shadowOf(app).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        SplashScreenActivity splash = launch(null);
        splash.findViewById(R.id.telegram_btn).performClick();
        assertEquals(page.getData(), nextScreen().getData());
    }

    /** The splash's own first-start flags spent, as a returning user has them. */
    private void returningUser() {
        // commit writes synchronously, so both flags are in place before the splash reads them.
        app.getSharedPreferences("SplashScreenActivity", 0).edit()
                .putBoolean("firstTimee", false).putBoolean("firstTimeinthisversion", false).commit();
    }

    /** Starts the splash as the launcher does, or as a VIEW link to the given address. */
    private SplashScreenActivity launch(Uri link) {
        // A null link gives the package's launch intent; otherwise a VIEW intent carries the link
        // as its data.
        Intent intent = link == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, link);
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent assertNext(Class<?> screen) {
        Intent next = nextScreen();
        // Pops the next started intent, so a second call sees the one after it; with none started,
        // getComponent throws.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private JsonObject config(String part) {
        return server.data().getAsJsonObject("config").getAsJsonObject(part);
    }

    private static Dialog waitForDialog() {
        // The latest dialog may already be dismissed, so it must also be showing.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(SplashScreenActivity splash, int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    private static long configRequests(PanelServer panel) {
        // Counts only config requests logged by this server's proxy.
        return panel.proxyRequests().stream().filter(r -> r.startsWith("GET /rest-api/v130/config")).count();
    }
}
