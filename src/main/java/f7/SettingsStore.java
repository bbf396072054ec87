package f7;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings values of one owner. The constructor has the Kotlin default-arguments form:
 * bit 2 of mask means the values were not given and the store starts empty; marker is unused.
 */
public final class SettingsStore {
    private final GiftHelper.Holder owner;
    private final Map<String, Object> values;

    @SuppressWarnings("unchecked")
    public SettingsStore(GiftHelper.Holder owner, Object values, int mask, Object marker) {
        this.owner = owner;
        this.values = (mask & 2) != 0 || values == null ? new HashMap<>() : (Map<String, Object>) values;
    }
}
