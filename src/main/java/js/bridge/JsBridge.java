/*
 * Exposes four methods to WebView JavaScript through @JavascriptInterface; each logs the call
 * under logTag and forwards it to the HostCallbacks given at construction.
 */
package js.bridge;

import android.webkit.JavascriptInterface;

import com.common.common.utils.LogUtils;

import js.host.HostCallbacks;

public class JsBridge {

    /**
     * Public and mutable, so the tag used by every logged call can be changed.
     */
    public String logTag = "BaseJsObject";

    protected HostCallbacks host;

    public JsBridge(HostCallbacks host) {
        this.host = host;
    }

    @JavascriptInterface
    public String jsCallMobileGetAppName() {
        LogUtils.log(logTag, "jsCallMobileGetAppName....>");

        // With no host the page gets an empty app name, and the other calls do nothing.
        if (null != host) {
            return host.getAppName();
        }

        return "";
    }

    @JavascriptInterface
    public void jsCallMobileFinishActivity() {
        LogUtils.log(logTag, "jsCallMobileFinishActivity....> ");

        if (null != host) {
            host.finishActivity();
        }
    }

    @JavascriptInterface
    public void jsCallMobileShowToast(String msg) {
        LogUtils.log(logTag, "jsCallMobileShowToast....> " + msg);

        if (null != host) {
            host.showToast(msg);
        }
    }

    @JavascriptInterface
    public void onNewEvent(String eventName, String eventValue) {
        LogUtils.log(logTag, "onNewEvent....> eventId : " + eventName + ",properties : " + eventValue);

        if (null != host) {
            host.reportEvent(eventName, eventValue);
        }
    }
}
