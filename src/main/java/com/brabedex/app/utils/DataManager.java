package com.brabedex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Remembers the last update time of each followed title in a private preferences file, keyed by
 * the title's id.
 */
public class DataManager {

    private static final String PREFS_NAME = "followed_updates";

    /**
     * Counts the titles whose update time is newer than the one remembered for them, then
     * remembers the newer times, so each update is counted once. A title seen for the first time
     * is only remembered, not counted. Items without a time (a date that did not parse) are
     * skipped.
     */
    public static int saveUpdates(Context context, List<UpdateItem> items) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int newer = 0;
        for (UpdateItem item : items) {
            if (item.getDateTime() == null) {
                continue;
            }
            long time = item.getDateTime().getTime();
            if (!prefs.contains(item.getVideoId())) {
                editor.putLong(item.getVideoId(), time);
            } else if (time > prefs.getLong(item.getVideoId(), 0L)) {
                newer++;
                editor.putLong(item.getVideoId(), time);
            }
        }
        editor.apply();
        return newer;
    }
}
