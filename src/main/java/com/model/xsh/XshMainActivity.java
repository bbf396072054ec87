/*
 * Hosts the main screen. It registers itself with the app singletons and EventBus, sets up the
 * window, ads and the bottom bar, then listens to the navigation controller so the bar shows only
 * on the two main tab destinations. A back press on those destinations asks to exit instead of
 * popping. A PicBeanEvent goes straight to NavigationHelper.navigateToColorIn while the activity
 * is visible. Otherwise it waits in GameState.pendingEvent until onResume replays it.
 * currentVisible, set in onResume and cleared in onPause, is the flag both paths read.
 */
package com.model.xsh;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.common.common.BaseActivityHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.model.xsh.base.XshBaseMainAct;

import app.ads.AdManager;
import app.ads.GameStats;
import org.greenrobot.eventbus.EventBus;
import app.event.PicBeanEvent;
import app.game.MusicPlayer;
import app.game.SettingsManager;
import app.game.SoundManager;
import app.helper.AppUtils;
import app.helper.NavigationHelper;
import app.state.GameState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XshMainActivity extends XshBaseMainAct {

    private BottomTabBar tabBar;
    private NavController navController;
    private boolean currentVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this activity as the main one with both app singletons before any base setup
        // runs.
        UserApp.curApp().setMainAct(this);
        UserAppHelper.getInstance().setMainAct(this);
        setGameId(1021);
        // Registered before super.onCreate and unregistered in onDestroy, so onGetMessage can
        // receive events from the start of creation onward.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        BaseActivityHelper.hideVirtualNavigation(this);

        AdManager.getInstance().enable();
        GameStats.reportAppHome();
        
        // The bar is built after super.onCreate, which in the base class sets the content view, so
        // the findViewById calls in init can find the layout's views.
        tabBar = new BottomTabBar();
        tabBar.init(this);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // If no host fragment is found, navController stays null and navigation never shows or
        // hides the bottom bar.
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            navController.addOnDestinationChangedListener(
                    (controller, destination, arguments) -> onDestinationChanged(controller, destination, arguments));
        }

        if (SettingsManager.getInstance().isMusicEnabled()) {
            // The setting is checked again when the task runs 2000 ms later, so music stays off if
            // it was switched off during the wait.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SettingsManager.getInstance().isMusicEnabled()) {
                        AppUtils.setBackgroundMusic(true);
                    }
                }
            }, 2000);
        }

        // The interstitial request runs 3000 ms after creation on the shared main-thread handler.
        // The base class's onDestroy clears that handler's pending tasks, so the request does not
        // run after destruction.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial(XshMainActivity.this);
            }
        }, 3000);
    }

    @Override
    public void finishAct() {
        super.finishAct();
        finish();
    }

    @Override
    public boolean showNavigationAndStatusBar() {
        // Returning false leaves mStatusBarAvailable false in the base class, so it never
        // reapplies its system-bar flags for this activity.
        return false;
    }
    
    @Override
    public void onBackPressed() {
        // 在 lib/my 主页时弹出退出确认，否则正常返回
        boolean isOnMainTab = false;
        // A lookup failure is only printed. isOnMainTab stays false, and the back press falls
        // through to the default behavior.
        try {
            NavController currentNavController = Navigation.findNavController(this, R.id.nav_host_fragment);
            NavDestination currentDestination = currentNavController.getCurrentDestination();
            if (currentDestination != null) {
                int currentDestId = currentDestination.getId();
                isOnMainTab = (currentDestId == R.id.XshLibFrag || currentDestId == R.id.XshMineFrag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (isOnMainTab) {
            showExitGame();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onResume() {
        currentVisible = true;
        super.onResume();
        if (tabBar != null) {
            tabBar.onResume();
        }
        if (MusicPlayer.getInstance().canResume()) {
            MusicPlayer.getInstance().resume();
        }
        // The stored event is replayed 200 ms after resume and then cleared. Only one slot exists,
        // so only the latest hidden event survives. A task that finds the screen hidden again
        // leaves the event to the next resume; one that finds it already replayed does nothing.
        if (GameState.pendingEvent != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!currentVisible || GameState.pendingEvent == null) {
                        return;
                    }
                    NavigationHelper.navigateToColorIn(GameState.pendingEvent.picBean);
                    GameState.pendingEvent = null;
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        currentVisible = false;
        super.onPause();
        if (tabBar != null) {
            tabBar.onPause();
        }
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pauseTemporarily();
        }
    }

    @Override
    public void onDestroy() {
        SoundManager.getInstance().release();
        MusicPlayer.getInstance().stop();
        
        if (tabBar != null) {
            tabBar.onDestroy();
        }

        AdManager.getInstance().preloadAds();
        AdManager.getInstance().disable();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BaseActivityHelper.hideVirtualNavigation(this);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.xsh_activity_main;
    }

    @Override
    public String getGameName() {
        return GameStats.gameName;
    }

    private void onDestinationChanged(NavController controller, NavDestination destination, final Bundle arguments) {
        final int destId = destination.getId();
        boolean isMainTab = (destId == R.id.XshLibFrag || destId == R.id.XshMineFrag);
        
        // 只在主页显示底部导航
        if (isMainTab) {
            // tabBar is created in onCreate before this listener is added, so it is non-null here.
            tabBar.show(getHandler());
        } else {
            tabBar.hide(getHandler());
        }
    }

    // 页面不可见时暂存消息，待 onResume 时再处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PicBeanEvent event) {
        if (event != null) {
            if (currentVisible) {
                NavigationHelper.navigateToColorIn(event.picBean);
            } else {
                GameState.pendingEvent = event;
            }
        }
    }

    @Override
    public void postStartEvent() {
        // Adds a video-status report after the base start event, which the base class posts 5000
        // ms after onCreate.
        super.postStartEvent();
        AdManager.getInstance().reportVideoStatus();
    }
}
