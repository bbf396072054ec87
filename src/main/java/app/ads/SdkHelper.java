/*
 * Static facade that forwards game requests to the common SDK helpers: ads through GameActHelper
 * and AdsManagerHelper, user, channel and launch data, policy and feedback screens, online config,
 * analytics and link opening. Several calls log their input or result through RandomUtil before
 * returning. The only state it hands off is the video follow-up callback, which goes into
 * TempDataCache.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.AppInstallInfo;
import com.common.common.utils.ChannelManager;
import com.common.common.utils.LaunchStats;
import com.common.common.utils.RateHelper;
import com.common.common.utils.UserIdManager;
import com.common.game.GameActHelper;

import java.util.HashMap;

import helpers.AdPopupHelper;
import helpers.PolicyHelper;
import links.LinkOpener;

/**
 * sdk外部API入口
 */
public class SdkHelper {

    //--------------广告相关部分----------------------------
    //显示banner广告
    public static void showBanner(int gravity, boolean autoHide, int pad) {
        // pad is not passed on; only gravity and autoHide reach GameActHelper.
        GameActHelper.showBannerStatic(gravity, autoHide);
    }

    // 隐藏
    public static void hideBanner() {
        GameActHelper.hideBannerStatic();
    }


    //展示插页广告
    public static boolean showInterstitial(String id) {
        // A null or empty id is sent as an empty string, and the method returns true whether or
        // not an ad is shown.
        GameActHelper.showInterstitialStatic("1", TextUtils.isEmpty(id) ? "" : id);
        return true;
    }


    //展示激励广告
    // 多支持一个入参，来存需要额外看后续广告
    public static void showVideo(Activity act, int forwhat, ProgressCallback next) {
        GameActHelper.showVideoStatic(forwhat);
        // The callback is stored under "afterVideo" in the take-once cache, replacing any earlier
        // one, so whatever later takes that key receives it at most once.
        TempDataCache.getInstance().put("afterVideo", next);
    }

    //能否看视频
    public static boolean isVideoAllowed() {
        return AdsManagerHelper.getInstance().isAllowShowVideo();
    }

    //查询是否有视频：0不可看，1加载中，2可看
    public static void queryVideoState(StateCallback callback) {
        // Permission is checked before readiness, so a ready video still reports 0 when videos are
        // not allowed. The callback must be non-null.
        if(!isVideoAllowed()) {
            callback.onState(0);
        }else  if(GameActHelper.isVideoReadyStatic()) {
            callback.onState(2);
        } else {
            callback.onState(1);
        }
    }

    //--------------用户相关部分----------------------------
    //请求给评级
    public static void showInAppReview(Activity act) {
        // The review call is posted to act's UI thread, so act must be non-null and this method
        // may return before the review starts.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActHelper.inAppReviewStatic();
            }
        });
    }

    //弹广告弹窗
    public static void showAdPopup(Activity act) {
        AdPopupHelper.show(act, 1, "", null);
    }

    //获取广告弹窗状态
    public static boolean isAdPopupReady() {
        return AdPopupHelper.isReady();
    }


    public static int getDays() {
        return LaunchStats.getInstance().getDays(UserApp.curApp());
    }


    public static int getPlayCount() {
        return LaunchStats.getInstance().getCount();
    }

    public static String getUserId() {
        return UserIdManager.getInstance().getUserId();
    }


    public static boolean isOldUser() {
        // A user counts as old exactly when the install info does not mark them as new.
        boolean isOldUser = !AppInstallInfo.getInstance().isNewUser(UserApp.curApp());
        RandomUtil.log("isOldUser:" + isOldUser);
        return isOldUser;
    }


    //展示反馈
    public static void showFeedback(Activity act) {
        BaseActivityHelper.showFeedback(act);
    }


    //展示隐私政策
    public static void showPrivacyPolicy(Activity act) {
        PolicyHelper.gotoPrivacyPolicyStatic(act);
    }

    //展示服务条款
    public static void showTerms(Activity act) {
        PolicyHelper.gotoTermsServiceStatic(act);
    }

    public static void showRateDialog(Activity act) {
        RateHelper.showRate(act, act.getPackageName(), getChannel(), false);
    }

    public static String getChannel() {
        String str = ChannelManager.getInstance().getChannel();
        RandomUtil.log("getChannel:" + str);
        return str;
    }

    public static void setChannelId(int id) {
        RandomUtil.log("setChannelId:" + id);
        ChannelManager.getInstance().setChannelId(id);
    }

    public static void clearOldUserChannel() {
        // Only old users have their channel id set to -1; new users keep theirs.
        if (isOldUser()) {
            setChannelId(-1);
        }
    }


    public static String getOnlineConfig(Context act, String key, String def) {
        String value = BaseActivityHelper.getOnlineConfigParams(key);
        RandomUtil.log("getOnlineConfigParams key:" + key + " result:" + value);
        // A null or empty online value yields def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static boolean isEnabled() {
        return true;
    }

    //展示评级
    public static void showReview(Activity act) {
        // isEnabled returns true, so this takes the in-app review path.
        if (isEnabled()) {
            showInAppReview(act);
        } else {
            showRateDialog(act);
        }
    }

    //----------埋点相关部分----------------------------
    //埋点上传
    public static void reportEvent(String eventId, HashMap<String, Object> map) {
        // map.toString() requires a non-null map. The event is logged before it is handed to
        // StatisticHelper.
        RandomUtil.logWithTag("event", "eventId:" + eventId + " params:" + map.toString());

        StatisticHelper.onNewEvent(eventId, map);
    }


    public static void reportOldEvent(Context act, String eventId, String label) {
        RandomUtil.logWithTag("onOldEvent", "eventId:" + eventId + " label:" + label);
        StatisticHelper.onOldEvent(act, eventId, label);
    }

    public static void reportOldEventDuration(Context act, String eventId, String label, int du) {
        RandomUtil.logWithTag("onOldEventDuration", "eventId:" + eventId + " label:" + label + " du:" + du);
        // The count passed to StatisticHelper is fixed at 1, and du is passed through unchanged.
        StatisticHelper.onOldEventDuration(act, eventId, label, 1, du);
    }

    private static HashMap<String, Object> newParams() {
        return new HashMap<>();
    }


    //预先定义的事件
    public static void reportUiOpen(String name) {
        HashMap<String, Object> params = newParams();
        params.put("ui_name", name);
        reportEvent("ui_open", params);
    }

    //应用商店
    public static void openStoreLink(Context act, String kind) {
        final String pkgName = act.getPackageName();
        // The store URL is built from the caller's package name, so it points to this app's own
        // listing.
        final String url = "https://play.google.com/store/apps/details?id=" + pkgName;
        openLink(act, kind, url);
    }


    public static void openLink(Context act, String kind, String link) {
        // Only kind and link come from the arguments; the other values passed to LinkOpener are
        // fixed.
        LinkOpener.open(0, "", kind, link, new String[]{""});
    }
}
