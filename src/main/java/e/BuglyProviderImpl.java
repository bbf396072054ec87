/*
 * Crash provider backed by Bugly. initBugly reads the Bugly id from AppConfig, caches device and
 * install details, and registers crash reporting with a callback. When a crash is handled, the
 * callback sets happened, sends an app_exception analytics event with memory figures, and returns
 * the cached details together with the current game state and any extras the game set through
 * setExceptionExtrasFromGameStatic. The extras are cleared after each crash, so each one is
 * attached to a single crash report. initBugly must run first to fill the cached fields the
 * callback reads.
 */
package e;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkUtil;
import com.common.common.statistic.StatisticState;
import com.common.common.utils.AppInstallInfo;
import com.common.common.utils.ChannelManager;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtil;
import com.common.common.utils.MemoryUtils;
import com.common.common.utils.MessageHelper;
import com.common.common.utils.StatisticUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import d.ActiveEventReporter;

/**
 * @Description Bugly实现
 */
public class BuglyProviderImpl implements BuglyProvider {
    private boolean initialized;
    private String deviceId;
    private String language;
    private String country;
    private String installVer;
    private String installTime;
    private String network;
    /**
     * Keyed by the caller's method name, so a later value for the same key replaces the earlier
     * one.
     */
    private ConcurrentHashMap<String,String> exceptionExtras = new ConcurrentHashMap<>();
    private boolean happened;

    private String formatTime(long time){
        // Formats with a fixed pattern in the Asia/Shanghai time zone, whatever zone the device
        // uses.
        return CommonUtil.date2TimeStamp(time,"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }
    /**
     * 异常事件上报
     */
    private void sendExceptionEvent(int crashType, String errorType, String errorMessage, String errorStack){
        final HashMap<String, Object> bundle = new HashMap<>();

        bundle.put("exception_type", crashType);
        bundle.put("device_low_memory", MemoryUtils.isLowMemory(UserAppHelper.curApp()));
        // Memory values are divided by 1048576 and cast to int, so 3221225472 becomes 3072.
        bundle.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        bundle.put("device_avail_memory_size", (int)(DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        StatisticUtils.onNewEvent("app_exception",bundle);
    }
    private void collectDeviceInfo(Context context){
        // A null context leaves every cached field unset.
        if (context == null) return;
        deviceId = DevicesUtils.getDeviceId();
        language = DevicesUtils.getLanguage(context);
        country = DevicesUtils.getCountry(context);
        installVer = AppInstallInfo.getInstance().getInstallVersion(context);
        installTime = formatTime(AppInstallInfo.getInstance().getInstallTime(context));
        network =  NetworkUtil.getNetworkType(context);
    }
    @Override
    public void initBugly(Context context) {
        // The flag is set only when an id is present, so after a missing id a later call tries
        // again.
        if(initialized){
            LogUtil.warn("COM-BuglyProvider","重复初始化Bugly!");
            return;
        }
        String propertyId = AppConfig.getString("BUGLY_ID","");
        if(!TextUtils.isEmpty(propertyId)) {
            initialized = true;
            collectDeviceInfo(context);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(ChannelManager.getInstance().getChannel());//设置渠道
            strategy.setDeviceModel(Build.MODEL);
            strategy.setDeviceID(deviceId);
            // This one switch controls ANR main-thread stack capture here and all-thread stack
            // collection further down.
            boolean isLoadAllInfo = StatisticState.getInstance().isLoadAllInfo();
            LogUtil.log("CrashReport","bugly isLoadAllInfo..>"+isLoadAllInfo);
            //收集anr信息时捕捉主线程的完整堆栈信息
            strategy.setEnableCatchAnrTrace(isLoadAllInfo);
            strategy.setEnableRecordAnrMainStack(isLoadAllInfo);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback(){
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                              String errorMessage,
                                                              String errorStack) {
                    happened = true;
                    sendExceptionEvent(crashType,errorType,errorMessage,errorStack);
                    // ConcurrentHashMap rejects null values, so every cached field and game-state
                    // value put here must be non-null.
                    ConcurrentHashMap<String,String> crashExtraMessage = new ConcurrentHashMap<>();
                    crashExtraMessage.put("sys_language",language);
                    crashExtraMessage.put("country",country);
                    crashExtraMessage.put("install_ver",installVer);
                    crashExtraMessage.put("install_time", installTime);
                    crashExtraMessage.put("network", network);
                    crashExtraMessage.put("game_name", StatisticState.getInstance().getGameName());
                    crashExtraMessage.put("mode_name", StatisticState.getInstance().getModeName());
                    crashExtraMessage.put("mode_level", String.valueOf(StatisticState.getInstance().getModeLevel()));
                    // Game-set extras are added last, so an extra whose key matches a built-in
                    // field overrides that field.
                    crashExtraMessage.putAll(exceptionExtras);
                    LogUtil.log("CrashReport",crashExtraMessage.toString());
                    // Clearing after the copy means extras set before this crash are not sent
                    // again with a later one.
                    exceptionExtras.clear();

                    return crashExtraMessage;
                }
            });
            // Debug mode follows the app's debug-version flag.
            CrashReport.initCrashReport(context, propertyId, UserAppHelper.isDebugVersion(),strategy);
            // The cached device id also serves as the Bugly user id.
            CrashReport.setUserId(deviceId);
            CrashReport.setAllThreadStackEnable(context,isLoadAllInfo,isLoadAllInfo);
            LogUtil.log("COM-BuglyProvider","初始化Bugly,BuglyID："+propertyId+", 用户ID："+deviceId);
        }else {
            MessageHelper.getInstance().showMessage(context,"注意！！！！！未填写BuglyId！！！！");
        }
    }

    @Override
    public boolean isHappenException(){
        return happened;
    }
    @Override
    public void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void reportException(int crashType, String message, String stackTrace, String buglyExceptionUrl,boolean quitApp) {
        LogUtil.log("COM-BuglyProvider", "reportException call ");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String method, String extra) {
        // The stored value is the current formatted time, a colon, then extra.
        extra = formatTime(System.currentTimeMillis())+":"+extra;
        exceptionExtras.put(method,extra);
    }

    @Override
    public void reportActiveEvent(String linkType, Map extra) {
        ActiveEventReporter.report(this,linkType,extra);
    }
}
