/*
 * WebViewClient that logs each page event and forwards it to an optional WebViewCallback. With no
 * callback set, events are only logged.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.common.common.utils.LogUtils;

import browser.BaseWebViewClient;
import web.WebViewCallback;

public class WebClient extends BaseWebViewClient {

    WebViewCallback callback;

    public WebClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtils.logDebug("MyWebViewClient", "onPageFinished....> " + url);
        // The callback hears about the finished page before the base class does.
        if(null != callback) callback.onPageFinished(url);
        super.onPageFinished(webView, url);
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtils.logDebug("MyWebViewClient", "onPageStarted....> " + url);
        if(null != callback) callback.onPageStarted(url);
        super.onPageStarted(webView, url, favicon);
    }


    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Older error overload: the error code is logged and the description is dropped, so the
        // callback gets only a bare onError.
        LogUtils.logDebug("MyWebViewClient", "onReceivedError old....> " + errorCode);
        if(null != callback) callback.onError();
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.logDebug("MyWebViewClient", "onReceivedSslError....> ");
        // The base method is not called. The handler goes to the callback, which must proceed or
        // cancel it itself.
        if(null != callback) callback.onSslError(sslErrorHandler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.logDebug("MyWebViewClient", "shouldOverrideUrlLoading....> " + url);
        if(null != callback) callback.overrideUrlLoading(webView, url);
        // Always returns true, so the WebView never navigates on its own. A URL loads only if the
        // callback loads it.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Newer overload. Like the older one, it reports just onError, so the two cannot be told
        // apart.
        LogUtils.logDebug("MyWebViewClient", "onReceivedError new ....> ");
        if(null != callback) callback.onError();
    }
}
