/*
 * Runs the launch path in order and asserts after each step. The launcher intent comes from the
 * package manager and starts SplashScreenActivity. The test waits for the splash to finish, then
 * reads the activity the splash started, which must be MainActivity. It builds MainActivity from
 * that same intent and waits for the genre list to fill. Last, it asserts that the main window is
 * laid out right to left.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app as Android would launch it, against the panel stand-in on loopback,
 * until MainActivity shows the Home tab filled. A picture of each screen reached is saved under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends PanelTest {

    @Test
    public void launcherReachesFilledHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, because setup() runs create, start and resume at
        // once and no later step grants it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        saveScreen(splash.getWindow().getDecorView(), "1-splash");

        // The splash finishing is taken as the hand-off, so the next started activity is only read
        // after this wait.
        waitUntil("the splash to open the next screen", splash::isFinishing);
        saveScreen(splash.getWindow().getDecorView(), "2-splash-connected");
        // Takes the intent the splash started from the shadow application. MainActivity is then
        // built with this very intent, so it receives whatever extras the splash put in.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".MainActivity"));

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView genres = main.findViewById(R.id.cast_rv);
        // Both a non-null adapter and at least one item are required, so an adapter set before the
        // data arrives does not end the wait.
        waitUntil("the Home tab to fill", () -> genres.getAdapter() != null
                && genres.getAdapter().getItemCount() > 0);
        View decor = main.getWindow().getDecorView();
        assertEquals(View.LAYOUT_DIRECTION_RTL, decor.getLayoutDirection());
        saveScreen(decor, "3-main-home");
    }
}
