package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.common.common.utils.FrameworkSettings;
import com.common.route.upgrade.ForceUpdateProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.route.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeCheckerTest {

    @After
    public void restoreSettings() {
        FrameworkSettings.reload();
    }

    @Test
    public void theUpdateButtonOpensTheStorePageOfTheConfiguredApp() {
        FrameworkSettings.set("online.ForceUpgrade", "1");
        FrameworkSettings.set("online.UpgradeAppID", "com.example.newer");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForceUpdateProvider update = ProviderRegistry.getInstance().get(ForceUpdateProvider.class);

        update.startCheck(activity);
        assertTrue(update.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(update.isShowing());
        assertEquals("market://details?id=com.example.newer", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
