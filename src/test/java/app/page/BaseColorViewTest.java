package app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseColorViewTest {

    private static class Page extends BaseColorView<View, PageArgs> {
        final List<String> calls = new ArrayList<>();

        Page(Handler handler) {
            super(handler, new PageArgs("test"));
        }

        @Override public void initViews() { calls.add("initViews"); }
        @Override public void updateEmptyView() { calls.add("updateEmptyView"); }
        @Override public void loadDataDelayed() {
            calls.add("loadDataDelayed");
            getHandler().postDelayed(() -> calls.add("loaded"), 200);
        }
        @Override public void onShow() { calls.add("onShow first=" + isFirstShow()); }
        @Override public void onHide() { calls.add("onHide"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onSaveState() { calls.add("onSaveState"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
    }

    @Test
    public void hooksRunInLifecycleOrderAndReleaseDropsPendingLoads() {
        Page page = new Page(new Handler(Looper.getMainLooper()));
        // The order XshBaseFrag drives: attach in initViews, start then resume on the first
        // onResume, pause, a second resume, then release before the delayed load has run.
        page.attach(new View(RuntimeEnvironment.getApplication()));
        page.start();
        page.resume();
        page.pause();
        page.resume();
        page.release();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertEquals(List.of("initViews", "updateEmptyView", "loadDataDelayed", "onShow first=true",
                "onHide", "onPause", "onSaveState", "onShow first=false",
                "onHide", "onPause", "onSaveState", "onDestroy"), page.calls);
        assertFalse(page.isAlive());
    }
}
