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
    public void onPageFinished(WebView webView, String s) {
        LogUtils.logDebug("MyWebViewClient", "onPageFinished....> " + s);
        if(null != callback) callback.onPageFinished(s);
        super.onPageFinished(webView, s);
    }


    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        LogUtils.logDebug("MyWebViewClient", "onPageStarted....> " + s);
        if(null != callback) callback.onPageStarted(s);
        super.onPageStarted(webView, s, bitmap);
    }


    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        LogUtils.logDebug("MyWebViewClient", "onReceivedError old....> " + i);
        if(null != callback) callback.onError();
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.logDebug("MyWebViewClient", "onReceivedSslError....> ");
        if(null != callback) callback.onSslError(sslErrorHandler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        LogUtils.logDebug("MyWebViewClient", "shouldOverrideUrlLoading....> " + s);
        if(null != callback) callback.overrideUrlLoading(webView, s);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtils.logDebug("MyWebViewClient", "onReceivedError new ....> ");
        if(null != callback) callback.onError();
    }
}
