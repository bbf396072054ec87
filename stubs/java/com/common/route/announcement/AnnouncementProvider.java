// Stand-in for the SDK framework's announcement provider interface (com.common.route.announcement.AnnouncementProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.announcement;

public interface AnnouncementProvider {
}
