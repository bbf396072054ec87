/*
 * An interface that extends BaseSettings and exposes a GiftHelper and an OverridingUtil. Its
 * nested Holder singleton keeps one static SettingsStore, built from GiftHelper.Holder.INSTANCE
 * with the arguments null, 2 and null.
 */
package f7;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

import org.jetbrains.annotations.NotNull;

public interface GiftHelperProvider extends BaseSettings {
    @NotNull
    Holder HOLDER = Holder.INSTANCE;

    @NotNull
    GiftHelper getGiftHelper();

    @NotNull
    OverridingUtil getUtil();

    final class Holder {
        static final Holder INSTANCE = new Holder();

        @NotNull
        private static final SettingsStore store = new SettingsStore(GiftHelper.Holder.INSTANCE,null, 2, null);

        private Holder() {
        }

        @NotNull
        public final SettingsStore getStore() {
            return store;
        }
    }
}
