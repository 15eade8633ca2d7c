package com.brabedex.app.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DisplayUtils {

    /**
     * Rounded to the nearest pixel. Example: 8dp on a 2.0 density screen gives 16.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * The pixel size of a grid spacing given in dp.
     */
    public static int getSpacingPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
