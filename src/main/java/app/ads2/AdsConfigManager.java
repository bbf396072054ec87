/*
 * Loads the ad configuration once per process and keeps it in a static field for later reads.
 * initSDK schedules one task on a thread pool. The task builds the HTTP helper, runs
 * ApiConfigFiles.initZipAdsApiConfig and then parses the config JSON into a ConfigRootBean.
 * getConfig returns whatever that task has stored, so it gives null until the task finishes or
 * when parsing fails. The first launch, tracked by a shared-preferences flag, delays the task by
 * three seconds; later launches run it at once.
 */
package app.ads2;

import android.content.Context;

import com.common.common.UserApp;
import com.google.gson.Gson;
import com.self.api.config.bean.ConfigRootBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.adsconfig.ApiConfigFiles;
import app.adsconfig.DownloadUtil;

import app.adsutil.HttpRequestUtil;
import app.adsutil.AdsLogger;

public class AdsConfigManager {

    private static final String TAG = "API DobestAdsManager";

    /**
     * Preference flag read with a default of true, so a missing value counts as the first launch.
     */
    private static final String KEY_API_FIRST_LOAD = "key_api_first_load";
    private static String AdsCfgFileName = "AdsCfg.json";

    /**
     * Volatile because the scheduler thread writes it while other threads read it through
     * getConfig.
     */
    private static volatile ConfigRootBean mApiConfig;
    private boolean mCanShowNoNetAd = false, isLoadLocalConfig = false;

    public ScheduledExecutorService service = Executors.newScheduledThreadPool(10);
    public HttpRequestUtil requestUtil;

    public DownloadUtil mDownLoaderUtil;


    public boolean canShowNoNetAd() {
        return mCanShowNoNetAd;
    }

    private static AdsConfigManager instance;

    /**
     * Creates the single instance lazily, checking again inside the class lock so two racing
     * callers don't both construct one.
     */
    public static AdsConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdsConfigManager.class) {
                if (instance == null) {
                    instance = new AdsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is not used; the result is null before initSDK's task has run or when the JSON
     * could not be parsed.
     */
    public ConfigRootBean getConfig(Context ctx) {
        return mApiConfig;
    }

    /**
     * 初始化Config
     */
    private void initConfig(Context ctx) {
        // Overwrites the field even when parsing returns null.
        mApiConfig = readApiConfig(ctx, AdsCfgFileName);
    }


    private void initRequestUtil(Context ctx) {
        requestUtil = new HttpRequestUtil();
        requestUtil.initParams(ctx);
    }


    ///=========================== 初始化网络访问 ============================///

    /**
     * 初始化SDK
     */
    public void initSDK(final Context ctx) {
        // Set before any other check, so only the first call on this instance can schedule the
        // load.
        if (isLoadLocalConfig) {
            return;
        }
        isLoadLocalConfig = true;
        if (mApiConfig != null) {
            AdsLogger.LogD(TAG, "initSDK mApiConfig != null return");
            return;
        }
        boolean firstload = UserApp.curApp().getSharePrefParamBooleanValue(KEY_API_FIRST_LOAD, true);
        AdsLogger.LogD(TAG, "initSDK firstload : " + firstload);

        int delay = 0;
        if (firstload) {//第一次延迟三秒
            // The flag is cleared before the task runs, so a failing task still leaves later
            // launches undelayed.
            UserApp.curApp().setSharePrefParamBooleanValue(KEY_API_FIRST_LOAD, false);
            delay = 3;
        }
        // Order matters: the config step runs before the file is read, and the request helper
        // exists before either.
        service.schedule(new Runnable() {
            @Override
            public void run() {
                initRequestUtil(ctx);
                initAdsApiConfigZip(ctx);
                initConfig(ctx);
            }
        }, delay, TimeUnit.SECONDS);
    }


    ///=========================== 解析ApiConfig的json文件 ============================///

    private ConfigRootBean readApiConfig(Context ctx, String fileName) {
        // Any exception, such as a missing file or malformed JSON, is logged and yields null
        // rather than propagating.
        ConfigRootBean cfg = null;
        try {
            String json = ApiConfigFiles.readApiConfigFile(ctx, fileName);
            Gson gson = new Gson();
            cfg = gson.fromJson(json, ConfigRootBean.class);
        } catch (Exception e) {
            AdsLogger.LogD(TAG, "readApiConfig e : " + e.getMessage());
        }
        return cfg;
    }

    ///=========================== 解压配置文件 ============================///

    private void initAdsApiConfigZip(final Context context) {
        ApiConfigFiles.initZipAdsApiConfig(context);
    }

}
