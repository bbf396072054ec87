/*
 * Contract for reporting an ad SDK's version string and its description string.
 */
package app.ads3;

/**
 * Version and description of the ad platform SDK, registered by PlatformInfoRegistrar.
 */
public interface PlatformInfo {
    String getPlatformVersion();

    String getPlatformMessage();
}
