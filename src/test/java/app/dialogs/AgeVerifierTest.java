package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.common.common.BaseActivityHelper;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.route.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class AgeVerifierTest {

    @Test
    public void anAnswerUnder13GoesToTheFrameworkAndIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgeProvider age = ProviderRegistry.getInstance().get(AgeProvider.class);
        final Boolean[] above13 = new Boolean[1];

        age.showAge(activity, BaseActivityHelper.getOnlineConfigParams("age_control"), new ShowAgeCallBack() {
            @Override
            public void ageFinish(Boolean isAbove13, Boolean isCloud) {
                above13[0] = isAbove13;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, above13[0]);
        assertFalse(age.getAgeVaule());
    }
}
