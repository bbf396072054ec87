// Stand-in for the framework's active-event reporter: writes the event (link type, extras and whether
// a crash has happened in this run) to Android's log as a statistic.
package d;

import com.common.common.statistic.StatisticHelper;
import com.common.route.statistic.bugly.BuglyProvider;

import java.util.HashMap;
import java.util.Map;

public class ActiveEventReporter {

    public static void report(BuglyProvider provider, String linkType, Map extra) {
        HashMap<String, Object> params = new HashMap<>();
        if (extra != null) {
            for (Object key : extra.keySet()) {
                params.put(String.valueOf(key), extra.get(key));
            }
        }
        params.put("link_type", linkType);
        params.put("exception", provider.isHappenException());
        StatisticHelper.onNewEvent("active_event", params);
    }
}
