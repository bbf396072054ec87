/*
 * Runs the coloring screen for one picture. After the game confirms the picture is unlocked, it
 * builds a PaintBoard and a GL canvas, then the color plate, progress bar, gift markers and float
 * ad; the tip, brush and bomb tools are bound earlier in initViews. Each canvas paint event is
 * routed into the game (paintSingle, paintItems or consumeItem), and the game's callbacks update
 * the progress drawable, the plate and the canvas target color. When everything is painted,
 * onPaintComplete sets game.finished, which most canvas callbacks check so they ignore later
 * events. revertView's tag and giftOneView's visibility also hold state that several methods read.
 */
package app.colorpaint;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.GameStats;
import app.ads.ResultCallback2;
import app.page.BaseColorView;
import app.game.GoldManager;
import app.game.PicDataManager;
import app.game.SettingsManager;
import app.game.SoundManager;
import app.game.ThreadManager;
import app.game.UserDataManager;
import app.gl.GlPaintView;
import app.gl.PaintBoard;
import app.gl.PaintListener;
import app.gl.PixelCoord;
import app.helper.AppUtils;
import app.helper.NavigationHelper;
import app.helper.ViewAnimations;
import app.reward.dialog.GiftRewardHelper;

import com.common.common.UserApp;
import com.common.common.utils.ToastHelper;
import com.model.xsh.R;
import com.model.xsh.xshbean.XshPosEntity;
import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshview.XshFloatAdCountdownView;
import com.model.xsh.xshview.daoju.XshDaoJuView;
import com.model.xsh.xshview.plat.XshPlateView;

import app.state.GameState;

import app.shop.ShopItem;

import app.tool.SelectListener;

import java.util.ArrayList;

/**
 * Most view fields are set only after loadDataDelayed succeeds, so they stay null while loading or
 * if the data check fails; the tool views are set earlier by initViews.
 */
public class ColorPaintPage extends BaseColorView<View, ColorPaintGame> {
    /**
     * Assigned in initPlateView after the canvas exists; onIntroEnd checks it for null because
     * canvas callbacks may arrive before it is set.
     */
    private XshPlateView platePanel;

    /**
     * Its drawable level serves as the progress bar, on the Drawable level scale of 0 to 10000.
     */
    private ImageView progressView;
    /**
     * Its visibility also acts as the flag that the 50% gift is still waiting to be granted;
     * updateProgress hides it when granting, so the gift fires once.
     */
    private View giftOneView;
    private View giftTwoView;
    private View goldView;
    private TextView shopTextView;

    private XshDaoJuView tipTool;
    private XshDaoJuView brushTool;
    private XshDaoJuView boomTool;

    private XshFloatAdCountdownView floatAdView;

    /**
     * Created in startPaintJob; toggleFullScreen and onPause check it for null because it does not
     * exist before unlock succeeds.
     */
    private GlPaintView paintCanvas;

    /**
     * The tag holds "isMin" or "isMax" and records which icon is shown; the click handler and
     * updateRevertIcon both read it.
     */
    private ImageView revertView;

    public ColorPaintPage(Handler handler, ColorPaintGame game) {
        super(handler, game);
    }

    @Override
    public void loadDataDelayed() {
        // The callback returns early if the page is gone, so the loading view is not touched after
        // the page ends.
        game.requestUnlock(new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean unlocked) {
                if (!isAlive()) {
                    return;
                }
                hideLoading();
                // ok starts as the unlock result and becomes false if any picture data is missing:
                // a null pos entity, no unpainted group ids, a zero item count, or no unpainted
                // color sizes.
                boolean ok = unlocked;
                if (ok) {
                    XshUserColorBean colorBean = game.getColorBean();
                    XshPosEntity posEntity = PicDataManager.getInstance().getPosEntity(game.picBean);
                    if (posEntity != null) {
                        if (colorBean.unPaintGroupIds != null && !colorBean.unPaintGroupIds.isEmpty() && colorBean.totalItemCount > 0) {
                            if (colorBean.unPaintColorSizes != null && !colorBean.unPaintColorSizes.isEmpty()) {
                                // The grid size is stored on the game because onBoomPaint later
                                // divides it by the canvas width to scale the burst effect.
                                int gridSize = posEntity.getType();
                                game.gridSize = gridSize;
                                PaintBoard board = new PaintBoard();
                                // The first unpainted group is the board's starting group, so a
                                // resumed picture starts at its next unfinished color.
                                int startGroupId = colorBean.unPaintGroupIds.get(0);
                                ArrayList<Integer> colorArray = posEntity.getColors();
                                board.setup(AppUtils.getContext(), gridSize, game.picBean, startGroupId, colorArray);
                                // This must come before startPaintJob: onViewChanged calls
                                // updateRevertIcon, which dereferences revertView.
                                initRevertButton();
                                // The plate, progress and gift views are initialized after the
                                // canvas is created, so they are still null during its first
                                // callbacks.
                                startPaintJob(board);
                                initPlateView();
                                initProgressAndGifts();
                                initFloatAd();
                                findGoldView();
                            } else {
                                ok = false;
                            }
                        } else {
                            ok = false;
                        }
                    } else {
                        ok = false;
                    }
                }
                // Any failure leaves the page and shows a toast. Both run through
                // AppUtils.runOnUiThread so the navigation and toast happen on the UI thread.
                if (!ok) {
                    AppUtils.runOnUiThread(() -> {
                        NavigationHelper.navigateUp();
                        ToastHelper.getInstance().show(UserApp.curApp().getMainAct().getString(R.string.xsh_str_012));
                    });
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Buttons and tools are bound here, apart from the data load, so they work while the
        // picture is still loading.
        initButtons();
        initTools();
    }

    private void initButtons() {
        findView(R.id.color_back).setOnClickListener(v -> {
            // isFastClick guards against repeated taps, so a double tap does not navigate up
            // twice.
            if (AppUtils.isFastClick()) {
                return;
            }
            exitToHome();
        });

        findView(R.id.color_shop).setOnClickListener(v -> {
            if (AppUtils.isFastClick()) {
                return;
            }
            // The shop's dismiss callback rereads gold and tool counts so values changed in the
            // shop are shown once it closes.
            NavigationHelper.showShop(dialog -> {
                if (isAlive()) {
                    refreshShopText();
                    refreshToolCounts();
                }
            });
        });

        shopTextView = (TextView) findView(R.id.color_shop_tv);
        refreshShopText();
    }

    public void refreshShopText() {
        // Guarded because showGoldAnimation and the shop callback may call this before initButtons
        // has found the view.
        if (shopTextView == null) {
            return;
        }
        shopTextView.setText(GoldManager.getInstance().getGold() + "");
    }

    private void initTools() {
        tipTool = (XshDaoJuView) findView(R.id.color_tip);
        // The fourth argument is the stored count from UserDataManager; tip is the only tool
        // passed true as the third argument.
        tipTool.setIcons(R.mipmap.icon_paint_hint, R.mipmap.icon_paint_hint_pre, true, UserDataManager.getInstance().getTipCount());
        brushTool = (XshDaoJuView) findView(R.id.color_brush);
        brushTool.setIcons(R.mipmap.icon_paint_magic, R.mipmap.icon_paint_magic_pre, false, UserDataManager.getInstance().getBrushCount());
        boomTool = (XshDaoJuView) findView(R.id.color_boom);
        boomTool.setIcons(R.mipmap.icon_paint_bomb, R.mipmap.icon_paint_bomb_pre, false, UserDataManager.getInstance().getBoomCount());

        // count is the tool's new count and is stored in both cases. fromAd reports a gain;
        // otherwise the tip is reported as spent and the canvas focuses the plate's selected
        // color. The tip does not deselect the other tools.
        tipTool.bind("tip", new SelectListener() {
            @Override
            public void onSelect(int count, boolean fromAd) {
                UserDataManager.getInstance().setTipCount(count);
                if (fromAd) {
                    GameStats.reportItemGet(null, 1, 1, count, "adTip");
                } else {
                    GameStats.reportItemCost(null, 1, 1, count, "useTip");
                    applySelectedColor();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        brushTool.bind("magic", new SelectListener() {
            @Override
            public void onSelect(int count, boolean fromAd) {
                // The brush count is stored here only for ad gains; for a real use, onBrushPaint
                // stores the count after decreaseCount.
                if (fromAd) {
                    UserDataManager.getInstance().setBrushCount(count);
                    GameStats.reportItemGet(null, 2, 1, count, "adBrush");
                } else {
                    // Deselecting the other two tools keeps one canvas mode active at a time.
                    tipTool.setSelect(false);
                    boomTool.setSelect(false);
                    setCanvasModeBrush();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the brush or the bomb sets click type 5, through two methods with the
                // same effect.
                setCanvasModeIdle();
            }
        });
        boomTool.bind("boom", new SelectListener() {
            @Override
            public void onSelect(int count, boolean fromAd) {
                // As with the brush, an ad gain stores the count here, while a real bomb use
                // stores it in onBoomPaint.
                if (fromAd) {
                    UserDataManager.getInstance().setBoomCount(count);
                    GameStats.reportItemGet(null, 3, 1, count, "adBoom");
                } else {
                    tipTool.setSelect(false);
                    brushTool.setSelect(false);
                    setCanvasModeFloat();
                }
            }

            @Override
            public void onCancel() {
                resetCanvasMode();
            }
        });
    }

    private void initFloatAd() {
        floatAdView = (XshFloatAdCountdownView) findView(R.id.color_float_ad);
        // The ad view stays hidden until tryShowFloatAd succeeds; onFinish hides it again and
        // stops its animations when the countdown ends.
        floatAdView.setVisibility(View.INVISIBLE);
        floatAdView.setCallback(new XshFloatAdCountdownView.AdCountdownCallback() {
            @Override
            public void onClick() {
                showFloatAdSelect();
            }

            @Override
            public void onFinish() {
                if (!isAlive()) {
                    return;
                }
                floatAdView.setVisibility(View.INVISIBLE);
                floatAdView.stopAnimations();
            }
        });
    }

    /**
     * Returns false and shows nothing if the page is gone, no rewarded video is ready, the picture
     * is finished, or the view was never created because loading failed. Otherwise lifeSec goes
     * straight to the countdown.
     */
    public boolean tryShowFloatAd(int lifeSec) {
        boolean ready = AdManager.getInstance().isVideoReady();
        if (!isAlive() || !ready || game.finished || floatAdView == null) {
            return false;
        }
        floatAdView.setVisibility(View.VISIBLE);
        floatAdView.startCountdown(lifeSec);
        return true;
    }

    /**
     * Each tool is null-checked because the shop dismissal callback can run before initViews has
     * bound them.
     */
    public void refreshToolCounts() {
        if (tipTool != null) {
            tipTool.setCount(UserDataManager.getInstance().getTipCount());
        }
        if (brushTool != null) {
            brushTool.setCount(UserDataManager.getInstance().getBrushCount());
        }
        if (boomTool != null) {
            boomTool.setCount(UserDataManager.getInstance().getBoomCount());
        }
    }

    private void showFloatAdSelect() {
        // The dialog adds to the tool count rather than setting it. For example, with type 2,
        // count 3 and 4 brushes stored, addBrushCount returns 7, the brush tool shows 7, and the
        // report logs a gain of 3 with a total of 7.
        NavigationHelper.showSelectDialog(new ResultCallback2<ShopItem>() {
            @Override
            public void onResult(ShopItem shopItem) {
                // shopItem.count is the amount added, and the add* call returns the new total
                // shown on the tool. Types other than 1 to 3 are ignored.
                if (shopItem.type == 1) {
                    int count = UserDataManager.getInstance().addTipCount(shopItem.count);
                    tipTool.setCount(count);
                    GameStats.reportItemGet(null, 1, shopItem.count, count, "floatAdTip");
                } else if (shopItem.type == 2) {
                    int count = UserDataManager.getInstance().addBrushCount(shopItem.count);
                    brushTool.setCount(count);
                    GameStats.reportItemGet(null, 2, shopItem.count, count, "floatAdBrush");
                } else if (shopItem.type == 3) {
                    int count = UserDataManager.getInstance().addBoomCount(shopItem.count);
                    boomTool.setCount(count);
                    GameStats.reportItemGet(null, 3, shopItem.count, count, "floatAdBoom");
                }
            }
        });
    }

    private void applySelectedColor() {
        // Null means no plate color is selected, and the tip does nothing. This relies on
        // platePanel and paintCanvas having been created by loadDataDelayed.
        Integer selectNum = platePanel.getSelectColor();
        if (selectNum != null) {
            paintCanvas.focusColor(selectNum);
        }
    }

    private void setCanvasModeBrush() {
        // The brush tool uses click type 2, the bomb uses 3, and both cancel paths use 5.
        paintCanvas.setCurClickType(2);
    }

    private void setCanvasModeFloat() {
        paintCanvas.setCurClickType(3);
    }

    private void resetCanvasMode() {
        paintCanvas.setCurClickType(5);
    }

    private void setCanvasModeIdle() {
        paintCanvas.setCurClickType(5);
    }

    private void initProgressAndGifts() {
        // All three views are looked up together, so updateProgress can rely on giftOneView once
        // progressView is non-null.
        progressView = (ImageView) findView(R.id.color_progress);
        giftOneView = findView(R.id.color_gift_one);
        giftTwoView = findView(R.id.color_gift_two);

        // The 50% gift is shown only if it has not been taken and game.isEnoughItems() is true.
        // The 100% gift is shown until it has been taken.
        if (!game.getRewardProgressGift50() && game.isEnoughItems()) {
            giftOneView.setVisibility(View.VISIBLE);
        } else {
            giftOneView.setVisibility(View.GONE);
        }

        if (game.getRewardProgressGift100()) {
            giftTwoView.setVisibility(View.GONE);
        } else {
            giftTwoView.setVisibility(View.VISIBLE);
        }

        // Applying saved progress here can grant the 50% gift at once if it is visible and
        // progress is already above 0.5.
        updateProgress(game.getProgress());
    }

    private void findGoldView() {
        goldView = findView(R.id.color_center_gold);
    }

    private void startPaintJob(PaintBoard board) {
        paintCanvas = new GlPaintView(AppUtils.getContext(), getHandler(), board, game.picBean, new PaintListener() {
            @Override
            public void onViewChanged(float scale, RectF rect, boolean small) {
                // Callbacks that check game.finished are ignored after onPaintComplete, so touches
                // during the zoom-out do not paint or spend tools.
                if (!isAlive() || game.finished) {
                    return;
                }
                updateRevertIcon(small);
            }

            @Override
            public void onIntroEnd(float fitScale, float maxScale) {
                if (!isAlive() || platePanel == null || game.finished) {
                    return;
                }
                // A nonzero saved progress reports a continued game; otherwise a new game start is
                // reported. The plate accepts changes only after the intro animation ends.
                if (game.getColorBean().progress != 0) {
                    GameStats.reportGameContinue(AppUtils.buildReportParams(game.picBean), 0);
                } else {
                    GameStats.reportGameStart(AppUtils.buildReportParams(game.picBean));
                }
                platePanel.setChangeable(true);
            }

            @Override
            public void onDragStart() {
                if (!isAlive() || game.finished) {
                    return;
                }
                // An 80 ms vibration marks the start of a drag, if vibration is enabled.
                AppUtils.vibrateIfEnabled(80L);
            }

            @Override
            public void onGestureEnd() {
                if (!isAlive() || game.finished) {
                    return;
                }
            }

            @Override
            public void onMarkersSelected(ArrayList<PixelCoord> markers, ArrayList<Integer> colors) {
                if (!isAlive() || game.finished) {
                    return;
                }
                // colors must be non-empty, because its first element is the item painted. Its
                // size is passed as both the cell count and the remaining count.
                applyPaintEffect(colors.get(0), colors.size(), colors.size());
                // The fountain effect uses the markers from the canvas with a 0.3 effect value,
                // the same value as the single-pixel ring.
                paintCanvas.emitFountain(markers, 0.3F);
                if (SettingsManager.getInstance().isBeeEnabled()) {
                    // The click sound plays through ThreadManager.executeDeep instead of inline,
                    // and only when the sound setting is enabled.
                    ThreadManager.getInstance().executeDeep(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.getInstance().play(R.raw.click);
                        }
                    });
                }
            }

            @Override
            public void onBrushPreview(int col, int row, float pixelX, float pixelY, Integer item, ArrayList<PixelCoord> markers) {
                if (!isAlive() || game.finished) {
                    return;
                }
            }

            @Override
            public void onBrushPaint(int col, int row, float pixelX, float pixelY, Integer item) {
                if (!isAlive() || game.finished) {
                    return;
                }
                // The game state is updated before the spiral effect and the tool count change, so
                // progress and plates change even if the later calls fail.
                fillWithColor(item);
                paintCanvas.emitSpiral(pixelX, pixelY, item, 0.6F);
                // decreaseCount returns the new brush count. That value is both reported and
                // stored, so the view, the stats and UserDataManager agree.
                int brushCount = brushTool.decreaseCount(true);
                GameStats.reportItemCost(AppUtils.buildReportParams(game.picBean), 2, 1, brushCount, "useBrush");
                UserDataManager.getInstance().setBrushCount(brushCount);
                if (SettingsManager.getInstance().isBeeEnabled()) {
                    ThreadManager.getInstance().executeDeep(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.getInstance().play(R.raw.daoju_brush);
                        }
                    });
                }
            }


            @Override
            public void onBoomPaint(int col, int row, float pixelX, float pixelY, int color, ArrayList<Integer> groupIds, ArrayList<PixelCoord> markers) {
                if (!isAlive() || game.finished) {
                    return;
                }
                // The burst scale is grid cells per canvas pixel. For example, a grid size of 100
                // on a 1000 px canvas gives 0.1.
                fillPaintGroups(groupIds, groupIds.size());
                paintCanvas.emitBurst(pixelX, pixelY, color, markers, (game.gridSize / (paintCanvas.getWidth() * 1.0f)), 0.6F);
                // Like the brush, the bomb count returned by the tool view is reported and then
                // stored.
                int boomCount = boomTool.decreaseCount(true);
                GameStats.reportItemCost(AppUtils.buildReportParams(game.picBean), 3, 1, boomCount, "useBoom");
                UserDataManager.getInstance().setBoomCount(boomCount);
                if (SettingsManager.getInstance().isBeeEnabled()) {
                    ThreadManager.getInstance().executeDeep(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.getInstance().play(R.raw.daojuboom);
                        }
                    });
                }
            }

            @Override
            public void onPaintPixel(float pixelX, float pixelY, Integer item, boolean filled) {
                if (!isAlive() || game.finished) {
                    return;
                }
                // A single tap counts as one cell, so progress moves one item at a time.
                applyPaintEffect(item, 1, 1);
                paintCanvas.emitRing(pixelX, pixelY, item, 0.3F);
                if (SettingsManager.getInstance().isBeeEnabled()) {
                    ThreadManager.getInstance().executeDeep(new Runnable() {
                        @Override
                        public void run() {
                            SoundManager.getInstance().play(R.raw.click);
                        }
                    });
                }
            }

            @Override
            public void onGameComplete() {
                // Completion is reported before the alive check, so it is recorded even if the
                // page has already gone.
                GameStats.reportGameComplete(AppUtils.buildReportParams(game.picBean));
                if (!isAlive()) {
                    return;
                }
                giftTwoView.setVisibility(View.GONE);
                // The first completion marks the 100% gift as claimed before its dialog opens, and
                // that dialog handles navigation. If the gift was already claimed, the page goes
                // to the finish screen after 500 ms.
                if (!game.getRewardProgressGift100()) {
                    game.setRewardProgressGift100(true);
                    showGift100Dialog();
                } else {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAlive()) {
                                NavigationHelper.navigateUp();
                                NavigationHelper.navigateToFinish(game.picBean);
                            }
                        }
                    }, 500);
                }
            }
        });
        // The canvas is inserted at index 0 so it sits behind the other children of the container
        // and fills it.
        FrameLayout canvasParent = (FrameLayout) findView(R.id.color_gl_fl);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        canvasParent.addView(paintCanvas, 0, params);
    }

    private void initRevertButton() {
        revertView = (ImageView) findView(R.id.color_revert_iv);
        revertView.setVisibility(View.VISIBLE);
        // "isMin" is the starting state, so the first click passes true to toggleFullScreen.
        revertView.setTag("isMin");
        revertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                if (!isAlive() || game.finished) {
                    return;
                }
                // Passes true when the tag is "isMin". toggleFullScreen then sets the tag to
                // "isMax", so clicks alternate between the two states.
                toggleFullScreen("isMin".equals(revertView.getTag()));
            }
        });
    }

    /**
     * revertView must already exist; loadDataDelayed creates it before the canvas for this reason.
     * Returning early when the tag already matches avoids setting the image again on every view
     * change.
     */
    public void updateRevertIcon(boolean small) {
        if (small) {
            if ("isMax".equals(revertView.getTag())) {
                return;
            }
            revertView.setTag("isMax");
            revertView.setImageResource(R.mipmap.icon_paint_blow);
        } else {
            if ("isMin".equals(revertView.getTag())) {
                return;
            }
            revertView.setTag("isMin");
            revertView.setImageResource(R.mipmap.icon_paint_minification);
        }
    }

    /**
     * For example, with the tag "isMin" a click passes true, calls restoreScale and sets the tag
     * to "isMax"; the next click passes false and calls resetScale. The icon changes at once, and
     * the scale callbacks are ignored.
     */
    public void toggleFullScreen(boolean small) {
        if (paintCanvas == null) {
            return;
        }
        if (small) {
            paintCanvas.restoreScale(new ResultCallback2<Float>() {
                @Override
                public void onResult(Float aFloat) {
                }
            });
        } else {
            paintCanvas.resetScale(new ResultCallback2<Float>() {
                @Override
                public void onResult(Float aFloat) {
                }
            });
        }
        updateRevertIcon(small);
    }

    private void initPlateView() {
        platePanel = (XshPlateView) findView(R.id.color_plate);
        // Plate data comes from the game. Plate clicks only retarget the canvas; painting happens
        // through the canvas callbacks.
        platePanel.setPlateData(game.getPlates());
        platePanel.setPlateClickListener(new XshPlateView.PlateClickListener() {
            @Override
            public void onPlateClick(int group, int color) {
                if (!isAlive() || game.finished) {
                    return;
                }
                // Groups below 1 are ignored and do not change the canvas target color.
                if (group < 1) {
                    return;
                }
                paintCanvas.setTargetColor(color);
            }
        });
    }

    private void hideLoading() {
        // Called only after an unlock result arrives while the page is alive.
        View loadingView = findView(R.id.color_loading);
        loadingView.setVisibility(View.GONE);
    }

    private void showGoldAnimation() {
        // goldView is null until loading succeeds, so gift rewards claimed before then show no
        // animation.
        if (goldView == null) {
            return;
        }
        goldView.setVisibility(View.VISIBLE);
        // Gold flies to the shop counter, and the text is refreshed only when the animation ends,
        // so the new total appears as it lands.
        ViewAnimations.animateReturnToView(goldView, shopTextView, new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean aFloat) {
                refreshShopText();
            }
        });
    }

    public void showColorGiftDialog() {
        // Gift type 1 offers GoldManager's gift gold; the amount in the dialog's result is what is
        // added.
        int giftNum = GoldManager.getInstance().getGiftGold();
        NavigationHelper.showGiftClaim(1, giftNum, new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer result) {
                int gold = GoldManager.getInstance().addGold(result);
                GameStats.reportItemGet(null, 0, result, gold, "colorGift50");
                ColorPaintPage.this.showGoldAnimation();
            }
        });
    }

    private void loadAdAndGift() {
        FrameLayout adLoadParent = (FrameLayout) findView(R.id.color_ad_load_parent);
        GiftRewardHelper adView = new GiftRewardHelper();
        // After a loading overlay, the "relaxReward" ad event is sent at 1.5 s and the claim view
        // is shown at 2 s. Each step checks isAlive, so nothing happens if the page has closed.
        adView.showLoading(adLoadParent);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                int giftNum = GoldManager.getInstance().getGiftGold();
                adView.showClaim(adLoadParent, giftNum, new ResultCallback2<Integer>() {
                    @Override
                    public void onResult(Integer result) {
                        int gold = GoldManager.getInstance().addGold(result);
                        GameStats.reportItemGet(null, 0, result, gold, "colorGift50");
                        showGoldAnimation();
                    }
                });
            }
        }, 2 * 1000);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                AdManager.getInstance().sendEvent("relaxReward");
            }
        }, 1500);
    }

    public void showGift100Dialog() {
        // Gift type 2 is the completion reward. After the claim, gold animates and the page moves
        // to the finish screen 500 ms later.
        int giftNum = GoldManager.getInstance().getGiftGold();
        NavigationHelper.showGiftClaim(2, giftNum, new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer result) {
                int gold = GoldManager.getInstance().addGold(result);
                GameStats.reportItemGet(null, 0, result, gold, "colorGift100");
                showGoldAnimation();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive()) {
                            return;
                        }
                        NavigationHelper.navigateUp();
                        NavigationHelper.navigateToFinish(game.picBean);
                    }
                }, 500);
            }
        });
    }

    private void updateProgress(double progress) {
        if (progressView == null) {
            return;
        }
        Drawable progressDrawable = progressView.getDrawable();
        // Progress is a fraction from 0 to 1, scaled to the 0 to 10000 drawable level. For
        // example, 0.37 gives level 3700. Any nonzero value below 0.01, such as 0.005, is raised
        // to 100 so the bar shows some fill.
        if (progress == 0) {
            progressDrawable.setLevel(0);
        } else if (progress < 0.01) {
            progressDrawable.setLevel(100);
        } else {
            progressDrawable.setLevel((int) (10000 * progress));
        }
        // The 50% gift fires once: hiding giftOneView makes this check false for every later call.
        if (giftOneView.getVisibility() == View.VISIBLE && progress > 0.5) {
            game.setRewardProgressGift50(true);
            giftOneView.setVisibility(View.GONE);
            loadAdAndGift();
        }
    }

    private void fillPaintGroups(ArrayList<Integer> groupIds, int totalCount) {
        // Every paint path calls game.loadData before handing items to the game.
        game.loadData();
        game.paintItems(groupIds, new app.colorpaint.PaintListener() {
            @Override
            public void onAllPainted(double progress) {
                onPaintComplete();
            }

            @Override
            public void onGroupFinished(double progress, ArrayList<Integer> paintedIds, ArrayList<Double> plateProgresses, int finishSize, Integer nextGroupId) {
                // onGroupFinished moves the progress bar and updates all affected plates from the
                // lists the game returns.
                updateProgress(progress);
                // When the plate reports the selected color finished, the canvas targets the color
                // the plate selects next.
                boolean finish = platePanel.updatePlates(paintedIds, plateProgresses, nextGroupId);
                if (finish) {
                    paintCanvas.setTargetColor(nextGroupId);
                }
            }
        });
    }

    private void applyPaintEffect(Integer item, int cellCount, int remainingCount) {
        game.loadData();
        game.paintSingle(item, cellCount, new app.colorpaint.PaintListener() {
            @Override
            public void onItemPainted(double progress, Integer groupId, double subProgress) {
                platePanel.updateProgress(groupId, subProgress);
                updateProgress(progress);
            }

            @Override
            public void onGroupSwitched(double progress, Integer paintedId, Integer nextGroupId) {
                updateProgress(progress);
                // removePlate drops the finished color; when it reports finish, the canvas
                // switches to nextGroupId.
                boolean finish = platePanel.removePlate(paintedId, nextGroupId);
                if (finish) {
                    paintCanvas.setTargetColor(nextGroupId);
                }
            }

            @Override
            public void onAllPainted(double progress) {
                onPaintComplete();
            }
        });
    }

    private void fillWithColor(Integer item) {
        game.loadData();
        // consumeItem only handles group switches and completion, so a brush fill updates the bar
        // only when a group finishes.
        game.consumeItem(item, new app.colorpaint.PaintListener() {
            @Override
            public void onGroupSwitched(double progress, Integer paintedId, Integer nextGroupId) {
                updateProgress(progress);
                boolean finish = platePanel.removePlate(paintedId, nextGroupId);
                if (finish) {
                    paintCanvas.setTargetColor(nextGroupId);
                }
            }

            @Override
            public void onAllPainted(double progress) {
                onPaintComplete();
            }
        });
    }

    public void exitToHome() {
        // Navigates up first, then sends the "colorBack" ad event.
        NavigationHelper.navigateUp();
        AdManager.getInstance().sendEvent("colorBack");
    }

    private void onPaintComplete() {
        // finished is set first so canvas callbacks and tryShowFloatAd ignore anything that
        // arrives during the zoom-out. The plate, gifts and progress bar are hidden before the
        // canvas zooms out.
        game.finished = true;
        platePanel.setVisibility(View.INVISIBLE);
        giftOneView.setVisibility(View.GONE);
        giftTwoView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        paintCanvas.zoomOut();
        // GameState.reviewStatus is set to 1 when a picture is completed.
        GameState.reviewStatus = 1;
        if (SettingsManager.getInstance().isBeeEnabled()) {
            ThreadManager.getInstance().executeDeep(new Runnable() {
                @Override
                public void run() {
                    SoundManager.getInstance().play(R.raw.pic_complete_qianzhu);
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (game != null) {
            // markStart and reportPlayTime pair up, so play time is counted per visible period.
            game.markStart();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (game != null) {
            game.reportPlayTime();
        }
    }

    @Override
    public void onPause() {
        // paintCanvas is null if loading never succeeded, so pausing then has nothing to release.
        if (paintCanvas != null) {
            paintCanvas.releaseResources();
        }
    }


}
