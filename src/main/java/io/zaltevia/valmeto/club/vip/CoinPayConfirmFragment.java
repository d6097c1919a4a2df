/*
 * Shows a confirmation dialog for buying a product with virtual coins and reports the created
 * order back to the caller. A static launch method puts quantity, price, name, product id and
 * optional type into the arguments, adds the fragment with commitNow and returns an Observable
 * that listens on ActivityResultBus under KEY_PAY_RESULT. Tapping confirm runs submitPayment,
 * which builds a CoinPayPresenterImpl and picks one of four order calls from the product type and
 * the 365 flag. The presenter sends the request on the io scheduler, switches back to the main
 * thread and calls onCoinPaySuccess or onCoinPayFailure. On success the model is posted on the bus
 * as JSON, and the launch Observable parses it back into a CoinPayModel.
 */
package io.zaltevia.valmeto.club.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 支付确认页面
 */
public class CoinPayConfirmFragment extends SkeletonBaseDialogFragment implements ICoinPayView {
    /**
     * Shown when the caller passes a null product name, or when the arguments hold no name at all.
     */
    private static final String DEFAULT_PRODUCT_NAME = "1年示例读书VIP";
    private AppCompatTextView mPayConfirmNum, mPayConfirmPrice, mProductName;
    private static final String KEY_NUM = "KEY_NUM";
    private static final String KEY_TOTALPRICE = "KEY_TOTALPRICE";
    private static final String KEY_PRODUCT_NAME = "KEY_PRODUCT_NAME";
    /**
     * Used only when no product type was supplied. True routes to coinPay and false routes to
     * coinPayMonth.
     */
    private static final String KEY_IS_PAY_365 = "KEY_IS_PAY_365";
    /**
     * Bus key shared by onCoinPaySuccess, which posts the result, and getCoinPayModelObservable,
     * which subscribes to it.
     */
    private static final String KEY_PAY_RESULT = "KEY_PAY_RESULT";
    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    /**
     * Optional. When this key is absent, findViews reads -1, which means the product type is
     * unknown.
     */
    private static final String KEY_PRODUCT_TYPE = "KEY_PRODUCT_TYPE";

    private AppCompatButton mPayConfirm;
    private AppCompatImageView mPayConfirmClose;
    /**
     * Read from the arguments in findViews and read again in submitPayment to choose the order
     * endpoint.
     */
    private int mProductType;

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title area, so that only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_coin_pay_confirm, container, false);
        // Tapping the root view closes the dialog. The state-loss variant does not throw if the
        // activity state has already been saved.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        findViews(view);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs whenever the dialog is dismissed, so this event is also recorded after the confirm
        // path calls dismiss().
        CustomEventSender.saveClickVipCancelEvent();
    }

    @SuppressLint("CheckResult")
    private void findViews(View view) {
        mPayConfirmClose = view.findViewById(R.id.pay_confirm_close);
        mPayConfirmNum = view.findViewById(R.id.pay_confirm_num);
        mPayConfirmPrice = view.findViewById(R.id.pay_confirm_price);
        mProductName = view.findViewById(R.id.product_name);
        mPayConfirm = view.findViewById(R.id.pay_confirm);
        Bundle bundle = getArguments();
        // The quantity is shown with an "x" prefix, so 2 is shown as "x2".
        mPayConfirmNum.setText("x" + bundle.getInt(KEY_NUM));
        double price = bundle.getDouble(KEY_TOTALPRICE);
        // A price of zero is shown as "0". Any other price gets two decimals with Locale.US, so
        // the separator is always a dot: 12.5 becomes "12.50". The same string is later sent to
        // the provider path as money.
        String money = price == 0 ? "0" : String.format(Locale.US, "%.2f", bundle.getDouble(KEY_TOTALPRICE));
        mPayConfirmPrice.setText(Html.fromHtml("价格：<b>" + money + "</b>智慧币"));
        String productName = bundle.getString(KEY_PRODUCT_NAME, DEFAULT_PRODUCT_NAME);
        mProductName.setText(productName);
        boolean pay365 = bundle.getBoolean(KEY_IS_PAY_365, false);
        String productId = bundle.getString(KEY_PRODUCT_ID);
        // -1 is the default when the 6-argument launch overload was used, and it sends
        // submitPayment to the 365 flag branches.
        mProductType = bundle.getInt(KEY_PRODUCT_TYPE, -1);
        // throttleFirst ignores further taps for 3 seconds after the first tap. The close button
        // removes this fragment with a transaction rather than calling dismiss().
        RxView.clicks(mPayConfirmClose).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> {
            //UBT埋点
            UBT.virtualcurrencyRenewBalanceClose();
            getFragmentManager().beginTransaction().remove(CoinPayConfirmFragment.this).commit();
        });
        // Throttling the confirm button keeps rapid taps from creating duplicate orders. Each tap
        // that passes builds a new presenter.
        RxView.clicks(mPayConfirm).throttleFirst(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(unit -> submitPayment(bundle, productId, money, pay365, unit));
    }

    /**
     * Routing works as follows. Types 24, 22 and 21 go to coinPayFeifanSku with the formatted
     * money. Any other type except -1 goes to coninPayCommon. With -1, the pay365 flag chooses
     * between coinPay and coinPayMonth. For example, launch(activity, 1, 98.0) leaves the type at
     * -1 with pay365 true, so it calls coinPay("").
     */
    private void submitPayment(Bundle bundle, String productId, String money, boolean pay365, Unit unit) throws Exception {
        // The quantity from KEY_NUM becomes the presenter's count, which every request passes to
        // its API.
        CoinPayPresenterImpl coinPayPresenter = new CoinPayPresenterImpl(getContext(), this, bundle.getInt(KEY_NUM));
        if(mProductType == 24
                || mProductType == 22
                || mProductType == 21) {
            //飞凡购券走飞凡接口，其他走接口服务
            coinPayPresenter.coinPayFeifanSku(mProductType,productId,money);
        } else if(mProductType != -1) {
            coinPayPresenter.coninPayCommon(mProductType,productId);
        } else if (pay365) {
            coinPayPresenter.coinPay(productId);
        } else {
            coinPayPresenter.coinPayMonth(productId);
        }

    }

    /**
     * Creates the fragment with the given arguments and adds it with commitNow, so the dialog
     * exists before the method returns. The returned Observable emits one CoinPayModel each time
     * onCoinPaySuccess posts to the bus for this activity. A failed payment posts nothing, so the
     * Observable does not emit.
     */
    private static Observable<CoinPayModel> getCoinPayModelObservable(FragmentActivity activity, FragmentManager fragmentManager, Bundle bundle) {
        CoinPayConfirmFragment fragment = (CoinPayConfirmFragment) Fragment.instantiate(activity, CoinPayConfirmFragment.class.getName(), bundle);
        fragmentManager.beginTransaction()
                .add(fragment, CoinPayConfirmFragment.class.getSimpleName())
                .commitNow();
        return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_PAY_RESULT).map(new Function<String, CoinPayModel>() {
            @Override
            public CoinPayModel apply(@NonNull String s) throws Exception {
                Gson gson = new Gson();
                CoinPayModel model = null;
                // If Gson cannot parse the bus string, the error is logged and model stays null.
                try {
                    model = gson.fromJson(s, CoinPayModel.class);
                } catch (Exception e) {
                    LogUtil.e("CoinPayModel 转换失败！！！");
                }
                return model;
            }
        });
    }

    /**
     * Shortcut for a 365 purchase with the default name, an empty product id and no product type.
     * coinPay then fails to parse the empty id and sends 0.
     */
    public static Observable<CoinPayModel> launch(FragmentActivity activity, int num, double totalPrice) {
        return launch(activity, num, totalPrice, DEFAULT_PRODUCT_NAME, true, "");
    }

    /**
     * Does not set KEY_PRODUCT_TYPE, so routing depends only on pay365.
     */
    public static Observable<CoinPayModel> launch(FragmentActivity activity, int num, double totalPrice, @Nullable String productName, boolean pay365, String productId) {
        if (productName == null)
            productName = DEFAULT_PRODUCT_NAME;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NUM, num);
        bundle.putDouble(KEY_TOTALPRICE, totalPrice);
        bundle.putString(KEY_PRODUCT_NAME, productName);
        bundle.putBoolean(KEY_IS_PAY_365, pay365);
        bundle.putString(KEY_PRODUCT_ID, productId);
        return getCoinPayModelObservable(activity, fragmentManager, bundle);
    }

    /**
     * Same as the 6-argument overload, but also stores productType. Passing 21, 22 or 24 selects
     * the provider path, and any value other than -1 selects coninPayCommon.
     */
    public static Observable<CoinPayModel> launch(FragmentActivity activity, int num, double totalPrice, @Nullable String productName, boolean pay365, String productId,int productType) {
        if (productName == null)
            productName = DEFAULT_PRODUCT_NAME;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NUM, num);
        bundle.putDouble(KEY_TOTALPRICE, totalPrice);
        bundle.putString(KEY_PRODUCT_NAME, productName);
        bundle.putBoolean(KEY_IS_PAY_365, pay365);
        bundle.putString(KEY_PRODUCT_ID, productId);
        bundle.putInt(KEY_PRODUCT_TYPE,productType );
        return getCoinPayModelObservable(activity, fragmentManager, bundle);
    }

    @Override
    public void onCoinPayFailure(Throwable e) {
        // The dialog stays open after a failure, so the user can tap confirm again once the
        // 3-second throttle has passed.
        ShowToast.Short(getContext(), "支付失败，可点击重试");
        Log.e("coinPayFailure", e.getMessage(), e);
    }

    @Override
    public void onCoinPaySuccess(CoinPayModel model) {
        // Posts the result before dismissing, so subscribers of the launch Observable receive the
        // order while the activity is still current.
        ActivityResultBus.observe(KEY_PAY_RESULT, new Gson().toJson(model));
        CustomEventSender.saveRechargePayCompleteEvent("");
        UBT.virtualcurrencyRenewComfirm();
        dismiss();
    }

    /**
     * Holds the context and the view only through weak references, so a pending request does not
     * keep the fragment alive. If the view has been collected by the time a callback runs, the
     * result is dropped.
     */
    public static class CoinPayPresenterImpl implements ICoinPayPresenter {
        private final WeakReference<Context> mContext;
        private final WeakReference<ICoinPayView> mView;
        /**
         * Set from KEY_NUM and passed unchanged to every order API.
         */
        private final int mRechargeYears;

        public CoinPayPresenterImpl(Context context, ICoinPayView view, int rechargeYears) {
            this.mContext = new WeakReference<>(context);
            this.mView = new WeakReference<>(view);
            this.mRechargeYears = rechargeYears;
        }

        @SuppressLint("CheckResult")
        @Override
        public void coinPay(String productId) {
            // If productId is not a valid integer, the exception is printed and 0 is sent as the
            // id.
            int productIdInt = 0;
            try {
                productIdInt = Integer.parseInt(productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token is read on the calling thread before the chain starts, not on the io
            // thread.
            String token = UserService.getInstance().getUserBean().getToken();
            int finalProductIdInt = productIdInt;
            // subscribeOn(io) runs the API call off the main thread. observeOn(mainThread)
            // delivers the view callbacks on the UI thread.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<CoinPayModel>>() {
                        @Override
                        public ObservableSource<CoinPayModel> apply(@NonNull Integer integer) throws Exception {
                            return AppApi.rechargeByVirtualCurrency(mContext.get(), token, mRechargeYears, finalProductIdInt);
                        }
                    })
                    .map(new Function<CoinPayModel, CoinPayModel>() {
                        @Override
                        public CoinPayModel apply(@NonNull CoinPayModel coinPayModel) throws Exception {
                            return coinPayModel;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CoinPayModel>() {
                        @Override
                        public void accept(@NonNull CoinPayModel coinPayModel) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onCoinPaySuccess(coinPayModel);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onCoinPayFailure(throwable);
                            }
                        }
                    });
        }

        /**
         * 飞凡sku接口
         */
        public void coinPayFeifanSku(int productType, String productId,String money){
            // just(1) only starts the chain. observeOn(io) moves the provider call that follows
            // onto a background thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(integer -> {
                        // Unlike the other paths, this call receives the formatted money string.
                        // Its response is handled by handleOrderResult.
                        return FeifanProviderManager.getFeifanMethondProvider().onCreateOrderFeiFan(productType, 6,productId,money,null,0,false);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseJavaResponseModel -> {
                        handleOrderResult(baseJavaResponseModel);
                    }, throwable -> {
                        handleError(throwable);
                    });

        }

        private void handleError(Throwable throwable) throws Exception {
            if (mView.get() != null) {
                mView.get().onCoinPayFailure(throwable);
            }
        }

        /**
         * A status equal to "0000" counts as success. The data is cast to PayOrderModel, and
         * expiry, order id (as text), popup type 0 and order number are copied into a new
         * CoinPayModel. Any other status becomes a RuntimeException that carries the server
         * message.
         */
        private void handleOrderResult(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
            final ICoinPayView view = mView.get();
            if (view == null) {
                return;
            }

            if ("0000".equals(baseJavaResponseModel.getStatus())) {
                final CoinPayModel coinPayModel = new CoinPayModel();
                //请求回调
                PayOrderModel orderModel = (PayOrderModel) baseJavaResponseModel.getData();
                coinPayModel.setExpiredate(orderModel.getExpiredate());
                coinPayModel.setOrderId("" + orderModel.getOrderId());
                coinPayModel.setOrderCompletePopupType(0);
                coinPayModel.setOrderNumber(orderModel.getOrderNumber());
                view.onCoinPaySuccess(coinPayModel);
            } else {
                view.onCoinPayFailure(new RuntimeException(baseJavaResponseModel.getMsg()));
            }
        }

        @SuppressLint("CheckResult")
        public void coinPayMonth(String productId) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                            // Makes the same call as coninPayCommon, but with 11 in the
                            // product-type position.
                            return ApiService.orderCreate(mContext.get(), 11, 6, productId, mRechargeYears, null, null);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<PayOrderModel> payOrderModelBaseJavaResponseModel) throws Exception {
                            final ICoinPayView view = mView.get();
                            if (view == null) {
                                return;
                            }

                            // Handles the response like handleOrderResult, but copies only the
                            // expiry and the order id. The order number is left unset here.
                            if ("0000".equals(payOrderModelBaseJavaResponseModel.getStatus())) {
                                final CoinPayModel coinPayModel = new CoinPayModel();
                                //请求回调
                                PayOrderModel orderModel = payOrderModelBaseJavaResponseModel.getData();
                                coinPayModel.setExpiredate(orderModel.getExpiredate());
                                coinPayModel.setOrderId("" + orderModel.getOrderId());
                                coinPayModel.setOrderCompletePopupType(0);
                                view.onCoinPaySuccess(coinPayModel);
                            } else {
                                view.onCoinPayFailure(new RuntimeException(payOrderModelBaseJavaResponseModel.getMsg()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onCoinPayFailure(throwable);
                            }
                        }
                    });
        }

        @SuppressLint("CheckResult")
        public void coninPayCommon(int productType,String productId) {
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PayOrderModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<PayOrderModel>> apply(Integer integer) throws Exception {
                            // Passes the caller's productType through. Success and failure are
                            // handled the same way as in handleOrderResult.
                            return ApiService.orderCreate(mContext.get(), productType, 6, productId, mRechargeYears, null, null);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<PayOrderModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<PayOrderModel> payOrderModelBaseJavaResponseModel) throws Exception {
                            final ICoinPayView view = mView.get();
                            if (view == null) {
                                return;
                            }

                            if ("0000".equals(payOrderModelBaseJavaResponseModel.getStatus())) {
                                final CoinPayModel coinPayModel = new CoinPayModel();
                                //请求回调
                                PayOrderModel orderModel = payOrderModelBaseJavaResponseModel.getData();
                                coinPayModel.setExpiredate(orderModel.getExpiredate());
                                coinPayModel.setOrderId("" + orderModel.getOrderId());
                                coinPayModel.setOrderCompletePopupType(0);
                                coinPayModel.setOrderNumber(orderModel.getOrderNumber());
                                view.onCoinPaySuccess(coinPayModel);
                            } else {
                                view.onCoinPayFailure(new RuntimeException(payOrderModelBaseJavaResponseModel.getMsg()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onCoinPayFailure(throwable);
                            }
                        }
                    });
        }
    }
}
