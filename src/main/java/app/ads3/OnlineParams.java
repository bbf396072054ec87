/*
 * Eager singleton that forwards each lookup to BaseActivityHelper without keeping a copy of its
 * own.
 */
package app.ads3;

import com.common.common.BaseActivityHelper;

/**
 * The online parameters that the framework loaded at launch, as the ad glue reads them.
 */
public class OnlineParams {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final OnlineParams INSTANCE = new OnlineParams();

    public static OnlineParams getInstance() {
        return INSTANCE;
    }

    /**
     * The value of the online parameter, or null when it is not set.
     */
    public String getOnlineParamsFormLaunch(String key) {
        return BaseActivityHelper.getOnlineConfigParams(key);
    }
}
