/*
 * Drives the app end to end in one Robolectric run. walk() goes from the launcher into the main
 * activity, then through the library tabs, a locked picture and a free one (colouring, tools,
 * shop, gifts), the finish page, the mine tab with redraw, settings and the exit dialog. The step
 * methods act only through taps, touches and back presses. They wait with idle() and waitFor(),
 * which advance the main looper and the canvas animation thread together. The query helpers find
 * lists, texts and progress by walking the view tree, and they read private adapter and renderer
 * fields by reflection.
 */
package com.model.xsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.model.xsh.base.AppStartAct;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshview.plat.XshPlateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.game.GoldManager;
import app.game.UserDataManager;
import app.gl.GlPaintView;
import app.helper.AppUtils;
import app.gl.ImageRenderer;
import app.gl.PaintBoard;
import catalogue.CatalogueServer;

/**
 * Starts the app as a user does and walks every screen once, printing what each shows and saving
 * target/screens/NN-name.png. Not a test (run it with mvn -B test -Dtest=AppWalk): a step that
 * cannot be done prints why and the walk goes on. Robolectric calls no GL renderer, so the walk
 * makes the canvas surface and draws its frames where the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppWalk {

    /**
     * The main activity that every lookup reads from; it is null until walk() builds it, which
     * drawBoard checks.
     */
    private XshMainActivity main;
    /**
     * Number of the last saved picture; shot() increments it first, so pictures are numbered from
     * 01.
     */
    private int shots;
    /**
     * Down time of the current gesture, set on ACTION_DOWN and reused by the following move and up
     * events so they count as one gesture.
     */
    private long downTime;

    @Test
    public void walk() throws Exception {
        CatalogueServer.start();
        MusicTrack.install();
        AppStartAct start = Robolectric.buildActivity(AppStartAct.class).setup().get();
        // The launcher only starts the next activity, and its intent is reused to build the main
        // activity, so the main screen gets exactly what the launcher sent.
        Intent next = shadowOf(start).getNextStartedActivity();
        shot("launcher", start.getWindow().getDecorView(), "launcher AppStartAct opens " + next.getComponent().getShortClassName());
        main = Robolectric.buildActivity(XshMainActivity.class, next).setup().get();

        // library tab: the group tabs, then a group's page and scrolling it to its end
        TabLayout tabs = main.findViewById(R.id.xsh_lib_tab);
        // A wait that times out prints a failed step and the walk goes on, so later lookups may
        // find nothing.
        waitFor("library tabs", () -> tabs.getTabCount() > 0, 10_000);
        waitFor("library pictures", () -> count(pageList()) > 0, 10_000);
        shotMain("library", "tabs " + tabTexts(tabs) + ", pictures on All " + count(pageList()));
        // Selects the second tab, or the first when there is only one: with 1 tab, min(1, 0) picks
        // 0.
        tabs.getTabAt(Math.min(1, tabs.getTabCount() - 1)).select();
        waitFor("group page", () -> count(pageList()) > 0, 10_000);
        RecyclerView list = pageList();
        int before = count(list);
        // Six upward drags of half the list height each; the loop does nothing when there is no
        // page list.
        for (int i = 0; i < 6 && list != null; i++) {
            drag(list, 0, -list.getHeight() / 2f);
        }
        // before is read ahead of the scrolling, so this waits for the page to hold more pictures
        // than it first had.
        waitFor("more pictures", () -> count(pageList()) > before, 10_000);
        shotMain("group-page", "group " + tabText(tabs, tabs.getSelectedTabPosition()) + ": " + before
                + " pictures, after scrolling to the end " + count(pageList()));

        // a locked picture: the rewarded video stand-in rewards, the picture unlocks and opens
        XshPicBean locked = open(pic -> !AppUtils.isPicUnlocked(pic));
        openedColour("locked-picture", "locked picture " + (locked == null ? "none" : locked.materialName + ", unlocked now "
                + AppUtils.isPicUnlocked(locked)) + ", after the video");
        // The painting step runs only when the colouring canvas came up.
        if (canvas() != null) {
            paintCentre();
            shotMain("locked-painted", "painted cells on " + locked.materialName + ": progress " + progressText());
        }
        back();
        shotMain("back-to-library", "after back: " + screen());

        // a free one: cells, a tool of each kind, the shop, then every group to the end
        XshPicBean free = open(pic -> AppUtils.isPicUnlocked(pic) && AppUtils.getProgress(pic) == 0);
        openedColour("free-picture", "free picture " + (free == null ? "none" : free.materialName));
        if (canvas() != null) {
            paintCentre();
            shotMain("cells", "painted cells: " + progressText());
            tool(R.id.color_tip, "tip", false);
            tool(R.id.color_brush, "brush", true);
            tool(R.id.color_boom, "bomb", true);
            shotMain("tools", "after tip, brush and bomb: " + progressText());
            ViewGroup gift50 = main.findViewById(R.id.color_ad_load_parent);
            // The claim view of the 50% gift may not exist yet, so it is checked for null before
            // isShown.
            if (waitFor("gift at 50%", () -> gift50.findViewById(R.id.gift_claim_bg) != null && gift50.findViewById(R.id.gift_claim_bg).isShown(), 3_000)) {
                shotMain("gift-50", "gift at 50%: " + texts(main.findViewById(R.id.color_ad_load_parent)));
                // Gold is read before the claim so the printed line shows the change.
                int gold = GoldManager.getInstance().getGold();
                click(gift50.findViewById(R.id.gift_claim_bg));
                idle(300);
                System.out.println("  claimed: gold " + gold + " -> " + GoldManager.getInstance().getGold());
            }
            shop(R.id.color_shop);
            finishPicture();
        }

        // the gift dialog at 100%, then the finish page
        if (waitFor("gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000)) {
            Dialog gift = ShadowDialog.getLatestDialog();
            shot("gift-dialog", gift.getWindow().getDecorView(), "gift dialog: " + texts(gift.getWindow().getDecorView()));
            int gold = GoldManager.getInstance().getGold();
            click(gift.findViewById(R.id.gift_claim_bg));
            idle(600);
            System.out.println("  claimed: gold " + gold + " -> " + GoldManager.getInstance().getGold());
        }
        waitFor("finish page", () -> "XshFinishFrag".equals(screen()), 5_000);
        finishPage();

        // mine tab: in progress and done
        click(main.findViewById(R.id.mian_my_select_bg));
        idle(500);
        // The mine tab uses the same tab and pager ids as the library, so the same lookups serve
        // both.
        TabLayout mine = main.findViewById(R.id.xsh_lib_tab);
        waitFor("mine tabs", () -> mine.getTabCount() > 0, 5_000);
        waitFor("in progress list", () -> count(pageList()) > 0, 3_000);
        shotMain("mine-in-progress", "mine tabs " + tabTexts(mine) + "; " + tabText(mine, 0) + ": " + count(pageList()) + " pictures");
        if (mine.getTabCount() > 1) {
            mine.getTabAt(1).select();
            waitFor("done list", () -> count(pageList()) > 0, 3_000);
            shotMain("mine-done", tabText(mine, 1) + ": " + count(pageList()) + " pictures");
            // a done picture opens its finish page; redraw starts it again
            RecyclerView done = pageList();
            if (count(done) > 0) {
                // Opening a done picture leads to its finish page, where redraw() takes over.
                click(done.findViewHolderForAdapterPosition(0).itemView);
                waitFor("finish page", () -> "XshFinishFrag".equals(screen()), 5_000);
                redraw();
            }
        }

        // settings: from the mine tab's button, each switch tapped twice
        click(main.findViewById(R.id.mian_my_select_bg));
        idle(500);
        click(main.findViewById(R.id.mine_setting));
        waitFor("settings", () -> "XshSettingFrag".equals(screen()), 5_000);
        StringBuilder sw = new StringBuilder();
        // Each switch is tapped once and its checked state recorded before and after, for example
        // setting_music_sw true->false; .
        for (int id : new int[]{R.id.setting_music_sw, R.id.setting_vibrate_sw, R.id.setting_sound_sw}) {
            CompoundButton button = main.findViewById(id);
            sw.append(main.getResources().getResourceEntryName(id)).append(' ').append(button.isChecked());
            click(button);
            sw.append("->").append(button.isChecked()).append("; ");
        }
        shotMain("settings", "settings switches " + sw);
        // A second tap on each switch puts the settings back as they were.
        for (int id : new int[]{R.id.setting_music_sw, R.id.setting_vibrate_sw, R.id.setting_sound_sw}) {
            click(main.findViewById(id));
        }

        // back on a main tab: the exit dialog
        back();
        idle(300);
        click(main.findViewById(R.id.mian_lib_select_bg));
        idle(300);
        main.onBackPressed();
        idle(300);
        Dialog exit = ShadowDialog.getLatestDialog();
        if (exit != null && exit.isShowing()) {
            shot("exit-dialog", exit.getWindow().getDecorView(), "back on " + screen() + ": exit dialog " + texts(exit.getWindow().getDecorView()));
            ((androidx.appcompat.app.AlertDialog) exit).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle(300);
            System.out.println("  OK: main activity finishing " + main.isFinishing());
        } else {
            System.out.println("STEP FAILED exit dialog: back on " + screen() + " showed no dialog");
        }
        // Lets work posted by the exit run before the walk ends.
        idle(1500);
    }

    // ---- steps ----

    /** Taps the first card of the page list that matches, as a user does, and waits for the colouring page. */
    private XshPicBean open(java.util.function.Predicate<XshPicBean> which) throws Exception {
        RecyclerView list = pageList();
        List<XshPicBean> pics = items(list);
        // pics is null when no source adapter is found, and then nothing matches.
        for (int i = 0; pics != null && i < pics.size(); i++) {
            if (which.test(pics.get(i))) {
                // findViewHolderForAdapterPosition returns null for a position that has no view,
                // so the card is scrolled in and laid out first.
                list.scrollToPosition(i);
                idle(200);
                click(list.findViewHolderForAdapterPosition(i).itemView);
                waitFor("colouring page", () -> "XshColorFrag".equals(screen()), 5_000);
                return pics.get(i);
            }
        }
        System.out.println("STEP FAILED no such picture on the page");
        return null;
    }

    /** Waits for the canvas, plays the GL thread's surface callbacks and the intro zoom. */
    private void openedColour(String name, String line) throws Exception {
        // Without a canvas, the shot records the screen and the latest toast instead, and the rest
        // of the step is skipped.
        if (!waitFor("canvas", () -> canvas() != null, 10_000)) {
            shotMain(name, line + ": " + screen() + ", toast " + ShadowToast.getTextOfLatestToast());
            return;
        }
        GlPaintView view = canvas();
        // The surface callbacks are called here with null GL arguments and the view's own size,
        // since no GL thread calls them.
        renderer().onSurfaceCreated(null, null);
        renderer().onSurfaceChanged(null, view.getWidth(), view.getHeight());
        // The intro counts as done once at least 1500 ms of SystemClock time has passed and the
        // scale is back to 1; SystemClock here moves as the looper is idled.
        long end = SystemClock.uptimeMillis() + 1500;
        waitFor("intro", () -> SystemClock.uptimeMillis() > end && renderer().getScale() == 1f, 5_000);
        draw();
        XshPlateView plate = main.findViewById(R.id.color_plate);
        shotMain(name, line + ": " + screen() + ", canvas " + view.getWidth() + "x" + view.getHeight() + ", "
                + plate.getPlateData().size() + " colours, progress " + progressText());
    }

    /** First tap on the whole picture zooms in, the next one paints. */
    private void paintCentre() throws Exception {
        // Both taps go to the centre of the canvas.
        float x = canvas().getWidth() / 2f, y = canvas().getHeight() / 2f;
        tap(x, y);
        // The first tap must finish zooming to scale 6 before the second one can paint a cell.
        waitFor("zoom in", () -> renderer().getScale() == 6f, 5_000);
        idle(300);
        draw();
        String before = progressText();
        tap(x, y);
        draw();
        // The plate keeps its colours in a RecyclerView somewhere under it; the first one found is
        // used.
        RecyclerView plate = (RecyclerView) all(main.findViewById(R.id.color_plate)).stream()
                .filter(v -> v instanceof RecyclerView).findFirst().get();
        // If the tap left progress unchanged, each further colour from index 1 is selected and the
        // centre tapped again, until progress changes or the colours run out.
        for (int i = 1; i < plate.getChildCount() && before.equals(progressText()); i++) {
            click(plate.getChildAt(i));
            tap(x, y);
            draw();
            System.out.println("  the cell is not colour " + i + "; colour " + (i + 1) + " selected, tapped again: " + progressText());
        }
    }

    /** Taps the tool and, for brush and bomb, the canvas; the hint zooms onto a cell of the plate's colour. */
    private void tool(int id, String name, boolean tapCanvas) throws Exception {
        View tool = main.findViewById(id);
        // The tool's count text and the progress are read before the tap, so the printed line
        // shows both changes.
        String count = texts(tool), progress = progressText();
        // The tap goes to the first view under the tool that has a click listener, or to the tool
        // itself when none has one.
        click(all(tool).stream().filter(View::hasOnClickListeners).findFirst().orElse(tool));
        idle(800);
        draw();
        if (tapCanvas) {
            tap(canvas().getWidth() / 2f, canvas().getHeight() / 2f);
            idle(300);
            draw();
        }
        System.out.println("  tool " + name + ": count " + count + " -> " + texts(tool) + ", zoom " + renderer().getScale()
                + ", progress " + progress + " -> " + progressText());
    }

    private void shop(int button) throws Exception {
        click(main.findViewById(button));
        idle(300);
        // The shop is expected as the latest dialog; without a showing one, the step prints a
        // failure and returns.
        Dialog shop = ShadowDialog.getLatestDialog();
        if (shop == null || !shop.isShowing()) {
            System.out.println("STEP FAILED shop: no dialog");
            return;
        }
        View root = shop.getWindow().getDecorView();
        RecyclerView grid = shop.findViewById(R.id.shop_mid_rv);
        shot("shop", root, "shop: gold " + GoldManager.getInstance().getGold() + ", " + grid.getAdapter().getItemCount() + " offers");
        int tips = UserDataManager.getInstance().getTipCount();
        // 100 gold is added before buying offer 1, and the tip count and gold are printed
        // afterwards, so the purchase shows in the log.
        GoldManager.getInstance().addGold(100);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        System.out.println("  bought offer 1: tips " + tips + " -> " + UserDataManager.getInstance().getTipCount()
                + ", gold " + GoldManager.getInstance().getGold());
        click(shop.findViewById(R.id.shop_back));
        idle(300);
        System.out.println("  shop closed: " + !shop.isShowing());
    }

    /** Colour by colour: the hint brings a cell of the plate's colour to the middle, the brush fills its group. */
    private void finishPicture() throws Exception {
        XshPlateView plate = main.findViewById(R.id.color_plate);
        int groups = 0;
        // At most 60 passes; the loop also stops when the plate hides, when the screen leaves the
        // colouring page, or when no colour is selected.
        for (; groups < 60 && plate.getVisibility() == View.VISIBLE && "XshColorFrag".equals(screen()); groups++) {
            Integer colour = plate.getSelectColor();
            if (colour == null) break;
            // The idle and draw after focusColor let the view settle on the colour's cell before
            // the tap.
            canvas().focusColor(colour);
            idle(800);
            draw();
            // Click type 2 is set before each tap, and the tap goes to the centre, where the cell
            // was brought.
            canvas().setCurClickType(2);
            tap(canvas().getWidth() / 2f, canvas().getHeight() / 2f);
            idle(200);
            draw();
        }
        // The plate hiding marks the picture as done; the longer idle lets work posted after
        // completion run before the shot.
        waitFor("picture finished", () -> plate.getVisibility() != View.VISIBLE, 3_000);
        idle(1500);
        draw();
        shotMain("finished", "filled " + groups + " colour groups: progress " + progressText() + ", plate shown " + (plate.getVisibility() == View.VISIBLE));
    }

    private void finishPage() throws Exception {
        idle(500);
        // The finish page is shot with its texts, then replayed, saved, shared and closed, in that
        // order.
        shotMain("finish-page", screen() + ": " + texts(main.findViewById(R.id.nav_host_fragment)));
        click(main.findViewById(R.id.view_complete_play));
        idle(2000);
        shotMain("finish-replay", "replay played, play button shown " + (main.findViewById(R.id.view_complete_play).getVisibility() == View.VISIBLE));
        // The toast count before saving shows whether save raised a toast.
        int toasts = ShadowToast.shownToastCount();
        click(main.findViewById(R.id.ib_save));
        idle(500);
        System.out.println("  save: toasts " + toasts + " -> " + ShadowToast.shownToastCount() + " '" + ShadowToast.getTextOfLatestToast() + "'");
        click(main.findViewById(R.id.ib_share));
        idle(300);
        // Share is judged by the next activity the main activity started; null means it started
        // none.
        Intent share = shadowOf(main).getNextStartedActivity();
        System.out.println("  share: started " + (share == null ? "nothing" : share.getAction() + " " + share.getExtras()));
        click(main.findViewById(R.id.ib_colored_close));
        idle(500);
        System.out.println("  closed finish page: " + screen());
    }

    private void redraw() throws Exception {
        shotMain("finish-again", "done picture opens " + screen());
        click(main.findViewById(R.id.ib_redraw));
        idle(300);
        // The confirm dialog reuses the review_submit_tv id for its confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        shot("redraw-dialog", confirm.getWindow().getDecorView(), "redraw asks: " + texts(confirm.getWindow().getDecorView()));
        click(confirm.findViewById(R.id.review_submit_tv));
        waitFor("colouring page again", () -> "XshColorFrag".equals(screen()), 5_000);
        // Redraw returns to the colouring page, whose canvas needs the same surface setup as a
        // first open.
        openedColour("redrawn", "redraw opens");
        back();
        idle(500);
    }

    // ---- what the screen shows ----

    private String screen() {
        // Gives the resource entry name of the current navigation destination, such as
        // XshColorFrag, which the steps compare against; it gives none before any destination.
        NavDestination dest = NavHostFragment.findNavController(navHost()).getCurrentDestination();
        return dest == null ? "none" : main.getResources().getResourceEntryName(dest.getId());
    }

    private NavHostFragment navHost() {
        return (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The list of the page the tab pager shows now (library or mine). */
    private RecyclerView pageList() {
        ViewPager pager = main.findViewById(R.id.xsh_lib_vp);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) return null;
        // For a FragmentStatePagerAdapter, instantiateItem hands back the fragment already made
        // for that position, so this reads the page on screen.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        if (page.getView() == null) return null;
        // all() is breadth-first, so the shallowest RecyclerView of the page is returned.
        for (View v : all(page.getView())) {
            if (v instanceof RecyclerView) return (RecyclerView) v;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<XshPicBean> items(RecyclerView list) throws Exception {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // XshSourceAdapter keeps the pictures in its private items field; the list's adapter may
        // be that adapter or hold one in a field.
        Field field = com.model.xsh.xshview.rvhandler.XshSourceAdapter.class.getDeclaredField("items");
        field.setAccessible(true);
        // Checks every field of the adapter's class and superclasses for a value that is an
        // XshSourceAdapter, and reads that one's items.
        for (Class<?> c = adapter.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object inner = f.get(adapter);
                if (inner instanceof com.model.xsh.xshview.rvhandler.XshSourceAdapter) {
                    return (List<XshPicBean>) field.get(inner);
                }
            }
        }
        // Otherwise the adapter itself is read, or null is returned when it is not a source
        // adapter.
        return adapter instanceof com.model.xsh.xshview.rvhandler.XshSourceAdapter ? (List<XshPicBean>) field.get(adapter) : null;
    }

    private static int count(RecyclerView list) {
        try {
            // Gives 0 for no list or no items and -1 when reflection fails, so either keeps a
            // count() > 0 wait going.
            List<XshPicBean> items = list == null ? null : items(list);
            return items == null ? 0 : items.size();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String tabText(TabLayout tabs, int i) {
        View custom = tabs.getTabAt(i).getCustomView();
        // A tab with a custom view is read from its shown texts; a plain tab with no text gives
        // the string null.
        return custom == null ? String.valueOf(tabs.getTabAt(i).getText()) : texts(custom);
    }

    private static String tabTexts(TabLayout tabs) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < tabs.getTabCount(); i++) b.append(i > 0 ? ", " : "").append(tabText(tabs, i));
        return b.append(']').toString();
    }

    /** The shown texts under a view. */
    private static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (View v : all(root)) {
            // Only shown, non-empty TextViews count; they are joined with a bar in breadth-first
            // order.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                b.append(b.length() > 0 ? " | " : "").append(((TextView) v).getText());
            }
        }
        return b.toString();
    }

    private static List<View> all(View root) {
        List<View> views = new java.util.ArrayList<>();
        views.add(root);
        // The list grows while it is walked, so an index loop is used; each group's children are
        // appended after it, which gives breadth-first order with the root first.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) views.get(i);
                for (int j = 0; j < g.getChildCount(); j++) views.add(g.getChildAt(j));
            }
        }
        return views;
    }

    private String progressText() {
        View progress = main.findViewById(R.id.color_progress);
        // Drawable levels run from 0 to 10000, so integer division by 100 gives a percent: level
        // 5049 prints 50%. It gives ? when the colouring page is not shown.
        return progress == null ? "?" : ((android.widget.ImageView) progress).getDrawable().getLevel() / 100 + "%";
    }

    private void shotMain(String name, String line) {
        shot(name, main.getWindow().getDecorView(), line);
    }

    /** Prints the line and saves the view drawn into a bitmap as target/screens/NN-name.png. */
    private void shot(String name, View root, String line) {
        // shots is bumped before both the file name and the printed line, so a third shot named
        // shop is saved as 03-shop.png and printed as 03.
        String file = String.format("target/screens/%02d-%s.png", ++shots, name);
        System.out.println(String.format("%02d %s", shots, line));
        try {
            new File("target/screens").mkdirs();
            // Sides are at least 1, since a bitmap cannot be made with a zero side, as happens
            // before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill keeps transparent parts of the window from being saved as
            // transparent.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            // The board goes on top after the view tree, since the GL view itself draws nothing
            // here.
            drawBoard(root, canvas);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // Any failure is printed and the walk goes on without the picture.
            System.out.println("   no picture: " + e);
        }
    }

    /**
     * A GL surface draws nothing into a Canvas: in its place goes what the renderer shows, the
     * visible part of the board: cell numbers and borders under the painted cells.
     */
    private void drawBoard(View root, Canvas canvas) {
        // The launcher is shot before main is set.
        if (main == null) return;
        GlPaintView view = canvas();
        // The board is drawn only onto the window that holds the GL view, and only once the
        // renderer has a source.
        if (view == null || view.getRootView() != root || renderer().source == null) return;
        PaintBoard board = renderer().source;
        // The visible rect is in fractions of the board, so each side is scaled by the layer size:
        // left 0.25 on an 800 px layer starts the source at 200.
        android.graphics.RectF seen = renderer().getVisibleRect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The destination is the GL view's place in the window.
        android.graphics.RectF dst = new android.graphics.RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.DKGRAY);
        // Turning filtering off keeps cell edges hard when the board is scaled up.
        paint.setFilterBitmap(false);
        // The result layer is drawn first and the work layer over it, both into the same rect.
        for (Bitmap layer : new Bitmap[]{board.getResultBitmap(), board.getWorkBitmap()}) {
            android.graphics.Rect src = new android.graphics.Rect(Math.round(seen.left * layer.getWidth()), Math.round(seen.top * layer.getHeight()),
                    Math.round(seen.right * layer.getWidth()), Math.round(seen.bottom * layer.getHeight()));
            canvas.drawBitmap(layer, src, dst, paint);
        }
    }

    // ---- driving ----

    private GlPaintView canvas() {
        FrameLayout host = main.findViewById(R.id.color_gl_fl);
        // The GL view is the first child of its host frame; null when the colouring page is not
        // shown or the frame holds something else.
        return host != null && host.getChildCount() > 0 && host.getChildAt(0) instanceof GlPaintView ? (GlPaintView) host.getChildAt(0) : null;
    }

    private ImageRenderer renderer() {
        try {
            // The renderer is a private field of GlPaintView; a missing field is rethrown
            // unchecked, so the call fails at once instead of returning null.
            Field field = GlPaintView.class.getDeclaredField("renderer");
            field.setAccessible(true);
            return (ImageRenderer) field.get(canvas());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A frame of the GL thread: it hands the renderer's state to the canvas. */
    private void draw() {
        if (canvas() != null) renderer().onDrawFrame(null);
    }

    private void back() throws Exception {
        main.onBackPressed();
        idle(500);
    }

    /** AppUtils.isFastClick drops taps within 200 ms of the last one. */
    private void click(View view) throws Exception {
        // A missing view prints a failed step and the walk goes on.
        if (view == null) {
            System.out.println("STEP FAILED click: no such view on " + screen());
            return;
        }
        // 250 ms of real time clears the 200 ms window so the tap is not dropped; the short idle
        // afterwards runs what the click posted.
        Thread.sleep(250);
        view.performClick();
        idle(50);
    }

    private void tap(float x, float y) {
        // The down and up land on the same point, so the canvas sees a tap with no movement.
        touch(canvas(), MotionEvent.ACTION_DOWN, x, y);
        touch(canvas(), MotionEvent.ACTION_UP, x, y);
    }

    /** A finger drag that rests before it lifts, so the list stops where it was dragged. */
    private void drag(View view, float dx, float dy) throws Exception {
        // Starts at 80% of the height and moves in five equal steps: on a 1000 px list with dy
        // -500, y goes 700, 600, 500, 400, 300.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
        idle(300);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(500);
    }

    private void touch(View view, int action, float x, float y) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        // A single finger pointer with full pressure and size.
        props[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[0].pressure = 1;
        coords[0].size = 1;
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // A short idle after each event runs what the view posted in reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper and the canvas animation thread for about ms of clock time. */
    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The do-while makes at least one pass even when ms is 0.
        do {
            // Each pass moves the main looper's clock 20 ms and drains the glAnimXsh thread's
            // looper, so work on both threads advances together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("glAnimXsh")) shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until done or the bound; prints the step as failed at the bound. */
    private boolean waitFor(String what, BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) idle(20);
        if (!done.getAsBoolean()) System.out.println("STEP FAILED " + what + ": not within " + ms + " ms (on " + screen() + ")");
        // done is evaluated again for the result, so a condition met just after the bound still
        // returns true.
        return done.getAsBoolean();
    }
}
