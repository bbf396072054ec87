/*
 * Checks the age provider taken from ProviderRegistry with online.age_control set to "login".
 * showAge for that text shows a dialog, and its negative button reports below-13 to the callback
 * and logs age_below_click under Statistic. A later showAge with another text shows no dialog and
 * answers from the stored result. The settings are reloaded after the test.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.common.common.utils.FrameworkSettings;
import com.common.route.age.AgeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.route.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class AgeVerifierTest {

    @After
    public void restoreSettings() {
        FrameworkSettings.reload();
    }

    @Test
    public void theConfiguredTextAsksTheAgeAndKeepsTheAnswerThatAnotherTextGetsBack() {
        FrameworkSettings.set("online.age_control", "login");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgeProvider age = ProviderRegistry.getInstance().get(AgeProvider.class);
        // One slot for each showAge call, so each callback's answer can be checked on its own.
        final Boolean[] above13 = new Boolean[2];

        age.showAge(activity, "login", (isAbove13, isCloud) -> above13[0] = isAbove13);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the posted callback and logging run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, above13[0]);
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream()
                .anyMatch(l -> l.msg.startsWith("age_dialog") && l.msg.contains("age_below_click")));

        age.showAge(activity, "shop", (isAbove13, isCloud) -> above13[1] = isAbove13);

        // The same latest dialog means the second call showed no new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Boolean.FALSE, above13[1]);
        // getAgeVaule stays false once the answer was below 13.
        assertFalse(age.getAgeVaule());
    }
}
