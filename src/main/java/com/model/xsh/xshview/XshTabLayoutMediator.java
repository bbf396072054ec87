package com.model.xsh.xshview;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * A mediator to link a TabLayout with a ViewPager. The instance that you create will keep the two
 * widgets synced. The contents of each tab are set via a {@link TabConfigurator}.
 */
public final class XshTabLayoutMediator {
    /**
     * A callback interface that must be implemented to set the text and styling of newly created
     * tabs.
     */
    public interface TabConfigurator {
        /**
         * Called to configure the tab for the page at the specified position.
         *
         * @param tab      The Tab which should be configured to represent the title of the item at the
         *                 given position in the data set.
         * @param position The position of the item in the data set this tab will represent.
         */
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    @NonNull
    private final TabLayout tabLayout;

    @NonNull
    private final ViewPager viewPager;

    private final boolean autoRefresh;

    private final boolean smoothScroll;

    private final TabConfigurator tabConfigurator;

    @Nullable
    private PagerAdapter adapter;

    private boolean attached;

    @Nullable
    private TabLayoutOnPageChangeCallback pageChangeCallback;

    @Nullable
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Nullable
    private DataSetObserver adapterObserver;

    public XshTabLayoutMediator(
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager,
            boolean autoRefresh,
            boolean smoothScroll,
            @NonNull TabConfigurator tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.tabConfigurator = tabConfigurator;
    }

    /**
     * Link the TabLayout and the ViewPager together.
     */
    public void attach() {
        // attach() may run only once; a second call throws before any listener is registered
        // twice.
        if (attached) {
            throw new IllegalStateException("XshTabLayoutMediator is already attached");
        }
        // The adapter is captured here; a different adapter set on the ViewPager later is not
        // followed by this mediator.
        adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException(
                    "XshTabLayoutMediator attached before ViewPager has an adapter");
        }
        // Set only after the adapter check, so a failed attach() leaves the mediator unattached
        // and it can be retried.
        attached = true;

        // Add our custom OnPageChangeListener to the ViewPager
        pageChangeCallback = new TabLayoutOnPageChangeCallback(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeCallback);

        // Now we'll add a tab selected listener to set ViewPager's current item
        tabSelectedListener = new PagerTabSelectedListener(viewPager, smoothScroll);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Without autoRefresh, tabs change only when populateTabs() is called explicitly.
        if (autoRefresh) {
            // Keep the tabs in sync with the adapter's data set
            adapterObserver = new AdapterDataObserver();
            adapter.registerDataSetObserver(adapterObserver);
        }

        populateTabs();

        // Now update the scroll position to match the ViewPager's current item
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true);
    }

    /**
     * Populate all the tabs based on the item count of the adapter.
     *
     * <p>This can be called any time after attach() has been called on this instance. It can be used
     * to force the TabLayout to update its tabs to match the contents of the ViewPager adapter.
     */
    public void populateTabs() {
        // Tabs are rebuilt from scratch each time, so any tab state not set by the TabConfigurator
        // is lost.
        tabLayout.removeAllTabs();
        PagerAdapter adapter = this.adapter;
        if (adapter != null) {
            int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tabConfigurator.onConfigureTab(tab, i);
                // Passing false keeps tab 0 from being auto-selected, which would fire
                // PagerTabSelectedListener and move the pager to page 0.
                tabLayout.addTab(tab, false); //不默认选中第一个
            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                int lastItem = tabLayout.getTabCount() - 1;
                // Clamped to the new tab range: with the pager on item 5 and only 3 tabs, tab 2 is
                // selected.
                int currItem = Math.min(viewPager.getCurrentItem(), lastItem);
                // Skipped when the tab already matches, so the tab listener is not fired again for
                // the same page.
                if (currItem != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem));
                }
            }
        }
    }

    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    }

    private static class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager viewPager;
        private final boolean smoothScroll;

        public PagerTabSelectedListener(ViewPager viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(@NonNull TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // No-op
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // No-op
        }
    }

    /**
     * Holds the TabLayout weakly so the ViewPager's listener list does not keep the TabLayout
     * alive.
     */
    private static class TabLayoutOnPageChangeCallback implements ViewPager.OnPageChangeListener {
        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
            reset();
        }

        public void reset() {
            previousScrollState = scrollState = ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The last two states are kept so a settle after a drag can be told apart from a
            // settle that started from idle, as setCurrentItem() causes.
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                boolean updateText =
                        scrollState != ViewPager.SCROLL_STATE_SETTLING
                                || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
                // Update the indicator if we're not settling after being idle. This is caused
                // from a setCurrentItem() call and will be handled by an animation from
                // onPageSelected() instead.
                boolean updateIndicator =
                        !(scrollState == ViewPager.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
            }
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = tabLayoutRef.get();
            // The tab-count check guards against a page being reported before tabs are
            // repopulated, when getTabAt() would give null.
            if (tabLayout != null
                    && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                // Select the tab, only updating the indicator if we're not being dragged/settled
                // (since onPageScrolled will handle that).
                boolean updateIndicator =
                        scrollState == ViewPager.SCROLL_STATE_IDLE
                                || (scrollState == ViewPager.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
            }
        }
    }
}
