/*
 * Checks the gift dialog that NavigationHelper.showGiftClaim opens. The claim button pays 30 once,
 * and the video button pays double, 60, after the reward flow runs on the main looper. A real main
 * activity is set up with the catalogue server running, and the callback records each payment in
 * paid.
 */
package app.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.model.xsh.R;
import com.model.xsh.XshMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.helper.NavigationHelper;
import catalogue.CatalogueServer;

/** The colouring page's gold gift: a claim pays the amount, watching the video pays double. */
@RunWith(RobolectricTestRunner.class)
public class GiftClaimDialogTest {

    private final List<Integer> paid = new ArrayList<>();

    private Dialog showGift() throws Exception {
        // a tap within 200 ms of the previous one is dropped as a double tap
        Thread.sleep(250);
        // The gift amount is 30, and paid::add records each payment the dialog makes.
        NavigationHelper.showGiftClaim(1, 30, paid::add);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aClaimPaysTheGiftAndTheVideoPaysDouble() throws Exception {
        CatalogueServer.start();
        Robolectric.buildActivity(XshMainActivity.class).setup();

        Dialog claim = showGift();
        claim.findViewById(R.id.gift_claim_bg).performClick();
        Dialog doubled = showGift();
        doubled.findViewById(R.id.gift_ad_bg).performClick();
        // About half a second of looper idling and real time lets the video's reward flow finish.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The order matters: the claim's 30 comes before the video's 60, and afterwards both
        // dialogs are closed.
        assertEquals(List.of(30, 60), paid);
        assertFalse(claim.isShowing());
        assertFalse(doubled.isShowing());
    }
}
