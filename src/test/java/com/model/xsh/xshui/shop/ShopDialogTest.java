/*
 * Tests the shop dialog's purchase path in a bare FragmentActivity. It sets the gold balance to
 * exactly 50, opens the shop through NavigationHelper, lays out the offer grid so its first cell
 * exists, and taps that cell twice. The first tap buys the offer and the second tap fails for lack
 * of gold.
 */
package com.model.xsh.xshui.shop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.game.GoldManager;
import app.game.UserDataManager;
import app.helper.NavigationHelper;

@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {

    @Test
    public void aPurchaseSpendsGoldAndTooLittleGoldShowsTheToast() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
        // Adding the difference sets the balance to 50 whatever earlier tests left; for example,
        // with 120 gold this adds −70.
        GoldManager.getInstance().addGold(50 - GoldManager.getInstance().getGold());
        // Taken before buying, so the check below only needs the 10 gained from the purchase.
        int tips = UserDataManager.getInstance().getTipCount();

        NavigationHelper.showShop(null);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.shop_mid_rv);
        // A RecyclerView creates its child views only after measure and layout, so getChildAt(0)
        // would be null without these two steps.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        // The first offer is 10 tips for 40 gold: 50 gold buys it.
        Thread.sleep(250); // AppUtils.isFastClick drops taps within 200 ms of the last one
        grid.getChildAt(0).performClick();
        // 50 − 40 leaves 10 gold.
        assertEquals(10, GoldManager.getInstance().getGold());
        assertEquals(tips + 10, UserDataManager.getInstance().getTipCount());
        // The dialog's gold label follows the new balance right after the tap.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.shop_gold_tv)).getText().toString());

        // 10 gold is too little: the toast shows and nothing changes.
        Thread.sleep(250);
        // 10 gold is below the 40 price, so gold, tips and the label stay as they were.
        grid.getChildAt(0).performClick();
        assertEquals(10, GoldManager.getInstance().getGold());
        assertEquals(tips + 10, UserDataManager.getInstance().getTipCount());
        assertEquals(activity.getString(R.string.xsh_str_011), ShadowToast.getTextOfLatestToast());
    }
}
