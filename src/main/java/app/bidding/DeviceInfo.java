/*
 * Collects device, network, locale and app attributes for bid requests through one process-wide
 * instance, and holds the server paths, auction type codes and default ad sizes those requests
 * use. Most getters follow one pattern: look up a key in bidParam, otherwise compute the value
 * from platform services, store it and return it. After that, later calls see the first value for
 * the rest of the process. Country, region, language, carrier, time zone and account id skip the
 * map and are read again on every call. getUa differs again, because its cached value arrives
 * later from a task posted to the main thread.
 */
package app.bidding;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.common.UserApp;
import com.common.common.net.ServerUrlManager;
import com.common.common.utils.AdvertisingIdUtil;
import com.common.common.utils.AppVersionUtil;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.TypeUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.ads3.AdsUtil;

public class DeviceInfo {
    public static final String ADV_BIDDING_NOTIFY_BID = "/BiddingServer/bid/reportRes";
    public static final String ADV_BIDDING_REQUEST_BID = "/BiddingServer/bid/reqBid";
    public static final String ADV_BIDDING_REQUEST_BIDBKS = "/BiddingServer/bid/reqBks";
    public static final String ADV_BIDDING_REQUEST_BIDLIST = "/BiddingServer/bid/reqBidList";
    private static final int BID_TYPE = 1;
    private static final String AES_KEY = "==BW9AWHZIaCdryYYO1Z1MbE";
    private static final double API_VER = 1.1;

    public static final int AUCTION_TYPE_C2S = 0;
    public static final int AUCTION_TYPE_S2S = 1;
    public static final int AUCTION_TYPE_BKS = 2;
    public static final int TEST_MODE = 0;

    /**
     * Fallbacks returned by the locale and time zone getters when the platform gives an empty or
     * null value.
     */
    private static final String COUNTRY = "CN";
    private static final String REGION = "CHN";
    private static final String LANGUAGE = "zh_CN";
    private static final String TIME_ZONE = "CN";

    /**
     * Cache shared by the getters, keyed by strings that mostly match the method names.
     * synchronizedMap makes each get or put atomic, but containsKey followed by put is not. Two
     * threads may therefore both compute a value, and the later put wins.
     */
    private Map<String, Object> bidParam = Collections.synchronizedMap(new HashMap<>());
    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile DeviceInfo instance = null;

    public static double rate = 7.15;

    private DeviceInfo() {

    }

    /**
     * Checks once without the lock for the common path, then again inside it, so two threads
     * racing on the first call create only one instance.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null)
                    instance = new DeviceInfo();
            }
        }
        return instance;
    }

    /**
     * Returns the Base64-decoded form of the stored key constant; it is decoded again on every
     * call rather than cached.
     */
    public String getAes() {
        return AdsUtil.getBase64Decode(AES_KEY);
    }

    public double getApiVer() {
        return API_VER;
    }

    public int getBidType() {
        return BID_TYPE;
    }

    /**
     * Returns 2 when the app context is judged a tablet and 1 otherwise, and caches that choice
     * under getDeviceType.
     */
    public int getDeviceType() {
        if (bidParam.containsKey("getDeviceType")) {
            return TypeUtil.asInt(bidParam.get("getDeviceType"));
        } else {
            int deviceType = 1;
            if (DevicesUtils.isTablet(UserApp.curApp())) {
                deviceType = 2;
            }
            bidParam.put("getDeviceType", deviceType);
            return deviceType;
        }
    }

    /**
     * Whatever the utility returns is cached, even an empty or null result, because containsKey,
     * not the value, decides whether to look again.
     */
    public String getIMEI() {
        if (bidParam.containsKey("getIMEI")) {
            return TypeUtil.asString(bidParam.get("getIMEI"));
        } else {
            String imei = DevicesUtils.getImei();
            bidParam.put("getIMEI", imei);
            return imei;
        }
    }

    /**
     * Same caching as getIMEI, so the advertising id returned on the first call is kept for the
     * whole process.
     */
    public String getGAID() {
        if (bidParam.containsKey("getGAID")) {
            return TypeUtil.asString(bidParam.get("getGAID"));
        } else {
            String gaid = AdvertisingIdUtil.getInstance().getGaid();
            bidParam.put("getGAID", gaid);
            return gaid;
        }
    }

    /**
     * Stored under getOaid, not getOAID; any other reader of the map must use this exact key.
     */
    public String getOAID() {
        if (bidParam.containsKey("getOaid")) {
            return TypeUtil.asString(bidParam.get("getOaid"));
        } else {
            String oaid = DevicesUtils.getOaid();
            bidParam.put("getOaid", oaid);
            return oaid;
        }
    }

    public String getAndroidId() {
        if (bidParam.containsKey("getAndroidId")) {
            return TypeUtil.asString(bidParam.get("getAndroidId"));
        } else {
            String androidId = DevicesUtils.getAndroidId();
            bidParam.put("getAndroidId", androidId);
            return androidId;
        }
    }

    /**
     * 获取User-Agent
     */
    public String getUa() {
        // On a miss it posts a task that builds a WebView on the main thread and stores its real
        // user agent under ua. It then returns, without waiting, a string assembled from the OS
        // release and model. Until that task has run, every call takes this path again and posts
        // another task.
        if (bidParam.containsKey("ua")) {
            return TypeUtil.asString(bidParam.get("ua"));
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebView webView = new WebView(UserApp.curApp());
                        WebSettings settings = webView.getSettings();
                        String userAgent = settings.getUserAgentString();
                        bidParam.put("ua", userAgent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            String androidVersion = Build.VERSION.RELEASE;
            String androidModel = Build.MODEL;
            String userAgent = "";
            // With release 13 and model A1 the result contains "Android 13;A1Build/". If either
            // field is empty, the fixed string below is used instead.
            if (!TextUtils.isEmpty(androidVersion) && !TextUtils.isEmpty(androidModel)) {
                userAgent = "Mozilla/5.0 (Linux; Android " + androidVersion + ";"
                        + androidModel + "Build/) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 " +
                        "Chrome/88.0.4324.181 Mobile Safari/537.36";
            } else {
                userAgent = "Mozilla/5.0 (Linux; Android 10; MI 8 SE Build/QKQ1.190828.002; " +
                        "wv) AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Version/4.0 Chrome/88.0.4324.181 Mobile Safari/537.36";
            }

            return userAgent;
        }
    }

    /**
     * Fixed currency code that does not follow getCountry.
     */
    public String getCurrency() {
        return "CNY";
    }

    /**
     * Read on every call from the default locale, so a locale change is seen; COUNTRY is returned
     * when the locale has no country part.
     */
    public String getCountry() {
        String country = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        return COUNTRY;
    }

    /**
     * Three-letter country code of the default locale, with REGION as the fallback.
     */
    public String getRegion() {
        String iso3Country = Locale.getDefault().getISO3Country();
        if (!TextUtils.isEmpty(iso3Country)) {
            return iso3Country;
        }
        return REGION;
    }

    public String getLanguage() {
        String language = LocaleUtils.getInstance().getLanguage(UserApp.curApp());
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return LANGUAGE;
    }

    /**
     * Not cached: returns the SIM operator code from TelephonyManager, or an empty string when
     * that is empty or null.
     */
    public String getCarrier() {

        TelephonyManager telephonyManager = (TelephonyManager) UserApp.curApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(operatorName)) {
            return operatorName;
        }
        return "";
    }

    /**
     * 手机屏幕宽度
     */
    public int getScreenWith() {
        // Width and height are cached separately and never refreshed, so after a rotation they
        // keep the values from the first call.
        if (bidParam.containsKey("getScreenWith")) {
            return TypeUtil.asInt(bidParam.get("getScreenWith"));
        } else {
            int w = CommonUtil.getScreenWidth(UserApp.curApp());
            bidParam.put("getScreenWith", w);
            return w;
        }
    }

    /**
     * 手机屏幕高度
     */
    public int getScreenHeight() {
        if (bidParam.containsKey("getScreenHeight")) {
            return TypeUtil.asInt(bidParam.get("getScreenHeight"));
        } else {
            int h = CommonUtil.getScreenHeight(UserApp.curApp());
            bidParam.put("getScreenHeight", h);
            return h;
        }
    }

    /**
     * 获取 时区
     */
    public String getTimeZone() {
        String timeZone = DevicesUtils.getTimeZone(UserApp.curApp());
        if (!TextUtils.isEmpty(timeZone)) {
            return timeZone;
        }
        return TIME_ZONE;
    }

    /**
     * 判断是否横屏
     */
    public boolean isLandscape() {
        // Compares the current orientation with ORIENTATION_LANDSCAPE once and caches it, so
        // square or undefined orientations give false and later rotations are not seen.
        if (bidParam.containsKey("isLandscape")) {
            return TypeUtil.asBoolean(bidParam.get("isLandscape"));
        } else {
            boolean landscape = UserApp.curApp().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            bidParam.put("isLandscape", landscape);
            return landscape;
        }
    }


    /**
     * Returns 1 if any codec is an encoder whose name contains the lowercase text hevc, otherwise
     * 0. The match is case-sensitive, and the loop scans every codec without stopping at the first
     * hit.
     */
    public int isH265EncoderSupport() {
        if (bidParam.containsKey("isH265EncoderSupport")) {
            return TypeUtil.asInt(bidParam.get("isH265EncoderSupport"));
        } else {
            boolean is265 = false;
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                String name = codecInfo.getName();
                if (codecInfo.isEncoder() && name.contains("hevc")) {
                    is265 = true;
                }
            }
            int result = 0;
            if (is265)
                result = 1;
            bidParam.put("isH265EncoderSupport", result);
            return result;
        }
    }

    /**
     * Not cached: each call strips the four dashes from a fresh random UUID, leaving 32 hex
     * digits, and keeps the first 20, so two calls give different ids.
     */
    public String getAccountId() {
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid.substring(0, 20);
    }

    /**
     * Codes: 2 for Wi-Fi. On mobile: 7 for NR; 6 for non-roaming LTE; 5 for UMTS, HSDPA or
     * non-roaming EVDO_0; 4 for GPRS, EDGE or non-roaming CDMA; 3 for any other subtype, roaming
     * LTE included. Other transport types keep 0, and that 0 is cached.
     */
    public int getConnectionType() {
        if (bidParam.containsKey("getConnectionType")) {
            return TypeUtil.asInt(bidParam.get("getConnectionType"));
        } else {
            int connectionType = 0;
            ConnectivityManager cm = (ConnectivityManager) UserApp.curApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();//怎么判断是否是流量
            // No active network returns 0 without caching, so a later call checks again.
            if (networkInfo == null) {
                return 0;
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                connectionType = 2;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int subType = networkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) UserApp.curApp().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (subType == TelephonyManager.NETWORK_TYPE_NR) {
                    connectionType = 7;
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        && !telephonyManager.isNetworkRoaming()) {
                    connectionType = 6;
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming())) {
                    connectionType = 5;
                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming())) {
                    connectionType = 4;
                } else {
                    connectionType = 3;
                }
            }
            bidParam.put("getConnectionType", connectionType);
            return connectionType;
        }
    }

    public String getVersionCode() {
        if (bidParam.containsKey("getVersionCode")) {
            return TypeUtil.asString(bidParam.get("getVersionCode"));
        } else {
            // The version code is turned into a String before caching, so reads go through
            // asString.
            String versionCode = TypeUtil.asString(AppVersionUtil.getInstance().
                    getVersionCode(UserApp.curApp()));
            bidParam.put("getVersionCode", versionCode);
            return versionCode;
        }
    }

    public String getAppName() {
        if (bidParam.containsKey("getAppName")) {
            return TypeUtil.asString(bidParam.get("getAppName"));
        }
        String appName = CommonUtil.getAppName(UserApp.curApp());
        bidParam.put("getAppName", appName);
        return appName;
    }

    public String getAppPkgName() {
        if (bidParam.containsKey("getAppPkgName")) {
            return TypeUtil.asString(bidParam.get("getAppPkgName"));
        }
        String packageName = UserApp.getAppPkgName(UserApp.curApp());
        bidParam.put("getAppPkgName", packageName);
        return packageName;
    }

    /**
     * Both bid root URLs resolve the same adsbidding key, so S2S and BKS requests share one root.
     */
    public String getBidS2SRootUrl() {
        return ServerUrlManager.getInstance().getUrl("adsbidding");
    }

    public String getBidBKSRootUrl() {
        return ServerUrlManager.getInstance().getUrl("adsbidding");
    }


    public static final int GDT_ID = 1;
    public static final int ALGORIX_ID = 39;
    public static final int ADCOLONY_ID = 38;
    public static final int VUNGLE_ID = 7;
    public static final int MTG_ID = 15;
    public static final int SMAATO_ID = 31;
    public static final int ZMATICOO_ID = 163;

    /**
     * ALGORIX VIDEO 竖屏比例
     **/
    public static final int ALGORIX_VIDEO_WT = 720;
    public static final int ALGORIX_VIDEO_HT = 1280;

    /**
     * VIDEO 信息流视频比例
     **/
    public static final int VIDEO_WT = 1080;
    public static final int VIDEO_HT = 1920;


    public static final int INTER_AD_BANNER_HT = 480;
    /**
     * banner 宽高比例
     **/
    public static final int DEFAULT_BANNER_WT = 320;

    public static final int DEFAULT_BANNER_HT = 50;

    /**
     * 默认视频 宽高比例
     */
    public static final int DEFAULT_VIDEO_WT = 0;


    public static final int DEFAULT_VIDEO_HT = 0;


    /**
     * 插屏竖屏 宽高比例
     */
    public static final int DEFAULT_INTER_WT = 0;

    public static final int DEFAULT_INTER_HT = 0;


    /**
     * feed流 宽高比例
     */
    public static final int DEFAULT_NATIVE_WT = -1;

    public static final int DEFAULT_NATIVE_HT = -1;

    /**
     * DNT 开关
     */
    public static final int DEFAULT_DNT = 0;
    public static final int DEFAULT_LMT = 0;

    public static final int DEFAULT_COPPA = 0;

    /**
     * 视频类型，rewarded 激励视频
     */
    public static final String DEFAULT_VIDEO_TYPE = "rewarded";

    /**
     * Request timeout in milliseconds: 10000 is 10 seconds.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;


}
