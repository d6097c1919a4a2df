/*
 * Creates recharge orders for the in-app coin and loads the list of coin packages to choose from.
 * The two order methods share one shape. Each creates the order through ProgramApiService on an io
 * thread and hands the order response and the activity to the app provider's WeChat or Alipay
 * payment call. Then, on the main thread, it registers the activity with EventBus. The package
 * method fetches the products, marks one as selected and passes the list to the view. Every view
 * callback is skipped once the weakly held activity is gone or finishing.
 */
package io.zaltevia.app.program.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.CoinRechargeContract;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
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

/**
 * 数蜜币充值下单
 */
public class CoinRechargePresenter implements CoinRechargeContract.CoinRechargePresenter {

    /**
     * Held weakly so pending payment chains don't keep the activity alive. It serves both as the
     * payment context and as the EventBus subscriber.
     */
    private WeakReference<FragmentActivity> mRef;
    private CoinRechargeContract.CoinRechargeView mView;


    public CoinRechargePresenter(CoinRechargeContract.CoinRechargeView mView, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    @Override
    public void onRequestWeiXinPayRechargeCreate(final int rechargeId) {
        // The first flatMap creates the order for the chosen recharge id. The second passes that
        // order to the WeChat payment through the provider, which emits the same prepay model
        // type.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
            @Override
            public ObservableSource<WePayPrepayResponseModel> apply(@NonNull Integer integer) throws Exception {
                return ProgramApiService.weixinPayRechargeCreate(rechargeId);
            }
        }).flatMap(new Function<WePayPrepayResponseModel, ObservableSource<WePayPrepayResponseModel>>() {
            @Override
            public ObservableSource<WePayPrepayResponseModel> apply(@NonNull WePayPrepayResponseModel response) throws Exception {
                return AppProviderManager.getAppMethondProvider().weXinPay(mRef.get(), response);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WePayPrepayResponseModel>() {
            @Override
            public void accept(@NonNull WePayPrepayResponseModel responseModel) throws Exception {
                // Registration happens only after the payment step emits. The isRegistered check
                // is needed because EventBus throws when the same subscriber registers twice,
                // which a second recharge in the same activity would otherwise trigger.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    if (!EventBus.getDefault().isRegistered(mRef.get())) {
                        EventBus.getDefault().register(mRef.get());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors from order creation and from the payment call both reach
                // onResponsRechargeFailure.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponsRechargeFailure(throwable);
                }
            }
        });
    }

    @Override
    public void onRequestAlipayRechargeCreate(final int rechargeId) {
        // Same flow as the WeChat method, using the Alipay order endpoint and the Alipay payment
        // call.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
            @Override
            public ObservableSource<AlipayCreateResponseModel> apply(@NonNull Integer integer) throws Exception {
                return ProgramApiService.alipayRechargeCreate(rechargeId);
            }
        }).flatMap(new Function<AlipayCreateResponseModel, ObservableSource<AlipayCreateResponseModel>>() {
            @Override
            public ObservableSource<AlipayCreateResponseModel> apply(@NonNull AlipayCreateResponseModel response) throws Exception {
                return AppProviderManager.getAppMethondProvider().aliPay(mRef.get(), response);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AlipayCreateResponseModel>() {
            @Override
            public void accept(@NonNull AlipayCreateResponseModel createResponseModel) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    if (!EventBus.getDefault().isRegistered(mRef.get())) {
                        EventBus.getDefault().register(mRef.get());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponsRechargeFailure(throwable);
                }
            }
        });
    }

    /**
     * 数蜜币档位
     *
     * @param selectCount 需默认选中的数蜜币数量，无匹配时选中第一个档位
     */
    @Override
    public void onRequestGetRechargeProducts(final int selectCount) {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<List<RechargeModel>>>() {
            @Override
            public ObservableSource<List<RechargeModel>> apply(@NonNull Integer integer) throws Exception {
                // Unwraps the response to its product list while still on the io thread, so
                // downstream steps see only the list.
                return ProgramApiService.getRechargeProduct("").map(new Function<BaseJavaResponseModel<RechargeListModel>, List<RechargeModel>>() {
                    @Override
                    public List<RechargeModel> apply(@NonNull BaseJavaResponseModel<RechargeListModel> baseJavaResponseModel) throws Exception {
                        return baseJavaResponseModel.getData().getProducts();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                // The dialog is shown only when the activity is a BaseActivity. A collected
                // reference fails instanceof and is skipped as well.
                if (mRef.get() instanceof BaseActivity) {
                    ((BaseActivity) mRef.get()).showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Hides the dialog after success, error or disposal, under the same BaseActivity
                // check.
                if (mRef.get() instanceof BaseActivity) {
                    ((BaseActivity) mRef.get()).hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<List<RechargeModel>>() {
            @Override
            public void accept(@NonNull List<RechargeModel> rechargeModels) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    // Selects the first product whose coin count equals selectCount and stops
                    // searching. If none matches, the first product is selected instead. For
                    // example, with counts 6, 30 and 98, a selectCount of 30 marks the second
                    // item, while 50 marks the 6 package.
                    boolean isFind = false;
                    for (RechargeModel item : rechargeModels) {
                        if (item.getCoinCount() == selectCount) {
                            isFind = true;
                            item.setSelected(true);
                            break;
                        }
                    }
                    if (!isFind) {
                        rechargeModels.get(0).setSelected(true);
                    }
                    mView.onResponsGetRechargeProductsSuccess(rechargeModels);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Failures reach the view only while the activity is alive and not finishing.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponsGetRechargeProductsFailure(throwable);
                }
            }
        });
    }
}
