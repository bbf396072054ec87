/*
 * Plays two 500 ms animations that fly a view between the window positions of other views, scaling
 * and fading it at the same time, and hide it at the end. animateFlyToView sets translations to
 * absolute window coordinates, from the start view's to the end view's. animateReturnToView moves
 * the view by the offset from its own position to the exit view, then resets the translation and
 * reports to a callback.
 */
package app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.ads.ResultCallback2;

public class ViewAnimations {


    /**
     * Translation is set to raw window coordinates. Example: start at (100,200) and end at
     * (400,50) animate translationX 100→400 and translationY 200→50, which ends over endView only
     * if the view's untranslated position is the window's (0,0).
     */
    public static void animateFlyToView(View view, View startView, View endView) {
        int[] startPosition = AppUtils.getLocationInWindow(startView);
        float startX = startPosition[0];
        float startY = startPosition[1];
        int[] endPosition = AppUtils.getLocationInWindow(endView);

        float endX = endPosition[0];
        float endY = endPosition[1];

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", startY, endY);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1f);


        // The four values are spread evenly over the 500 ms, so alpha stays near 1 for two thirds
        // of the run and then drops to 0.2.
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.98f, 0.97f, 0.2f); // 调整透明度的值和顺序

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2)
                .with(animator3).with(animator4)
                .with(alphaObjectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();

        // Added after start but still called, because the set ends on a later frame.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });

    }


    public static void animateReturnToView(View view, View exitView, ResultCallback2<Boolean> backListener) {


        // Example: the view at (50,60) and the exit view at (300,500) give a move of (250,440)
        // from the view's current place.
        int[] startPosition = AppUtils.getLocationInWindow(view);
        float startX = startPosition[0];
        float startY = startPosition[1];
        int[] endPosition = AppUtils.getLocationInWindow(exitView);
        float endX = endPosition[0];
        float endY = endPosition[1];

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", 0, endX - startX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", 0, endY - startY);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 0.5f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 0.5f);


        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.98f, 0.97f, 0.2f); // 调整透明度的值和顺序
        AnimatorSet animatorSet = new AnimatorSet();


        animatorSet.play(animator1).with(animator2)
                .with(animator3).with(animator4)
                .with(alphaObjectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                // Translation is reset so the hidden view is back at its layout position the next
                // time it is shown.
                view.setTranslationX(0);
                view.setTranslationY(0);

                // The callback is optional and always receives true.
                if (backListener != null) {
                    backListener.onResult(true);
                }
            }
        });

    }


}
