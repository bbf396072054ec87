/*
 * A floating ad badge: a circular progress ring counts down while the badge flips in, then pulses
 * and shakes its image. startCountdown starts the ring and the flip, and the flip's end listener
 * starts an endless pulse on the whole view and a three-run shake on adImageView. When the ring
 * reports it has run out, the callback's onFinish runs and the pulse and shake stop. A tap plays a
 * video through AdManager under the key "floatAD"; result 1 stops and hides the badge and calls
 * onClick, result 2 shows a toast.
 */
package com.model.xsh.xshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.common.UserApp;
import com.model.xsh.R;

import app.ads.RandomUtil;
import app.ads.AdManager;
import app.ads.ResultCallback2;

import app.helper.AppUtils;

public class XshFloatAdCountdownView extends ConstraintLayout {
    private ImageView adImageView;
    private XshCircleProgressbar progressBar;
    private AnimatorSet pulseAnimator;
    private ObjectAnimator flipAnimator;
    private ObjectAnimator shakeAnimator;

    /**
     * onFinish fires when the ring reports progress at or below 0, onClick after a tap whose video
     * result is 1; neither fires while no callback is set.
     */
    public interface AdCountdownCallback {
        void onFinish();
        void onClick();
    }

    public XshFloatAdCountdownView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public XshFloatAdCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XshFloatAdCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.xsh_view_float_ad, this, true);
        adImageView = findViewById(R.id.float_ad_iv);
        progressBar = findViewById(R.id.float_ad_progress);
        progressBar.setProgressColor(Color.parseColor("#87FFC2"));
        progressBar.setProgressListener(1, new XshCircleProgressbar.OnProgressListener() {
            @Override
            public void onProgress(int type, int progress) {
                // Only reports of type 1 with progress at or below 0 count as the end; running
                // stays true here, so a later startCountdown is ignored until stopAnimations runs.
                if (type == 1 && progress <= 0) {
                    if (countdownCallback != null) {
                        countdownCallback.onFinish();
                    }
                    // 停止动画
                    if (pulseAnimator != null && pulseAnimator.isRunning()) {
                        // Listeners are removed before cancel so that cancelling cannot fire any
                        // end handler on the way out.
                        pulseAnimator.removeAllListeners();
                        pulseAnimator.cancel();
                    }
                    if (shakeAnimator != null && shakeAnimator.isRunning()) {
                        shakeAnimator.removeAllListeners();
                        shakeAnimator.cancel();
                    }
                }
            }
        });

        setOnClickListener(v -> {
            // Taps that AppUtils.isFastClick flags are dropped before any video request is made.
            if (AppUtils.isFastClick()) {
                return;
            }
            AdManager.getInstance().playVideo(AppUtils.getContext(), "floatAD", new ResultCallback2<Integer>() {
                @Override
                public void onResult(Integer result) {
                    // Result 2 only shows a message and leaves the countdown going; result 1 ends
                    // the badge; any other value does nothing.
                    if (result == 2) {
                        RandomUtil.showToast(UserApp.curApp(), UserApp.curApp().getString(R.string.xsh_str_005));
                    }else if (result == 1){
                        stopAnimations();
                        setVisibility(GONE);
                        if (countdownCallback != null) {
                            countdownCallback.onClick();
                        }
                    }
                }
            });
        });
    }

    /**
     * May stay null; every use checks it first.
     */
    private AdCountdownCallback countdownCallback;

    public void setCallback(AdCountdownCallback callback) {
        this.countdownCallback = callback;
    }

    /**
     * Set by startCountdown and cleared only by stopAnimations, including the call made on detach.
     */
    private boolean running = false;

    public void stopAnimations() {
        if (progressBar != null) {
            progressBar.stop();
        }
        // Removing listeners first matters for the flip: cancel calls onAnimationEnd, and its end
        // listener would otherwise start the pulse and shake right after being stopped.
        if (flipAnimator != null && flipAnimator.isRunning()) {
            flipAnimator.removeAllListeners();
            flipAnimator.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.removeAllListeners();
            shakeAnimator.cancel();
        }
        running = false;
    }

    /**
     * A detached badge belongs to a closed page, so its countdown and endless pulse end with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    public void startCountdown(int durationMs) {
        if (running) return;
        running = true;
        progressBar.setTimeMillis(durationMs);
        progressBar.start();
        // Transforms are reset first, since an earlier pulse may have been cancelled mid-scale and
        // the flip starts from a rotation of -90 degrees.
        resetTransform();
        playFlipIn();
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setRotationY(0f);
    }

    public void playFlipIn() {
        // Rotating about the Y axis from -90 degrees (edge-on) to 0 over 500 ms turns the badge
        // into view.
        flipAnimator = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f);
        flipAnimator.setDuration(500);
        flipAnimator.start();
        // When the flip ends, the pulse and the shake begin together.
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startPulse();
                animateShake(adImageView, 0.9f, 1f, 6f, 1000);
            }
        });
    }

    public void startPulse() {
        // Each axis goes 1 to 1.2 and back within the 3000 ms the set assigns, repeating forever,
        // so pulseAnimator never ends by itself.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.setDuration(3000);
        pulseAnimator.start();
    }

    /**
     * Keyframe fractions are positions within one run: scale moves to scaleMax at a quarter, to
     * scaleMin at half and stays there, and rotation swings between -maxRotation and +maxRotation
     * every tenth before settling at 0. With the values from playFlipIn the image shrinks to 0.9,
     * returns to full size, and tilts 6 degrees either way.
     */
    private void animateShake(View view, float scaleMax, float scaleMin, float maxRotation, long duration) {
        if (view == null) return;
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleMax),
                Keyframe.ofFloat(0.5f, scaleMin),
                Keyframe.ofFloat(0.75f, scaleMin),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleMax),
                Keyframe.ofFloat(0.5f, scaleMin),
                Keyframe.ofFloat(0.75f, scaleMin),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -maxRotation),
                Keyframe.ofFloat(0.2f, maxRotation),
                Keyframe.ofFloat(0.3f, -maxRotation),
                Keyframe.ofFloat(0.4f, maxRotation),
                Keyframe.ofFloat(0.5f, -maxRotation),
                Keyframe.ofFloat(0.6f, maxRotation),
                Keyframe.ofFloat(0.7f, -maxRotation),
                Keyframe.ofFloat(0.8f, maxRotation),
                Keyframe.ofFloat(0.9f, -maxRotation),
                Keyframe.ofFloat(1f, 0f));
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, rotationHolder);
        shakeAnimator.setDuration(duration);
        // Repeat count 2 means three runs of 1000 ms; the 300 ms delay applies only before the
        // first run.
        shakeAnimator.setRepeatCount(2);
        shakeAnimator.setStartDelay(300);
        shakeAnimator.start();
    }
}
