/*
 * Checks that doAppExit leaves a live activity running while the static exitApp switch is false;
 * the @After sets the switch back to true for later tests.
 */
package com.model.xsh.base;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XshBaseAppTest {

    @After
    public void restoreExit() {
        XshBaseApp.exitApp = true;
    }

    @Test
    public void appExitDoesNothingWhileExitIsOff() {
        XshBaseAct act = Robolectric.buildActivity(XshBaseAct.class).setup().get();
        XshBaseApp.exitApp = false;

        XshBaseApp.cur().doAppExit();

        assertFalse(act.isFinishing());
    }
}
