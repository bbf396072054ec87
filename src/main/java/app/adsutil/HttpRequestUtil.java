/*
 * initParams has an empty body, so calling it has no effect.
 */
package app.adsutil;

import android.content.Context;

/**
 * Client of the ad API. The app sends no request through it, so initParams keeps no parameter.
 */
public class HttpRequestUtil {

    public void initParams(Context context) {
    }
}
