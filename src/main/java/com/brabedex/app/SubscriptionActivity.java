/*
 * Shows the stored subscription in four text views and wires up the buy button and the toolbar's
 * up arrow. Nothing here writes preferences. onCreate fills each view once, passing each value
 * through text() so that an unset key shows a dash. openBuyLink reads SUB_LINK again on each tap,
 * so a link stored after this screen opened is still used.
 */
package com.brabedex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brabedex.app.utils.PreferenceHelper;

/**
 * The stored subscription, general and live TV (the SUBS_COLUMN_* keys that the splash writes),
 * and a button that opens the buy link SUB_LINK in the browser.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        Toolbar toolbar = findViewById(R.id.sub_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.sub_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both expiry lines are formatted with the same sub_expire string resource; only the
        // target views differ between the general and the live TV subscription.
        PreferenceHelper prefs = new PreferenceHelper(this);
        ((TextView) findViewById(R.id.sub_package_tv)).setText(
                getString(R.string.sub_package, text(prefs.getString("SUBS_COLUMN_PACKAGE_TITLE"))));
        ((TextView) findViewById(R.id.sub_expire_tv)).setText(
                getString(R.string.sub_expire, text(prefs.getString("SUBS_COLUMN_EXPIRE_DATE"))));
        ((TextView) findViewById(R.id.sub_live_package_tv)).setText(
                getString(R.string.sub_live_package, text(prefs.getString("SUBS_COLUMN_PACKAGE_TITLE_LIVETV"))));
        ((TextView) findViewById(R.id.sub_live_expire_tv)).setText(
                getString(R.string.sub_expire, text(prefs.getString("SUBS_COLUMN_EXPIRE_DATE_LIVETV"))));

        findViewById(R.id.sub_buy_btn).setOnClickListener(this::openBuyLink);
    }

    /** A key never stored reads as a dash. */
    private static String text(String value) {
        return value == null ? "-" : value;
    }

    private void openBuyLink(View view) {
        String link = new PreferenceHelper(this).getString("SUB_LINK");
        // Without a stored link the button does nothing.
        if (link == null || link.isEmpty()) {
            return;
        }
        // The stored link is parsed as it stands and handed to whichever app handles ACTION_VIEW
        // for its scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes this screen with the same slide animation the list screens use.
        // Every item, the up arrow included, still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
