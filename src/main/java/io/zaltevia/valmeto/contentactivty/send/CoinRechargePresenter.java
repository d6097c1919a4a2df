/*
 * Drives coin recharge for an activity. It loads the recharge products and preselects one. It also
 * creates Alipay or WeChat Pay orders and hands each one to PayHelper to launch the payment. All
 * three requests do their network work on the IO scheduler and deliver results on the main thread.
 * Every callback first checks that the weakly held activity is present and not finishing. After a
 * payment step succeeds, the activity itself is registered on the default EventBus, and no success
 * callback goes to the view.
 */
package io.zaltevia.valmeto.contentactivty.send;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.valmeto.helper.PayHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoinRechargePresenter implements CoinRechargeContract.CoinRechargePresenter{

    /**
     * Weak so pending payment or product requests do not retain the activity; it may read null
     * after the activity is collected.
     */
    private WeakReference<FragmentActivity> mRef;

    private CoinRechargeContract.CoinRechargeView mView;

    public CoinRechargePresenter(CoinRechargeContract.CoinRechargeView view,
                            FragmentActivity activity){
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestAlipayRechargeCreate(final int productId) {
        // Two chained steps: the backend creates the order, then PayHelper.aliPay receives the
        // activity and the order, and its emission counts as success. An error from either step
        // reaches the same failure callback.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                    @Override
                    public ObservableSource<AlipayCreateResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.alipayRechargeCreate(productId);
                    }
                })
                .flatMap(new Function<AlipayCreateResponseModel, ObservableSource<AlipayCreateResponseModel>>() {
                    @Override
                    public ObservableSource<AlipayCreateResponseModel> apply(@NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {
                        return PayHelper.aliPay(mRef.get(), alipayCreateResponseModel);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlipayCreateResponseModel>() {
                    @Override
                    public void accept(@NonNull AlipayCreateResponseModel alipayCreateResponseModel) throws Exception {

                        // With the activity finishing or collected, a successful payment step is
                        // ignored and nothing is registered.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }

                        // Registering only when absent matters because EventBus rejects
                        // registering the same subscriber twice. That exception would then reach
                        // the failure callback, so a repeated recharge would show as a failure.
                        if (!EventBus.getDefault().isRegistered(mRef.get())) {
                            EventBus.getDefault().register(mRef.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponsRechargeFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestGetRechargeProducts(final int selectCount) {

        // Fetches the product list with a loading dialog that is shown at subscription and hidden
        // on termination or disposal. The dialog is skipped when the activity is not a
        // BaseActivity or is already gone.
        Observable.just(1)
            .subscribeOn(Schedulers.io())
            .flatMap(new Function<Integer, ObservableSource<List<RechargeModel>>>() {
                @Override
                public ObservableSource<List<RechargeModel>> apply(@NonNull Integer integer) throws Exception {
                    return AppJavaApi.getRechargeProduct("")
                            .map(new Function<BaseJavaResponseModel<RechargeListModel>, List<RechargeModel>>() {
                                @Override
                                public List<RechargeModel> apply(@NonNull BaseJavaResponseModel<RechargeListModel> rechargeListModelBaseJavaResponseModel) throws Exception {
                                    // Only the product list of the response reaches the
                                    // subscriber; a null data field fails here and reaches the
                                    // failure callback.
                                    return rechargeListModelBaseJavaResponseModel.getData().getProducts();
                                }
                            });
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    if (mRef.get() instanceof BaseActivity) {
                        ((BaseActivity) mRef.get()).showLoadingDialog();
                    }
                }
            })
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    if (mRef.get() instanceof BaseActivity) {
                        ((BaseActivity) mRef.get()).hideLoadingDialog();
                    }
                }
            })
            .subscribe(new Consumer<List<RechargeModel>>() {
                @Override
                public void accept(@NonNull List<RechargeModel> rechargeModels) throws Exception {
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }

                    // Preselects the first product whose coin count equals selectCount, or else
                    // the first product. For example, selectCount 60 with coin counts 6, 60 and
                    // 300 marks the second product, while selectCount 0 marks the first. Only one
                    // flag is set and none are cleared. An empty list makes get(0) throw, which
                    // RxJava delivers to the failure callback below.
                    boolean hasSelected = false;
                    for (RechargeModel model : rechargeModels) {
                        if (model.getCoinCount() == selectCount) {
                            model.setSelected(true);
                            hasSelected = true;
                            break;
                        }
                    }
                    if (!hasSelected) {
                        rechargeModels.get(0).setSelected(true);
                    }

                    mView.onResponsGetRechargeProductsSuccess(rechargeModels);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // Errors arriving after the activity finishes are dropped, so the view sees no
                    // failure then.
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }

                    mView.onResponsGetRechargeProductsFailure(throwable);
                }
            });
    }

    @Override
    public void onRequestWeiXinPayRechargeCreate(final int producedId) {

        // Same two-step flow as the Alipay request: the backend creates a WeChat Pay prepay order,
        // then PayHelper.weXinPay launches it with the activity.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                    @Override
                    public ObservableSource<WePayPrepayResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.weixinPayRechargeCreate(producedId);
                    }
                })
                .flatMap(new Function<WePayPrepayResponseModel, ObservableSource<WePayPrepayResponseModel>>() {
                    @Override
                    public ObservableSource<WePayPrepayResponseModel> apply(@NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception {
                        return PayHelper.weXinPay(mRef.get(), wePayPrepayResponseModel);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WePayPrepayResponseModel>() {
                    @Override
                    public void accept(@NonNull WePayPrepayResponseModel wePayPrepayResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }

                        // Same guarded EventBus registration as after Alipay, so both payment
                        // paths leave the activity subscribed.
                        if (!EventBus.getDefault().isRegistered(mRef.get())) {
                            EventBus.getDefault().register(mRef.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponsRechargeFailure(throwable);
                    }
                });
    }
}
