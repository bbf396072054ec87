/*
 * Starts the app as the launcher does and checks the force-upgrade dialog against
 * online.ForceUpgrade. With 1 and an UpgradeAppID, a ForceUpdateDialog shows at start, and its
 * positive button closes it and opens the market page for that id. With 0 no such dialog appears.
 * The settings are reloaded after each test.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.common.common.utils.FrameworkSettings;
import com.model.xsh.XshMainActivity;
import com.model.xsh.base.AppStartAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.widget.ForceUpdateDialog;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeCheckerTest {

    @After
    public void restoreSettings() {
        FrameworkSettings.reload();
    }

    /** Starts the app as the launcher does: the start screen, then the main screen it opens. */
    private XshMainActivity launch() {
        // CatalogueServer is started before either activity is created.
        CatalogueServer.start();
        AppStartAct launcher = Robolectric.buildActivity(AppStartAct.class).create().get();
        // The main activity gets the exact intent the start screen fired, so it starts along the
        // launcher's path.
        return Robolectric.buildActivity(XshMainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theSwitchShowsTheUpdateAtStartAndItsButtonOpensTheConfiguredApp() {
        FrameworkSettings.set("online.ForceUpgrade", "1");
        FrameworkSettings.set("online.UpgradeAppID", "com.example.newer");
        XshMainActivity main = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must already be showing over the main activity right after launch.
        assertTrue(dialog instanceof ForceUpdateDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The market URI is built from UpgradeAppID.
        assertEquals("market://details?id=com.example.newer", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheSwitchNoUpdateShows() {
        FrameworkSettings.set("online.ForceUpgrade", "0");
        launch();

        // instanceof is false for null too, so this also passes when no dialog showed at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
    }
}
