/*
 * Tests the library fragment inside a bare FragmentActivity. openLibrary starts the catalogue
 * server, registers the activity as the main activity, adds the fragment and waits for its tabs.
 * The tests then read the tab titles or scroll a group's list to trigger the next page. waitFor
 * bridges work done on other threads by polling with short sleeps and idling the main looper in
 * between.
 */
package com.model.xsh.xshui.lib;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshLibFragTest {

    /**
     * Set by openLibrary and read afterwards to find the pager.
     */
    private FragmentActivity activity;

    @Test
    public void theLibraryShowsTheGroupsAsTabsAfterAll() throws Exception {
        TabLayout tabs = openLibrary();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.xsh_lib_tab_tv)).getText().toString());
        }
        // "All" comes first, then the groups in catalogue order.
        assertEquals(List.of("All", "Animals", "Food", "Scenery"), names);
    }

    @Test
    public void aGroupPageScrolledToItsEndLoadsTheNextPage() throws Exception {
        TabLayout tabs = openLibrary();
        // Animals: 36 pictures, in pages of 32
        tabs.getTabAt(1).select();
        ViewPager pager = activity.findViewById(R.id.xsh_lib_vp);
        // Gives the page fragment for position 1, the Animals tab selected above.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = page.getView().findViewById(R.id.lib_page_rv);
        // the list shows its load-more footer after the pictures
        waitFor(() -> list.getAdapter().getItemCount() == 32 + 1);

        // Position 32 is the footer, after pictures 0 to 31, so scrolling there reaches the end of
        // the list.
        list.smoothScrollToPosition(32);
        waitFor(() -> list.getAdapter().getItemCount() > 32 + 1);

        // All 36 Animals pictures plus the footer make 37 items.
        assertEquals(36 + 1, list.getAdapter().getItemCount());
    }

    private TabLayout openLibrary() throws Exception {
        CatalogueServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new XshLibFrag()).commitNow();
        TabLayout tabs = activity.findViewById(R.id.xsh_lib_tab);
        waitFor(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    /**
     * Polls for up to ten seconds and returns without failing on timeout; the caller's assertions
     * then report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
