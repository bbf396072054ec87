/*
 * Callbacks for a page's start and finish, load errors, SSL errors with their handler, and URL
 * loads that the client passes on.
 */
package web;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What WebClient reports to the screen that shows the page.
 */
public interface WebViewCallback {
    void onPageFinished(String url);

    void onPageStarted(String url);

    void onError();

    void onSslError(SslErrorHandler handler);

    void overrideUrlLoading(WebView view, String url);
}
