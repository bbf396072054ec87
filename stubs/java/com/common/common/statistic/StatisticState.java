// Stand-in for the framework's statistics state: the game name, mode name and mode level last seen in
// a reported event ("game_name", "mode_name", "mode_level"); the names are "" until one is reported.
package com.common.common.statistic;

import java.util.Map;

public class StatisticState {
    private static final StatisticState instance = new StatisticState();
    private volatile String gameName;
    private volatile String modeName;
    private volatile Object modeLevel;

    public static StatisticState getInstance() {
        return instance;
    }

    void update(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (params.get("game_name") != null) {
            gameName = String.valueOf(params.get("game_name"));
        }
        if (params.get("mode_name") != null) {
            modeName = String.valueOf(params.get("mode_name"));
        }
        if (params.get("mode_level") != null) {
            modeLevel = params.get("mode_level");
        }
    }

    /** True once an event has brought all three values. */
    public boolean isLoadAllInfo() {
        return gameName != null && modeName != null && modeLevel != null;
    }

    public String getGameName() {
        return gameName == null ? "" : gameName;
    }

    public String getModeName() {
        return modeName == null ? "" : modeName;
    }

    public Object getModeLevel() {
        return modeLevel;
    }
}
