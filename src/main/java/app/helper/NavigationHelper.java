/*
 * Gathers the app's page moves and dialog launches. Each navigation looks up the NavController of
 * nav_host_fragment in the main activity from AppUtils.getContext, passes a picture under the
 * "entity" argument where needed, and catches any exception, such as a missing controller or an
 * action not valid from the current page, printing it only. Dialogs are built on that same
 * activity and shown at once. showReviewIfNeeded gates the review dialog on an in-memory status
 * and per-user preference values.
 */
package app.helper;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.ads.PrefsHelper;
import app.ads.RandomUtil;
import app.ads.ResultCallback2;
import app.ads.SdkHelper;
import org.greenrobot.eventbus.EventBus;
import app.event.PicBeanEvent;
import app.reward.dialog.DeleteConfirmDialog;
import app.reward.dialog.GiftClaimDialog;
import app.reward.dialog.ReviewDialog;
import app.shop.ShopItem;
import app.state.GameState;

import com.model.xsh.R;
import com.model.xsh.xshdialog.XshDaojuSelectDialog;
import com.model.xsh.xshui.shop.ShopDialog;
import com.model.xsh.xshnet.bean.XshPicBean;

/**
 * 导航辅助类
 */
public class NavigationHelper {

    /**
     * 显示道具选择对话框
     * @param callback 回调
     */
    public static void showSelectDialog(ResultCallback2<ShopItem> callback) {
        XshDaojuSelectDialog xshDaojuSelectDialog = new XshDaojuSelectDialog(AppUtils.getContext(), callback);
        xshDaojuSelectDialog.show();
    }

    public static void navigateToFinish(XshPicBean entity) {
        // 通过序列化传递图片实体
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        try {
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment)
                    .navigate(R.id.action_global_toFinish, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回图库页面
     */
    public static void navigateBackToLib() {
        try {
            // With inclusive false, XshLibFrag stays on top; if it is not on the back stack
            // nothing is popped and popBackStack returns false, which is ignored here.
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment).popBackStack(R.id.XshLibFrag, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateToSetting() {
        Bundle b = new Bundle();
        try {
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment)
                    .navigate(R.id.action_global_toSetting, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postBeanEvent(XshPicBean picBean) {
        // AppUtils posts this right after marking a picture unlocked.
        EventBus.getDefault().post(new PicBeanEvent(picBean));
    }

    public static void navigateUp() {
        try {
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment).navigateUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Shows the gold gift claim dialog
    public static void showGiftClaim(int variant, int goldAmount, ResultCallback2<Integer> callback) {
        GiftClaimDialog giftClaimDialog = new GiftClaimDialog(AppUtils.getContext(), variant, goldAmount, callback);
        giftClaimDialog.show();
    }
    
    // 页面导航方法
    public static void navigateToMine() {
        try {
            // launchSingleTop avoids stacking a second Mine page when one is already on top, and
            // popUpTo first clears every page above the library page.
            NavOptions navOptions = new NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.XshLibFrag, false) // 弹出到图库页（不包含图库页本身）
                    .build();
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment).navigate(R.id.action_global_toMine, null, navOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示评价对话框
     */
    public static void showReviewIfNeeded() {
        // 检查评论状态，只有在状态为1时才弹出
        Integer reviewStatus = GameState.reviewStatus;
        // Only status 1 goes on, and it is set to 3 straight away, before any other check, so each
        // time the status becomes 1 the dialog is considered once, even if a later check stops it.
        if (reviewStatus == null || reviewStatus != 1) {
            return;
        }
        GameState.reviewStatus = 3;
        // 检查用户是否已经评论过
        boolean hadReview = PrefsHelper.getBoolean(AppUtils.getContext(), "hadReview_" + RandomUtil.getUserKey(AppUtils.getContext()), false);
        if (hadReview) {
            return;
        }

        // 检查取消次数是否已达到3次
        int cancelCount = PrefsHelper.getInt(AppUtils.getContext(), "cancelReviewCount_" + RandomUtil.getUserKey(AppUtils.getContext()), 0);
        if (cancelCount >= 3) {
            return;
        }

        int curDay = PrefsHelper.getInt(AppUtils.getContext(), "lastShowDay_" + RandomUtil.getUserKey(AppUtils.getContext()), 0);
        int day = SdkHelper.getDays();
        // The dialog appears only when getDays() exceeds the stored lastShowDay value, so it
        // shows at most once per value.
        if (day <= curDay) {
            return;
        }
        curDay = day;
        // The day is stored before the dialog shows, so a dialog closed without a choice still
        // uses up that day value: stored 4 and getDays 5 shows it and stores 5, and a later call
        // that still gets 5 returns early.
        PrefsHelper.putInt(AppUtils.getContext(), "lastShowDay_" + RandomUtil.getUserKey(AppUtils.getContext()), curDay);

        ReviewDialog reviewDialog = new ReviewDialog(AppUtils.getContext());
        reviewDialog.show();
    }

    /**
     * 显示删除确认对话框
     *
     * @param callBack 回调方法
     */
    public static void showDeleteConfirm(ResultCallback2<Boolean> callBack) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(AppUtils.getContext(), callBack);
        deleteConfirmDialog.show();
    }

    public static boolean navigateToColorIn(XshPicBean picBeanCache) {
        // 将图片实体对象传递到涂色页面
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", picBeanCache);
        try {
            Navigation.findNavController(AppUtils.getContext(), R.id.nav_host_fragment)
                    .navigate(R.id.action_global_toColorIn, bundle);
            // Returns true only when navigate did not throw, and false otherwise.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示商店页面
     * @param onDismissListener 关闭监听器
     */
    public static void showShop(DialogInterface.OnDismissListener onDismissListener) {
        ShopDialog.showDialog(onDismissListener);
    }
}
