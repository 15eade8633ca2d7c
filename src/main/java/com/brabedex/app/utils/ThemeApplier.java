package com.brabedex.app.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.brabedex.app.R;

/**
 * Gives a screen the dark theme's system bar colour. Callers set the theme itself right after.
 */
public class ThemeApplier {

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
