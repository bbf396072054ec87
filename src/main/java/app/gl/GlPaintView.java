/*
 * A GLSurfaceView that shows the colouring board through ImageRenderer and turns touch into
 * painting, panning and zooming. onTouchEvent runs on the UI thread, tracks the gesture mode and
 * feeds either the pinch detector (ScaleHandler) or the tap detector (GestureHandler); their
 * callbacks update scale, call the renderer and report to PaintListener. AnimationController
 * drives the animations; its frame callbacks post renderer updates to the GL thread with
 * queueEvent and request a render. Touch is refused from an animation's start until a scale frame
 * arrives, and permanently after zoomOut.
 */
package app.gl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ads.ResultCallback2;
import app.animation.AnimationController;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;

/**
 * getWidth and getHeight divide the touch, pan and fling values, so input before layout, at size
 * zero, yields infinite or NaN results.
 */
public class GlPaintView extends GLSurfaceView {

  // 渲染器：核心绘制逻辑在 ImageRenderer 中
  private ImageRenderer renderer;

  // 手势检测器（点击/长按/滑动）与捏合检测器（双指缩放）
  private TapDetector tapDetector;
  private ScaleDetector scaleDetector;

  // 动画控制器：驱动缩放、平移等动画效果
  private AnimationController controller;

  // 手势模式（影响事件分发路径）
  private int idleMode = 0;       // 空闲
  private int dragMode = 1;       // 拖拽
  private int multiTouchMode = 2; // 多点触控
  /**
   * Set on each gesture change; only multiTouchMode alters routing, dragMode and idleMode are
   * routed alike.
   */
  private int touchMode = idleMode;

  // 基准缩放比例（缩放手势开始时的值）
  private float baseScale = 1.0f;
  // 当前缩放比例
  private float scale = 1.0f;

  // 多点触控标志
  private boolean multiTouch = false;
  // 缩放焦点（图像坐标）
  private float offsetX;
  private float offsetY;
  // 长按拖拽标志
  private boolean dragging = false;

  // 手势分发标志
  private boolean tapPending = false;
  private boolean doubleTap = false;
  private boolean ready = false;
  /**
   * Set only by zoomOut; onTouchEvent then refuses all touch.
   */
  private boolean finishing;
  private boolean inputLocked = false;
  /**
   * The current tool; 5 is the default and the only value this class handles itself, as a zoom-in
   * when not zoomed.
   */
  public int clickType = 5;
  /**
   * Several paths call this listener without a null check, so it must be set for gestures to work.
   */
  private PaintListener clickListener;

  /**
   * The board and picture go straight to ImageRenderer; the view keeps no reference of its own to
   * them.
   */
  public GlPaintView(Context context, Handler mainHandler, PaintBoard board, XshPicBean xshPicBean, PaintListener listener) {
    super(context);
    clickListener = listener;
    setupView(context, mainHandler, board, xshPicBean);
  }

  // ==================== 初始化 ====================

  private void setupView(Context context, Handler mainHandler, PaintBoard board, XshPicBean xshPicBean) {
    // Reset so that ready means this view's intro has finished.
    ready = false;
    // An OpenGL ES 2.0 context, matching the GLES20 calls of the drawers.
    setEGLContextClientVersion(2);
    // RGBA with 8 bits each, a 16-bit depth buffer and no stencil.
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    // An opaque surface: the window behind does not show through the GL content.
    getHolder().setFormat(PixelFormat.OPAQUE);
    // The opaque white view background covers the GL surface until fadeOutBackground removes it.
    setBackgroundColor(context.getResources().getColor(R.color.white));
    // Keeps the surface under the window, which is what lets the view's own background cover it.
    setZOrderOnTop(false);
    renderer = new ImageRenderer(board, xshPicBean);
    // setRenderer starts the GL thread; it may be called only once, and setRenderMode only after
    // it.
    setRenderer(renderer);
    // Nothing draws unless redraw() is called after each state change.
    setRenderMode(RENDERMODE_WHEN_DIRTY);

    scaleDetector = new ScaleDetector(context, new ScaleHandler());
    tapDetector = new TapDetector(context, new GestureHandler());
    tapDetector.setOnDoubleTapListener(null);

    controller =
        new AnimationController(mainHandler, new AnimationController.AnimationCallback() {
          @Override public void onTransformFrame(final float t, final float fromX, final float fromY, final float toX, final float toY, final float fromScale, final float toScale) {
            // Renderer state is touched only on the GL thread. redraw() is still needed because
            // the view renders only when dirty.
            queueEvent(new Runnable() {
              @Override public void run() {
                renderer.interpolateZoomOffset(
                    t, fromX, fromY, toX, toY, fromScale, toScale);
              }
            });
            redraw();
          }

          @Override public void onMoveFrame(final float t, final float fromX, final float fromY, final float toX, final float toY) {
            queueEvent(new Runnable() {
              @Override public void run() {
                renderer.interpolateOffset(t, fromX, fromY, toX, toY);
              }
            });
            redraw();
          }

          @Override public void onShakeFrame(final float t, final float fromX, final float fromY) {
            queueEvent(new Runnable() {
              @Override public void run() {
                renderer.panBy(t, fromX, fromY, -0.02f);
              }
            });
            redraw();
          }

          // Fade frames carry no values, so each one only requests a render.
          @Override public void onFadeFrame() {
            redraw();
          }

          // Touch input stays ignored from the start of an animation until onScaleFrame unlocks it.
          @Override public void onStart() {
            inputLocked = true;
          }

          @Override public void onScaleFrame(float scale) {
            // 解除输入锁定，同步当前缩放与基准缩放
            inputLocked = false;
            // Keeps the pinch baseline in step with the animated scale, so the next pinch does not
            // jump.
            GlPaintView.this.scale = scale;
            baseScale = scale;
          }
        });

    // 启动：延迟后淡出背景色并执行入场缩放动画
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        fadeOutBackground();
        // Intro animation: scale goes from 0.3 to 1.0 over 500 ms, starting 400 ms after setup and
        // running alongside the fade.
        controller.animateTo(500L, 0L, 0f, 0f, 0f, 0f, 0.3f, 1.0f, new AnimationController.EndCallback() {
          @Override public void onEnd() {
            // 入场动画完成：标记就绪，通知缩放比例
            ready = true;
            if (clickListener != null && renderer != null && renderer.source != null) {
              int cellSize = renderer.source.getCellSize();
              // The fit scale is view width over cell count. For example, 1080 / 60 = 18, reported
              // with 15 as the second value.
              float initScale = getWidth() / (cellSize * 1.0f);
              clickListener.onIntroEnd(initScale, 15f);
            }
          }
        });
      }
    }, 400L);
  }

  // ==================== 绘制操作 ====================

  /**
   * 在 GL 线程中绘制标记点，并启动透明度动画。
   */
  public void emitFountain(final ArrayList<PixelCoord> markers, final float duration) {
    if (renderer == null) return;

    // The markers list is read later on the GL thread, so the caller must not change it after this
    // call.
    queueEvent(new Runnable() {
      @Override public void run() {
        renderer.emitFountain(markers, duration);
      }
    });
    // The fade runs for the same duration; its frames request the renders that show the particles.
    showParticlesFor(duration);
  }

  /**
   * 启动透明度动画，结束后在 GL 线程中清除图层脏标记。
   */
  private void showParticlesFor(float duration) {
    controller.startFadeAnimation(duration, new AnimationController.EndCallback() {
      @Override public void onEnd() {
        // When the fade ends, the flag is cleared on the GL thread; no render is requested here,
        // so the cleared state shows on the next frame drawn for another reason.
        queueEvent(new Runnable() {
          @Override public void run() {
            renderer.clearLayerDirty();
          }
        });
      }
    });
  }

  /**
   * 在 GL 线程中绘制单点，并启动透明度动画。
   */
  public void emitRing(final float pixelX, final float pixelY, final int color, final float duration) {
    if (renderer == null) return;
    queueEvent(new Runnable() {
      @Override public void run() {
        renderer.emitRing(pixelX, pixelY, color, duration);
      }
    });
    showParticlesFor(duration);
  }

  /**
   * 在 GL 线程中绘制圆环，并启动透明度动画。
   */
  public void emitSpiral(final float pixelX, final float pixelY, final int color, final float duration) {
    if (renderer == null) return;
    queueEvent(new Runnable() {
      @Override public void run() {
        renderer.emitSpiral(pixelX, pixelY, color, duration);
      }
    });
    showParticlesFor(duration);
  }

  /**
   * 在 GL 线程中绘制路径点序列，启动透明度动画并同步偏移。
   */
  public void emitBurst(final float pixelX, final float pixelY, final int color,
      final ArrayList<PixelCoord> markers, final float spread, final float duration) {
    if (renderer == null) return;
    queueEvent(new Runnable() {
      @Override public void run() {
        renderer.emitBurst(pixelX, pixelY, color, markers, spread, duration);
      }
    });
    showParticlesFor(duration);
    // Unlike the other effects, a burst also starts a shake; the offset is read on this thread at
    // once, before the queued burst has run.
    syncControllerState();
  }

  // ==================== 填色操作 ====================

  public void setCurClickType(int curClickType) {
    // Only stored here; onTapPoint reads it on the next tap.
    this.clickType = curClickType;
  }

  // ==================== 动画操作 ====================

  /**
   * 将渲染器当前偏移交给动画控制器。
   */
  public void syncControllerState() {
    // Read directly on the calling thread, not through queueEvent.
    final float[] offset = renderer.getCurrentOffset();
    controller.startShake(offset);
  }

  /**
   * 根据滑动速度启动惯性平移动画。
   */
  public void flingMomentum(float fingerX, float fingerY, float velocityX, float velocityY) {
    // Velocity is expressed in view sizes per second. A fling below one view size per second on
    // both axes is ignored.
    float ox = velocityX / (getWidth() * 1.0f);
    float oy = velocityY / (getHeight() * 1.0f);
    // e.g. velocityX 1500 px/s on a 1080 px wide view gives ox ≈ 1.39, so the fling counts and
    // gets duration 0.1.
    if (Math.abs(ox) < 1 && Math.abs(oy) < 1) return;
    float duration;
    // Both axes must be under a bound, so the faster axis picks the duration.
    if (Math.abs(ox) < 2 && Math.abs(oy) < 2) {
      duration = 0.1f;
    } else if (Math.abs(ox) < 3 && Math.abs(oy) < 3) {
      duration = 0.2f;
    } else {
      duration = 0.3f;
    }
    // Screen y grows downward and GL y grows upward, hence the minus. For example, ox=2.5 gives
    // duration 0.2, and at scale 2 the shift is 2.5·0.2/2/1.5 ≈ 0.167.
    float tx = fingerX + ox * duration / scale / 1.5f;
    // Dividing by scale makes the same finger speed move the image less when zoomed in.
    float ty = fingerY - oy * duration / scale / 1.5f;
    // The animation starts from the passed point; the only caller passes the renderer's current
    // offset.
    controller.startMoveAnimation(duration, fingerX, fingerY, tx, ty);
  }

  // ==================== 事件处理 ====================

  /**
   * 处理画布点击事件。
   */
  public void onTapPoint(final int curX, final int curY, int gesture) {
    // Screen pixels to clip space, with y flipped. For example, x = w/4 gives rx = -0.5, and y = 0
    // gives ry = 1.
    float rx = (curX / (getWidth() * 1.0f) - 0.5f) * 2.0f;
    float ry = (-(curY / (getHeight() * 1.0f)) + 0.5f) * 2.0f;
    float[] imgPos = renderer.mapToImage(rx, ry);
    // A null result ends the tap with no effect.
    if (imgPos == null) return;
    float px = imgPos[0];
    float py = imgPos[1];
    // gesture is 0 tap, 1 drag, 2 double; clickType selects the tool. Tool 5 at scale ≤ 1 zooms
    // to 6x instead of applying the tool.
    if (clickType == 5 && !dragging && scale <= 1) {
      // px and py go to animateFocusTo as its normX and normY.
      animateTo(px, py, 6f, null);
    } else {
      // The tool is applied on this thread with both screen and image coordinates; only the reload
      // flag is posted to the GL thread.
      renderer.handleTool(clickType, curX, curY, px, py, gesture, scale, clickListener);
      queueEvent(new Runnable() {
        @Override public void run() {
          renderer.setForceReload(true);
        }
      });
      // Queued events run before the next frame is drawn, so the requested render already sees the
      // flag set.
      redraw();
    }
  }

  /**
   * 定位到指定颜色中第一个尚未填充的像素并放大。
   */
  public void focusColor(int targetColor) {
    // Zooms to 10x over 300 ms with no delay; onGestureEnd runs only when a matching pixel exists,
    // because findColorPoint returns early otherwise.
    findColorPoint(300L, 0L, 10f, targetColor, new Runnable() {
      @Override public void run() {
        clickListener.onGestureEnd();
      }
    });
  }

  /**
   * 锁定输入并缩小到 0.9 倍。
   */
  public void zoomOut() {
    // Set before the null check, so touch stays blocked even when no animation starts. Nothing
    // shown clears it again.
    finishing = true;
    if (renderer == null || renderer.source == null) return;
    final float[] offset = renderer.getCurrentOffset();
    float sc = renderer.getScale();
    // Over 1000 ms the view returns to offset (0, 0) and scale 0.9, just below the pinch minimum
    // of 1, and then onGameComplete runs.
    this.controller.animateTo(1000L, 0L, offset[0], offset[1], 0f, 0f, sc, 0.9f, new AnimationController.EndCallback() {
      @Override public void onEnd() {
        clickListener.onGameComplete();
      }
    });
  }

  // ==================== 缩放操作 ====================

  /**
   * 以指定像素格为中心动画缩放到目标比例。
   */
  public void setScaleFactor(int pixelX, int pixelY, float targetScale, long duration, long alphaStart, Runnable listener) {
    // Without a loaded source the call is dropped and listener never runs.
    if (renderer == null || renderer.source == null) return;
    float imgSize = 1.0f * renderer.source.getCellSize();
    // Adding half a cell targets the cell's center. With cellSize 100 and pixelX 10, normX is 0.1
    // + 0.005 = 0.105.
    float hw = 1f / (2f * imgSize);
    // alphaStart is passed on as the animation's start delay.
    animateFocusTo(duration, alphaStart, pixelX / imgSize + hw, pixelY / imgSize + hw, targetScale, listener);
  }

  /**
   * 动画恢复到渲染器保存的偏移与缩放。
   */
  public void restoreScale(final ResultCallback2<Float> callback) {
    final float[] startOffset = renderer.getCurrentOffset();
    final float[] endOffset = renderer.getSavedOffset();
    float fromScale = renderer.getScale();
    float toScale = renderer.getZoomLevel();
    this.controller.animateTo(300L, 0L, startOffset[0], startOffset[1], endOffset[0], endOffset[1],
        fromScale, toScale, new AnimationController.EndCallback() {
          @Override public void onEnd() {
            // The callback gets the final scale before renderer touch is re-enabled.
            if (callback != null) callback.onResult(renderer.getScale());
            renderer.setTouchEnabled(true);
          }
        });
  }

  /**
   * Returns to scale 1 centred at offset (0, 0) over 300 ms and re-enables renderer touch when
   * done; without a renderer nothing happens and lis never runs.
   */
  public void resetScale(ResultCallback2<Float> lis) {
    if (renderer != null) {
      final float[] startOffset = renderer.getCurrentOffset();
      float fromScale = renderer.getScale();
      this.controller.animateTo(300L, 0L, startOffset[0], startOffset[1], 0f, 0f, fromScale, 1f, new AnimationController.EndCallback() {
        @Override public void onEnd() {
          if (lis != null) {
            lis.onResult(renderer.getScale());
          }
          renderer.setTouchEnabled(true);
        }
      });
    }
  }

  /**
   * 按屏幕像素位移平移视图。
   */
  private void panTo(float targetX, float targetY) {
    // Pixel deltas become fractions of the view size.
    renderer.scrollBy(targetX / getWidth(), targetY / getHeight());
    redraw();
    RectF visibleRect = renderer.getVisibleRect();
    // The third value tests this view's pinch scale field, not the renderer's scale.
    clickListener.onViewChanged(renderer.getScale(), visibleRect, scale >= 2f);
  }

  /**
   * 以缩放焦点为中心应用当前缩放比例。
   */
  private void scrollBy(float dx, float dy) {
    // Called only from onScale with offsetX and offsetY, the image point fixed in onScaleBegin;
    // dragTo applies the current scale around it.
    renderer.dragTo(scale, dx, dy);
    redraw();
    // Renderer touch is disabled after a pinch step. The restore and reset animations turn it back
    // on when they end.
    renderer.setTouchEnabled(false);
    RectF visibleRect = renderer.getVisibleRect();
    clickListener.onViewChanged(renderer.getScale(), visibleRect, scale >= 2f);
  }

  // ==================== 生命周期 ====================

  public void releaseResources() {
    // The renderer is released on the calling thread, not through queueEvent.
    if (renderer != null) renderer.release();
    if (controller != null) controller.cancelAll();
  }

  private void animateTo(float targetX, float targetY, float endScale, Runnable callback) {
    // A fixed 300 ms with no delay; endScale acts as a floor, because animateFocusTo never zooms
    // out.
    animateFocusTo(300, 0, targetX, targetY, endScale, callback);
  }

  /**
   * 以指定目标缩放比例开始缩放动画，并注册结束回调。
   */
  private void animateFocusTo(final long duration, final long startDel, final float normX, final float normY,
      final float endScaltarget, final Runnable cb) {
    // 视图非正方形时，将短边方向的归一化坐标映射到长边方向的坐标空间
    int w = getWidth();
    int h = getHeight();
    float adjX = normX;
    float adjY = normY;
    // The image is treated as a square fitted to the short side and centered on the long side.
    // With w=1080 and h=1920, normY 0 maps to 420/1920 ≈ 0.219, and normY 0.5 stays at 0.5.
    if (h > w) {
      // 竖屏：高 > 宽，调整 Y
      adjY = (normY * w + (h - w) * 0.5f) / h;
    } else {
      // 横屏 / 正方形：宽 >= 高，调整 X
      adjX = (normX * h + (w - h) * 0.5f) / w;
    }

    // 映射后的坐标 → 裁剪空间
    float[] clip = GlBitmapUtil.toClipVertex(adjX, adjY);
    // e.g. with w=1080, h=1920 and normX = normY = 0.5, adjX and adjY both stay 0.5, giving clip
    // (0, 0), so the end offset is the centre.
    float clipX = clip[0];
    float clipY = clip[1];

    // 从渲染器读取当前动画状态
    final float[] startOffset = renderer.getCurrentOffset();
    float fromScale = renderer.getScale();
    // 当前缩放已大于目标时保持不变（只放大不缩小）
    float toScale = renderer.getScale() > endScaltarget ? fromScale : endScaltarget;

    // The end offset is the negated clip position, so the chosen point ends up at the view center.
    this.controller.animateTo(duration, startDel, startOffset[0], startOffset[1], -clipX, -clipY, fromScale,
        toScale, new AnimationController.EndCallback() {
          @Override public void onEnd() {
            // Renderer touch is turned off after every focus animation, as after a pinch step.
            renderer.setTouchEnabled(false);
            RectF visibleRect = renderer.getVisibleRect();
            // Unlike panTo and scrollBy, the zoom flag here uses the renderer's scale.
            clickListener.onViewChanged(renderer.getScale(), visibleRect, renderer.getScale() >= 2f);
            if (cb != null) cb.run();
          }
        });
  }

  /**
   * 查找底图中为指定颜色、而当前图中尚未填成该颜色的第一个像素，并缩放到该处。
   */
  public void findColorPoint(long duration, long startDel, final float scale, Integer color, Runnable callback) {
    Bitmap base = renderer.source.getBaseBitmap();
    // The work bitmap is read at the base bitmap's coordinates, so it must be at least as large as
    // the base bitmap.
    Bitmap curBmp = renderer.source.getWorkBitmap();
    // curX -1 means no match has been found yet.
    int curX = -1, curY = 0;
    // In the worst case every pixel is read from both bitmaps on the calling thread; a 1000×1000
    // base means two million getPixel calls.
    for (int x = 0; x < base.getWidth(); x++) {
      for (int y = 0; y < base.getHeight(); y++) {
        // Column-major scan: x is the outer loop, so the first hit is the topmost pixel in the
        // leftmost column that still needs this color. The Integer color is unboxed for each
        // comparison, so a null color throws.
        if (base.getPixel(x, y) == color && curBmp.getPixel(x, y) != color) {
          curX = x;
          curY = y;
          break;
        }
      }
      if (curX != -1) {
        break;
      }
    }
    // If no pixel matches, every cell of the colour is painted: nothing to zoom to or report.
    if (curX == -1) return;
    // The scale parameter here is the zoom target and shadows the field; startDel goes to
    // setScaleFactor as alphaStart, which becomes the start delay again.
    setScaleFactor(curX, curY, scale, duration, startDel, callback);
  }

  private void fadeOutBackground() {
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    // 500 ms, the same length as the intro zoom it runs alongside.
    animator.setDuration(500);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Alpha goes from 255 down to 0. For example, value 0.5 gives 127. At the end the
        // background is fully transparent.
        int alpha = (int) ((1 - value) * 255);
        int color = Color.argb(alpha, 255, 255, 255);
        if (value >= 1) {
          GlPaintView.this.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
          GlPaintView.this.setBackgroundColor(color);
        }
      }
    });
    // ValueAnimator needs a Looper thread; this runs inside mainHandler's posted Runnable.
    animator.start();
  }

  // ==================== 触摸事件分发 ====================

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning false on ACTION_DOWN means the view does not take the gesture, so no further
    // events of that gesture arrive here.
    if (inputLocked || finishing) {
      return false;
    }

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchMode = dragMode;
    } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
      touchMode = multiTouchMode;
      multiTouch = true;
    } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
      // Lifting any finger clears all gesture state. The remaining finger's events then go to
      // tapDetector, not scaleDetector.
      touchMode = idleMode;
      multiTouch = false;
      dragging = false;
      tapPending = false;
      doubleTap = false;
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // After a long press, every move applies the current tool at the finger position, with
      // gesture kind 1.
      if (dragging && !multiTouch) {
        // 1：拖动中的点击
        onTapPoint((int) event.getX(), (int) event.getY(), 1);
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      if (dragging && !multiTouch) {
        // Ending a long-press drag turns the renderer's preview mode on; a tap turns it off again
        // in onSingleTapUp.
        setHintVisible(true);
      }
      dragging = false;
    }

    // In multi-touch mode only the pinch detector sees events. Taps and scrolls are not detected
    // until a pointer goes up.
    if (touchMode == multiTouchMode) {
      scaleDetector.onTouchEvent(event);
      return true;
    }

    // Consumes events while multiTouch is still set but the mode has changed, keeping them away
    // from the tap detector.
    if (multiTouch) {
      return true;
    }

    // The tap detector's answer becomes the return value; it must accept ACTION_DOWN, as
    // GestureHandler.onDown does, for the rest of the gesture to arrive.
    return tapDetector.onTouchEvent(event);
  }

  /**
   * 切换渲染器的预览模式。
   */
  public void setHintVisible(boolean hintVisible) {
    // Called with true when a drag ends and with false after a tap.
    renderer.setPreviewMode(hintVisible);
  }

  public void setTargetColor(int color) {
    // Changing the target color needs a redraw for the change to show.
    if (renderer != null && renderer.source != null) {
      // The colour goes to the renderer's source straight from this thread; while the source is
      // not loaded, the change is not applied.
      renderer.source.setTargetColor(color);
      redraw();
    }
  }

  /**
   * GLSurfaceView requires these calls from the host lifecycle to pause and resume its render
   * thread.
   */
  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  private void redraw() {
    requestRender();
  }

  public class GestureHandler implements GestureDetector.OnGestureListener {
    /**
     * Time of the previous onDown, in milliseconds.
     */
    private long upDelTime = 0;

    @Override public boolean onDown(MotionEvent event) {
      Log.d("GestureDebug", "onDown");
      // The gap since the previous down, used only for the log.
      int timeDv = (int) (System.currentTimeMillis() - upDelTime);
      Log.d("GestureDebug", "onDown timeDv:" + timeDv);
      if (timeDv < 300 && doubleTap) {
        // 暂无处理
      }
      // Marks a tap in progress; onSingleTapUp applies the tool only while this is set.
      tapPending = true;
      doubleTap = false;
      upDelTime = System.currentTimeMillis();
      // True claims the down event for this gesture.
      return true;
    }

    @Override public boolean onFling(MotionEvent event1, MotionEvent event2, float oX, float oY) {
      Log.d("GestureDebug",
          "onFling:--" + (oX / (getWidth() * 1.0f)) + " : --" + oY / (getWidth() * 1.0f));
      if (renderer != null && renderer.source != null) {
        final float[] offset = renderer.getCurrentOffset();
        // The renderer's current offset is passed as the start point, not the finger position.
        flingMomentum(offset[0], offset[1], oX, oY);
      }
      return false;
    }

    @Override public void onLongPress(MotionEvent event) {
      Log.d("GestureDebug", "onLongPress");
      if (!multiTouch) {
        // From now on every move applies the tool (see onTouchEvent) until the finger lifts.
        dragging = true;
        clickListener.onDragStart();
      }
    }

    @Override public boolean onScroll(MotionEvent event1, MotionEvent event2, float oX, float oY) {
      Log.d("GestureDebug", "onScroll");
      // distanceX is previous minus current, so negating it gives the finger's x movement. oY is
      // left as is because GL y points up.
      panTo(-oX, oY);
      return true;
    }

    @Override public void onShowPress(MotionEvent e) {
      Log.d("GestureDebug", "onShowPress");
    }

    @Override public boolean onSingleTapUp(MotionEvent event) {
      Log.d("GestureDebug", "onSingleTapUp");
      if (doubleTap) {
        Log.d("GestureDebug", "onSingleTapUp double");
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        // 2：双击
        onTapPoint(curX, curY, 2);
        setHintVisible(false);
      } else if (tapPending) {
        int curX = (int) event.getX();
        int curY = (int) event.getY();
        // 0：单击
        onTapPoint(curX, curY, 0);
        setHintVisible(false);
      }

      // Both flags are cleared, so one tap is handled only once.
      tapPending = false;
      doubleTap = false;
      return true;
    }
  }

  public class ScaleHandler implements ScaleDetector.ScaleGestureListener {

    @Override public boolean onScale(ScaleDetector detector) {
      Log.d("GestureDebug", "onScale");
      // The factor is relative to baseScale, the scale at the end of the previous pinch or zoom
      // animation. The result is clamped to [1, 15].
      scale = baseScale * detector.getScaleFactor();
      if (scale < 1) {
        scale = 1;
      } else if (scale > 15) {
        scale = 15;
      }

      scrollBy(offsetX, offsetY);
      return false;
    }

    @Override public boolean onScaleBegin(ScaleDetector detector) {
      Log.d("GestureDebug", "onScaleBegin");
      // The focus is fixed once per pinch: screen to clip to image coordinates. This keeps the
      // zoom anchored to the image point under the fingers.
      float ofX = detector.getFocusX() / (getWidth() * 1.0f);
      float ofY = detector.getFocusY() / (getHeight() * 1.0f);
      float[] tmpOfst = GlBitmapUtil.toClipVertex(ofX, ofY);
      offsetX = tmpOfst[0];
      offsetY = tmpOfst[1];
      float[] newImgP = renderer.screenToImage(offsetX, offsetY);
      offsetX = newImgP[0];
      offsetY = newImgP[1];
      return true;
    }

    @Override public void onScaleEnd(ScaleDetector detector) {
      Log.d("GestureDebug", "onScaleEnd");
      // Stores the clamped scale so the next pinch continues from it.
      baseScale = scale;
    }
  }
}
