/*
 * Helpers that animate Android views. The fade and scroll methods build an animation and start it
 * at once. The rotation, scale, translation and alpha factories instead return a configured but
 * unstarted ObjectAnimator, which the caller must start or combine in an AnimatorSet. fadeIn and
 * fadeOut use the older view Animation system and also change visibility and the enabled flag, so
 * the no-argument fadeIn re-enables what fadeOut disabled. No fields are kept, and every animator
 * is built fresh on each call.
 */
package io.zaltevia.baselibrary.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 动画工具类
 */
public class AnimationUtils {

    /**
     * 透明度动画
     *
     * @param target     动画目标
     * @param durationMs 时长(毫秒)
     * @param start      开始( 0 ~ 1 )
     * @param end        结束( 0 ~ 1 )
     */
    public static void fadeIn(final View target, float start, float end, long durationMs) {
        // Only INVISIBLE or GONE views are animated; an already VISIBLE view is left as it is, so
        // calling twice does not restart the fade.
        if (target.getVisibility() == View.VISIBLE) {
            return;
        }

        target.setVisibility(View.VISIBLE);
        // Visibility is set before the fade starts so the fade is drawn; AlphaAnimation is a view
        // animation and does not change the view's alpha property.
        Animation anim = new AlphaAnimation(start, end);
        anim.setDuration(durationMs);
        target.startAnimation(anim);
    }

    /**
     * 透明度动画
     *
     * @param target 动画目标
     */
    public static void fadeOut(final View target) {
        if (target.getVisibility() != View.VISIBLE) {
            return;
        }

        // Disabling first stops the view from taking clicks while it is hidden; the no-argument
        // fadeIn turns it back on.
        target.setEnabled(false);
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(10L);
        target.startAnimation(anim);

        // GONE is set in the same call, without waiting for the 10 ms fade to end, so the view
        // also leaves the layout at once.
        target.setVisibility(View.GONE);
    }

    /**
     * Pulses the image between full size and 90% on both axes together. The seven keyframes make
     * six equal linear segments, so a duration of 600 gives 100 ms per step. Each of the
     * repeatCount extra runs plays the same symmetric keyframes backwards.
     */
    public static void scaleImageView(AppCompatImageView imageView, int duration, int repeatCount) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.9f, 1, 0.9f, 1, 0.9f,
                1);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(duration);
        scaleX.setRepeatCount(repeatCount);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.9f, 1, 0.9f, 1, 0.9f,
                1);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(duration);
        scaleY.setRepeatCount(repeatCount);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Moves the image back and forth along a diagonal with no end. The path runs from translation
     * (0,0) to (length, -length): with length 50 the image ends 50 px right and 50 px higher,
     * since screen y grows downward, and REVERSE brings it back.
     */
    public static void scrollTopToBottom(AppCompatImageView imageView
            , int length ,int duration) {
        Path path = new Path();
        path.lineTo(length, -length);
        // The two-property Path overload feeds the path's x into translationX and its y into
        // translationY on each frame.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "translationX", "translationY"
                , path);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * Same endless loop with the diagonal mirrored: length 50 takes the image 50 px left and 50 px
     * lower, then back.
     */
    public static void scrollBottomToTop(AppCompatImageView imageView
            , int length ,int duration) {
        Path path = new Path();
        path.lineTo(-length, length);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "translationX", "translationY"
                , path);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * With a single value, ObjectAnimator reads the current translationX as the start. The view
     * therefore slides from wherever it is to length, and a second call with the same length shows
     * no motion.
     */
    public static void scrollX(View view
            , int length ,int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,  "translationX",
                length);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public static void scrollY(View view
            , int length ,int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,  "translationY",
                length);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * Returns an unstarted animator that turns the view from one angle to another in degrees. The
     * anonymous interpolator returns its input unchanged, which gives constant speed; startDelay
     * counts from the call to start().
     */
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float from,
                                          float end) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", from, end);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }

    /**
     * Each value is a keyframe angle, and the keyframes are spread evenly over the duration, so
     * (0, 90, 0) turns a quarter and back. A single value animates from the current rotation.
     */
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }

    /**
     * No interpolator is set here, so ValueAnimator's default accelerate-decelerate easing
     * applies, unlike the linear rotation helpers.
     */
    public static ObjectAnimator rotationY(View view, long duration, long startDelay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", value);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * propertyName goes straight to ObjectAnimator, so it must name a float property setter on
     * View, such as scaleX or scaleY.
     */
    public static ObjectAnimator scale(View view, String propertyName, float from, float end,
                                       long duration, long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, from, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * The values are keyframes in pixels: (0, -40, 0) lifts the view 40 px and drops it back,
     * timed by the caller's interpolator.
     */
    public static ObjectAnimator translationY(View view, TimeInterpolator interpolator, long duration,
                                              long startDelay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", value);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationY(View view, float start, float end, long duration,
                                              long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationY(View view, long duration, long startDelay, float
            ... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", value);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationX(View view, TimeInterpolator interpolator, long duration,
                                              long startDelay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", value);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationX(View view, long duration, long startDelay, float
            ... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", value);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationX(View view, float start, float end, long duration,
                                              long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Unlike fadeIn, this changes the view's real alpha property, from 0 (transparent) to 1
     * (opaque), and leaves visibility alone.
     */
    public static ObjectAnimator alpha(View view, long duration, long startDelay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", value);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator alpha(View view, float start, float end, long duration,
                                       long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static void fadeIn(final View target) {
        fadeIn(target, 0f, 1f, 400);
        // This runs even when the overload returned early because the view was already VISIBLE, so
        // a view disabled by fadeOut is re-enabled here either way.
        target.setEnabled(true);
    }
}
