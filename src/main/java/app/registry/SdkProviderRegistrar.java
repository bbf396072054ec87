/*
 * Registers the do-nothing FeedBack, Banhao and SensitiveWord implementations through
 * registerDefault. FeedBackRegistrar and SensitiveWordRegistrar instead bind FeedbackService and
 * SensitiveWordChecker to two of these interfaces through register.
 */
package app.registry;

import app.route.ProviderRegistry;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * Banhao/SensitiveWord/FeedBack 的 Provider 注册器
 */
public final class SdkProviderRegistrar {
    public void register() {
        ProviderRegistry.getInstance().registerDefault(FeedBackProvider.class, new FeedBackProviderImpl());
        ProviderRegistry.getInstance().registerDefault(BanhaoProvider.class, new BanhaoProviderImpl());
        ProviderRegistry.getInstance().registerDefault(SensitiveWordProvider.class, new SensitiveWordProviderImpl());
    }
}
