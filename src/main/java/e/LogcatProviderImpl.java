/*
 * Logcat provider. The view calls and initPing only write a log line, while getPingResult and
 * gameCheckTestMode log and then delegate to the LogcatUtil instance obtained from the current
 * app's context.
 */
package e;

import com.common.common.UserAppHelper;
import com.common.common.utils.AppEnv;
import com.common.common.utils.LogUtil;
import com.common.common.utils.logcat.LogcatUtil;
import com.common.route.logcat.LogcatManagerCallback;
import com.common.route.logcat.LogcatProvider;

/**
 * @Description Logcat实现
 */
public class LogcatProviderImpl implements LogcatProvider {

    private void logMsg(String msg){
        LogUtil.log("COM-LogcatProvider", msg);
    }

    @Override
    public void showLogcatView() {
        logMsg("showLogcatView");
    }

    @Override
    public void hideLogcatView() {
        logMsg("hideLogcatView");
    }

    @Override
    public void initPing() {
        logMsg("initPing");
    }

    @Override
    public boolean getPingResult() {
        logMsg("getPingResult");
        // The LogcatUtil instance is looked up from the app context on each call, and the result
        // is logged before it is returned.
        boolean result = LogcatUtil.getInstance(AppEnv.getInstance(UserAppHelper.curApp()).getAppContext()).getPingResult();
        logMsg("getPingResult---result:"+result);
        return result;
    }

    @Override
    public void gameCheckTestMode(LogcatManagerCallback managerCallback) {
        logMsg("gameCheckTestMode");
        LogcatUtil.getInstance(AppEnv.getInstance(UserAppHelper.curApp()).getAppContext()).gameCheckTestMode(managerCallback);
    }
}
