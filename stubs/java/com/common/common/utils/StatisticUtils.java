// Stand-in for the framework's statistics utility: same facility as StatisticHelper (Android's log).
package com.common.common.utils;

import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

public class StatisticUtils {

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        StatisticHelper.onNewEvent(eventId, params);
    }
}
