/*
 * Animates a drawable inside the view by rebuilding its image matrix on every frame, so the
 * picture drifts along a diagonal and restarts every 25 seconds. Each measure pass calls init.
 * init reads the measured view size and the drawable's intrinsic size. When their aspect ratios
 * differ, it scales the drawable so the view spans 35% of its width, places the first frame and
 * rebuilds the looping ValueAnimator. The animator feeds a vertical offset into onAnimationUpdate,
 * and getTranslateX turns that offset into the matching horizontal shift. startAnimator and
 * stopAnimator go through the view's message queue and act on whatever animator exists when they
 * run.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pans a tall drawable diagonally and in a loop inside the view. Measure passes before a drawable
 * is set do nothing.
 */
@SuppressLint("AppCompatCustomView")
public class PreheatingPanningImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = "PanningImageView";

    //图片内容本身的宽度占整体的多少
    private static final float CONTENT_WIDTH_SCALE = 0.35f;

    //宽度左边要去掉多少
    private static final float CUT_WIDTH_LEFT_SCALE = 0.072f;

    //只要截图中间的多少
    private static final float CUT_HEIGHT_SCALE = 0.20f;


    private ValueAnimator mAnimator;

    /**
     * Length of one pan cycle in milliseconds (25 s). It is only read when init builds a new
     * animator.
     */
    private int duration = 25 * 1000;
    private final Matrix mMatrix = new Matrix();

    //ImageView的宽高
    private float mVHeight;
    private float mVWidth;

    //图片的宽高
    private float mDHeight;
    private float mDWidth;

    /**
     * 缩放系数
     */
    private float mScaleRatio;

    public PreheatingPanningImageView(Context context) {
        super(context);
    }

    public PreheatingPanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreheatingPanningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据纵向偏移量计算x方向的平移量
     */
    private float getTranslateX(float offsetY) {
        // The x shift grows linearly with the vertical offset: one scaled drawable width per
        // scaled drawable height, minus the 7.2% left cut. Example: view width 350, scaled
        // drawable 1000 x 2000 and offset 1000 give 350 - 1000 - 72 + 500 = -222.
        return mVWidth - mDWidth - CUT_WIDTH_LEFT_SCALE * mDWidth + (offsetY / mDHeight) * mDWidth;
    }


    /**
     * 初始化。
     * 1、判断宽高比是否与ImageView匹配，不匹配则设置一个缩放比
     * 2、根据缩放比重新设置mMatrix，并setImageMatrix
     * 3、初始化ValueAnimator
     */
    private void init() {
        if (getDrawable() == null) {
            return;
        }
        setScaleType(ImageView.ScaleType.MATRIX);
        mVWidth = getMeasuredWidth();
        mVHeight = getMeasuredHeight();

        mDWidth = getDrawable().getIntrinsicWidth();
        mDHeight = getDrawable().getIntrinsicHeight();

        // This is an exact float comparison. When the ratios match, the matrix and any existing
        // animator are left as they are, so if none was built earlier, startAnimator has nothing
        // to start.
        if (mDWidth / mDHeight != mVWidth / mVHeight) {
            //图片的内容宽度于ImageView一致
            mScaleRatio = mVWidth / mDWidth / CONTENT_WIDTH_SCALE;

            // mScaleRatio makes the scaled drawable width equal the view width / 0.35. For
            // example, a view of 350 and a drawable of 500 give 350 / 500 / 0.35 = 2.0, so the
            // drawable becomes 1000 wide. From here on mDWidth and mDHeight hold scaled sizes,
            // which getTranslateX and the animator range rely on.
            mDHeight = mScaleRatio * mDHeight;
            mDWidth = mScaleRatio * mDWidth;

            mMatrix.reset();
            mMatrix.postScale(mScaleRatio, mScaleRatio);
            // Places the first frame at the animator's start offset, 0.8 * scaled height minus
            // view height, so the picture does not jump when the animation begins.
            mMatrix.postTranslate(getTranslateX(0.8f * mDHeight - mVHeight), mVHeight - 0.8f * mDHeight);

            setImageMatrix(mMatrix);

            // Remembers whether the old loop was running, so a re-measure swaps in a new animator
            // without stopping the motion. The old animator is cancelled so it stops writing the
            // shared matrix.
            boolean wasRunning = mAnimator != null && mAnimator.isStarted();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // The offset runs from 0.8 of the scaled height minus the view height to 0.2 of the
            // scaled height. With a scaled height of 2000 and a view height of 600, that is 1000
            // down to 400.
            mAnimator = ValueAnimator.ofFloat(0.8f * mDHeight - mVHeight, CUT_HEIGHT_SCALE * mDHeight);
            mAnimator.setDuration(duration);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.addUpdateListener(this);
            if (wasRunning) {
                mAnimator.start();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mMatrix.reset();
        mMatrix.postScale(mScaleRatio, mScaleRatio);
        // The same offset drives both axes: x through getTranslateX and y as its negative, so the
        // visible window slides along the diagonal.
        mMatrix.postTranslate(getTranslateX((Float) animation.getAnimatedValue()),
                -(Float) animation.getAnimatedValue());
        setImageMatrix(mMatrix);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // Runs after super.onMeasure so getMeasuredWidth and getMeasuredHeight already hold this
        // pass's size.
        init();
    }

    public void startAnimator() {
        // Deferred through the view's queue. If mAnimator is still null when the runnable runs,
        // the call does nothing and is not retried.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimator != null) {
                    mAnimator.start();
                }
            }
        });

    }

    public void stopAnimator() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        });
    }
}
