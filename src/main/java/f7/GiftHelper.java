/*
 * Eager singleton: Holder.INSTANCE is built when Holder loads, and the private constructor allows
 * no other instance.
 */
package f7;

/**
 * Gift helper of GiftHelperProvider; its single Holder instance owns the shared SettingsStore.
 */
public final class GiftHelper {
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }
}
