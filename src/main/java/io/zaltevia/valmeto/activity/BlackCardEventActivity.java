/*
 * Shows a card image fetched from the server, with a loading panel, a retry panel and a share
 * button. onCreate binds the views with ButterKnife, then initView shows the loading panel and
 * starts the request through the nested BlackCardPopup. BlackCardPopup runs AppApi on an IO thread
 * and reports back on the main thread. Success stores the model, enables sharing and loads the
 * image. Failure shows a toast and the retry panel, whose click calls initView again. The close
 * icon, the outer area and share each finish the screen, and finish drops the exit animation.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.BlackCardPopupModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@Deprecated
public class BlackCardEventActivity extends SkeletonBaseActivity {

    /**
     * The bound fields are package-private so the generated ViewInjector in this package can
     * assign them.
     */
    @InjectView(R.id.iv_close)
    AppCompatImageView mIvClose;

    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;

    @InjectView(R.id.iv_black_card)
    AppCompatImageView mIvBlackCard;

    @InjectView(R.id.rl_load_failed)
    RelativeLayout mRlLoadFailed;

    @InjectView(R.id.tv_share)
    AppCompatTextView mTvShare;

    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;

    @InjectView(R.id.fl_black_card)
    FrameLayout mFlBlackCard;

    /**
     * Set only by a successful load. Share stays disabled until then, so the share handler reads
     * it without a null check.
     */
    private BlackCardPopupModel mModel;

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen in memory. Both
     * callbacks drop the result when the activity is gone.
     */
    private static class BlackCardPopup {

        private WeakReference<BlackCardEventActivity> mContext;


        public BlackCardPopup(BlackCardEventActivity context) {
            mContext = new WeakReference<>(context);
        }

        private void getBlackCardPopup(final String token) {
            // just(1) followed by observeOn(io) moves the flatMap, and with it the API call, onto
            // an IO thread. The second observeOn brings the result back to the main thread for the
            // view updates.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BlackCardPopupModel>>() {
                        @Override
                        public ObservableSource<BlackCardPopupModel> apply(Integer integer) throws Exception {
                            return AppApi.getBlackCardPopup(mContext.get(), token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BlackCardPopupModel>() {
                        @Override
                        public void accept(BlackCardPopupModel model) throws Exception {
                            if (mContext.get() != null) {
                                mContext.get().onGetBlackCardPopupSuccess(model);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (mContext.get() != null) {
                                mContext.get().onGetBlackCardPopupFailure(e);
                            }
                        }
                    });
        }
    }

    public static @NonNull
    Intent createIntent(@NonNull Context context) {
        // Builds a plain intent with no extras; the screen loads its data itself.
        return new android.content.Intent(context, BlackCardEventActivity.class);
    }

    private void onGetBlackCardPopupSuccess(BlackCardPopupModel model) {
        mModel = model;
        mTvShare.setEnabled(true);
        mIvBlackCard.setVisibility(View.VISIBLE);
        mRlLoadFailed.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        // With an empty URL the image view is shown, but nothing is loaded into it.
        if (StringUtil.isNotEmpty(model.imgUrl)) {
            Picasso.get().load(model.imgUrl).into(mIvBlackCard);
        }
    }

    private void onGetBlackCardPopupFailure(Throwable throwable) {
        ShowToast.Short(this, throwable.getMessage());
        // Share is disabled so it cannot be tapped while no card is shown.
        mTvShare.setEnabled(false);
        mRlLoadFailed.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        mIvBlackCard.setVisibility(View.GONE);
    }

    private void initClickListener() {
        RxView.clicks(mIvClose)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        UBT.blackCardPopCloseButtonClick();
                        finish();
                    }
                });
        // Taps on the root layout that no child consumes close the page. mFlBlackCard below
        // consumes its own taps to keep the card area out of this.
        RxView.clicks(mClRoot)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        UBT.blackCardPopCloseDarkAreaClick();
                        finish();
                    }
                });
        RxView.clicks(mTvShare)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        UBT.blackCardPopShareClick();
                        startActivity(BlackCardCodeActivity.createIntent
                                (BlackCardEventActivity.this,
                                        mModel.imgUrl,
                                        mModel.mainTitle,
                                        mModel.subTitle,
                                        mModel.desc,
                                        mModel.qrCodeUrl));
                        finish();
                    }
                });
        RxView.clicks(mRlLoadFailed)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Retrying resets the panels and fires a new request, with a fresh
                        // BlackCardPopup each time.
                        initView();
                    }
                });
        RxView.clicks(mFlBlackCard)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // 防止点击背景时关闭页面
                    }
                });
    }

    private void initView() {
        mTvShare.setEnabled(false);
        mRlLoading.setVisibility(View.VISIBLE);
        mRlLoadFailed.setVisibility(View.GONE);
        mIvBlackCard.setVisibility(View.GONE);
        // The token comes from userBean, which this class uses but does not declare.
        new BlackCardPopup(this).getBlackCardPopup(userBean.getToken());
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit transition, so the screen disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_card);
        // Views must be injected before initView and initClickListener touch them; before this
        // call those fields are still null.
        ButterKnife.inject(this);
        initView();
        initClickListener();
    }
}
