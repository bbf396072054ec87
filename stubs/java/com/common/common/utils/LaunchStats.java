// Stand-in for the framework's launch statistics: the launch count and the first launch day, kept in
// the preferences (UserApp records each launch).
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class LaunchStats {
    private static final LaunchStats instance = new LaunchStats();
    private int count;

    public static LaunchStats getInstance() {
        return instance;
    }

    /** Counts one launch of the app. */
    public synchronized void recordLaunch(Context context) {
        SharedPreferences prefs = Prefs.of(context);
        count = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", count).apply();
        firstLaunchDay(prefs);
    }

    /** The day number since the first launch: 1 on that day. */
    public int getDays(Context context) {
        long today = TimeUnit.MILLISECONDS.toDays(localTime(System.currentTimeMillis()));
        return (int) (today - firstLaunchDay(Prefs.of(context))) + 1;
    }

    public int getCount() {
        return count;
    }

    private static synchronized long firstLaunchDay(SharedPreferences prefs) {
        long day = prefs.getLong("first_launch_day", -1);
        if (day < 0) {
            day = TimeUnit.MILLISECONDS.toDays(localTime(System.currentTimeMillis()));
            prefs.edit().putLong("first_launch_day", day).apply();
        }
        return day;
    }

    private static long localTime(long utc) {
        return utc + java.util.TimeZone.getDefault().getOffset(utc);
    }
}
