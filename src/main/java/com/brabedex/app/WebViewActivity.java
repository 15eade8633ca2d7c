/*
 * Opens an address from the "url" intent extra in an AdvancedWebView, acting as an in-app browser.
 * The progress bar is handed to ProgressWebChromeClient and is also hidden by the WebViewClient
 * and the listener callbacks when loading ends. A failed main page, or an onPageError call, hides
 * the web view and shows the no-connection layout instead. Nothing in this class makes the web
 * view visible again afterwards. The back and close buttons both finish the activity with a slide
 * animation.
 */
package com.brabedex.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brabedex.app.utils.AdvancedWebView;
import com.brabedex.app.utils.ProgressWebChromeClient;

public class WebViewActivity extends base.BaseActivity implements AdvancedWebView.AdvancedWebViewListener {

    public AdvancedWebView webView;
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
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);


        // The same "url" extra key is used by WebPlayActivity, so callers can start either screen
        // with the same intent extra.
        String url = getIntent().getStringExtra("url");

        noConnectionView = findViewById(R.id.noconnection);

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Geolocation is switched on through the AdvancedWebView method rather than through
        // WebSettings.
        webView.setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(url);


        // This onReceivedError overload also fires for failed sub-resources such as images or
        // scripts, so only a failed main page hides the page behind the no-connection view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }

                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noConnectionView.setVisibility(View.VISIBLE);

            }

        });


        findViewById(R.id.back).setOnClickListener(view -> onBackButtonClicked(view));

        findViewById(R.id.img_back).setOnClickListener(view -> onCloseButtonClicked(view));

        // The chrome client receives both the web view and the progress bar. It is set after the
        // WebViewClient, so the two clients run side by side.
        webView.setWebChromeClient(new ProgressWebChromeClient(webView, progressBar));

    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The bar is shown again for each new page load, because finishing or failing a previous
        // page hid it.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Produces the same swap as a main-frame failure in the WebViewClient: the page is hidden and
     * the no-connection layout is shown.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.VISIBLE);

    }

    /**
     * External page requests are ignored. Nothing is opened outside this screen.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Download requests are ignored as well, so no file is fetched.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentLength, long contentDisposition) {

    }

    @Override
    public void onPageFinished(String url) {
        // Hides the bar when the listener reports that the page has finished, matching the
        // WebViewClient's onPageFinished.
        progressBar.setVisibility(View.GONE);
    }
}
