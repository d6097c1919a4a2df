/*
 * Makes a header view inside a scroll view stretchable. setZoom widens the view given to
 * setmZoomView by a pixel amount and scales its height by the same ratio. replyImage animates that
 * stretch back to the first recorded size. setmZoomView must be called before either of them.
 */
package io.zaltevia.valmeto.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class HeadZoomScrollView extends ScrollView {

    private View dropZoomView;
    /**
     * This is the natural size, captured on the first setZoom call once the view has been
     * measured. It is kept while positive, so every later stretch is relative to it.
     */
    private int dropZoomViewWidth;
    private int dropZoomViewHeight;
    private float mFirstPosition = 0;
    private Boolean mScaling = false;
    private ValueAnimator mResetAnim;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps animation fraction f to a remaining stretch of distance*(1-f). With distance 100,
     * f=0.25 gives setZoom(75), and the stretch reaches 0 at the end.
     */
    private void applyResetStep(float distance, ValueAnimator animator) {
        setZoom(distance - (float) animator.getAnimatedValue() * distance);

    }

    public void replyImage() {
        // This is the extra width currently applied over the recorded natural width: a measured
        // 300 against 200 gives 100.
        final float distance = dropZoomView.getMeasuredWidth() - dropZoomViewWidth;
        mResetAnim = ObjectAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(3000);

        mResetAnim.addUpdateListener(animator -> {
                    applyResetStep(distance, animator);
                }
        );

        mResetAnim.start();
    }

    public void setZoom(float s) {
        if (dropZoomView == null) return;
        // 第一次记录图片原来的宽高
        if (dropZoomViewWidth <= 0 || dropZoomViewHeight <= 0) {
            // 顶部图片原始宽和高
            dropZoomViewWidth = dropZoomView.getMeasuredWidth();
            dropZoomViewHeight = dropZoomView.getMeasuredHeight();
        }
        // 设置伸展后的图片大小
        if (dropZoomViewHeight > 0 && dropZoomViewWidth > 0) {
            ViewGroup.LayoutParams params = dropZoomView.getLayoutParams();
            //让宽度按照图片放大的倍数来 伸展，让高度按照宽度的放大倍数来，这样可以始终保证图片的原来的宽高比例。这样图片就不会变形啦
            params.width = (int) (dropZoomViewWidth + s);
            // Height grows by the width ratio to keep the aspect. A natural 200x100 view with s=50
            // becomes 250 wide and 100*250/200=125 high.
            params.height = (int) (dropZoomViewHeight * ((dropZoomViewWidth + s) / dropZoomViewWidth));
            dropZoomView.setLayoutParams(params);
        }
    }

    public void setmZoomView(View mZoomView) {
        this.dropZoomView = mZoomView;
    }

}
