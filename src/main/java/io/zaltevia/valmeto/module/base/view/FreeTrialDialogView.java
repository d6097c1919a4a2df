/*
 * Shows a message banner for about five seconds, then animates it away. show sets the text through
 * data binding, makes the view visible, plays the enter animation and starts a one-second Rx
 * timer; the sixth tick calls hide, whose exit animation ends by clearing the showing flag and
 * setting GONE. That flag turns further show calls into no-ops until the exit animation finishes.
 * releaseView stops the timer and drops the binding, animations and context, so it is meant to be
 * the last call on this view.
 */
package io.zaltevia.valmeto.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.LayoutFreeTrialViewBinding;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FreeTrialDialogView extends ConstraintLayout {

    /*
     * 标记当前是否正在显示
     */
    private boolean isShowOne = false;

    private Context mContext;
    private LayoutFreeTrialViewBinding mBinding;
    private Animation enterAnim;
    private Animation exitAnim;
    private Disposable mDisposable;

    public FreeTrialDialogView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FreeTrialDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FreeTrialDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void hide() {
        startAnimation(exitAnim);
        // The listener is attached right after starting; the animation only advances on later
        // frames, so onAnimationEnd is still caught.
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag here, not when hide is called, keeps show blocked until the
                // view is fully gone.
                isShowOne = false;
                setVisibility(GONE);
                LogUtil.i("BookDetailVideoComp", "隐藏");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void init() {
        View view = ViewGroup.inflate(mContext, R.layout.layout_free_trial_view, this);
        // DataBindingUtil.bind finds the binding class from the root view's tag, so the tag must
        // be set before binding; inflate with a parent returns this view itself, which is what
        // gets tagged.
        view.setTag("layout/layout_free_trial_view_0");
        mBinding = DataBindingUtil.bind(view);
        enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_show);
        exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_hide);
    }

    public void releaseView() {
        isShowOne = false;
        enterAnim = null;
        exitAnim = null;
        // Disposing stops a pending timer so hide cannot run on a released view.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (null != mBinding) {
            mBinding.unbind();
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    @SuppressLint("CheckResult")
    public void show(String msg) {
        // 防止重复点击,连续显示
        if (isShowOne) {
            return;
        }
        isShowOne = true;
        if (null != mBinding) {
            mBinding.acTvMsg.setText(msg);
            LogUtil.i("BookDetailVideoComp", "显示");
        }
        setVisibility(VISIBLE);
        startAnimation(enterAnim);

        // interval(0, 1s) emits 0 at once and then one tick per second; take(6) stops after tick
        // 5, which lands about five seconds in, triggers hide and completes the stream.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(6)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        LogUtil.i("BookDetailVideoComp", "计时:" + tick);
                        if (tick == 5) {
                            hide();
                        }
                    }
                });
    }

}
