package app.adsconfig;

/**
 * Downloader of ad config files. AdsConfigManager only declares a field of this type; the app
 * downloads nothing through it, so it has no member.
 */
public class DownloadUtil {
}
