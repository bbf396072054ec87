/*
 * Sends game analytics events through SdkHelper.reportEvent, each built on a parameter map that
 * either comes from the caller or is filled by withDefaults from the static game, mode and level
 * defaults. Level play time is also kept per level in preferences: reportLevelGaming adds each
 * reported duration to a stored total, and reportGameComplete later reads that total as its
 * completion duration. reportGaming also forwards its duration to the older duration-event
 * channel.
 */
package app.ads;

import android.text.TextUtils;

import com.model.xsh.base.XshBaseApp;

import java.util.HashMap;

/**
 * 游戏事件上报
 */
public class GameStats {
    /**
     * withDefaults reads these on every call that passes a null map, so a change here affects only
     * later events that pass no map.
     */
    public static String gameName = "1";
    public static String modeName = "1";
    public static int modeLevel = 1;

    //----------------场景-------------------------

    /**
     * 首页
     */
    public static void reportAppHome() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("day", "" + SdkHelper.getDays());

        params.put("count", SdkHelper.getPlayCount());
        // Elapsed milliseconds since AdState.lastShowTime, measured when this event is built.
        params.put("_duration_ms", System.currentTimeMillis() - AdState.lastShowTime);

        SdkHelper.reportEvent("app_home", params);
    }

    /**
     * 等级进行中，并累计该等级时长
     */
    public static void reportLevelGaming(HashMap<String, Object> params, int duration) {
        // When params is non-null it is used as is, so _duration is written into the caller's own
        // map.
        HashMap<String, Object> params_ = withDefaults(params);
        params_.put("_duration", duration);
        SdkHelper.reportEvent("level_gaming", params_);

        // mode_level must be an Integer for the cast below. When it is present, the duration is
        // added to that level's stored total, so a stored 40 plus a duration of 20 becomes 60.
        Object modeLevel = params_.get("mode_level");
        if (modeLevel != null) {
            addTimeLevel((int) modeLevel, duration);
        }
    }

    public static void addTimeLevel(int level, int duration) {
        // Reads the stored total, adds to it and writes it back. Two calls for level 2 with 15 and
        // 25, starting from nothing, leave 40 under "timeLeve_2".
        int res = getTimeLevel(level) + duration;
        PrefsHelper.putInt(XshBaseApp.cur(), "timeLeve_" + level, res);
    }

    public static int getTimeLevel(int level) {
        // Returns 0 for a level that has never been recorded.
        return PrefsHelper.getInt(XshBaseApp.cur(), "timeLeve_" + level, 0);
    }


    /**
     * 游戏开始
     */
    public static void reportGameStart(HashMap<String, Object> par) {
        HashMap<String, Object> params = withDefaults(par);
        SdkHelper.reportEvent("game_start", params);
    }


    /**
     * 加载开始
     */
    public static void reportGameLoadStart(HashMap<String, Object> par) {
        HashMap<String, Object> params = withDefaults(par);
        SdkHelper.reportEvent("game_loadstart", params);
    }

    /**
     * 加载结束
     */
    public static void reportGameLoadOver(HashMap<String, Object> par, int duration) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", duration);
        SdkHelper.reportEvent("game_loadover", params);
    }

    /**
     * 加载失败
     */
    public static void reportGameLoadFail(HashMap<String, Object> par, int duration) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", duration);
        // The failure cause is always the fixed text "unzip fail", whatever the caller's reason.
        params.put("_case", "unzip fail");
        SdkHelper.reportEvent("game_loadfail", params);
    }

    /**
     * 通关
     */
    public static void reportGameComplete(HashMap<String, Object> par) {
        final HashMap<String, Object> params = withDefaults(par);

        // The completion duration is the per-level total built up by reportLevelGaming, read
        // without being reset. It is left out when the map has no mode_level, and the value must
        // be an Integer.
        final Object modeLevel = params.get("mode_level");
        if (modeLevel != null) {
            params.put("_duration", getTimeLevel((Integer) modeLevel));
        }
        SdkHelper.reportEvent("game_complete", params);
    }


    /**
     * 数值消耗
     */
    public static void reportItemCost(HashMap<String, Object> par, int itemId, int itemNumber, int itemCount, String itemName) {
        HashMap<String, Object> params = withDefaults(par);

        params.put("item_id", itemId);
        params.put("item_number", itemNumber);
        params.put("item_count", itemCount);
        params.put("item_name", itemName);
        SdkHelper.reportEvent("item_cost", params);
    }

    /**
     * 数值获取
     */
    public static void reportItemGet(HashMap<String, Object> par, int itemId, int itemNumber, int itemCount, String itemName) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("item_id", itemId);
        params.put("item_number", itemNumber);
        params.put("item_count", itemCount);
        params.put("item_name", itemName);
        SdkHelper.reportEvent("item_get", params);
    }

    /**
     * 继续
     */
    public static void reportGameContinue(HashMap<String, Object> par, int duration) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", duration);
        SdkHelper.reportEvent("game_continue", params);
    }

    /**
     * 复活
     */
    public static void reportGameRevive(HashMap<String, Object> par, int duration) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", duration);
        SdkHelper.reportEvent("game_revive", params);
    }


    public static void reportUiOpen(HashMap<String, Object> par, String ui_name, String last) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("ui_name", ui_name);
        // ui_name_last is added only when the previous name is non-null and non-empty.
        if (!TextUtils.isEmpty(last)) {
            params.put("ui_name_last", last);
        }
        SdkHelper.reportEvent("ui_open", params);
    }


    //-------------视频-----------
    public static void reportVideoPlay(String name, HashMap<String, Object> par) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("video_name", name);
        SdkHelper.reportEvent("video_play", params);
    }

    public static void reportVideoSuccess(String name, HashMap<String, Object> par) {
        HashMap<String, Object> params = withDefaults(par);
        params.put("video_name", name);
        SdkHelper.reportEvent("video_success", params);
    }

    public static void reportVideoNoAds(String name, HashMap<String, Object> par) {
        final HashMap<String, Object> params = withDefaults(par);
        params.put("video_name", name);
        SdkHelper.reportEvent("video_noAds", params);
    }

    public static void reportVideoFail(String name, HashMap<String, Object> par) {
        final HashMap<String, Object> params = withDefaults(par);
        params.put("video_name", name);
        SdkHelper.reportEvent("video_fail", params);
    }

    //----------游戏过程心跳--------------------
    public static void reportGaming(HashMap<String, Object> par, int totalDu) {
        final HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", totalDu);
        SdkHelper.reportEvent("gaming", params);
        // game_name falls back to "1" when absent and must be a String. The duration is multiplied
        // by 1000, so 45 is sent as 45000, and values above 2147483 overflow int.
        Object game = params.get("game_name");
        SdkHelper.reportOldEventDuration(XshBaseApp.cur(), "playtime", game == null ? "1" : (String) game, totalDu * 1000);
    }

    //组装一下参数
    private static HashMap<String, Object> withDefaults(HashMap<String, Object> par) {
        // A non-null map is returned unchanged with no defaults merged in, so a caller map that
        // lacks game_name, mode_name or mode_level is reported without them. Only a null map gets
        // a fresh map holding all three defaults.
        if (par != null) return par;
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_name", getGameName());
        params.put("mode_name", getModeName());
        params.put("mode_level", getModeLevel());
        return params;
    }

    private static int getModeLevel() {
        return modeLevel;
    }

    private static String getModeName() {
        return modeName;
    }

    private static String getGameName() {
        return gameName;
    }


    //----------进度---------------

    /**
     * 等级进度
     */
    public static void reportGameProgress(HashMap<String, Object> par, int progress, int totalDu) {
        final HashMap<String, Object> params = withDefaults(par);
        params.put("_duration", totalDu);
        // Unlike reportGameComplete, _duration here is the caller's totalDu, not the stored
        // per-level total.
        params.put("mode_level_progress", progress);
        SdkHelper.reportEvent("game_progress", params);
    }

}
