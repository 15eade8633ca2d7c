package com.brabedex.app.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress in a ProgressBar and hides the bar once the page is loaded.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    private final WebView webView;
    private final ProgressBar progressBar;

    public ProgressWebChromeClient(WebView webView, ProgressBar progressBar) {
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only the page of this client's web view moves the bar.
        if (view != webView) {
            return;
        }
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
