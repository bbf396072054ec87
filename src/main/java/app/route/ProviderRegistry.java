package app.route;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's providers by interface type. The registrars in app.registry fill it when the
 * application starts, and the framework looks a provider up with get when it needs one.
 */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    /**
     * Library behind each provider type that is registered through registerOptional, named by one
     * of its classes (by name, so the registry itself does not need the library).
     */
    private static final Map<String, String> OPTIONAL_LIBRARIES = Collections.singletonMap(
            "com.common.route.statistic.bugly.BuglyProvider", "com.tencent.bugly.crashreport.CrashReport");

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
     * Registers the provider only when the library it works through is on the class path.
     */
    public <T> void registerOptional(Class<T> type, T provider) {
        String libraryClass = OPTIONAL_LIBRARIES.get(type.getName());
        if (libraryClass != null) {
            try {
                Class.forName(libraryClass, false, provider.getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                return;
            }
        }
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
