// Stand-in for the ad framework's AdmobInitManager (com.jh.adapters, not public): initialises the Google Mobile
// Ads stand-in, which needs nothing but a context, and answers the listener: success with the app id, or
// failure without a context.
package com.jh.adapters;

import android.content.Context;

public class AdmobInitManager {
    private static final AdmobInitManager INSTANCE = new AdmobInitManager();

    public static AdmobInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, SdkInitManager.InitListener listener) {
        if (context == null) {
            listener.onInitFail("context is null");
        } else {
            listener.onInitSucceed(appId);
        }
    }
}
