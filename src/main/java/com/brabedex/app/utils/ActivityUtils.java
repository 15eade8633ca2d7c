package com.brabedex.app.utils;

import android.content.Context;

/**
 * Login and subscription checks from the stored preferences. SplashScreenActivity stores the
 * server's subscription status under SUBS_COLUMN_STATUS (the general subscription) and
 * SUBS_COLUMN_STATUS_LIVETV (the live TV subscription); a status of "active" means subscribed.
 */
public class ActivityUtils {

    private static final String ACTIVE = "active";

    /**
     * True once a login has stored LOGGED.
     */
    public static boolean isLoggedIn() {
        return new PreferenceHelper(MyAppClass.getContext()).getBoolean("LOGGED");
    }

    /**
     * The general subscription, as the home screen's subscription line shows it.
     */
    public static boolean isActive(Context context) {
        return isActiveStatus(new PreferenceHelper(context).getString("SUBS_COLUMN_STATUS"));
    }

    /**
     * The live TV subscription, which paid channels need.
     */
    public static boolean isSubscribed(Context context) {
        return isActiveStatus(new PreferenceHelper(context).getString("SUBS_COLUMN_STATUS_LIVETV"));
    }

    /**
     * The live TV subscription, as the live TV tab's subscription line shows it.
     */
    public static boolean hasSubscription() {
        return isSubscribed(MyAppClass.getContext());
    }

    private static boolean isActiveStatus(String status) {
        return status != null && status.equalsIgnoreCase(ACTIVE);
    }
}
