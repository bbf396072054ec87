/*
 * Registers the app's core providers in the ProviderRegistry instance, each keyed by its interface
 * class so other code can look it up by that class. These cover ads, announcements, AppsFlyer,
 * device info, Firebase, GAID, given gifts and logcat.
 */
package app.registry;

import app.provider.AnnouncementProviderImpl;
import app.provider.AppsFlyerProviderImpl;
import e.BuglyProviderImpl;
import app.provider.DeviceInfoProviderImpl;
import app.provider.FirebaseProviderImpl;
import app.provider.GaidProviderImpl;
import app.provider.GivenGiftProviderImpl;
import e.LogcatProviderImpl;
import app.route.ProviderRegistry;
import com.adv.core.AdsManagerImp;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.announcement.AnnouncementProvider;
import com.common.route.deviceinfo.DeviceInfoProvider;
import com.common.route.gaid.GaidProvider;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.logcat.LogcatProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

public final class CoreProviderRegistrar {
    public void register() {
        // Each call creates a fresh implementation object and binds it under the matching
        // interface class.
        ProviderRegistry.getInstance().register(AdsManagerProvider.class, new AdsManagerImp());
        ProviderRegistry.getInstance().register(AnnouncementProvider.class, new AnnouncementProviderImpl());
        ProviderRegistry.getInstance().register(AppsFlyerProvider.class, new AppsFlyerProviderImpl());
        ProviderRegistry.getInstance().register(DeviceInfoProvider.class, new DeviceInfoProviderImpl());
        ProviderRegistry.getInstance().register(FirebaseProvider.class, new FirebaseProviderImpl());
        ProviderRegistry.getInstance().register(GaidProvider.class, new GaidProviderImpl());
        ProviderRegistry.getInstance().register(GivenGiftProvider.class, new GivenGiftProviderImpl());
        ProviderRegistry.getInstance().register(LogcatProvider.class, new LogcatProviderImpl());
        // Bugly is the only provider here registered with registerOptional rather than register.
        ProviderRegistry.getInstance().registerOptional(BuglyProvider.class, new BuglyProviderImpl());
    }
}
