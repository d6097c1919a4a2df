/*
 * Claims a coupon through the search module's coupon provider and reports the result to
 * CouponGetView. A loading dialog on the weakly held BaseActivity is shown when the chain is
 * subscribed and hidden in doFinally. Both the dialog calls and the view callbacks are skipped
 * once the activity is null, destroyed or finishing.
 */
package io.zaltevia.lib.basic.presenter;

import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CouponGetPresenter implements CouponContract.CouponGetPresenter {

    /**
     * Strong reference, whereas the activity is weak; the callbacks still check the activity
     * before using the view.
     */
    private CouponContract.CouponGetView mView;
    private WeakReference<BaseActivity> mRef;

    public CouponGetPresenter(CouponContract.CouponGetView mView,BaseActivity activity) {
        this.mRef = new WeakReference(activity);
        this.mView = mView;
    }


    /**
     * Unlike ContentDetailPresenter, this has no switch: the lifecycle check always applies.
     */
    private boolean activityHasClose() {
        return (mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing() ) ? true : false;
    }

    @Override
    public void onRequestGetCoupon(String id, int moneyOrder, String goodId, String money, int type) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<CouponModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<CouponModel>> apply(Integer integer) throws Exception {
                        return CouponCompManager.getICouponDataProvider().getCoupon(id,moneyOrder,goodId,money,type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!activityHasClose()) {
                            mRef.get().showLoadingDialog("领取中");
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!activityHasClose()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<CouponModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CouponModel> responseModel) throws Exception {
                        if (!activityHasClose() && mView != null) {
                            LogUtil.i("alex CouponGetPresenter onRequestGetCoupon onResponseGetCouponSuccess:");
                            // getData() is passed on even if it is null; the view has to handle
                            // that.
                            mView.onResponseGetCouponSuccess(responseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!activityHasClose()&& mView != null) {
                            LogUtil.i("alex CouponGetPresenter onRequestGetCoupon onResponseGetCouponFailed:");
                            // Like success, a failure is dropped once the activity has closed.
                            mView.onResponseGetCouponFailed(throwable);
                        }
                    }
                });
    }

}
