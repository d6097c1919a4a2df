/*
 * A plain text-view variant of the free-trial banner: it styles itself in code, and show reveals
 * it with an enter animation, after which a one-second Rx timer hides it with an exit animation on
 * its sixth tick, about five seconds later. show sets no text, so the banner shows whatever the
 * view already holds. The showing flag, cleared only when the exit animation ends, makes extra
 * show calls no-ops meanwhile.
 */
package io.zaltevia.valmeto.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FreeTrialDialogViews extends AppCompatTextView {
    private Context mContext;
    private Animation enterAnim;
    private Animation exitAnim;
    private Disposable mDisposable;

    /*
     * 标记当前是否正在显示
     */
    private boolean isShowOne = false;

    public FreeTrialDialogViews(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FreeTrialDialogViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FreeTrialDialogViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void hide() {
        // Both animations are loaded fresh on each hide and show rather than once in init.
        exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_hide);
        startAnimation(exitAnim);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE only after the exit animation lets it play out visibly, and
                // clearing the flag reopens show.
                isShowOne = false;
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void init() {
        setBackgroundResource(R.drawable.shape_radius_2_balck_45);
        setTextSize(10f);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 10 here is not scaled by screen density.
        setPadding(10, 10, 10, 10);
    }

    public void releaseView() {
        isShowOne = false;
        enterAnim = null;
        exitAnim = null;
        // Stops a running timer so no later tick calls hide.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (null != mContext) {
            mContext = null;
        }
    }

    @SuppressLint("CheckResult")
    public void show() {
        // 防止重复点击,连续显示
        if (isShowOne) {
            return;
        }
        isShowOne = true;

        setVisibility(VISIBLE);

        enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_show);
        startAnimation(enterAnim);

        // Ticks 0 to 5 arrive on the main thread one second apart; tick 5 hides the banner and
        // take(6) then completes the stream.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(6)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (tick == 5) {
                            hide();
                        }
                    }
                });
    }

}
