/*
 * Opens WebViewActivity with a "url" extra and plays WebViewClient and WebChromeClient callbacks
 * by hand to check the activity's own views. The progress bar hides when a page finishes, shows
 * again when one starts, and follows the progress value. A load error for the main frame swaps the
 * WebView for the no-connection view, while an error for a sub-resource does not. request builds a
 * minimal WebResourceRequest in which only the URL and the main-frame flag vary. Each test ends by
 * checking that its back control finishes the activity.
 */
package com.brabedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

/**
 * WebViewActivity opened as its callers open it (the "url" extra). Robolectric's WebView loads no
 * page, so the test plays the page events a real WebView sends into the client the view installed.
 */
public class WebViewActivityTest extends PanelTest {

    private WebViewActivity open(String url) {
        // setup() runs create through resume, so the URL has already been handed to the WebView
        // when this returns.
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", url)).setup().get();
    }

    @Test
    public void loadsUrlWithProgressBarAndCloseFinishes() {
        String url = "http://127.0.0.1:" + port + "/page/support";
        WebViewActivity web = open(url);
        ShadowWebView view = shadowOf(web.webView);
        // The shadow records the last URL passed to loadUrl without loading anything.
        assertEquals(url, view.getLastLoadedUrl());
        WebViewClient client = view.getWebViewClient();
        ProgressBar bar = web.findViewById(R.id.progress_bar);

        // Played first, because nothing in Robolectric sends this callback on its own.
        client.onPageFinished(web.webView, url);
        assertEquals(View.GONE, bar.getVisibility());
        // Only the activity's listener method shows the bar again on the next page.
        client.onPageStarted(web.webView, url + "?next", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The chrome client's progress must reach the bar unchanged: 40 goes in, and getProgress
        // returns 40.
        view.getWebChromeClient().onProgressChanged(web.webView, 40);
        assertEquals(40, bar.getProgress());
        client.onPageFinished(web.webView, url + "?next");
        assertEquals(View.GONE, bar.getVisibility());

        web.findViewById(R.id.img_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void failedLoadShowsNoConnectionAndBackFinishes() {
        // Port 1 on loopback; no real load happens here, only the error callback played below.
        String url = "http://127.0.0.1:1/page/support";
        WebViewActivity web = open(url);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // A hand-made error carrying ERROR_CONNECT and a refused-connection description.
        WebResourceError refused = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        };
        // a failed image of a page that loaded leaves the page shown
        client.onReceivedError(web.webView, request(url + "/logo.png", false), refused);
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.noconnection).getVisibility());
        // The same error for the main-frame URL is what switches the activity to the no-connection
        // view.
        client.onReceivedError(web.webView, request(url, true), refused);

        assertEquals(View.VISIBLE, web.findViewById(R.id.noconnection).getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        // The progress bar is hidden as well, not only the WebView.
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only getUrl and isForMainFrame depend on the arguments. Every other method answers as a
        // plain GET with no redirect, gesture or headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
