/*
 * Abstract base for the main game activity. onCreate prepares ad state, sets the content view
 * through subclass hooks, wires the feed-ad container and the keyboard bar, enables ads, and
 * schedules the home and start reports. A lazily created main-thread handler carries the delayed
 * tasks, and onDestroy clears it. While resumed, the activity reports play time every 60 seconds
 * and sends the remainder on pause. Subclasses steer it through hooks such as
 * getContentViewLayoutId, getGameName, needDelayInitAd, isA2AB2B and showNavigationAndStatusBar.
 */
package com.model.xsh.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.game.GameActHelper;
import com.common.game.KeyboardStatusHelper;
import com.common.game.MainGameAct;
import com.common.game.feed.Cocos2dxAdsViewHelper;

import app.ads.AdManager;
import app.ads.AdState;
import app.ads.GameStats;
import app.ads.ProgressCallback;
import app.ads.RandomUtil;
import app.ads.SdkHelper;
import app.ads.TempDataCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class XshBaseMainAct extends MainGameAct {
    private boolean mStatusBarAvailable;
    private Handler handler;
    /**
     * Reset on each resume and each timer tick, so onPause reports only the time since the last
     * 60-second report.
     */
    public long gamingStartTime;
    private Runnable gamingTimer;

    private void logEvent(String s) {
        RandomUtil.log(s);
    }

    public void setGameId(int gameId) {
        GameActHelper.setGameId(gameId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MainGameAct.isGameManageBackKey = false;
        AdState.lastShowTime = System.currentTimeMillis();
        // AdState.enabledFlag takes the isA2AB2B hook's value, which is false by default. When it
        // is false, SdkHelper.clearOldUserChannel is called before base setup.
        AdState.enabledFlag = isA2AB2B();
        if (!AdState.enabledFlag){
            SdkHelper.clearOldUserChannel();
        }
        super.onCreate(savedInstanceState);
        // The before and after hooks bracket the content view. A view from
        // getContentViewLayoutView takes priority, and the layout id is used only when that hook
        // returns null.
        setContentViewBefore();
        if (getContentViewLayoutView() != null) {
            setContentView(getContentViewLayoutView());
        } else {
            setContentView(getContentViewLayoutId());
        }
        setContentViewAfter();
        // The feed-ad helper gets a fresh match-parent FrameLayout unless a subclass overrides
        // getFeedAdsFrameLayout.
        Cocos2dxAdsViewHelper.getInstance().init(getAct(), getFeedAdsFrameLayout());
        initAfterContentView();
        AdManager.getInstance().enable();
        // The home events run either 2000 ms later or at once, depending on needDelayInitAd. Both
        // paths send the same start event with the game name GameHome.
        if (needDelayInitAd()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameActHelper.gameFirstSenceLoadEnd();
                    GameActHelper.onEventHomeApp();
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("game_name", "GameHome");
                    SdkHelper.reportEvent("start", data);
                }
            }, 2000L);
        } else {
            GameActHelper.gameFirstSenceLoadEnd();
            GameActHelper.onEventHomeApp();
            HashMap<String, Object> data = new HashMap<>();
            data.put("game_name", "GameHome");
            SdkHelper.reportEvent("start", data);
        }
        // A second start event, built by the overridable postStartEvent, follows 5000 ms after
        // creation.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postStartEvent();
            }
        }, 5000);
        // Cached once here; onResume and onWindowFocusChanged reuse it rather than calling the
        // hook again.
        mStatusBarAvailable = showNavigationAndStatusBar();
        if (mStatusBarAvailable) {
            showVirtualNavigation();
        }
    }

    public void setContentViewBefore() {
    }

    public void setContentViewAfter() {
        setupKeyboardBar();
    }

    public FrameLayout getFeedAdsFrameLayout() {
        FrameLayout layout = new FrameLayout(getAct());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Created on the main looper, so posted tasks run on the UI thread whichever thread calls
     * this.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableGamingEvent()) {
            // Removing the existing timer first keeps only one chain of ticks alive across
            // repeated resumes. For example, after a resume at time t, the first 60-second report
            // fires at t+60000 ms and then every 60000 ms.
            if (gamingTimer != null) {
                getHandler().removeCallbacks(gamingTimer);
            } else {
                // 每分钟上报一次游戏时长
                gamingTimer = new Runnable() {
                    @Override
                    public void run() {
                        actionGamingTime(60);
                        gamingStartTime = System.currentTimeMillis();
                        getHandler().postDelayed(this, 60000);
                    }
                };
            }
            gamingStartTime = System.currentTimeMillis();
            getHandler().postDelayed(gamingTimer, 60000);
        }
        if (mStatusBarAvailable) {
            showVirtualNavigation();
        }
    }

    public boolean enableGamingEvent() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (enableGamingEvent()) {
            if (gamingTimer != null) {
                getHandler().removeCallbacks(gamingTimer);
            }
            // This is the elapsed milliseconds since the last resume or tick, cast to int and
            // reported in whole seconds. For example, 95000 ms gives 95, and anything under 1000
            // ms reports 0.
            int gamingTime = (int) (System.currentTimeMillis() - gamingStartTime);
            if (gamingTime > 0) {
                actionGamingTime(gamingTime / 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing all callbacks stops the gaming timer and any pending delayed start or ad tasks,
        // so none of them runs after destruction.
        AdManager.getInstance().disable();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    public boolean showNavigationAndStatusBar() {
        return true;
    }

    /**
     * Runs from onCreate, onResume and onWindowFocusChanged (on gaining focus), each time only
     * when mStatusBarAvailable is true.
     */
    public void showVirtualNavigation() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyImmersiveFlags(this);
    }

    private void applyImmersiveFlags(Activity act) {
        // 透明状态栏，黑色导航栏
        Window window = act.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // 状态栏使用深色图标
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public abstract int getContentViewLayoutId();

    public View getContentViewLayoutView() {
        return null;
    }

    public abstract String getGameName();

    public View getKeyboardBar() {
        return null;
    }

    public boolean needDelayInitAd(){
        return false;
    }

    public boolean isA2AB2B() {
        return false;
    }

    private KeyboardStatusHelper keyboardHelper;
    // 键盘弹出/收起时同步调整键盘栏高度
    private void setupKeyboardBar() {
        // getKeyboardBar returns null by default, and in that case no keyboard listener is
        // created. keyboardHelper then stays null and onDestroy skips its release.
        View keyboardBar = getKeyboardBar();
        if (keyboardBar == null) {
            return;
        }
        keyboardHelper = new KeyboardStatusHelper(getAct());
        keyboardHelper.register();
        keyboardHelper.setOnKeyboardStatusChangeListener(new KeyboardStatusHelper.OnKeyboardStatusChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                // Resizing happens only when AdState.loadedFlag is set; otherwise the bar keeps
                // its current size and visibility.
                if (AdState.loadedFlag) {
                    ViewGroup.LayoutParams layoutParams = keyboardBar.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    keyboardBar.setLayoutParams(layoutParams);
                    keyboardBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if (AdState.loadedFlag) {
                    ViewGroup.LayoutParams layoutParams = keyboardBar.getLayoutParams();
                    layoutParams.height = 0;
                    keyboardBar.setLayoutParams(layoutParams);
                    keyboardBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mStatusBarAvailable) {
            if (hasFocus) {
                showVirtualNavigation();
            }
        }
    }

    public void actionGamingTime(int gamingTime) {
        GameStats.reportGaming(null, gamingTime);
    }

    public void postStartEvent() {
        HashMap<String, Object> data = new HashMap<>();
        String gameName = getGameName();
        // An empty or null game name is reported as "1".
        data.put("game_name", TextUtils.isEmpty(gameName) ? "1" : gameName);
        SdkHelper.reportEvent("start", data);
    }

    @Override
    public String commonCallbackByMap(String callBackName, HashMap<String, Object> result) {
        // afterVideo runs first, and the parent still receives the callback, so callers get the
        // parent's return value.
        if ("afterVideo".equals(callBackName)) {
            afterVideo(callBackName, result);
        }
        return super.commonCallbackByMap(callBackName, result);
    }

    @Override
    public String commonCallbackByList(String callBackName, List<Map<String, String>> result) {
        return super.commonCallbackByList(callBackName, result);
    }

    public void onQueryUnFinishSuccess(String classtypeArrayStrs) {
        logEvent("未完成订单或复送订单查询完成：" + classtypeArrayStrs);
    }

    public void afterVideo(String callBackName, HashMap<String, Object> result) {
        // Expects result to hold Integer values under "videoFlag" and "result". The callback is
        // looked up under the callback name, "afterVideo", and receives the result value when one
        // is found.
        int videoFlag = (int) result.get("videoFlag");
        int videoResult = (int) result.get("result");
        logEvent("视频播放回调, videoFlag:" + videoFlag + ",result:" + videoResult);
        ProgressCallback callback = (ProgressCallback) TempDataCache.getInstance().take(callBackName);
        if (callback != null) {
            callback.onProgress(videoResult);
        }
    }
}
