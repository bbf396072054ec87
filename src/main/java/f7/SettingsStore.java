/*
 * The constructor ignores all four arguments and the class has no fields, so every instance is the
 * same.
 */
package f7;

/**
 * Settings store of one owner; it keeps nothing. The constructor has the Kotlin default-arguments
 * form (owner, values, mask, marker).
 */
public final class SettingsStore {
    public SettingsStore(GiftHelper.Holder owner, Object values, int mask, Object marker) {
    }
}
