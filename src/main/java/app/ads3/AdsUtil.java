/*
 * Thin static facade: online parameters come from the OnlineParams singleton, and the bidding
 * value passes through untouched.
 */
package app.ads3;

/**
 * Static helpers of the ad glue: online parameters and the bidding key.
 */
public class AdsUtil {

    /**
     * Null when the parameter is unset, as OnlineParams returns it.
     */
    public static String getOnlineParamsFormLaunch(String key) {
        return OnlineParams.getInstance().getOnlineParamsFormLaunch(key);
    }

    /**
     * The embedded bidding key stays in its stored form: the value is handed back unchanged.
     */
    public static String getBase64Decode(String value) {
        return value;
    }
}
