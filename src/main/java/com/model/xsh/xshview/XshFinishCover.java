/*
 * Replays the colouring of a finished picture: the coloured source bitmap is decoded once and
 * shown in tempImageView, while orgImageView shows a blank ARGB_8888 bitmap of the same size that
 * is filled in pixel by pixel. A Handler task runs every 32 ms, and each tick paints one batch of
 * the current colour, using the colour list and per-colour pixel counts from the XshPosEntity that
 * PicDataManager returns for picBean. setupCover or showCover has to run before startPaint, since
 * they set picBean and scale. When every colour is done, pending handler work is cleared, the play
 * button may appear, and the finish callback runs.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.xsh.R;
import com.model.xsh.xshbean.XshPosEntity;
import com.model.xsh.xshnet.bean.XshPicBean;

import app.game.PicDataManager;

import java.util.ArrayList;

import app.gl.GlBitmapUtil;

import app.helper.MaterialPaths;

public class XshFinishCover extends ConstraintLayout {
    private View playView;
    private boolean playVisible;
    private ImageView orgImageView,tempImageView;
    /**
     * Multiplier on the per-tick batch size; setupCover replaces it, and showCover passes the
     * current value on unchanged.
     */
    private float scale =1f;
    /**
     * colorIndex points into the entity's colour lists and paintedCount is how many pixels of that
     * colour are already copied; resetState sets both back to 0.
     */
    private int colorIndex;
    private int paintedCount;

    public XshFinishCover(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public XshFinishCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public XshFinishCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.xsh_view_complete_cover,this,true);
        orgImageView=findViewById(R.id.view_complete_cover_org);
        tempImageView=findViewById(R.id.view_complete_cover_org_temp);
        playView=findViewById(R.id.view_complete_play);
        playView.setVisibility(GONE);
        // Replay: a fresh blank bitmap, then painting again with a null finish callback, so at the
        // end only the play button reappears (when playVisible is set).
        playView.setOnClickListener(v -> {
            resetBitmap(picBean);
            startPaintSilently();
        });
    }
    private Bitmap drawBitmap;
    /**
     * Replacing drawBitmap with a new transparent bitmap throws away any painted pixels, so
     * painting has to restart from colorIndex 0, which startPaint does through resetState.
     */
    public void resetBitmap(XshPicBean picBean) {
        Bitmap src=buildBitmap(picBean);
        drawBitmap=Bitmap.createBitmap(src.getWidth(),src.getHeight(), Bitmap.Config.ARGB_8888);
        orgImageView.setImageBitmap(drawBitmap);
        if (orgImageView.getDrawable()!=null){
            // Turning filtering off keeps single pixels as sharp squares when the small bitmap is
            // scaled up.
            orgImageView.getDrawable().setFilterBitmap(false);
        }
    }
    public Bitmap cachedBitmap;
    /**
     * Decoded only on the first call and returned as is on every later call, whatever picBean is
     * passed.
     */
    public Bitmap buildBitmap(XshPicBean picBean){
        if (cachedBitmap==null) {
            cachedBitmap=GlBitmapUtil.decodeSampled(MaterialPaths.getColourPath(picBean),1,false);
        }
        return cachedBitmap;
    }
    public Bitmap showCover(XshPicBean picBean) {
        return setupCover(picBean,true,scale);
    }

    /**
     * Shows the full source in tempImageView and a blank canvas in orgImageView, and returns the
     * source bitmap.
     */
    public Bitmap setupCover(XshPicBean picBean,boolean playVisible,float scale) {
        this.playVisible=playVisible;
        this.picBean=picBean;
        this.scale=scale;
        Bitmap bitmap=buildBitmap(picBean);
        tempImageView.setImageBitmap(bitmap);
        if (tempImageView.getDrawable()!=null){
            tempImageView.getDrawable().setFilterBitmap(false);
        }
        resetBitmap(picBean);
        return bitmap;
    }


    private XshPicBean picBean;
    public XshPosEntity getPosEntity(XshPicBean picBean) {
        return PicDataManager.getInstance().getPosEntity(picBean);
    }

    private Runnable finishCallback;
    public void startPaint(Runnable callback) {
        this.finishCallback = callback;
        // A second call while running only swaps in the new callback; the loop already in progress
        // keeps going and resetState is not run again.
        if (running) return;
        running = true;
        resetState();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (advanceCover(XshFinishCover.this)) {
                    running = false;
                    notifyFinished(XshFinishCover.this);
                } else {
                    // The task reposts itself until stepPaint reports that the last colour is
                    // complete.
                    getMyHandler().postDelayed(this, 32L);
                }
            }
        };
        getMyHandler().postDelayed(task, 32L);
    }
    public void startPaintSilently(){
        startPaint(null);
    }
    /**
     * Captures tempImageView as rendered, through its drawing cache, which is switched on only for
     * this call.
     */
    public Bitmap getCoverBitmap() {
        tempImageView.setDrawingCacheEnabled(true);
        Bitmap bitmap=Bitmap.createBitmap(tempImageView.getDrawingCache());
        tempImageView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private static boolean advanceCover(XshFinishCover view) {
        return view.stepPaint();
    }

    private void resetState() {
        colorIndex = 0;
        paintedCount = 0;
        playView.setVisibility(View.GONE);
    }

    private boolean stepPaint() {
        XshPosEntity entity = getPosEntity(picBean);
        ArrayList<Integer> colors = entity.getColors();
        ArrayList<Integer> colorSizes = entity.getColorSize();
        Bitmap bitmap = buildBitmap(picBean);

        int threshold = colorSizes.get(colorIndex);
        // Once the current colour has its full count, move to the next; past the last colour the
        // animation is done, and no pixel is painted in that tick.
        if (paintedCount >= threshold) {
            colorIndex += 1;
            if (colorIndex >= colors.size()) {
                return true;
            }
            paintedCount = 0;
        }

        int targetColor = colors.get(colorIndex);
        int remaining = colorSizes.get(colorIndex);
        // Batch size by width, with scale 1: a 40 px wide bitmap gives 40 / 4 = 10 pixels per tick
        // (integer division first), a 60 px one gives 30, and a 100 px one gives 100.
        int batch = (int) (bitmap.getWidth() / 4 * scale);
        if (bitmap.getWidth() > 50 && bitmap.getWidth() < 80){
            batch= (int) (bitmap.getWidth()*0.5F*scale);
        }else if (bitmap.getWidth()>=80){
            batch= (int) (bitmap.getWidth()*1F*scale);
        }
        // Never ask for more pixels than this colour still needs; a count of 120 with 100 already
        // painted caps the batch at 20.
        int batchSize = Math.min(batch , remaining - paintedCount);
        paintPixels(bitmap, targetColor, batchSize);

        return false;
    }

    // Skips pixels of the target colour that were already painted, then paints up to batchSize more
    private void paintPixels(Bitmap bitmap, int targetColor, int batchSize) {
        int matchedCount = 0;
        int processed = 0;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int color = bitmap.getPixel(i, j);
                if (color == targetColor) {
                    // Matches are counted in column order (x outer, y inner), so the first
                    // paintedCount matches are the ones painted in earlier ticks; with
                    // paintedCount 10 and batchSize 5, matches 0 to 9 are skipped, 10 to 14 are
                    // painted, and the scan stops.
                    if (matchedCount >= paintedCount) {
                        paintedCount += 1;
                        processed++;
                        setPixelColor(i, j, color);
                    }
                    if (processed == batchSize) return;
                    matchedCount++;
                }
            }
        }
    }

    private void setPixelColor(int x,int y,int color) {
        drawBitmap.setPixel(x,y,color);
        // Each painted pixel also schedules a redraw of orgImageView.
        orgImageView.invalidate();
    }

    private static void notifyFinished(XshFinishCover view) {
        view.onCoverFinished();
    }

    private void onCoverFinished() {
        // Drops any task still queued on this handler before the play button and callback are
        // handled.
        getMyHandler().removeCallbacksAndMessages(null);
        if (playVisible){
            playView.setVisibility(VISIBLE);
        }
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    public boolean running = false;
    /**
     * A no-argument Handler binds to the Looper of the thread making the first call, so that
     * thread needs a Looper and the painting task runs on it.
     */
    public Handler getMyHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
    private Handler handler;
}
