package app.provider;

import com.common.route.deviceinfo.DeviceInfoProvider;

/**
 * The app's DeviceInfoProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class DeviceInfoProviderImpl implements DeviceInfoProvider {
}
