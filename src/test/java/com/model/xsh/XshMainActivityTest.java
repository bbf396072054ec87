/*
 * Exercises the main activity under Robolectric from end to end. Each test starts the catalogue
 * server, builds and sets up XshMainActivity, and triggers one user path: a colour tap, a tab
 * click, back, a bus event or lifecycle calls. It then checks the nav controller's current
 * destination, toasts, dialogs, the music player, or log lines tagged "AdsManagerHelper" and
 * "Statistic". Work that finishes on other threads and posts back is awaited by alternating
 * Thread.sleep with idling the main looper. Singletons such as the ads helper, the music player
 * and the default event bus outlive a single test, so tests reset the pieces they rely on.
 */
package com.model.xsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.helper.AdsManagerHelper;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.game.MusicPlayer;
import app.game.PicDataManager;
import app.game.UserColorCache;
import app.game.UserDataManager;

import app.helper.AppUtils;
import app.helper.NavigationHelper;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshMainActivityTest {

    /**
     * Runs after every test because the no-video test switches video off, and a later test that
     * taps a locked picture needs the rewarded video available again.
     */
    @After
    public void videoOn() {
        // Robolectric keeps the ad stand-in's singleton from test to test
        AdsManagerHelper.getInstance().setVideoOn(true);
    }

    /** A locked picture of the catalogue: animal0n, id 100 + n. */
    private static XshPicBean lockedPicture(int n) {
        XshPicBean pic = new XshPicBean();
        // Tests pass different n (3 and 6), so the picture one test unlocks is never the one
        // another test expects to stay locked.
        pic.id = 100 + n;
        // With unlockType 2, isPicUnlocked reports false until the rewarded video has played, as
        // the first test asserts before and after the tap.
        pic.unlockType = 2;
        pic.materialName = "animal0" + n;
        return pic;
    }

    @Test
    public void aLockedPictureOpensAfterTheRewardedVideo() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        XshPicBean pic = lockedPicture(3);
        assertFalse(AppUtils.isPicUnlocked(pic));

        // On a locked picture the tap goes through the rewarded video, which unlocks the picture
        // and then opens the colouring page.
        AppUtils.handleColorTap(pic, "unlockPic");
        // The loop has no early exit and always spends about a second of wall time (100 × 10 ms),
        // idling the looper between sleeps so callbacks posted from other threads run.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(AppUtils.isPicUnlocked(pic));
        assertEquals(R.id.XshColorFrag,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void withNoVideoALockedPictureShowsTheMessageAndStaysLocked() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        // Switched off only after setup, so the activity starts as usual and only the tap finds no
        // video; the @After switches it back on.
        AdsManagerHelper.getInstance().setVideoOn(false);
        XshPicBean pic = lockedPicture(6);

        AppUtils.handleColorTap(pic, "unlockPic");
        // A single idle here: the message and the unchanged destination are checked without
        // waiting on other threads.
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.xsh_str_005), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPicUnlocked(pic));
        // The library is still the current destination, the one the activity shows after setup.
        assertEquals(R.id.XshLibFrag,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void theMyTabListsThePicturesInProgressAndOpensSettingsAndTheLibTabComesBack() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        // Picture 104 is built without an unlockType; the colouring-page and finish-page tests
        // below use the same picture.
        XshPicBean pic = new XshPicBean();
        pic.id = 104;
        pic.materialName = "animal04";
        // Marks the picture as in progress so the my tab's list has at least one entry to show.
        UserDataManager.getInstance().toggleIngPaint(pic);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);

        // a tap within 200 ms of the previous one is dropped as a double tap
        Thread.sleep(250);
        activity.findViewById(R.id.mian_my_select_bg).performClick();
        // Advances the looper 300 ms so work posted with a delay up to that span runs before the
        // checks.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals(R.id.XshMineFrag, nav.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mian_bottom_g).getVisibility());
        RecyclerView list = activity.findViewById(R.id.lib_page_rv);
        // The empty-state view sits beside the list under the same parent, and it must be gone
        // when the list has entries.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.lib_page_empty).getVisibility());
        assertTrue(list.getAdapter().getItemCount() >= 1);

        // the settings button opens settings without the bottom bar; back returns to the my tab
        Thread.sleep(250);
        activity.findViewById(R.id.mine_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.XshSettingFrag, nav.getCurrentDestination().getId());
        assertEquals(View.GONE, activity.findViewById(R.id.mian_bottom_g).getVisibility());
        // Back from settings returns to the my tab; the lib tab click below then switches to the
        // library.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        Thread.sleep(250);
        activity.findViewById(R.id.mian_lib_select_bg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.XshLibFrag, nav.getCurrentDestination().getId());
    }

    @Test
    public void backOnAMainTabAsksBeforeExitingAndOkExits() {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();

        // On a main tab, back does not finish at once but shows a confirmation dialog.
        activity.onBackPressed();

        // Picks the showing dialog whose message reads "Exit?"; if none matches, get() throws
        // NoSuchElementException and the test fails there.
        AlertDialog exit = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && "Exit?".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).findFirst().get();
        assertFalse(activity.isFinishing());
        // The positive button confirms the exit; once the looper has run, the activity reports
        // that it is finishing.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMainScreenReportsItsStartAndPlayTimeAndShowsTheBanner() {
        CatalogueServer.start();
        // Cleared first so only logs from this activity's start count.
        ShadowLog.clear();
        Robolectric.buildActivity(XshMainActivity.class).setup();

        // Moves the looper's clock a minute ahead without real waiting, letting timed work such as
        // the play-time report run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertTrue(ShadowLog.getLogsForTag("AdsManagerHelper").stream().anyMatch(l -> l.msg.startsWith("showBanner")));
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("app_home")));
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("start ")));
        // a minute of play
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("gaming ") && l.msg.contains("_duration=60")));
    }

    @Test
    public void backOnTheColouringPageReturnsToTheLibraryThroughAnInterstitial() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        XshPicBean pic = new XshPicBean();
        pic.id = 104;
        pic.materialName = "animal04";
        // Goes straight to the colouring page, skipping the tap path and its unlock check.
        NavigationHelper.navigateToColorIn(pic);
        ShadowLooper.idleMainLooper();
        // Cleared after navigation so the ad log checked below can only come from the back press.
        ShadowLog.clear();

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.XshLibFrag, nav.getCurrentDestination().getId());
        // The interstitial shown on the way back is logged with the placement name colorBack.
        assertTrue(ShadowLog.getLogsForTag("AdsManagerHelper").stream().anyMatch(l -> l.msg.endsWith("name:colorBack")));
    }

    @Test
    public void aFinishedPictureOpensOnTheFinishPage() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        XshPicBean pic = new XshPicBean();
        pic.id = 104;
        pic.materialName = "animal04";
        CountDownLatch unpacked = new CountDownLatch(1);
        // The callback runs once the picture data is unpacked, and the latch passes that moment to
        // the test thread.
        PicDataManager.getInstance().loadPicData(pic, path -> unpacked.countDown());
        // await returns false after ten seconds without failing, and the checks below then fail
        // instead if unpacking never ended.
        unpacked.await(10, TimeUnit.SECONDS);
        UserColorCache.getInstance().load(pic);
        // Progress 1 marks the picture finished, so the same tap that opens the colouring page
        // elsewhere now routes to the finish page and its finishIn ad.
        UserColorCache.getInstance().createColorData(pic, false).progress = 1;
        ShadowLog.clear();

        AppUtils.handleColorTap(pic, "unlockPic");
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.XshFinishFrag,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(ShadowLog.getLogsForTag("AdsManagerHelper").stream().anyMatch(l -> l.msg.endsWith("name:finishIn")));
    }

    @Test
    public void theMusicStartsWithTheMainScreenAndPausesWithIt() throws Exception {
        // Installed before the activity prepares its player, so the track lasts a day and never
        // ends during the test.
        MusicTrack.install();
        // as a main activity destroyed earlier in this process leaves it
        MusicPlayer.getInstance().stop();
        CatalogueServer.start();
        ActivityController<XshMainActivity> main = Robolectric.buildActivity(XshMainActivity.class).setup();

        // Two seconds of looper time first, then up to 20 s of real time while preparation
        // completes off the main thread.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + 20_000;
        // Leaves as soon as playback begins; the assertion below fails if the deadline passed
        // first.
        while (!MusicPlayer.getInstance().isPlaying() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(MusicPlayer.getInstance().isPlaying());

        // Pause and resume change playback at once, so no idling is needed between them and the
        // checks.
        main.pause();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        main.resume();
        assertTrue(MusicPlayer.getInstance().isPlaying());
    }

    @Test
    public void aPictureSentWhileTheMainScreenIsHiddenOpensWhenItComesBack() throws Exception {
        CatalogueServer.start();
        ActivityController<XshMainActivity> main = Robolectric.buildActivity(XshMainActivity.class).setup();
        NavController nav = Navigation.findNavController(main.get(), R.id.nav_host_fragment);
        XshPicBean pic = new XshPicBean();
        pic.id = 101;
        pic.materialName = "animal01";

        // main screens of earlier tests are never destroyed: their bus subscriptions go first
        java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Copied into a list first because unregister removes entries from the map being iterated.
        for (Object old : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            // Only earlier main activities are removed; the current one keeps its subscription.
            if (old instanceof XshMainActivity && old != main.get()) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(old);
            }
        }
        // Paused before the event is posted, so the picture is held while the screen is hidden and
        // the library stays current.
        main.pause();
        NavigationHelper.postBeanEvent(pic);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.XshLibFrag, nav.getCurrentDestination().getId());

        // a briefly shown ad hides it once more within the 200 ms before the picture opens
        main.resume();
        main.pause();
        main.resume();
        // 300 ms covers the 200 ms window counted from the last resume, so the picture opens now.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(R.id.XshColorFrag, nav.getCurrentDestination().getId());
    }
}
