/*
 * Exercises the GDPR pages through a host callback that records every call in a list, so the tests
 * compare exact order. The privacy page sends a ticked consent and the button choice to the host
 * and closes when the host agrees. The data page shows its app texts and stays open when the host
 * declines. Without a consent listener, toggles still count and links reach the host. A GdprDialog
 * without full screen keeps a wrap-content width.
 */
package app.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.gdpr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sdklist.SdkGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class GdprPagesTest {

    /** The framework's side of a page: it notes each call and answers whether the page closes. */
    private static GdprBaseDialog.DialogCallback host(List<String> calls, boolean close) {
        return new GdprBaseDialog.DialogCallback() {
            @Override
            public boolean onOptionSelected(int type, int btnType) {
                calls.add("option " + type + "/" + btnType);
                return close;
            }

            @Override
            public void onClosed() {
                calls.add("closed");
            }
        };
    }

    @Test
    public void theTickedBoxesGoToTheHostWithTheButtonAndThePageCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The flags, the "+50" text and the single SDK item are passed through; only the calls
        // list and the dialog state are checked.
        GdprPrivacyPage page = new GdprPrivacyPage(activity, false, true, "+50",
                Arrays.asList(new SdkGridAdapter.SdkItem("Ads SDK", 0)),
                host(calls, true),
                (type, checked) -> calls.add("consent " + type + " " + checked),
                (item, position) -> calls.add("sdk " + item.name));
        page.show();

        // Ticking check2 reports consent type 1 as true at once, before any button.
        page.contentContainer.findViewById(R.id.check2).performClick();
        page.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The order is the consent, then option 110 with the primary button, then closed because
        // the host returned true.
        assertEquals(Arrays.asList("consent 1 true", "option 110/" + GdprPageDialog.BUTTON_PRIMARY, "closed"), calls);
        assertFalse(page.dialog.isShowing());
    }

    @Test
    public void theDataPageShowsTheAppTextsAndStaysOpenWhenTheHostKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        GdprDataPage page = new GdprDataPage(activity, host(calls, false));
        page.show();

        // The data page reports its secondary button as option 0. Because the host returns false,
        // the page stays open.
        page.secondaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.COM_GDPR_PAGE2_1_app), page.titleView.getText().toString());
        assertEquals(activity.getString(R.string.COM_GDPR_PAGE2_4_app),
                ((TextView) page.contentContainer.findViewById(R.id.desc1Msg)).getText().toString());
        assertEquals(Arrays.asList("option 0/" + GdprPageDialog.BUTTON_SECONDARY), calls);
        assertTrue(page.dialog.isShowing());
    }

    @Test
    public void withoutAConsentListenerTheTogglesStillCountAndALinkTapGoesToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // An empty text, no SDK items and a null consent listener.
        GdprPrivacyPage page = new GdprPrivacyPage(activity, false, true, "",
                new ArrayList<>(), host(calls, false), null, (item, position) -> { });
        page.show();

        // Even with no listener, the tick still changes the option sent, so primary reports 110 as
        // in the first test.
        page.contentContainer.findViewById(R.id.check2).performClick();
        page.primaryButton.performClick();
        // A tap on the link in the bottom text is handed, as LinkMovementMethod does, to the first
        // ClickableSpan under it.
        TextView bottom = page.contentContainer.findViewById(R.id.checkBottomMsg);
        Spanned text = (Spanned) bottom.getText();
        int link = text.toString().indexOf("Privacy Policy");
        // getSpans over the single offset link..link returns the spans covering that character.
        text.getSpans(link, link, ClickableSpan.class)[0].onClick(bottom);
        shadowOf(Looper.getMainLooper()).idle();

        // The link tap reaches the host as option 1000 with BUTTON_NONE.
        assertEquals(Arrays.asList("option 110/" + GdprPageDialog.BUTTON_PRIMARY,
                "option 1000/" + GdprPageDialog.BUTTON_NONE), calls);
        // No activity is started, so the host alone handles the link.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDialogWithoutFullScreenTakesTheSizeOfItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A minimal GdprDialog: a plain State, a TextView body, cancelable, and no full screen.
        GdprDialog dialog = new GdprDialog(activity) {
            @Override
            public State createState() { return new State(); }

            @Override
            public boolean isFullScreenSupported() { return false; }

            @Override
            public boolean isCancelable() { return true; }

            @Override
            public boolean isCanceledOnTouchOutside() { return true; }

            @Override
            public View createView(Context context) { return new TextView(context); }
        };
        dialog.show();

        assertTrue(dialog.dialog.isShowing());
        // Without full-screen support, the window width stays WRAP_CONTENT.
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.dialog.getWindow().getAttributes().width);
    }
}
