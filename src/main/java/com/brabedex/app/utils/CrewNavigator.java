package com.brabedex.app.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.brabedex.app.ItemMovieActivity;
import com.brabedex.app.R;

/**
 * Opens the titles of one cast member in ItemMovieActivity, from the screen that lists the
 * member: the details screen, the home screen or the cast list. The photo and the source label
 * are passed by the callers but ItemMovieActivity needs neither.
 */
public class CrewNavigator {

    /** The ItemMovieActivity type of a cast member's titles. */
    private static final String TYPE_STAR = "star";

    public static void openMovie(String id, String name, String photo, Activity activity, String source) {
        open(id, name, activity);
    }

    public static void openMain(String id, String name, String photo, Activity activity, String source) {
        open(id, name, activity);
    }

    public static void openActors(String id, String name, String photo, Activity activity, String source) {
        open(id, name, activity);
    }

    private static void open(String id, String name, Activity activity) {
        Intent intent = new Intent(activity, ItemMovieActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        intent.putExtra("type", TYPE_STAR);
        Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left,
                R.anim.slide_out_right).toBundle();
        activity.startActivity(intent, bundle);
    }
}
