/*
 * Binds FeedBackProvider to a new FeedbackService through register, while SdkProviderRegistrar
 * uses registerDefault for the same interface.
 */
package app.registry;

import app.feedback.FeedbackService;
import app.route.ProviderRegistry;
import com.common.route.feedback.FeedBackProvider;

public final class FeedBackRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(FeedBackProvider.class, new FeedbackService());
    }
}
