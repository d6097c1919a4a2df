/*
 * Displays a small centred label with white 10sp text on a drawable background, styled in code on
 * construction. show() fades the label in and starts an RxJava one-second interval on the main
 * thread, which calls hide() on its sixth tick. hide() plays the exit animation, and its end
 * listener clears isShowOne and removes the view. isShowOne makes repeated show() calls no-ops
 * until that exit finishes. releaseView() disposes the timer and clears the stored animations and
 * context.
 */
package io.zaltevia.lib.basic.detail.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.lib.basic.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @desc : 免费阅读提示消息条
 */
public class FreeTrialDialogView extends AppCompatTextView {

    /**
     * Kept only to load the enter and exit animations; releaseView sets it to null.
     */
    private Context mContext;
    private Animation enterAnim;
    private Animation exitAnim;
    /**
     * True from show() until the exit animation ends; while it is true, further show() calls
     * return at once.
     */
    private boolean isShowOne = false;
    /**
     * The interval subscription that triggers hide(); disposing it stops the automatic hide.
     */
    private Disposable mDisposable;

    public FreeTrialDialogView(Context context) {
        super(context);
        this.mContext = context;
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

    private void init() {
        setBackgroundResource(R.drawable.shape_radius_2_balck_45);
        setTextSize(10f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        setPadding(10, 10, 10, 10);
    }

    /**
     * Disposing the timer here stops hide() from firing after release, and resetting isShowOne
     * lets a later show() start again.
     */
    public void releaseView() {
        isShowOne = false;
        enterAnim = null;
        exitAnim = null;
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    @SuppressLint("CheckResult")
    public void show() {
        if (isShowOne) {
            return;
        }
        isShowOne = true;
        setVisibility(View.VISIBLE);
        enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_show);
        startAnimation(enterAnim);
        // 显示 5 秒后自动隐藏
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // interval(0, 1 s) emits 0 immediately and then 1 to 5 one second apart,
                        // and take(6) stops after 5, so tick 5 arrives about five seconds after
                        // show() and is the only tick that acts.
                        if (aLong == 5) {
                            hide();
                        }
                    }
                });
    }

    private void hide() {
        exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_hide);
        startAnimation(exitAnim);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared only when the fade-out completes, so a show() during the
                // exit animation is ignored.
                isShowOne = false;
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
