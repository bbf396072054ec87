/*
 * Application base that keeps a static reference to itself and registers a fixed set of providers
 * before the framework's own startup. When exitApp is true, exit finishes every tracked activity
 * that is not already finishing, then runs the parent's exit. cur is set first in onCreate, so
 * cur() returns null only before the application has been created.
 */
package com.model.xsh.base;

import android.app.Activity;

import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.common.common.utils.ActivityStack;
import com.common.game.GameApp;

import app.registry.AgeRegistrar;
import app.registry.CoreProviderRegistrar;
import app.registry.FeedBackRegistrar;
import app.registry.ForceUpdateRegistrar;
import app.registry.GDPRRegistrar;
import app.registry.PayRegistrar;
import app.registry.PermissionRegistrar;
import app.registry.PlatformInfoRegistrar;
import app.registry.PrivacyRegistrar;
import app.registry.SdkProviderRegistrar;
import app.registry.SensitiveWordRegistrar;
import app.registry.ShareRegistrar;

import java.util.List;

public class XshBaseApp extends GameApp {

    /**
     * When false, doAppExit does nothing at all, and the parent's exit is skipped too.
     */
    public static boolean exitApp = true;

    public static XshBaseApp cur = null;

    public static XshBaseApp cur() {
        return cur;
    }

    @Override
    public void doAppExit() {
        if (exitApp == true) {
            // A null activity list still reaches super.doAppExit; only the finishing loop is
            // skipped.
            List<Activity> activities = ActivityStack.getInstance(XshBaseApp.cur()).getActivityList();
            if (activities != null) {
                for (Activity act : activities) {
                    if (!act.isFinishing()) {
                        act.finish();
                    }
                }
            }
            super.doAppExit();
        }
    }

    @Override
    public void onCreate() {
        cur = this;
        UserAppHelper.setAppType(AppType.APP);
        // The providers go into ProviderRegistry before super.onCreate, so the framework finds
        // them from its first step on.
        new SdkProviderRegistrar().register();
        new PlatformInfoRegistrar().register();
        new CoreProviderRegistrar().register();
        new PermissionRegistrar().register();
        new PrivacyRegistrar().register();
        new GDPRRegistrar().register();
        new AgeRegistrar().register();
        new ForceUpdateRegistrar().register();
        new FeedBackRegistrar().register();
        new SensitiveWordRegistrar().register();
        new ShareRegistrar().register();
        new PayRegistrar().register();
        super.onCreate();
        UserAppHelper.getInstance().setGameApp(false);
    }
}
