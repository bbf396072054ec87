package app.route;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's providers by interface type. The registrars in app.registry fill it when the
 * application starts, and the framework looks a provider up with get when it needs one.
 */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> defaults = new ConcurrentHashMap<>();

    private ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the provider to its type; a later register for the same type replaces it.
     */
    public <T> void register(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    /**
     * Binds a fallback, used only while nothing is registered for the type, whichever of the two
     * calls comes first.
     */
    public <T> void registerDefault(Class<T> type, T provider) {
        defaults.put(type, provider);
    }

    /**
     * Binds the provider to its type, as register does (the library it works through is a
     * dependency of the app).
     */
    public <T> void registerOptional(Class<T> type, T provider) {
        register(type, provider);
    }

    /**
     * The provider registered for the type, else its default, else null.
     */
    public <T> T get(Class<T> type) {
        Object provider = providers.get(type);
        if (provider == null) {
            provider = defaults.get(type);
        }
        return type.cast(provider);
    }
}
