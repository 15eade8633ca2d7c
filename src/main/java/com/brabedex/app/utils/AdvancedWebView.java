package com.brabedex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports its page events to an AdvancedWebViewListener: the activity that holds
 * it, which implements the interface. Its own WebViewClient stays installed; a client
 * passed to setWebViewClient is called first for each event, then the listener.
 */
public class AdvancedWebView extends WebView {

    /**
     * Page events of an AdvancedWebView.
     */
    public interface AdvancedWebViewListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        /**
         * A main-frame load failed.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * A link to a scheme other than http and https, which this view does not open.
         */
        void onExternalPageRequest(String url);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 String contentDisposition, long contentLength);
    }

    private final AdvancedWebViewListener listener;
    private WebViewClient customClient;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener = (AdvancedWebViewListener) context;
        super.setWebViewClient(new ListenerClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                listener.onDownloadRequested(url, fileName, mimetype, contentDisposition, contentLength);
            }
        });
    }

    /**
     * Keeps this view's own client and calls the given one from it.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    private class ListenerClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (customClient != null) {
                customClient.onPageStarted(view, url, favicon);
            }
            listener.onPageStarted(url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (customClient != null) {
                customClient.onPageFinished(view, url);
            }
            listener.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (customClient != null) {
                customClient.onReceivedError(view, request, error);
            }
            // Failed images or scripts of a page are not a page error.
            if (request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                listener.onExternalPageRequest(uri.toString());
                return true;
            }
            return customClient != null && customClient.shouldOverrideUrlLoading(view, request);
        }
    }
}
