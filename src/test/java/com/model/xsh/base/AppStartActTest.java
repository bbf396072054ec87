/*
 * Checks that creating the launcher alone, with no start or resume, starts XshMainActivity and
 * logs a ui_open statistic naming launcher_page.
 */
package com.model.xsh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.model.xsh.XshMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartActTest {

    @Test
    public void theLauncherOpensTheMainScreenAndReportsItself() {
        // Cleared so the ui_open line found below comes from this launcher.
        ShadowLog.clear();

        AppStartAct launcher = Robolectric.buildActivity(AppStartAct.class).create().get();

        assertEquals(XshMainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream()
                .anyMatch(l -> l.msg.startsWith("ui_open") && l.msg.contains("launcher_page")));
    }
}
