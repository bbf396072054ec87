package app.ads;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TempDataCacheTest {

    @Test
    public void aValueIsTakenOnce() {
        Object callback = new Object();
        TempDataCache.getInstance().put("afterVideo", callback);

        assertSame(callback, TempDataCache.getInstance().take("afterVideo"));
        assertNull(TempDataCache.getInstance().take("afterVideo"));
    }
}
