/*
 * A PlatformInfo that reports a fixed version of 0.0 and a fixed message string.
 */
package app.registry;

import app.ads3.PlatformInfo;

public final class PlatformInfoImpl implements PlatformInfo {
    @Override
    public String getPlatformVersion() {
        return "0.0";
    }

    @Override
    public String getPlatformMessage() {
        return "SDK信息缺失";
    }
}
