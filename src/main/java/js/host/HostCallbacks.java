/*
 * Host-side operations that a page bridge can call: getting the app name, closing the screen,
 * showing toasts and reporting events.
 */
package js.host;

/**
 * What a page's JsBridge asks of the screen that hosts the WebView.
 */
public interface HostCallbacks {
    String getAppName();

    void finishActivity();

    void showToast(String msg);

    void reportEvent(String eventName, String eventValue);
}
