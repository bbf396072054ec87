/*
 * Maps keys to strings in a lazily created map and falls back to the key itself when nothing is
 * stored.
 */
package app.game;

import java.util.HashMap;

public class TextCache {
    private static TextCache instance;
    public HashMap<String, String> cache;

    private TextCache() {

    }

    public static TextCache getInstance() {
        if (instance == null) {
            synchronized (TextCache.class) {
                if (instance == null) {
                    instance = new TextCache();
                }
            }
        }
        return instance;
    }

    public String getCachedString(String key) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache.containsKey(key) ? cache.get(key) : key;
    }

    /**
     * Appends the current time in milliseconds, so key "a" at 1000 ms gives "a1000", and replaces
     * any earlier value for the key. Two calls in the same millisecond yield the same string.
     */
    public String createUniqueId(String key) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        String val = key + System.currentTimeMillis();
        cache.put(key, val);
        return val;
    }
}
