package f7;

/**
 * Base type of the settings providers (GiftHelperProvider); the code shows no member of it.
 */
public interface BaseSettings {
}
