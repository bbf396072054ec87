/*
 * Binds ShareProvider to a new ShareProviderImpl in the ProviderRegistry instance when register is
 * called.
 */
package app.registry;

import app.route.ProviderRegistry;
import app.social.ShareProviderImpl;
import com.common.route.share.ShareProvider;

public final class ShareRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(ShareProvider.class, new ShareProviderImpl());
    }
}
