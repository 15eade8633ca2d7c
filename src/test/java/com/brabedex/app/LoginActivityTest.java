/*
 * Signs in through LoginActivity's form against the test server's users. On success, the test
 * follows each step by building the next activity from the intent the previous one started: login,
 * then splash, then MainActivity. It then checks the values saved through PreferenceHelper and the
 * separate login_status preference. The failure case checks that the server's message is shown, no
 * screen is started and nothing is saved.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brabedex.app.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * LoginActivity against the stand-in's users: a right sign-in stores the user and goes on through
 * the splash, which stores the subscription and opens MainActivity; a wrong password shows the server's message and stores nothing.
 */
public class LoginActivityTest extends PanelTest {

    private LoginActivity signInWith(String email, String password) {
        connectDirectly();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void rightCredentialsStoreUserAndTheSplashStoresTheSubscriptionBeforeMain() {
        // Both plans are active, so both subscription status keys are expected to read "active"
        // once the splash has run.
        server.setPaid("1", true, true, "Gold", HomeTabTest.inDays(30));
        HomeTabTest.splash();
        LoginActivity login = signInWith("sara@example.com", "sara1234");
        waitUntil("login to open the next screen", login::isFinishing);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The splash is built from the login's own intent, so it receives whatever extras the
        // login passed to it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, next).setup().get();
        waitUntil("the splash to open the next screen", splash::isFinishing);
        HomeTabTest.assertOpens(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The checks come after the splash finishes because the subscription keys are written
        // there, not by the login.
        PreferenceHelper prefs = new PreferenceHelper(login);
        assertEquals("active", prefs.getString("SUBS_COLUMN_STATUS"));
        assertEquals("active", prefs.getString("SUBS_COLUMN_STATUS_LIVETV"));
        assertEquals("1", prefs.getString("USER_COLUMN_USER_ID"));
        assertEquals("Sara Ahmadi", prefs.getString("USER_COLUMN_NAME"));
        assertEquals("sara@example.com", prefs.getString("USER_COLUMN_EMAIL"));
        assertTrue(prefs.getBoolean("LOGGED"));
        // A separate preferences file named login_status, read with false as the default, must
        // also be set.
        assertTrue(login.getSharedPreferences("login_status", 0).getBoolean("login_status", false));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        LoginActivity login = signInWith("sara@example.com", "sara12345");
        // The reply arrives asynchronously, so the test waits for any toast before comparing its
        // text.
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        // A refused sign-in keeps the login screen open and starts nothing. The user id is null
        // and the logged flag stays false.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PreferenceHelper prefs = new PreferenceHelper(login);
        assertNull(prefs.getString("USER_COLUMN_USER_ID"));
        assertFalse(prefs.getBoolean("LOGGED"));
        assertFalse(login.getSharedPreferences("login_status", 0).getBoolean("login_status", false));
    }
}
