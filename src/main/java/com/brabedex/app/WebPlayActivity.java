/*
 * Plays web content full screen in landscape inside a WebView. onCreate reads the target address
 * from the "url" intent extra, turns on JavaScript and DOM storage, and starts loading. The
 * WebViewClient hides the progress bar when the page finishes or when any request fails. Both the
 * on-screen back button and the close button finish the activity with a slide animation.
 */
package com.brabedex.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class WebPlayActivity extends base.BaseActivity {

    public WebView webView;
    ProgressBar progressBar;
    LinearLayout noConnectionView;


    private void onBackButtonClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void onCloseButtonClicked(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_play_view);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);


        String url = getIntent().getStringExtra("url");
        noConnectionView = findViewById(R.id.noconnection);

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        // Media will not start on its own. Playback waits for a user tap inside the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Together with overview mode, this lays the page out at its own viewport width and then
        // zooms out so the whole width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(url);


        // The fullscreen flag hides the status bar. Sensor landscape then lets the screen turn to
        // either landscape side but never to portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }

        });


        findViewById(R.id.back).setOnClickListener(view -> onBackButtonClicked(view));

        findViewById(R.id.img_back).setOnClickListener(view -> onCloseButtonClicked(view));


    }
}
