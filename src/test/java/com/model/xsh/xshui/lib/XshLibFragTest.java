package com.model.xsh.xshui.lib;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshLibFragTest {

    @Test
    public void theLibraryShowsTheGroupsAsTabsAfterAll() throws Exception {
        CatalogueServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new XshLibFrag()).commitNow();
        TabLayout tabs = activity.findViewById(R.id.xsh_lib_tab);

        long deadline = System.currentTimeMillis() + 10_000;
        while (tabs.getTabCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.xsh_lib_tab_tv)).getText().toString());
        }
        assertEquals(List.of("All", "Animals", "Food", "Scenery"), names);
    }
}
