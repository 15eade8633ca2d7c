package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brabedex.app.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * SubscriptionActivity shows what the splash stored after the subscription check of a paid,
 * signed-in user, and its button opens the buy link.
 */
public class SubscriptionActivityTest extends PanelTest {

    @Test
    public void showsStoredSubscriptionsAndOpensSubLink() {
        signIn("1");
        server.setPaid("1", true, false, "Gold", "01-02-2031");
        // The second call reads back the status the first stored and adds only the "_livetv"
        // fields to it, so the Gold fields from the first call stay in the answer.
        server.setPaid("1", false, true, "Live Plus", "15-03-2031");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        waitUntil("the splash to check the subscription", splash::isFinishing);
        // Drops what the splash started, so the getNextStartedActivity below returns the buy
        // button's intent and not MainActivity's.
        shadowOf(app).clearNextStartedActivities();

        // Built without an intent, so every value checked below must come from what the splash
        // left behind.
        SubscriptionActivity sub = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertEquals(sub.getString(R.string.sub_package, "Gold"), text(sub, R.id.sub_package_tv));
        assertEquals(sub.getString(R.string.sub_expire, "01-02-2031"), text(sub, R.id.sub_expire_tv));
        assertEquals(sub.getString(R.string.sub_live_package, "Live Plus"), text(sub, R.id.sub_live_package_tv));
        assertEquals(sub.getString(R.string.sub_expire, "15-03-2031"), text(sub, R.id.sub_live_expire_tv));

        sub.findViewById(R.id.sub_buy_btn).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        String link = new PreferenceHelper(sub).getString("SUB_LINK");
        // The port is not fixed here, so only the host prefix and the path suffix are checked. The
        // link is also the failure message, so a mismatch shows it.
        assertTrue(link, link.startsWith("http://127.0.0.1:") && link.endsWith("/page/subscribe"));
        assertEquals(link, open.getDataString());
    }

    /**
     * Casts without a check, so the id must name a TextView in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
