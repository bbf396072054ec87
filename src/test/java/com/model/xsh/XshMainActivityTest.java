package com.model.xsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.navigation.Navigation;

import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.helper.AppUtils;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshMainActivityTest {

    @Test
    public void aLockedPictureOpensAfterTheRewardedVideo() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        // a locked picture of the catalogue
        XshPicBean pic = new XshPicBean();
        pic.id = 103;
        pic.unlockType = 2;
        pic.materialName = "animal03";
        assertFalse(AppUtils.isPicUnlocked(pic));

        AppUtils.handleColorTap(pic, "unlockPic");
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(AppUtils.isPicUnlocked(pic));
        assertEquals(R.id.XshColorFrag,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
