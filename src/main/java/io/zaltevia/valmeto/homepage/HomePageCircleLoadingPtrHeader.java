/*
 * Pull-to-refresh header for PtrFrameLayout that turns a view in step with the pull distance,
 * spins it continuously while a refresh runs, and stops it on completion or reset. Each position
 * change is also passed to an optional callback with the current header offset. The inflated
 * layout must contain a view with the rotate_view id.
 */
package io.zaltevia.valmeto.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import io.zaltevia.valmeto.R;

public class HomePageCircleLoadingPtrHeader extends FrameLayout implements PtrUIHandler {
    private View mRotateView;
    private HeaderPositionCallback mPositionCallback;

    public HomePageCircleLoadingPtrHeader(Context context) {
        super(context);
        initViews(null);
    }

    public HomePageCircleLoadingPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public HomePageCircleLoadingPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * Cancels and clears any running spin and keeps the view visible for the next pull.
     */
    private void complete() {
        resetView();
        mRotateView.clearAnimation();
        mRotateView.setVisibility(VISIBLE);
    }

    /**
     * Cancels the running spin, if any; with no animation attached it does nothing.
     */
    private void resetView() {
        Animation animation = mRotateView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    public void initViews(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates straight into this FrameLayout, so the header and the rotating view are its
        // children.
        View header = inflater.inflate(R.layout.header_home_page_circle_loading_ptr, this);
        mRotateView = header.findViewById(R.id.rotate_view);
        resetView();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte status, PtrIndicator ptrIndicator) {
        // Turns the view backwards by the pull offset in degrees; a pull of 90 pixels gives a
        // rotation of -90.
        mRotateView.setRotation(-ptrIndicator.getCurrentPosY());
        if (mPositionCallback != null) {
            mPositionCallback.currentHeadPosition(ptrIndicator.getCurrentPosY());
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // One full turn around the view's centre every 1500 ms at constant speed, repeating until
        // complete or resetView cancels it.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateView.startAnimation(rotateAnimation);

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        complete();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        resetView();
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        resetView();
    }

    /**
     * Passing null stops the position reports, since onUIPositionChange skips a null callback.
     */
    public void setPositionCallback(HeaderPositionCallback positionCallback) {
        this.mPositionCallback = positionCallback;
    }

    public interface HeaderPositionCallback {
        void currentHeadPosition(int headPosition);
    }
}
