package browser;

import android.webkit.WebViewClient;

/**
 * Base WebViewClient of the app's web pages; WebClient overrides the page, error, SSL and link
 * callbacks.
 */
public class BaseWebViewClient extends WebViewClient {
}
