/*
 * Pans a scaled drawable diagonally inside the view through its image matrix. Each measure pass
 * scales the drawable so the view's width is CONTENT_WIDTH_SCALE of the scaled width, sets a start
 * position and rebuilds an infinitely restarting ValueAnimator whose value drives both offsets in
 * onAnimationUpdate. startAnimator and stopAnimator post to the view's queue, and a start does
 * nothing if no drawable had been measured yet, because no animator exists.
 */
package io.zaltevia.valmeto.view.business;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressLint("AppCompatCustomView")
public class PreheatingPanningImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener{

    private static final String TAG = "PanningImageView";
    /**
     * 内容部分的宽度占全宽的比率
     */
    private static final float CONTENT_WIDTH_SCALE = 0.35f;
    /**
     * 竖向画面裁切的比率
     */
    private static final float CUT_HEIGHT_SCALE = 0.2f;
    /**
     * 横向画面裁切的左比率
     */
    private static final float CUT_WIDTH_LEFT_SCALE = 0.072f;

    private float mVWidth;
    private float mVHeight;
    private float mDWidth;
    private float mDHeight;
    /**
     * 放大率
     */
    private float mScaleRatio;
    private ValueAnimator mAnimator;
    /**
     * Length of one pass in milliseconds.
     */
    private int duration = 25000;

    private final Matrix mMatrix = new Matrix();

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
     * 取得移动后的X坐标
     */
    private float getTranslateX(float f) {
        // x moves linearly with f: a change in f of the scaled height shifts x by the scaled
        // width, so the image travels along its own diagonal. Example: scaled 1000x500 in a
        // 350-wide view, f=200 gives 350-1000-72+400=-322.
        return  mVWidth - mDWidth - CUT_WIDTH_LEFT_SCALE*mDWidth + f / mDHeight * mDWidth;
    }

    /**
     * Runs on every measure pass and rebuilds the matrix and animator; it does nothing until a
     * drawable is set. When the view's aspect exactly equals the drawable's, no animator is made.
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

        //比率不同的情况下才进行
        if (mDWidth / mDHeight != mVWidth / mVHeight) {
            // E.g. view 350x200, drawable 1000x500: ratio 350/1000/0.35=1, start value
            // 500*0.8-200=200, end value 500*0.2=100.
            mScaleRatio = mVWidth / mDWidth / CONTENT_WIDTH_SCALE;
            mDHeight = mDHeight * mScaleRatio;
            mDWidth = mDWidth * mScaleRatio;
            // Reset is needed because init runs on every measure and postScale would otherwise
            // compound.
            mMatrix.reset();
            mMatrix.postScale(mScaleRatio, mScaleRatio);
            //初始位置
            mMatrix.postTranslate(getTranslateX(mDHeight * (1 - CUT_HEIGHT_SCALE) - mVHeight),  mVHeight - mDHeight *(1 - CUT_HEIGHT_SCALE));

            setImageMatrix(mMatrix);

            float value1 = mDHeight * (1 - CUT_HEIGHT_SCALE) - mVHeight;
            float value2 = mDHeight * CUT_HEIGHT_SCALE;
            // Records whether the old animator was started, so a re-measure restarts the new one
            // only if the old one was playing.
            boolean wasRunning = mAnimator != null && mAnimator.isStarted();
            if (mAnimator != null) {
                // Cancels the old animator so two animators are not writing the matrix at once.
                mAnimator.cancel();
            }
            //放大后高差，是我们要移动的距离
            mAnimator = ValueAnimator.ofFloat(value1, value2);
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
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        //更新位置
        mMatrix.reset();
        mMatrix.postScale(mScaleRatio, mScaleRatio);
        // The y offset is the negated value, so the start value matches the initial position set
        // in init.
        mMatrix.postTranslate(getTranslateX((Float) valueAnimator.getAnimatedValue()),  -(Float) valueAnimator.getAnimatedValue());

        setImageMatrix(mMatrix);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth and getMeasuredHeight in init hold this pass's
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        init();
    }

    public void startAnimator() {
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
