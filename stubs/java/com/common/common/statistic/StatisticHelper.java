// Stand-in for the framework's statistics: each event name and its parameters go to Android's log
// (tag "Statistic"), and the game/mode fields feed StatisticState.
package com.common.common.statistic;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class StatisticHelper {
    private static final String TAG = "Statistic";

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        Log.i(TAG, eventId + " " + params);
        StatisticState.getInstance().update(params);
    }

    public static void onOldEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + " label:" + label);
    }

    public static void onOldEventDuration(Context context, String eventId, String label, int count, int duration) {
        Log.i(TAG, eventId + " label:" + label + " count:" + count + " duration:" + duration);
    }
}
