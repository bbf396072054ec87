/*
 * Drives the in-app review prompt through Robolectric. rate() clears the current user's review
 * keys, shows the prompt, taps one star and submits. The tests then check which activity was
 * started, and that a user who has answered is not prompted again.
 */
package app.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.common.UserApp;
import com.model.xsh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.PrefsHelper;
import app.ads.RandomUtil;
import app.helper.NavigationHelper;
import app.state.GameState;

@RunWith(RobolectricTestRunner.class)
public class ReviewDialogTest {

    /** Opens the prompt as a finished picture leaves it for the library, and taps the given star. */
    private Activity rate(int star) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.curApp().setMainAct(activity);
        // Both preference keys carry this user key, so each run clears the current user's answer
        // and last-shown day before the prompt is requested.
        String user = RandomUtil.getUserKey(activity);
        PrefsHelper.putBoolean(activity, "hadReview_" + user, false);
        PrefsHelper.putInt(activity, "lastShowDay_" + user, 0);
        GameState.reviewStatus = 1;
        NavigationHelper.showReviewIfNeeded();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.review_star_bar)).getChildAt(star).performClick();
        dialog.findViewById(R.id.review_submit_tv).performClick();
        // Runs the work the submit posted, so the started activity is recorded before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void threeStarsOpenFeedbackAndTheAnswerIsNotAskedAgain() {
        Activity activity = rate(2);

        // The started intent carries the mail intent in its EXTRA_INTENT, and that inner intent is
        // the one with the sendto action.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Asking again after an answer must not create a new dialog, so the latest dialog must
        // still be the one already shown.
        GameState.reviewStatus = 1;
        NavigationHelper.showReviewIfNeeded();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourStarsOpenTheStoreReview() {
        Activity activity = rate(3);

        Intent store = shadowOf(activity).getNextStartedActivity();
        // A fourth star leads straight to the store page built from this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
