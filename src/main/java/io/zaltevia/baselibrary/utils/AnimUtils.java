/*
 * Runs short view animations: a 450 ms scale-up to 1.12 and a matching scale-down, both gated by a
 * boolean, and a 350 ms half turn of an arrow image.
 */
package io.zaltevia.baselibrary.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class AnimUtils {
    private static final int DURATION = 450;

    /**
     * Nothing happens when isLast is false. The scale ends at 1.12, which is exactly where disZoom
     * starts, so calling zoom then disZoom returns the view to normal size.
     */
    public static void zoom(View view, boolean isLast) {
        if (isLast){
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator zoomX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.12F);
            ObjectAnimator zoomY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.12F);
            set.playTogether(zoomX, zoomY);
            set.setDuration(DURATION);
            set.start();
        }
    }

    public static void disZoom(View view, boolean finalIsLast) {
        if (finalIsLast){
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator zoomX_disZoom = ObjectAnimator.ofFloat(view, "scaleX", 1.12F, 1.0F);
            ObjectAnimator zoomY_disZoom = ObjectAnimator.ofFloat(view, "scaleY", 1.12F, 1.0F);
            set.playTogether(zoomX_disZoom, zoomY_disZoom);
            set.setDuration(DURATION);
            set.start();
        }
    }

    public static void rotateArrow(ImageView iv_load_more_arrow, boolean mRotated) {
        // Pivots come from the view's current size; if the view is not laid out yet, both are 0
        // and the rotation turns about the top-left corner.
        float pivotX = iv_load_more_arrow.getWidth() / 2f;
        float pivotY = iv_load_more_arrow.getHeight() / 2f;
        // Runs from 180 to 360 degrees. No fill-after is set, so once the animation ends the view
        // is drawn at its own rotation again.
        RotateAnimation animation = new RotateAnimation(180, 360, pivotX, pivotY);
        animation.setDuration(350);
        iv_load_more_arrow.startAnimation(animation);
    }
}
