/*
 * Chooses Kotlin's default Random source by Android SDK level. The level is read once by
 * reflection from android.os.Build.VERSION.SDK_INT, the first time the holder class is used. If
 * that class is absent, the read fails, or the value is not positive, the level is null.
 * isAtLeastSdk then treats it as new enough, so PlatformThreadLocalRandom is used.
 */
package app.random;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import java.lang.reflect.Field;

import kotlin.jvm.JvmField;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Picks PlatformThreadLocalRandom on SDK 34 and above and the base implementation below that. For
 * example, SDK 33 gives super.defaultPlatformRandom(), while SDK 34 gives PlatformThreadLocalRandom.
 */
public class RandomProvider extends JDK7PlatformImplementations {
    // an unknown SDK version counts as new enough
    private final boolean isAtLeastSdk(int i) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        return sdkInt == null || sdkInt >= i;
    }

    @Override
    @NotNull
    public Random defaultPlatformRandom() {
        return isAtLeastSdk(34) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }

    /**
     * The nested class's static block runs only once, on first access to sdkInt, so the reflection
     * cost is paid a single time.
     */
    private static final class SdkIntHolder {
        @NotNull
        public static final RandomProvider.SdkIntHolder instance = new RandomProvider.SdkIntHolder();
        @JvmField
        @Nullable
        public static final Integer sdkInt;

        static {
            Integer sdk = null;

            try {
                Class buildVersion = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersion.getField("SDK_INT");
                Object sdkObj = sdkIntField.get(null);
                sdk = sdkObj instanceof Integer ? (Integer)sdkObj : null;
            } catch (Throwable e) {
                sdk = null;
            }

            // Zero or a negative value becomes null, the same result as a failed read.
            sdkInt = sdk != null && sdk > 0 ? sdk : null;
        }
    }
}
