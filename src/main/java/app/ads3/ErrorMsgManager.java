/*
 * Counts ad-load errors with code 0 by message and, once any count reaches its online-configured
 * threshold, asks DauNetConfig to fetch config again, at most once per instance. init must run
 * first: it loads four thresholds from the admob_request_error_msg_count param into
 * configErrorMsgMap and zeroes errorMsgMap. Both reporting methods do nothing while
 * configErrorMsgMap is empty. reportAdSuccess resets every count, so only errors with no success
 * between them add up; getErrorMsgJson serializes the current counts with the Gson made in init.
 */
package app.ads3;

import android.text.TextUtils;

import com.common.common.utils.ValueUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import netconfig.DauNetConfig;
import dauconfig.DauConfigManager;

public class ErrorMsgManager {
    private static volatile ErrorMsgManager mInstance;

    private static final String TAG = "DAU-ErrorMsgManager";

    private static final String key_errorCode0 = "errorCode0";
    private static final String key_net_error = "net_error";
    private static final String value_net_error = "net error 网络错误";
    private static final String key_connect_error = "connect_error";
    private static final String value_connect_error = "Error while connecting to ad server: Unable to resolve host \"googleads.g.doubleclick.net\": No address associated with hostname";

    private static final String key_fail_load = "fail_load";
    private static final String value_fail_load = "FailedToLoad = 0";

    /**
     * Running count per error key; init seeds all four with 0 and reportAdSuccess resets them.
     */
    public HashMap<String, Integer> errorMsgMap = new HashMap<>();
    /**
     * Threshold per key; a threshold of 0 turns that key off in shouldRequestAdConfig.
     */
    public HashMap<String, Integer> configErrorMsgMap = new HashMap<>();

    /**
     * Set when the refetch fires and never cleared, so counting stops for the rest of the
     * instance's life.
     */
    private boolean hasRequested = false;

    private Gson gson = null;

    public static ErrorMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (ErrorMsgManager.class) {
                if (mInstance == null) {
                    mInstance = new ErrorMsgManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        getOnlineParamErrorCount();
    }

    /**
     * Resets counts after a successful load, but only before the refetch and only when thresholds
     * are configured.
     */
    public void reportAdSuccess() {
        if (hasRequested) {
            return;
        }
        if (configErrorMsgMap.size() == 0) {
            return;
        }
        errorMsgMap.put(key_errorCode0, 0);
        errorMsgMap.put(key_net_error, 0);
        errorMsgMap.put(key_connect_error, 0);
        errorMsgMap.put(key_fail_load, 0);
    }

    /**
     * Only code-0 errors count. errorCode0 counts each of them, and one of three specific keys
     * also counts when the message equals its fixed text exactly; any other message bumps only
     * errorCode0.
     */
    public void reportErrorMsg(ErrorMessage errorMessage) {
        if (errorMessage.getCode() != 0) {
            return;
        }
        if (hasRequested) {
            return;
        }
        if (configErrorMsgMap.size() == 0) {
            return;
        }
        try {
            if (errorMsgMap.containsKey(key_errorCode0)) {
                int count = errorMsgMap.get(key_errorCode0) + 1;
                errorMsgMap.put(key_errorCode0, count);
            } else {
                errorMsgMap.put(key_errorCode0, 1);
            }

            // A switch on a null String throws NullPointerException; the catch swallows it after
            // errorCode0 has already been incremented.
            switch (errorMessage.getMessage()) {
                case value_net_error:
                    if (errorMsgMap.containsKey(key_net_error)) {
                        errorMsgMap.put(key_net_error, errorMsgMap.get(key_net_error) + 1);
                    } else {
                        errorMsgMap.put(key_net_error, 1);
                    }
                    break;
                case value_connect_error:
                    if (errorMsgMap.containsKey(key_connect_error)) {
                        errorMsgMap.put(key_connect_error, errorMsgMap.get(key_connect_error) + 1);
                    } else {
                        errorMsgMap.put(key_connect_error, 1);
                    }
                    break;
                case value_fail_load:
                    if (errorMsgMap.containsKey(key_fail_load)) {
                        errorMsgMap.put(key_fail_load, errorMsgMap.get(key_fail_load) + 1);
                    } else {
                        errorMsgMap.put(key_fail_load, 1);
                    }
                    break;
            }
        } catch (Exception e) {
        }

        // Checked after every counted error. The first time a threshold is met, hasRequested is
        // set before the request, so later errors are ignored.
        if (!shouldRequestAdConfig()) {
            return;
        }
        hasRequested = true;
        DauNetConfig netConfig = DauConfigManager.getInstance().getDAUNetConfig();
        if (netConfig != null) {
            netConfig.startReqCfg();
        }
    }

    /**
     * Expects exactly four comma-separated integers in the order errorCode0, net_error,
     * connect_error, fail_load; any other count leaves configErrorMsgMap empty and turns tracking
     * off. Example: "3,0,2,0" puts threshold 3 on errorCode0 and 2 on connect_error and leaves the
     * other two off. Unparsable parts become 0.
     */
    private void getOnlineParamErrorCount() {
        gson = new Gson();
        String countConfig = AdsUtil.getOnlineParamsFormLaunch("admob_request_error_msg_count");
        countConfig = ValueUtils.getString(countConfig, "");
        configErrorMsgMap.clear();
        if (TextUtils.isEmpty(countConfig)) {
            return;
        }
        String[] counts = countConfig.split(",");
        if (counts.length != 4) {
            return;
        }
        configErrorMsgMap.put(key_errorCode0, ValueUtils.getInt(counts[0], 0));
        configErrorMsgMap.put(key_net_error, ValueUtils.getInt(counts[1], 0));
        configErrorMsgMap.put(key_connect_error, ValueUtils.getInt(counts[2], 0));
        configErrorMsgMap.put(key_fail_load, ValueUtils.getInt(counts[3], 0));
        errorMsgMap.put(key_errorCode0, 0);
        errorMsgMap.put(key_net_error, 0);
        errorMsgMap.put(key_connect_error, 0);
        errorMsgMap.put(key_fail_load, 0);
    }

    /**
     * Example: threshold errorCode0=3 with count errorCode0=3 gives 3 >= 3, so true.
     * errorMsgMap.get(k) is non-null for each configured key because init and reportAdSuccess seed
     * all four.
     */
    private boolean shouldRequestAdConfig() {
        if (configErrorMsgMap.size() == 0) {
            return false;
        }
        boolean rs = false;
        for (Map.Entry<String, Integer> entry : configErrorMsgMap.entrySet()) {
            String k = entry.getKey();
            int v = entry.getValue();
            if (v != 0 && errorMsgMap.get(k) >= v) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * Returns "" when there are no counts or when Gson throws.
     */
    public String getErrorMsgJson() {
        if (errorMsgMap != null && errorMsgMap.size() > 0) {

            try {
                LogUtil.LogE(" getErrorMsgJson: " + gson.toJson(errorMsgMap));
                return gson.toJson(errorMsgMap);
            } catch (Exception e) {
                LogUtil.LogE(" getErrorMsgJson Exception: " + e);
                return "";
            }
        }
        return "";
    }

    public static class ErrorMessage {

        public int code;
        public String message;

        public ErrorMessage(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
          return code;
        }


        public String getMessage() {
            return message;
        }
    }
}
