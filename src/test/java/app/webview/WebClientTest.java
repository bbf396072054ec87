/*
 * Checks that WebClient passes each WebView client event to the WebViewCallback given to its
 * constructor, in the order the events arrive. It also checks that a link load is reported as
 * handled.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import web.WebViewCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebClientTest {

    @Test
    public void theWebViewsEventsReachThePageScreen() {
        final List<String> calls = new ArrayList<>();
        // The client methods are called directly on this WebView rather than through a real page
        // load.
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebClient client = new WebClient(new WebViewCallback() {
            @Override
            public void onPageFinished(String url) {
                calls.add("finished " + url);
            }

            @Override
            public void onPageStarted(String url) {
                calls.add("started " + url);
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onSslError(SslErrorHandler handler) {
                calls.add("ssl");
            }

            @Override
            public void overrideUrlLoading(WebView view, String url) {
                calls.add("link " + url);
            }
        });

        // The third argument is the favicon, null here.
        client.onPageStarted(webView, "http://127.0.0.1/a", null);
        client.onPageFinished(webView, "http://127.0.0.1/a");
        // Returning true tells the WebView not to load the link itself; the callback gets it
        // instead.
        boolean handled = client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/b");
        // Error code -2 is the host lookup error of WebViewClient; this four-argument overload
        // must reach onError, which takes no arguments.
        client.onReceivedError(webView, -2, "host lookup", "http://127.0.0.1/b");

        assertTrue(handled);
        // No SSL error is fired, so ssl must not appear; the list holds exactly the four forwarded
        // events, in call order.
        assertEquals(Arrays.asList("started http://127.0.0.1/a", "finished http://127.0.0.1/a",
                "link http://127.0.0.1/b", "error"), calls);
    }
}
