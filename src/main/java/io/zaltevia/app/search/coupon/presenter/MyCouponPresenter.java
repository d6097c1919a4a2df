/*
 * Runs two requests for the user's coupon screen, the coupon list page and a coupon's use address,
 * and reports each to a MyCouponView. Both chains build their call on an io thread, switch to the
 * main thread for the result, and pass their Disposable to addDisposable. The activity is held
 * weakly in mRef, and activityHasClose is checked before every loading dialog change and every
 * view callback. The list request leaves loading display to LoadingTransformer, while the address
 * request shows and hides the activity's own dialog.
 */
package io.zaltevia.app.search.coupon.presenter;

import android.content.Context;

import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Extends SkeletonBasePresenterImpl, which supplies addDisposable. Both the coupon list request and
 * the coupon address request are registered through it.
 */
public class MyCouponPresenter extends SkeletonBasePresenterImpl
        implements CouponContract.MyCouponPresenter {

    /**
     * Weak, so the presenter never keeps the activity alive; the same reference also serves as the
     * Context for LoadingTransformer.
     */
    private WeakReference<BaseActivity> mRef;
    private CouponContract.MyCouponView mView;

    public MyCouponPresenter(CouponContract.MyCouponView view, BaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * 判断 activity 是否已经销毁
     */
    private boolean activityHasClose() {
        // True when the activity is collected, destroyed or finishing; in each case the callers
        // below skip both the dialog and the view.
        if (mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing()) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestCouponUseAddress(String id) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<String>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<String>> apply(Integer integer) throws Exception {
                        return CouponApiService.getCouponUseAddress(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!activityHasClose())
                            mRef.get().showLoadingDialog("加载中");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!activityHasClose())
                            mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<String>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<String> data) throws Exception {
                        if (activityHasClose() || mView == null)
                            return;
                        // The address string from getData goes to the view as it is.
                        mView.onResponseCouponUseAddrSuccess(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (activityHasClose() || mView == null)
                            return;
                        mView.onResponseCouponUseAddrFailed(throwable);
                    }
                }));
    }

    @Override
    public void onRequestMyCoupon(final int status, final int pageNo, final int pageSize, final int totalCount, boolean showLoadingDialog) {
        addDisposable(
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<List<CouponModel>>>>() {
                            @Override
                            public ObservableSource<BaseJavaPageResponseModel<List<CouponModel>>> apply(Integer integer) throws Exception {
                                //这个myCoupons 函数是用来进行网络请求的
                                return CouponApiService.getMyCoupons(status, pageNo, pageSize, totalCount);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new LoadingTransformer<BaseJavaPageResponseModel<List<CouponModel>>>() {
                            @Override
                            public Context getContext() {
                                return mRef.get();
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return showLoadingDialog;
                            }
                        })
                        .subscribe(new Consumer<BaseJavaPageResponseModel<List<CouponModel>>>() {
                            @Override
                            public void accept(BaseJavaPageResponseModel<List<CouponModel>> data) throws Exception {
                                if (activityHasClose())
                                    return;

                                // The view receives the coupon list and the page data from the
                                // paged wrapper as two separate arguments.
                                mView.onResponseMyCouponSuccess(data.getData(), data.getPage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (activityHasClose())
                                    return;
                                mView.onResponseMyCouponFailed(throwable);
                            }
                        }));
    }
}
