/*
 * Drives four independent ValueAnimators (move, transform, shake and fade), each running from 0 to
 * 1 and forwarding every frame to one shared AnimationCallback that applies the values. The
 * animator fields are only created, replaced and cancelled inside runnables handed to
 * ThreadManager.postAnim, and starting a kind again stops its previous animator first. The
 * transform start, final-scale and end notifications, and the fade end, are posted to the supplied
 * Handler, so EndCallbacks run on that handler's thread. cancelAll goes through the same queue to
 * stop every kind.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import app.game.ThreadManager;

public class AnimationController{

    /**
     * Receives the posted onStart, final-scale and end notifications; the no-op branch of
     * animateTo also delays its EndCallback on it.
     */
    private Handler handler;

    /**
     * Each of these holds the latest animator of its kind and is null until that kind is first
     * started; a new start stops the old one before replacing it.
     */
    private ValueAnimator transformAnimator;
    private ValueAnimator moveAnimator;
    private ValueAnimator shakeAnimator;
    private ValueAnimator fadeAnimator;

    public interface EndCallback{
        void onEnd();
    }

    public interface AnimationCallback{
        void onStart();
        void onMoveFrame(float nt, float sx, float sy, float tx, float ty);
        void onScaleFrame(float t);
        void onShakeFrame(float nt, float dx, float dy);
        void onFadeFrame();
        void onTransformFrame(float t, float sx, float sy, float tx, float ty, float ss, float st);
    }

    /**
     * May be null; every frame and start notification checks it before calling.
     */
    private  AnimationCallback callback;

    public AnimationController(Handler handler,  AnimationCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Duration is in seconds. Each frame passes the decelerated fraction nt together with the
     * unchanged endpoints, so the callback does the interpolation itself.
     */
    public void startMoveAnimation(final float duration, final float fromX, final float fromY, final float toX, final float toY){

        ThreadManager.getInstance().postAnim(new Runnable() {
            @Override
            public void run() {
                // No end listener is attached, so cancelling before clearing listeners triggers
                // nothing.
                if(moveAnimator != null){
                    moveAnimator.cancel();
                    moveAnimator.removeAllListeners();
                }
                moveAnimator = ValueAnimator.ofFloat(0, 1);
                // Seconds become milliseconds by truncation, e.g. 0.25 gives 250 ms, and 0.0005
                // gives 0 ms.
                moveAnimator.setDuration((long) (duration * 1000));
                moveAnimator.setInterpolator(new DecelerateInterpolator());

                moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float nt = (float) animation.getAnimatedValue();
                        if(callback != null){
                            callback.onMoveFrame(nt, fromX, fromY, toX, toY);
                        }
                    }
                });
                moveAnimator.start();
            }
        });

    }

    /**
     * Unlike the other starts, duration and startDelay are already in milliseconds. The
     * EndCallback parameter shadows the field of the same name, so the frame callback is reached
     * as AnimationController.this.callback while the plain name means the end callback.
     */
    public void animateTo(final long duration, final long startDelay, final float fromX, final float fromY, final float toX, final float toY, final float fromScale, final float toScale, final EndCallback callback){
        // Nothing to animate: only report the end after the duration
        if(fromX == toX && fromY == toY && fromScale == toScale){
            if(callback != null){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEnd();
                    }
                }, duration);
            }
            return;
        }

        ThreadManager.getInstance().postAnim(new Runnable() {
            @Override
            public void run() {
                // onStart is queued on the handler before the animator is built, so it is
                // delivered on the handler's thread even though frames come from wherever the
                // animator runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(AnimationController.this.callback != null){
                            AnimationController.this.callback.onStart();
                        }
                    }
                });
                // Listeners are removed before cancel because cancel delivers onAnimationEnd,
                // which would otherwise fire the replaced animation's EndCallback and final scale.
                if(transformAnimator != null){
                    transformAnimator.removeAllListeners();
                    transformAnimator.cancel();
                }
                transformAnimator = ValueAnimator.ofFloat(0, 1);
                transformAnimator.setInterpolator(new DecelerateInterpolator());
                transformAnimator.setDuration(duration);
                transformAnimator.setStartDelay(startDelay);
                transformAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float nt = (float) animation.getAnimatedValue();
                        if(AnimationController.this.callback != null){
                            AnimationController.this.callback.onTransformFrame(nt, fromX, fromY, toX, toY, fromScale, toScale);
                        }
                    }
                });
                // On a normal finish, this posts one runnable that reapplies toScale and then
                // calls the caller's EndCallback, so the final scale is set before the caller
                // hears of the end.
                transformAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(AnimationController.this.callback != null){
                                    AnimationController.this.callback.onScaleFrame(toScale);
                                }
                                if(callback != null){
                                    callback.onEnd();
                                }
                            }
                        });
                    }
                });
                transformAnimator.start();
            }
        });
    }

    /**
     * Only offsets[0] and offsets[1] are read, as dx and dy on every frame, so the array needs at
     * least two elements. The same two offsets are reused across all four passes.
     */
    public void startShake(final float[] offsets){

        ThreadManager.getInstance().postAnim(new Runnable() {
            @Override
            public void run() {
                if(shakeAnimator != null){
                    shakeAnimator.cancel();
                    shakeAnimator.removeAllListeners();
                }
                // One 50 ms pass plus 3 reversed repeats runs 0→1→0→1→0, 200 ms in total.
                shakeAnimator = ValueAnimator.ofFloat(0, 1);
                shakeAnimator.setDuration(50);
                shakeAnimator.setInterpolator(new DecelerateInterpolator());
                // With REVERSE, odd repeats run the fraction back down, so the callback sees nt
                // return to 0 at the end.
                shakeAnimator.setRepeatCount(3);
                shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float nt = (float) animation.getAnimatedValue();
                        if(callback != null){
                            callback.onShakeFrame(nt, offsets[0], offsets[1]);
                        }
                    }
                });
                shakeAnimator.start();
            }
        });

    }

    /**
     * Duration is in seconds and is truncated to milliseconds, as in startMoveAnimation. No
     * interpolator is set, so the animator's default applies.
     */
    public void startFadeAnimation(final float duration, final EndCallback callback){

        ThreadManager.getInstance().postAnim(new Runnable() {
            @Override
            public void run() {
                // Removing the update listener here also drops the pending end check below, so a
                // replaced fade never reports its end.
                if(fadeAnimator != null){
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.cancel();
                }
                fadeAnimator = ValueAnimator.ofFloat(0, 1);
                fadeAnimator.setDuration(( long )( duration * 1000 ));
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator){
                        float nt = (float) animator.getAnimatedValue();
                        if(AnimationController.this.callback != null){
                            // Fade frames carry no fraction; the callback is only told that a
                            // frame happened.
                            AnimationController.this.callback.onFadeFrame();
                        }
                        // The end is detected from the frame value reaching 1 rather than from an
                        // end listener. A cancel, which stops before that frame, therefore never
                        // triggers the EndCallback.
                        if(nt >= 1){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback!= null){
                                        callback.onEnd();
                                    }
                                }
                            });
                        }
                    }
                });
                fadeAnimator.start();
            }
        });
    }

    /**
     * Runs through postAnim like the starts, so it also cancels an animation whose start was
     * queued before it. Because listeners are removed first, no pending EndCallback fires for
     * cancelled animations.
     */
    public void cancelAll() {
        // Because the work runs on the postAnim queue, a start that is queued after this call
        // still runs and is not cancelled.
        ThreadManager.getInstance().postAnim(new Runnable() {
            @Override
            public void run() {
                if(transformAnimator != null){
                    transformAnimator.removeAllListeners();
                    transformAnimator.cancel();
                }
                if(moveAnimator != null){
                    moveAnimator.removeAllListeners();
                    moveAnimator.cancel();
                }
                if(shakeAnimator != null){
                    shakeAnimator.removeAllListeners();
                    shakeAnimator.cancel();
                }
                if(fadeAnimator != null){
                    fadeAnimator.removeAllListeners();
                    fadeAnimator.cancel();
                }
            }
        });
    }
}
