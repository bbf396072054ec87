/*
 * Stores the user's age answer in shared preferences under IS_AGE_ABOVE_13. The value is "0" while
 * unanswered (the default), "1" once the user says above 13 and "2" once they say below. showAge
 * opens the dialog only when the caller's text equals the online "age_control" parameter and no
 * answer is stored yet. Otherwise it answers the callback at once from the stored value. A dialog
 * answer is saved and reported as a statistics event before the caller's callback runs.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticUtils;
import com.common.common.utils.ConvertUtil;
import com.common.common.utils.DebugLogger;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;
import app.widget.AgeDialog;

import java.util.HashMap;

public class AgeVerifier implements AgeProvider {

    /**
     * Static forwarder used by the dialog callback to reach the private reporting method.
     */
    public static void reportAgeEvent(AgeVerifier verifier, String type) {
        verifier.reportEvent(type);
    }

    @Override
    public boolean getAgeVaule() {
        // Unanswered "0" also counts as above 13, so only "2" or an unexpected value gives false.
        String ageInfo = SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
        return TextUtils.equals("0", ageInfo) || TextUtils.equals("above", ageInfo) || TextUtils.equals("1", ageInfo);
    }

    /**
     * True only while no answer has been stored.
     */
    public boolean needsAgeCheck() {
        String ageInfo = SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
        return "0".equals(ageInfo);
    }

    @Override
    public void showAge(final Activity activity, String text, final ShowAgeCallBack callback) {
        // Gives null when the parameter is missing. TextUtils.equals treats two nulls as equal, so
        // a null text then still matches.
        String ageControl = ConvertUtil.asString(BaseActivityHelper.getOnlineConfigParams("age_control"), null);
        if (TextUtils.equals(text, ageControl) && needsAgeCheck()) {
            reportEvent("age_dialog_show");
            DebugLogger.log("年龄弹窗展示");
            // The dialog is built and shown on the UI thread, because showAge may be called from
            // any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AgeDialog dialog = new AgeDialog(activity);
                    dialog.show(new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(Boolean isAbove13, Boolean isCloud) {
                            DebugLogger.log("年龄弹窗展示结束，年龄大于13：" + isAbove13 + "\n");
                            if (isAbove13) {
                                SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "1");
                                AgeVerifier.reportAgeEvent(AgeVerifier.this, "age_above_click");
                            }else {
                                SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "2");
                                AgeVerifier.reportAgeEvent(AgeVerifier.this, "age_below_click");
                            }
                            if (callback != null) {
                                callback.ageFinish(isAbove13, isCloud);
                            }
                        }
                    });
                }
            });
        } else {
            // No dialog, so isCloud is false. For example, a stored "2" gives ageFinish(false,
            // false).
            callback.ageFinish(getAgeVaule(), false);
        }
    }

    private void reportEvent(String event) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", event);
        StatisticUtils.onNewEvent("age_dialog", paramMap);
    }

}
