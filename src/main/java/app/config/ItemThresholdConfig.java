/*
 * Reads two online parameters through SdkHelper with the app context on every call, so a changed
 * value shows on the next call.
 */
package app.config;

import app.ads.SdkHelper;
import app.helper.AppUtils;

/**
 * Online settings for pictures: the colour-group count a picture must exceed to offer the 50%
 * gift, and whether library pages drop pictures that carry an author or recall path.
 */
public class ItemThresholdConfig {
    private static final String KEY_THRESHOLD = "item_threshold";
    private static final String KEY_FILTER = "item_filter";
    private static final int DEFAULT_THRESHOLD = 0;

    public static Integer getThreshold() {
        String value = SdkHelper.getOnlineConfig(AppUtils.getContext(), KEY_THRESHOLD, String.valueOf(DEFAULT_THRESHOLD));
        try {
            // Spaces are trimmed first; e.g. " 12 " gives 12, while "12a" or "" fall back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_THRESHOLD;
        }
    }

    /**
     * On only when the online value is "1".
     */
    public static boolean isFilterEnabled() {
        // Trims before comparing, so " 1" also counts as on; any other value, "true" included, is
        // off.
        return "1".equals(SdkHelper.getOnlineConfig(AppUtils.getContext(), KEY_FILTER, "0").trim());
    }
}
