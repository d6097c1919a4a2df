package io.zaltevia.valmeto.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The base library's view animators under the names the older screens call; each is returned
 * unstarted.
 */
public class AnimationUtils extends io.zaltevia.baselibrary.utils.AnimationUtils {

    /** propertyName is a float property of the view, such as "scaleX". */
    public static ObjectAnimator createAnimator(View view, String propertyName, float from, float end,
                                               long duration, long startDelay) {
        return scale(view, propertyName, from, end, duration, startDelay);
    }

    public static ObjectAnimator rotate(View view, long duration, long startDelay, float from, float end) {
        return rotation(view, duration, startDelay, from, end);
    }

    public static ObjectAnimator createTranslateAnimator(View view, float from, float end, long duration,
                                                         long startDelay) {
        return translationY(view, from, end, duration, startDelay);
    }

    public static ObjectAnimator translationYAnimator(View view, float from, float end, long duration,
                                                      long startDelay) {
        return translationY(view, from, end, duration, startDelay);
    }
}
