package app.provider;

import com.common.route.announcement.AnnouncementProvider;

/**
 * The app's AnnouncementProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class AnnouncementProviderImpl implements AnnouncementProvider {
}
