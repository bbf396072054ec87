package com.model.xsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.customAlert.CustomImageView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The resources the screens rest on. Each screen here is checked by inflating its layout until a
 * job test opens it through its own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private View inflate(int theme, int layout) {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme))
                .inflate(layout, new FrameLayout(RuntimeEnvironment.getApplication()), false);
    }

    private static <T> T find(View root, int id, Class<T> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + view.getClass(), type.isInstance(view));
        return type.cast(view);
    }

    @Test
    public void navGraphStartsAtTheLibraryAndReachesEveryScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), 1));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.xml.xsh_nav_graph);

        assertEquals(R.id.XshLibFrag, graph.getStartDestination());
        int[][] actions = {{R.id.action_global_toColorIn, R.id.XshColorFrag}, {R.id.action_global_toFinish, R.id.XshFinishFrag},
                {R.id.action_global_toSetting, R.id.XshSettingFrag}, {R.id.action_global_toMine, R.id.XshMineFrag}};
        for (int[] action : actions) {
            NavAction navAction = graph.getAction(action[0]);
            assertEquals(action[1], navAction.getDestinationId());
        }
        assertEquals("com.model.xsh.xshui.color.XshColorFrag",
                ((FragmentNavigator.Destination) graph.findNode(R.id.XshColorFrag)).getClassName());
        assertTrue(graph.findNode(R.id.XshColorFrag).getArguments().containsKey("entity"));
        assertTrue(graph.findNode(R.id.XshFinishFrag).getArguments().containsKey("entity"));
    }

    @Test
    public void sharedFilesGetAContentUri() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        for (String path : new String[]{"images/123", "xsh/source/7/share.png"}) {
            Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.model.xsh.ComFileProvider", new File(dir, path));
            assertEquals("content", uri.getScheme());
        }
    }

    @Test
    public void colourProgressDrawableFollowsItsLevel() {
        ClipDrawable progress = (ClipDrawable) RuntimeEnvironment.getApplication().getDrawable(R.drawable.xsh_color_progress);
        assertTrue(progress.setLevel(3700));
        assertEquals(3700, progress.getLevel());
    }

    @Test
    public void libraryAndMineScreensHoldTabsAndPages() {
        View lib = inflate(R.style.AppTheme, R.layout.xsh_fragment_lib);
        find(lib, R.id.xsh_lib_tab, TabLayout.class);
        find(lib, R.id.xsh_lib_vp, ViewPager.class);
        View mine = inflate(R.style.AppTheme, R.layout.xsh_fragment_mine);
        find(mine, R.id.xsh_lib_tab, TabLayout.class);
        find(mine, R.id.xsh_lib_vp, ViewPager.class);
        find(mine, R.id.mine_setting, View.class);
        View tab = inflate(R.style.AppTheme, R.layout.xsh_view_lib_tab);
        find(tab, R.id.xsh_lib_tab_tv, TextView.class);
        find(tab, R.id.xsh_lib_tab_iv, ImageView.class);
    }

    @Test
    public void settingsScreenHoldsSwitchesAndEntries() {
        View root = inflate(R.style.AppTheme, R.layout.xsh_fragment_setting);
        find(root, R.id.setting_music_sw, CompoundButton.class);
        find(root, R.id.setting_vibrate_sw, CompoundButton.class);
        find(root, R.id.setting_sound_sw, CompoundButton.class);
        find(root, R.id.setting_privacy, View.class);
        find(root, R.id.setting_terms, View.class);
        find(root, R.id.setting_back, View.class);
    }

    @Test
    public void shopScreenHoldsShopPanelsViews() {
        View root = inflate(R.style.AppTheme, R.layout.xsh_dialog_shop);
        find(root, R.id.shop_back, View.class);
        find(root, R.id.shop_dj_hero, ImageView.class);
        find(root, R.id.shop_gold_tv, TextView.class);
        for (int id : new int[]{R.id.shop_tip_iv, R.id.shop_brush_iv, R.id.shop_boom_iv}) find(root, id, ImageView.class);
        for (int id : new int[]{R.id.shop_tip_tv, R.id.shop_brush_tv, R.id.shop_boom_tv}) find(root, id, TextView.class);
        find(root, R.id.shop_mid_rv, RecyclerView.class);
        View row = inflate(R.style.AppTheme, R.layout.xsh_adapter_shop);
        for (int id : new int[]{R.id.daoju_select_item_icon, R.id.shop_item_off, R.id.daoju_select_dj_icon}) find(row, id, ImageView.class);
        for (int id : new int[]{R.id.daoju_select_dj_num_tv, R.id.daoju_name_tv, R.id.shop_item_dj_old_price_tv, R.id.shop_item_dj_price_tv}) {
            find(row, id, TextView.class);
        }
    }

    @Test
    public void popupsHoldTheirButtons() {
        int dialog = R.style.Theme_Light_NoTitle_Dialog;
        View review = inflate(dialog, R.layout.xsh_dialog_review);
        assertEquals(5, find(review, R.id.review_star_bar, LinearLayout.class).getChildCount());
        View confirm = inflate(dialog, R.layout.xsh_dialog_delet);
        for (View root : new View[]{review, confirm}) {
            find(root, R.id.review_submit_tv, TextView.class);
            find(root, R.id.review_cancel_tv, TextView.class);
        }
        View gift = inflate(dialog, R.layout.xsh_dialog_progress_claim);
        find(gift, R.id.gift_top_iv, ImageView.class);
        find(gift, R.id.gift_ad_pop, ImageView.class);
        find(gift, R.id.gift_gold_num, TextView.class);
        for (int id : new int[]{R.id.gift_close, R.id.gift_ad_bg, R.id.gift_claim_bg}) find(gift, id, View.class);
        inflate(dialog, R.layout.xsh_dialog_progress_ad);
        View picker = inflate(dialog, R.layout.xsh_dialog_daoju_select);
        find(picker, R.id.gift_ad_bg, View.class);
        find(picker, R.id.gift_rv, RecyclerView.class);
        View tile = inflate(dialog, R.layout.xsh_adapter_daoju_select);
        find(tile, R.id.daoju_select_item_icon, ImageView.class);
        find(tile, R.id.daoju_select_dj_icon, ImageView.class);
        find(tile, R.id.daoju_select_dj_num_tv, TextView.class);
        find(tile, R.id.daoju_name_tv, TextView.class);
    }

    @Test
    public void mergedPartsOfTheCustomViewsHoldTheirChildren() {
        ConstraintLayout host = new ConstraintLayout(RuntimeEnvironment.getApplication());
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        inflater.inflate(R.layout.xsh_view_cover_base, host, true);
        inflater.inflate(R.layout.xsh_view_complete_cover, host, true);
        inflater.inflate(R.layout.xsh_view_plate, host, true);
        for (int id : new int[]{R.id.cover_one, R.id.cover_two, R.id.view_complete_cover_org, R.id.view_complete_cover_org_temp}) {
            find(host, id, ImageView.class);
        }
        find(host, R.id.view_complete_play, View.class);
        find(host, R.id.plate_rv, RecyclerView.class);
    }

    @Test
    public void gdprPrivacyPageHoldsItsChecksInBothOrientations() {
        for (int layout : new int[]{com.common.gdpr.R.layout.gdpr_page3, com.common.gdpr.R.layout.gdpr_page3_l}) {
            View root = inflate(R.style.AppTheme, layout);
            find(root, R.id.check1, CustomImageView.class);
            find(root, R.id.check2, CustomImageView.class);
            for (int id : new int[]{R.id.checkBottomMsg, R.id.privacyDesc, R.id.sdkList, R.id.check1Msg, R.id.check2Msg}) {
                find(root, id, TextView.class);
            }
            find(root, R.id.gridView, GridView.class);
            find(root, R.id.rl1, View.class);
            // GdprPrivacyPage moves coinTips right of rl2 through RelativeLayout rules
            assertTrue(find(root, R.id.coinTips, TextView.class).getLayoutParams() instanceof RelativeLayout.LayoutParams);
            assertEquals(find(root, R.id.rl2, View.class).getParent(), root.findViewById(R.id.coinTips).getParent());
        }
    }

    @Test
    public void gdprDataPageHoldsItsGroupsInBothOrientations() {
        for (int layout : new int[]{com.common.gdpr.R.layout.gdpr_page2, com.common.gdpr.R.layout.gdpr_page2_l}) {
            View root = inflate(R.style.AppTheme, layout);
            for (int id : new int[]{R.id.dataDesc, R.id.desc1Msg, R.id.desc2Msg, R.id.desc3Msg}) find(root, id, TextView.class);
            for (int id : new int[]{R.id.group1, R.id.group2, R.id.group3, R.id.group_sub1, R.id.group_sub2, R.id.group_sub3,
                    R.id.imageV1, R.id.imageV2, R.id.imageV3}) {
                find(root, id, View.class);
            }
        }
    }
}
