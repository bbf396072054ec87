/*
 * Process-wide singleton map for handing one-off objects between callers. put stores a value and
 * take returns and removes it, so each stored value can be taken only once.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 临时数据缓存，取出时即移除
 */
public class TempDataCache {

    private static TempDataCache instance;

    private TempDataCache() {

    }

    public static TempDataCache getInstance() {
        if (instance == null) {
            synchronized (TempDataCache.class) {
                if (instance == null) {
                    instance = new TempDataCache();
                }
            }
        }
        return instance;
    }

    //数据仓库
    public Map<String, Object> dataMap = new HashMap<>();

    //添加数据
    public void put(String k, Object v) {
        this.dataMap.put(k, v);
    }

    //取出并移除数据
    @Nullable
    public <T> T take(String k) {
        // Returns null for a missing or already-taken key. Because the cast is unchecked, a wrong
        // T fails with ClassCastException where the result is assigned.
        return (T) this.dataMap.remove(k);
    }

}
