/*
 * Tests a prop button whose count is zero: a tap plays a rewarded video, then reports one prop
 * earned from the ad and shows the new count of 1.
 */
package com.model.xsh.xshview.daoju;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.model.xsh.R;
import com.model.xsh.XshMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.tool.SelectListener;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshDaoJuViewTest {

    @Test
    public void aPropAtZeroIsEarnedByARewardedVideo() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        XshDaoJuView tip = new XshDaoJuView(activity, null);
        // The last argument is the starting count, zero here.
        tip.setIcons(R.mipmap.icon_paint_hint, R.mipmap.icon_paint_hint_pre, true, 0);
        List<String> selections = new ArrayList<>();
        tip.bind("tip", new SelectListener() {
            @Override
            public void onSelect(int count, boolean fromAd) {
                selections.add(count + " " + fromAd);
            }

            @Override
            public void onCancel() {
                selections.add("cancel");
            }
        });

        tip.findViewById(R.id.daoju_iv).performClick();
        // About half a second of wall time (50 × 10 ms), idling the looper so the video's
        // callbacks posted from other threads run.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // "1 true" means onSelect received count 1 with fromAd true, and there was no cancel.
        assertEquals(List.of("1 true"), selections);
        assertEquals("1", ((TextView) tip.findViewById(R.id.daoju_tv)).getText().toString());
    }
}
