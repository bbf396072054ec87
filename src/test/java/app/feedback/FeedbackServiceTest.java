/*
 * Checks that BaseActivityHelper.showFeedback starts an activity that wraps a SENDTO mail under
 * EXTRA_INTENT. The mail's subject is the app label followed by " feedback".
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.common.BaseActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest {

    @Test
    public void theFrameworkOpensTheFeedbackMailOfTheProviderRegisteredAtStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BaseActivityHelper.showFeedback(activity);

        // The started intent is a wrapper, and the mail intent is read from its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertEquals(appName + " feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
