/*
 * Shows a finished coloring cover with its author line and close, share, save, redraw and shop
 * buttons. initViews looks up the views and attaches click handlers, and each handler first checks
 * AppUtils.isFastClick to drop rapid repeat taps. The bitmap from coverView is the source for both
 * saving and sharing. The redraw path clears the painted file and progress records for game.cover
 * before reopening the coloring page. onShow starts the cover's paint playback only on the first
 * show.
 */
package ad.cover.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.common.UserApp;
import com.model.xsh.R;
import com.model.xsh.xshview.XshFinishCover;

import app.ads.GameStats;
import app.ads.ResultCallback2;
import app.game.GoldManager;
import app.game.UserColorCache;
import app.game.UserDataManager;
import app.gl.GlBitmapUtil;
import app.helper.AppUtils;
import app.helper.MaterialPaths;
import app.helper.NavigationHelper;
import app.helper.StringFormatUtils;

import app.page.BaseColorView;

import java.io.File;

public class CoverPanel extends BaseColorView<View, CoverPageArgs> {

    /**
     * Assigned only in initCoverView. onShow and the share and save handlers use it without a null
     * check, so initViews must run before them.
     */
    private XshFinishCover coverView;
    /**
     * Stays null until bindShopGold runs, which is why refreshGoldText checks it.
     */
    private TextView goldText;

    public CoverPanel(Handler handler, CoverPageArgs data) {
        super(handler, data);
    }

    /**
     * Plays the paint animation once, on the first show; its completion callback does nothing.
     */
    @Override
    public void onShow() {
        if (isFirstShow()) {
            coverView.startPaint(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Saves the raw cover bitmap, without the white backing the share path adds.
     */
    private void saveCover() {
        AppUtils.saveImageToGallery(coverView.getCoverBitmap());
    }

    private void bindShopGold() {
        goldText = findView(R.id.shop_gold_tv);
        refreshGoldText();
        findView(R.id.shop_gold_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                // Refreshes the balance when the shop closes, so gold spent or gained there shows
                // at once.
                NavigationHelper.showShop(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshGoldText();
                    }
                });
            }
        });
    }

    private void bindSaveButton() {
        findView(R.id.ib_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                saveCover();
            }
        });
    }

    private void refreshGoldText() {
        if (this.goldText != null) {
            // Concatenating with "" turns the gold number into text.
            this.goldText.setText("" + GoldManager.getInstance().getGold());
        }
    }

    @Override
    public void onHide() {
    }

    private void bindCloseButton() {
        findView(R.id.ib_colored_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                NavigationHelper.navigateUp();
            }
        });
    }

    private void initCoverView() {
        coverView = findView(R.id.iv_colored);
        coverView.showCover(game.cover);
    }

    private void bindAuthor() {
        TextView authorTv = findView(R.id.finish_author);
        String author = game.cover.author;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the author line.
        if (TextUtils.isEmpty(author)) {
            authorTv.setVisibility(View.GONE);
        } else {
            authorTv.setVisibility(View.VISIBLE);
            authorTv.setText(StringFormatUtils.formatResWithString(R.string.xsh_str_051, author));
        }
    }

    private void bindShareButton() {
        findView(R.id.ib_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                // Any failure in copying, saving or sharing is printed and swallowed, and the tap
                // then has no visible effect.
                try {
                    Bitmap bm = coverView.getCoverBitmap();
                    // The copy matches the cover's size. Filling it white before drawing the cover
                    // over it makes transparent pixels white in the shared image.
                    Bitmap share = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(share);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bm, 0, 0, null);
                    String path = MaterialPaths.getSharePath(game.cover);
                    // The file is written before shareImage is called, because sharing uses this
                    // path.
                    GlBitmapUtil.saveBitmap(share, path);
                    AppUtils.shareImage(UserApp.curApp().getMainAct(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the saved painted image if present, then clears the done record and reloads the
     * cover's coloring state. The records are cleared even when the file did not exist.
     */
    private void deleteCover() {
        File file = new File(MaterialPaths.getMinPaintedPath(game.cover));
        if (file.exists()) {
            file.delete();
        }
        UserDataManager.getInstance().removeDonePaint(game.cover);
        UserColorCache.getInstance().loadAndMarkDrawn(game.cover);
    }

    private void bindRedrawButton() {
        findView(R.id.ib_redraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastClick()) return;
                NavigationHelper.showDeleteConfirm(new ResultCallback2<Boolean>() {
                    @Override
                    public void onResult(Boolean success) {
                        // success is unboxed, so the callback must deliver a non-null value; false
                        // leaves the cover and its records untouched.
                        if (success) {
                            GameStats.reportGameRevive(AppUtils.buildReportParams(game.cover), 0);
                            // Clearing happens before navigation, so the records are already gone
                            // when the coloring page is opened.
                            deleteCover();
                            // Leaves this page first, then opens the coloring page for the same
                            // cover.
                            NavigationHelper.navigateUp();
                            NavigationHelper.navigateToColorIn(game.cover);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binding order matters little for the click handlers, since they read coverView when tapped,
     * not when bound.
     */
    @Override
    public void initViews() {
        bindCloseButton();
        initCoverView();
        bindShareButton();
        bindSaveButton();
        bindRedrawButton();
        bindShopGold();
        bindAuthor();
    }
}
