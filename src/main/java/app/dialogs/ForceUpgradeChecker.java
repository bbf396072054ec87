/*
 * Decides whether to show a forced-upgrade dialog from the online parameter "ForceUpgrade". When
 * the value is "1", startCheck reads the target id from "UpgradeAppID" and posts a ShowDialogTask
 * to the UI thread. That task creates the dialog, reports the show event and shows it. When the
 * dialog is dismissed, UpgradeDismissListener reports a jump event and opens a store page. The
 * static accessors let those two package-level helpers reach this class's private state and
 * methods.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.StoreUtil;
import com.common.common.utils.ConvertUtil;
import com.common.common.utils.DebugLogger;
import com.common.route.upgrade.ForceUpdateProvider;
import com.safedk.android.utils.Logger;
import app.widget.ForceUpdateDialog;

import java.util.HashMap;

public class ForceUpgradeChecker implements ForceUpdateProvider {
    private static String TAG = "COM-ForceUpdateProvider";
    /**
     * Fetched only while null or empty, so once set, later changes to the online value go unseen
     * by this instance.
     */
    private String forceState = null;
    private String upgradeAppId = null;
    /**
     * Replaced by a new dialog on each show; isShowing only checks the newest one.
     */
    private ForceUpdateDialog dialog;

    /**
     * 判断弹窗是否展示
     */
    @Override
    public boolean isShowing() {
        // False before any dialog has been created.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 开始检查
     */
    @Override
    public void startCheck(final Activity activity) {
        //1、获取配置
        if (TextUtils.isEmpty(forceState)) {
            forceState = ConvertUtil.asString(BaseActivityHelper.getOnlineConfigParams("ForceUpgrade"), null);
        }

        //配置控制弹窗状态
        if ("1".equals(forceState)) {
            // With a null activity nothing is shown and no event is reported.
            if (activity != null) {
                //需要的我包名
                // Re-read on every show. A null or empty id makes the dismiss handler open this
                // app's own store page.
                upgradeAppId = ConvertUtil.asString(BaseActivityHelper.getOnlineConfigParams("UpgradeAppID"), null);
                //3、弹窗
                activity.runOnUiThread(new ShowDialogTask(this, activity));
            }
        }
    }

    // 上报
    private void reportShowEvent() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("state", "1");//- 1：弹窗展示 2:跳转
        StatisticUtils.onNewEvent("app_force_upgrade", paramMap);
        DebugLogger.logWithTag(TAG, "强制升级弹窗展示事件上报");
    }
    // 上报
    private void reportForceJumpEvent() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("state", "2");
        StatisticUtils.onNewEvent("app_force_upgrade", paramMap);
        DebugLogger.logWithTag(TAG, "强制升级弹窗跳转事件上报");
    }

    private void openMarketDetail(Context context, String appId) {

        // NEW_TASK lets the start work from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + appId));

        // If no app handles the market link, startActivity throws and the generic store page opens
        // instead.
        try {
            safedkStartActivity(context, intent);
            DebugLogger.logWithTag(TAG, "跳转到指定包名详细页：" + appId);
        } catch (Exception e) {
            DebugLogger.logWithTag(TAG, "跳转到指定包名详细页失败：");
            StoreUtil.openStorePage(context);
        }
    }

    /**
     * These static members expose private fields and methods to ShowDialogTask and
     * UpgradeDismissListener.
     */
    public static ForceUpdateDialog getDialog(ForceUpgradeChecker checker) {
        return checker.dialog;
    }

    public static String getUpgradeAppId(ForceUpgradeChecker checker) {
        return checker.upgradeAppId;
    }

    public static void jumpToMarket(ForceUpgradeChecker checker, Context context, String appId) {
        checker.openMarketDetail(context, appId);
    }

    public static void callReportForceJump(ForceUpgradeChecker checker) {
        checker.reportForceJumpEvent();
    }

    public static void callReportShow(ForceUpgradeChecker checker) {
        checker.reportShowEvent();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns its argument so a caller can store and use the dialog in one expression.
     */
    public static ForceUpdateDialog setDialog(ForceUpgradeChecker checker, ForceUpdateDialog dialog) {
        checker.dialog = dialog;
        return dialog;
    }


    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity directly.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
