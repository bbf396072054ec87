/*
 * Checks that the sensitive-word provider taken from the registry masks each word listed in the
 * framework settings before the text reaches the listener. Matching ignores case, and each letter
 * of a match becomes one asterisk.
 */
package app.social;

import static org.junit.Assert.assertEquals;

import com.common.common.utils.FrameworkSettings;
import com.common.common.utils.ResultListener;
import com.common.route.sensitiveword.SensitiveWordProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.route.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordCheckerTest {

    @After
    public void restoreSettings() {
        // Settings are process-wide, so the test's override is reloaded away after each test.
        FrameworkSettings.reload();
    }

    @Test
    public void theFrameworkGetsTheTextWithItsSensitiveWordsMasked() {
        FrameworkSettings.set("online.sensitive_words", "spam, crook");
        SensitiveWordProvider checker = ProviderRegistry.getInstance().get(SensitiveWordProvider.class);
        final String[] answer = new String[1];

        checker.init();
        checker.checkThirdSensitiveInfo(1, "com.example.other", "No SPAM from a crook", new ResultListener<String>() {
            @Override
            public void onResult(String result) {
                answer[0] = result;
            }
        });

        // SPAM becomes four asterisks and crook five, even though crook followed a space in the
        // setting; the listener has run before the call returned.
        assertEquals("No **** from a *****", answer[0]);
    }
}
