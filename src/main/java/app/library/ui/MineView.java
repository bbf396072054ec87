/*
 * Builds a tabbed page backed by a ViewPager of fragments, plus a settings button. initViews binds
 * the tab strip, the pager and the button. loadDataDelayed then asks the inherited game object for
 * the tab list, and if the view is still alive, setupTabs fills the pager and links it to the
 * tabs. The selected tab index lives in game.selectedTab. Each selection writes it, and every tab
 * configuration reads it, so the highlighted background follows it when tabs are rebuilt.
 */
package app.library.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.model.xsh.R;
import com.model.xsh.xshbean.XshLibTabBean;
import com.model.xsh.xshui.mine.XshMineAdapter;
import com.model.xsh.xshview.XshTabLayoutMediator;

import java.util.ArrayList;

import app.ads.ResultCallback2;
import app.page.BaseColorView;
import app.helper.AppUtils;
import app.helper.NavigationHelper;

public class MineView extends BaseColorView<View, MineTabsPresenter> {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set once in the constructor and handed to XshMineAdapter in setupTabs.
     */
    private final FragmentManager fragmentManager;

    public MineView(Handler handler, MineTabsPresenter presenter,
                       FragmentManager fm) {
        super(handler, presenter);
        this.fragmentManager = fm;
    }

    /**
     * Must run before setupTabs, which uses viewPager without a null check.
     */
    private void initViewPager() {
        this.viewPager = (ViewPager) findView(R.id.xsh_lib_vp);
    }

    private void initTabLayout() {
        this.tabLayout = (TabLayout) findView(R.id.xsh_lib_tab);
        // On selection, the tab position is stored in game.selectedTab and the custom view's
        // background switches to the pressed image. On unselection, the normal image is restored.
        // A tab with no custom view gets only the index update.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                MineView.this.game.selectedTab = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView != null) {
                    ((android.widget.ImageView) customView.findViewById(R.id.xsh_lib_tab_iv)).setImageResource(R.mipmap.img_nav_options_bg_pre);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ((android.widget.ImageView) customView.findViewById(R.id.xsh_lib_tab_iv)).setImageResource(R.mipmap.img_nav_options_bg);
                }
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupTabs(final ArrayList<XshLibTabBean> tabs) {
        // Each call creates a fresh adapter that replaces any previous one, so repeated loads
        // rebuild the pages from the new list.
        XshMineAdapter adapter = new XshMineAdapter(this.fragmentManager, 1, tabs);
        this.viewPager.setAdapter(adapter);

        new XshTabLayoutMediator(this.tabLayout, this.viewPager, true, true,
                new XshTabLayoutMediator.TabConfigurator() {
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Reads the list by position, so tabs must hold an entry for every
                        // position the mediator configures.
                        XshLibTabBean tabData = tabs.get(position);
                        View customView = tab.getCustomView();

                        // The tab layout is inflated only when the tab has no custom view yet. An
                        // existing view is reused and only its text and image are refreshed.
                        if (customView == null) {
                            customView = LayoutInflater.from(MineView.this.rootView.getContext())
                                    .inflate(R.layout.xsh_view_lib_tab, null);
                            tab.setCustomView(customView);
                        }

                        TextView tvName = customView.findViewById(R.id.xsh_lib_tab_tv);

                        // Pads the name with a space on each side, so a gName of "Hot" shows as "
                        // Hot ".
                        tvName.setText(" " + tabData.gName + " ");

                        android.widget.ImageView ivBg = customView.findViewById(R.id.xsh_lib_tab_iv);

                        // The background comes from the stored index rather than the tab's own
                        // state. If game.selectedTab is 2, the tab at position 2 gets the pressed
                        // image and every other tab gets the normal one.
                        if (MineView.this.game.selectedTab == position) {
                            ivBg.setImageResource(R.mipmap.img_nav_options_bg_pre);
                        } else {
                            ivBg.setImageResource(R.mipmap.img_nav_options_bg);
                        }
                    }
                }).attach();
    }

    private void initSettingButton() {
        View mineSetting = findView(R.id.mine_setting);
        mineSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns early when AppUtils.isFastClick reports a fast click, which skips
                // navigation for that tap.
                if (AppUtils.isFastClick()) {
                    return;
                }
                NavigationHelper.navigateToSetting();
            }
        });
    }

    @Override
    public void loadDataDelayed() {
        this.game.loadTabs(new ResultCallback2<ArrayList<XshLibTabBean>>() {
            public void onResult(ArrayList<XshLibTabBean> list) {
                // The result can arrive after the view is no longer alive. Checking isAlive keeps
                // setupTabs from touching its views then.
                if (MineView.this.isAlive()) {
                    MineView.this.setupTabs(list);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // All three must run before the tab data arrives, because setupTabs needs tabLayout and
        // viewPager to be set.
        this.initTabLayout();
        this.initViewPager();
        this.initSettingButton();
    }

    @Override
    public void onDestroy() {
    }
}
