/*
 * Shows the picture library as a TabLayout tied to a ViewPager, fed by the LibraryPresenter
 * reached through the inherited game field. setTabItems uses the tabLayout and viewPager that
 * initViews looks up, so initViews has to run before any tab data arrives. When the presenter
 * returns the tab list, an adapter is built for the pager and a mediator configures one custom tab
 * view per entry. Selection changes write the position into the presenter's selectedTab and swap
 * the tab background between the pressed and normal images.
 */
package app.library;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.ResultCallback2;
import app.page.BaseColorView;
import com.google.android.material.tabs.TabLayout;
import com.model.xsh.R;
import com.model.xsh.xshbean.XshLibTabBean;
import com.model.xsh.xshui.lib.XshLibAdapter;
import com.model.xsh.xshview.XshTabLayoutMediator;

import java.util.ArrayList;

public class LibraryTabView extends BaseColorView<View, LibraryPresenter> {

    /**
     * Passed to each XshLibAdapter that setTabItems creates for the pager.
     */
    private final FragmentManager fragmentManager;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    // 构造函数
    public LibraryTabView(Handler handler, LibraryPresenter presenter, FragmentManager supportFragmentManager) {
        super(handler, presenter);
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public void loadDataDelayed() {
        // When the presenter already holds cached tabs, this callback runs synchronously inside
        // loadTabs.
        game.loadTabs(new ResultCallback2<ArrayList<XshLibTabBean>>() {
            @Override
            public void onResult(ArrayList<XshLibTabBean> data) {
                // Results that arrive while isAlive() is false are dropped, so views are only
                // touched while active.
                if (isAlive()) {
                    setTabItems(data);
                }
            }
        });
    }

    @Override
    public void initViews() {
        setupTabLayout();
        bindViewPager();
    }

    private void bindViewPager() {
        viewPager = findView(R.id.xsh_lib_vp);
    }

    private void setupTabLayout() {
        tabLayout = findView(R.id.xsh_lib_tab);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored on the presenter so that onConfigureTab picks the pressed image for this
                // position whenever tabs are configured again.
                game.selectedTab = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView imageView = customView.findViewById(R.id.xsh_lib_tab_iv);
                    imageView.setImageResource(R.mipmap.img_nav_options_bg_pre);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView imageView = customView.findViewById(R.id.xsh_lib_tab_iv);
                    imageView.setImageResource(R.mipmap.img_nav_options_bg);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabItems(final ArrayList<XshLibTabBean> tabs) {
        // Each call builds a new adapter and mediator and replaces the pager's current adapter.
        // The 1 is handed to XshLibAdapter as it stands.
        XshLibAdapter adapter = new XshLibAdapter(fragmentManager, 1, tabs);
        viewPager.setAdapter(adapter);
        XshTabLayoutMediator mediator = new XshTabLayoutMediator(
                tabLayout,
                viewPager,
                true,
                true,
                new XshTabLayoutMediator.TabConfigurator() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // position indexes the same list the adapter was given, so tab i shows the
                        // gName of tabs.get(i).
                        XshLibTabBean libTabBean = tabs.get(position);
                        View customView = tab.getCustomView();
                        // A custom view already set on the tab is reused. Only tabs without one
                        // get the xsh_view_lib_tab layout inflated.
                        if (customView == null) {
                            customView = LayoutInflater.from(rootView.getContext())
                                .inflate(R.layout.xsh_view_lib_tab, null);
                            tab.setCustomView(customView);
                        }

                        // 更新文本
                        TextView textView = customView.findViewById(R.id.xsh_lib_tab_tv);
                        textView.setText(libTabBean.gName);

                        // 设置图标
                        ImageView imageView = customView.findViewById(R.id.xsh_lib_tab_iv);
                        // Uses the stored selectedTab, so with selectedTab 0 the first tab gets
                        // the pressed image and every other tab gets the normal one.
                        if (game.selectedTab == position) {
                            imageView.setImageResource(R.mipmap.img_nav_options_bg_pre);
                        } else {
                            imageView.setImageResource(R.mipmap.img_nav_options_bg);
                        }
                    }
                }
        );
        mediator.attach();
    }

    @Override
    public void onDestroy() {

    }
}
