/*
 * Holds two public static flags and two long time values that are shared across the process, with
 * no logic of its own.
 */
package app.ads;

public class AdState {
    public static boolean loadedFlag;
    public static boolean enabledFlag;
    public static long lastShowTime;
    public static long lastLoadTime;
}
