/*
 * Shows a dialog where the user buys coins with Alipay or WeChat, either to cover a stated
 * shortfall or next to a price and balance summary. Each launch overload puts its figures into the
 * arguments, shows the fragment and returns an Observable that parses the coin count later
 * published on ActivityResultBus under KEY_RECHARGE_RESULT. When the view is created, the product
 * presenter loads the product list off the main thread, and the fragment preselects a product
 * based on needCharge. Tapping confirm makes the recharge presenter create an order for the
 * selected product and hand it to the payment helper, then register on EventBus. Its
 * PayStatusEvent handler reports success, and the fragment publishes the result on its next
 * onResume.
 */
package io.zaltevia.valmeto.club.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.helper.PayHelper;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.view.PaySelectionView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoinRechargeConfirmFragment extends SkeletonBaseDialogFragment implements IGetRechargeProductsView, IRechargeView {

    /**
     * Argument key for the coin count that the product presenter tries to preselect; onCreateView
     * falls back to 388 when a caller did not put it.
     */
    public static final String SELECT_COUNT = "select_count";
    public static final String KEY_BALANCE = "KEY_BALANCE";
    public static final String KEY_NUM = "KEY_NUM";
    public static final String KEY_TOTALPRICE = "KEY_TOTALPRICE";

    /**
     * ActivityResultBus key shared by onResume, which publishes the bought coin count as a string,
     * and the launch overloads, which parse it back to an Integer.
     */
    public static final String KEY_RECHARGE_RESULT = "KEY_RECHARGE_RESULT";
    public static final String KEY_PRODUCT_NAME = "KEY_PRODUCT_NAME";

    private ObservableScrollView mScroll;
    private AppCompatImageView mPayConfirmClose;
    private AppCompatTextView mPayConfirmNum;
    private AppCompatTextView mPayConfirmPrice;
    private AppCompatTextView mPayConfirmBalance;
    private RelativeLayout mAlipayLayout;
    private AppCompatCheckBox mCheckAlipay;
    private RelativeLayout mWeixinLayout;
    private AppCompatCheckBox mCheckWeixin;
    private NoScrollGridView mRechargeConfirmSelection;
    private AppCompatButton mPayConfirm;

    public static final String KEY_SOURCE = "KEY_SOURCE";
    public static final String KEY_NEED_PAY = "KEY_NEED_PAY";

    private AppCompatTextView mPayProduct;
    /**
     * Shared by reference with mProductsAdapter, so clearing or refilling this list followed by
     * notifyDataSetChanged is all the grid needs to redraw. The selected flag on each model is the
     * only record of which product the user picked.
     */
    private final List<RechargeModel> mProducts = new ArrayList<>();
    private final BaseAdapter mProductsAdapter = new RechargeProductsAdapter(mProducts);
    private RechargePresenterImpl mRechargePresenter;
    /**
     * Set by onRechargeSuccess and consumed and cleared by onResume, so a successful payment is
     * published once, after the user returns from the payment app.
     */
    private RechargeModel mRechargeSuccessProduct;
    private AppCompatImageView mWarningIcon;
    private AppCompatTextView mTxtDeedPay;
    /**
     * Coins still missing: KEY_NEED_PAY in the shortfall layout, or total price minus balance in
     * the summary layout. It drives both the product preselection and whether the dialog closes
     * after a recharge.
     */
    private double needCharge = 0.0;

    private String title;

    private String from;
    public static final String KEY_FROM = "KEY_FROM";

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_GIFT_CARD_STYLE_ID = "KEY_GIFT_CARD_STYLE_ID";

    private String giftCardStyleId;

    /**
     * Binds the views and reads the arguments, which every launch overload sets, so getArguments()
     * is not null here. It then fills one of two layouts, sets needCharge and wires the click
     * handlers. Alipay starts checked and each payment row unchecks the other, so exactly one pay
     * type is checked after any row tap.
     */
    @SuppressLint("CheckResult")
    private void findViews(View view) {
        mScroll = view.findViewById(R.id.layout_scroll);
        mPayConfirmClose = view.findViewById(R.id.pay_confirm_close);
        mPayConfirmNum = view.findViewById(R.id.pay_confirm_num);
        mPayConfirmPrice = view.findViewById(R.id.pay_confirm_price);
        mPayConfirmBalance = view.findViewById(R.id.pay_confirm_balance);
        mAlipayLayout = view.findViewById(R.id.alipay_layout);
        mCheckAlipay = view.findViewById(R.id.check_alipay);
        mWeixinLayout = view.findViewById(R.id.weixin_layout);
        mCheckWeixin = view.findViewById(R.id.check_weixin);
        mRechargeConfirmSelection = view.findViewById(R.id.recharge_confirm_selection);
        mPayConfirm = view.findViewById(R.id.pay_confirm);
        mPayProduct = view.findViewById(R.id.product_name);
        mWarningIcon = view.findViewById(R.id.warning_icon);
        mTxtDeedPay = view.findViewById(R.id.txt_need_pay);
        mAlipayLayout.setVisibility(View.VISIBLE);
        mWeixinLayout.setVisibility(View.VISIBLE);
        mCheckAlipay.setChecked(true);
        mCheckWeixin.setChecked(false);

        final Bundle arguments = getArguments();
        giftCardStyleId = arguments.getString(KEY_GIFT_CARD_STYLE_ID);
        from = arguments.getString(KEY_FROM);
        title = arguments.getString(KEY_TITLE);

        final String productName = arguments.getString(KEY_PRODUCT_NAME);
        // A source of 1 selects the shortfall layout. Any other value, including the default 2
        // used when the two-price launch overloads omit the key, selects the price and balance
        // summary.
        int key_source = arguments.getInt(KEY_SOURCE, 2);
        if (key_source == 1) {
            mPayConfirmPrice.setVisibility(View.GONE);
            mPayConfirmBalance.setVisibility(View.GONE);
            mPayConfirmNum.setVisibility(View.GONE);
            mPayProduct.setVisibility(View.GONE);

            mWarningIcon.setVisibility(View.VISIBLE);
            // Only the shortfall text is shown here; the price, balance, count and product name
            // views are hidden.
            needCharge = arguments.getDouble(KEY_NEED_PAY, 0);
            String str_need = String.format(getString(R.string.user_account_balance), needCharge) + "智慧币";
            mTxtDeedPay.setText("余额不足，还需充值" + str_need);

        } else {
            mPayConfirmPrice.setVisibility(View.VISIBLE);
            mPayConfirmBalance.setVisibility(View.VISIBLE);
            mPayConfirmNum.setVisibility(View.VISIBLE);
            mPayProduct.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(productName)) {
                mPayProduct.setText(productName);
            }
            mWarningIcon.setVisibility(View.VISIBLE);
            final double needPay = arguments.getDouble(KEY_TOTALPRICE);
            final double balance = arguments.getDouble(KEY_BALANCE);
            // Example: a total of 50.00 with a balance of 20.00 gives needCharge 30.0. A negative
            // result, when the balance already covers the price, makes product preselection pick
            // the last product.
            needCharge = needPay - balance;
            final String strNeedPay = String.format("%.2f", needPay);
            mPayConfirmPrice.setText(Html.fromHtml("价格：<b>" + strNeedPay + "</b>智慧币"));
            // A balance of exactly zero shows as "0" instead of "0.00"; for example, 12.5 is
            // formatted as "12.50".
            String b = "0";
            if (balance != 0) {
                b = String.format("%.2f", balance);
            }
            final String strBalance = b;
            mPayConfirmBalance.setText("余额：" + strBalance + "智慧币");
            mPayConfirmNum.setText("x" + arguments.getInt(KEY_NUM));
        }
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so a quick
        // double tap does not create two payment orders. mRechargePresenter is assigned in
        // onCreateView right after this method returns, before any tap can arrive.
        RxView.clicks(mPayConfirm)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The gift card analytics event is sent only when a style id came in
                        // through the arguments, that is, from the seven-argument launch overload.
                        if (StringUtil.isNotEmpty(giftCardStyleId)) {
                            CustomEventSender.giftCardRechargeEvent("1", giftCardStyleId);
                        }
                        mRechargePresenter.recharge();
                    }
                });

        mPayConfirmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UBT.virtualcurrencyRenewUnbalanceClose();
                dismiss();
            }
        });
        mRechargeConfirmSelection.setAdapter(mProductsAdapter);
        // Single selection: the tapped position is marked and every other product is cleared, so
        // onGetRechargeId later finds exactly this one.
        mRechargeConfirmSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int index = 0; index < mProducts.size(); index++) {
                    mProducts.get(index).setSelected(index == i);
                }
                mProductsAdapter.notifyDataSetChanged();
            }
        });
        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckAlipay.setChecked(true);
                mCheckWeixin.setChecked(false);
            }
        });
        mWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckAlipay.setChecked(false);
                mCheckWeixin.setChecked(true);
            }
        });
    }

    /**
     * Summary-layout launch without a product name; it delegates with a null name, which leaves
     * the product label at its layout default.
     */
    public static Observable<Integer> launch(AppCompatActivity activity, int num, double totalPrice, double balance) {
        return launch(activity, num, totalPrice, balance, null);
    }

    /**
     * Shows the dialog in summary mode and returns the result stream at once. The Observable emits
     * the bought coin count only when a later onResume publishes it, and parseInt turns the
     * published string back into an Integer.
     */
    public static Observable<Integer> launch(AppCompatActivity activity, int num, double totalPrice, double balance, String productName) {
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_NUM, num);
        bundle.putDouble(KEY_TOTALPRICE, totalPrice);
        bundle.putDouble(KEY_BALANCE, balance);
        bundle.putString(KEY_PRODUCT_NAME, productName);
        // KEY_SOURCE, KEY_FROM and SELECT_COUNT are not put here, so the fragment uses the summary
        // layout, fetches products with an empty category name and tries to preselect 388 coins.
        final SkeletonBaseDialogFragment fragment = (SkeletonBaseDialogFragment) Fragment.instantiate(activity, CoinRechargeConfirmFragment.class.getName(), bundle);
        fragment.show(supportFragmentManager, CoinRechargeConfirmFragment.class.getSimpleName());
        return ActivityResultBus.subscribe(activity, KEY_RECHARGE_RESULT).map(new Function<String, Integer>() {
            @Override
            public Integer apply(@NonNull String s) throws Exception {
                return Integer.parseInt(s);
            }
        });
    }

    /**
     * Shows the dialog in whatever layout key_source selects, with needPay as the shortfall. It
     * also passes the preferred coin count, gift card style id, title and calling screen name, and
     * returns the same parsed result stream as the other overload.
     */
    public static Observable<Integer> launch(AppCompatActivity activity, int key_source, double needPay,
                                             int selectCount, String giftCardStyleId, String title, String from) {
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_SOURCE, key_source);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_FROM, from);
        bundle.putDouble(KEY_NEED_PAY, needPay);
        bundle.putInt(SELECT_COUNT, selectCount);
        bundle.putString(KEY_GIFT_CARD_STYLE_ID, giftCardStyleId);
        final SkeletonBaseDialogFragment fragment = (SkeletonBaseDialogFragment) Fragment.instantiate(activity,
                CoinRechargeConfirmFragment.class.getName(), bundle);
        fragment.show(supportFragmentManager, "CoinRechargeConfirmFragment");
        return ActivityResultBus.subscribe(activity, KEY_RECHARGE_RESULT).map(new Function<String, Integer>() {
            @Override
            public Integer apply(@NonNull String s) throws Exception {
                return Integer.parseInt(s);
            }
        });
    }

    /**
     * Builds the dialog content. The order matters: findViews must run before the scroll view is
     * configured, and the presenter must exist before the first confirm tap. The product request
     * is started last, using the current user's token and the arguments read in findViews.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.fragment_coin_recharge_confirm, container, false);
        // A tap that reaches the root view rather than a child dismisses the dialog; the
        // state-loss variant avoids an exception if state was already saved.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        findViews(view);
        mRechargePresenter = new RechargePresenterImpl((AppCompatActivity) getActivity(), this);
        mScroll.setObserveScrollDirection(false);
        // Whenever the content scrolls to a top offset below 1, it is pushed back to 1, so the
        // scroll view never rests at the very top.
        mScroll.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                if (t < 1) {
                    mScroll.smoothScrollTo(0, 1);
                }
            }
        });
        // Product loading starts as soon as the view exists; the presenter holds only weak
        // references to the activity and to this fragment.
        new GetRechargeProductsPresenterImpl(getActivity(), this, UserService.getInstance().getUserBean().getToken(), getArguments().getInt(SELECT_COUNT, 388), from)
                .onGetRechargeProducts();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recharge presenter registers itself on EventBus only after a payment is launched.
        // Unregistering here stops a later PayStatusEvent from reaching a presenter whose fragment
        // is gone.
        EventBus.getDefault().unregister(mRechargePresenter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The cancel analytics event is sent on every dismissal, including the automatic one after
        // a successful recharge.
        CustomEventSender.saveClickVipCancelEvent();
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    /**
     * Returns the id of the first selected product. It throws when nothing is selected, for
     * example before the list has loaded; because the call runs inside the order flatMap, that
     * exception reaches the error consumer and becomes onRechargeFailure.
     */
    @Override
    public Integer onGetRechargeId() {
        for (RechargeModel product : mProducts) {
            if (product.isSelected()) {
                return product.getId();
            }
        }
        throw new RuntimeException("could not get RechargeModel");
    }

    /**
     * Maps the checked payment row to the pay type string that RechargePresenterImpl.recharge
     * compares against. It throws only if neither box is checked.
     */
    @IRechargeView.RechargeType
    @Override
    public String onGetRechargePayType() {
        if (mCheckAlipay.isChecked()) {
            return "ali";
        } else if (mCheckWeixin.isChecked()) {
            return "wexin";
        }

        throw new RuntimeException("could not get recharge pay type");
    }

    /**
     * Runs from the PayStatusEvent handler on success and only records the selected product and
     * sends analytics. Publishing and dismissal wait for onResume, which follows the return from
     * the payment app.
     */
    @Override
    public void onRechargeSuccess() {
        for (RechargeModel product : mProducts) {
            if (product.isSelected()) {
                mRechargeSuccessProduct = product;
                CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(product.getId()));
                UBT.rechargePayComplete(product.getId());
                break;
            }
        }
    }

    @Override
    public void onRechargeCancel() {

    }

    /**
     * Also called with null when the payment app reports a non-successful status, so the log
     * message may be null.
     */
    @Override
    public void onRechargeFailure(Throwable throwable) {
        ShowToast.Short(getContext(), "充值出现问题，可点击重试");
        Log.e("RechargeFailure", throwable != null ? throwable.getMessage() : null, throwable);
    }

    /**
     * Publishes a pending recharge once, then closes the dialog if the bought coins cover
     * needCharge. Example: needCharge 30 with a 30-coin product dismisses, while a 10-coin product
     * keeps the dialog open for another purchase.
     */
    @Override
    public void onResume() {
        super.onResume();
        final RechargeModel rechargeSuccessProduct = mRechargeSuccessProduct;
        if (rechargeSuccessProduct != null) {
            ActivityResultBus.observe(KEY_RECHARGE_RESULT, String.valueOf(rechargeSuccessProduct.getCoinCount()));
            //如果账户的余额（充值之后的余额） >= 总价格 ， 则弹窗不再显示
            // In the shortfall layout, KEY_BALANCE and KEY_TOTALPRICE are never put, so the
            // comparison uses needCharge, which both layouts set to the shortfall.
            if (rechargeSuccessProduct.getCoinCount() >= needCharge) {
                dismissAllowingStateLoss();
            }
            mRechargeSuccessProduct = null;
        }
        // The delayed scroll to offset 1 restores the position that the scroll callback keeps; 300
        // ms gives the layout time to settle after resuming.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScroll.smoothScrollTo(0, 1);
            }
        }, 300);
    }

    /**
     * Replaces the shared list and then rewrites every product's selected flag, so the grid shows
     * exactly one choice whenever the list is non-empty.
     */
    @Override
    public void onGetRechargeProductsSuccess(List<RechargeModel> products) {
        Log.i("onGetRecharge", "充值: " + products.toString());
        mProducts.clear();
        mProducts.addAll(products);

        // The first product in list order whose coin count is at least needCharge is selected, and
        // if none is large enough, the last product is. Example: needCharge 25 with products of
        // 10, 30 and 60 coins selects 30; with needCharge 100, 60 is selected.
        if (needCharge > 0) {
            int size = mProducts.size();
            boolean selected = false;
            for (int i = 0; i < size; i++) {
                RechargeModel rechargeModel = mProducts.get(i);

                if (needCharge <= rechargeModel.getCoinCount() && !selected) {
                    rechargeModel.setSelected(true);
                    selected = true;
                } else {
                    rechargeModel.setSelected(i == size - 1 && !selected);
                }
            }
        } else {
            // With nothing owed, only the last product is selected.
            int size = mProducts.size();
            for (int i = 0; i < size; i++) {
                RechargeModel rechargeModel = mProducts.get(i);
                rechargeModel.setSelected(i == size - 1);
            }
        }
        mProductsAdapter.notifyDataSetChanged();
    }

    /**
     * Every failure shows a toast; the dialog closes only when the error message equals the
     * login-expired text.
     */
    @Override
    public void onGetRechargeProductsFailure(Throwable throwable) {
        Log.e("CoinRecharge", throwable.getMessage(), throwable);
        ShowToast.Short(getContext(), "获取充值产品列表失败！");
        if ("登录状态已失效，请重新登录。".equals(throwable.getMessage())) {
            dismiss();
        }
    }

    /**
     * Renders each product as a PaySelectionView, showing the fee as the main text and the coin
     * count as the secondary text. The product list is shared with the fragment, so it holds no
     * data of its own.
     */
    public static class RechargeProductsAdapter extends BaseAdapter {
        private final List<RechargeModel> mProducts;

        public RechargeProductsAdapter(List<RechargeModel> mProducts) {
            this.mProducts = mProducts;
        }

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the model; the fragment's item click handler
            // works from positions and does not call this.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final RechargeModel product = mProducts.get(i);
            // A recycled view is reused by casting it back to PaySelectionView, which assumes the
            // grid only ever gets views created by this adapter.
            PaySelectionView paySelectionView = view == null ? new PaySelectionView(viewGroup.getContext()) : (PaySelectionView) view;
            paySelectionView.setPrimaryText(String.valueOf(product.getFee()));
            paySelectionView.setSecondaryText(product.getCoinCount() + "智慧币");
            paySelectionView.check(product.isSelected());
            return paySelectionView;
        }
    }


    /**
     * Holds the activity and the view weakly so that pending payment streams do not keep the
     * fragment alive. Its pay callbacks check the view for null before using it, since the
     * fragment may already be gone.
     */
    public static class RechargePresenterImpl implements IRechargePresenter {
        private final WeakReference<AppCompatActivity> mActivityContext;
        private final WeakReference<IRechargeView> mView;
        private String mToken;

        public RechargePresenterImpl(AppCompatActivity activityContext, IRechargeView view) {
            mActivityContext = new WeakReference<>(activityContext);
            mView = new WeakReference<>(view);
        }

        @Override
        public void recharge() {
            mToken = UserService.getInstance().getUserBean().getToken();
            final String rechargePayType = mView.get().onGetRechargePayType();
            if ("ali".equals(rechargePayType)) {
                rechargeByAli();
            } else if ("wexin".equals(rechargePayType)) {
                if (!UmengSocialManager.isWeiXinInstalled(mActivityContext.get())) {
                    ShowToast.Short(mActivityContext.get(), "请先安装微信客户端");
                    return;
                }
                rechargeByWeXin();
            }
        }

        @SuppressLint("CheckResult")
        private void rechargeByWeXin() {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<WePayPrepayResponseModel>>() {
                        @Override
                        public ObservableSource<WePayPrepayResponseModel> apply(@NonNull Integer integer) throws Exception {
                            return AppApi.weixinPayRechargeCreate(mView.get().onGetRechargeId());
                        }
                    })
                    .flatMap(new Function<WePayPrepayResponseModel, ObservableSource<WePayPrepayResponseModel>>() {
                        @Override
                        public ObservableSource<WePayPrepayResponseModel> apply(@NonNull WePayPrepayResponseModel weXinRechargePayModel) throws Exception {
                            return PayHelper.weXinPay(mActivityContext.get(), weXinRechargePayModel);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WePayPrepayResponseModel>() {
                        @Override
                        public void accept(@NonNull WePayPrepayResponseModel weXinRechargePayModel) throws Exception {
                            // The check keeps a second purchase from registering this presenter
                            // twice, since EventBus would reject a duplicate registration.
                            if (!EventBus.getDefault().isRegistered(RechargePresenterImpl.this)) {
                                EventBus.getDefault().register(RechargePresenterImpl.this);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onRechargeFailure(throwable);
                            }
                        }
                    });
        }

        @SuppressLint("CheckResult")
        private void rechargeByAli() {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<AlipayCreateResponseModel>>() {
                        @Override
                        public ObservableSource<AlipayCreateResponseModel> apply(@NonNull Integer integer) throws Exception {
                            return AppApi.alipayRechargeCreate(mView.get().onGetRechargeId());
                        }
                    })
                    .flatMap(new Function<AlipayCreateResponseModel, ObservableSource<AlipayCreateResponseModel>>() {
                        @Override
                        public ObservableSource<AlipayCreateResponseModel> apply(@NonNull AlipayCreateResponseModel aliRechargePayModel) throws Exception {
                            return PayHelper.aliPay(mActivityContext.get(), aliRechargePayModel);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AlipayCreateResponseModel>() {
                        @Override
                        public void accept(@NonNull AlipayCreateResponseModel aliRechargePayModel) throws Exception {
                            if (!EventBus.getDefault().isRegistered(RechargePresenterImpl.this)) {
                                EventBus.getDefault().register(RechargePresenterImpl.this);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onRechargeFailure(throwable);
                            }
                        }
                    });
        }

        @Subscribe
        public void onPayForStatus(PayStatusEvent event) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (event.isPaySuccess()) {
                if (mView.get() != null) {
                    mView.get().onRechargeSuccess();

                }
            } else {
                if (mView.get() != null) {
                    mView.get().onRechargeFailure(null);
                }
            }
        }
    }

    /**
     * Loads the recharge product list for a category inferred from the calling screen name. It
     * marks a preferred product and forwards the list to the view on the main thread, showing the
     * activity's loading dialog while the request runs.
     */
    public static class GetRechargeProductsPresenterImpl implements IGetRechargeProductsPresenter {
        private final WeakReference<Context> mContext;
        private final WeakReference<IGetRechargeProductsView> mView;
        private final int mSelectCount;
        private final String mFrom;

        public GetRechargeProductsPresenterImpl(Context context, IGetRechargeProductsView view, String token, int selectCount, String from) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
            mSelectCount = selectCount;
            mFrom = from;
        }

        /**
         * Picks the category from mFrom: "ebook" when it equals either pay activity class name
         * from the ebook provider, "trainingCamp" for CampDetailActivity, and an empty name
         * otherwise, including when mFrom is null. The response is unwrapped to its product list.
         */
        private ObservableSource<List<RechargeModel>> fetchRechargeProducts(Integer o) throws Exception {
            String eBookPayActivityClassName = EbookProviderManager.getEbookDataProvider().getEBookPayActivityClass().getName();
            String themePackagePayActivityClassName = EbookProviderManager.getEbookDataProvider().getThemePackagePayActivityClass().getName();

            String name = "";
            if (eBookPayActivityClassName.equals(mFrom) || themePackagePayActivityClassName.equals(mFrom)) {
                name = "ebook";
            } else if ("CampDetailActivity".equals(mFrom)) {
                name = "trainingCamp";
            }

            return AppJavaApi.getRechargeProduct(name)
                    .map(new Function<BaseJavaResponseModel<RechargeListModel>, List<RechargeModel>>() {
                        @Override
                        public List<RechargeModel> apply(@NonNull BaseJavaResponseModel<RechargeListModel> javaResponseModel) throws Exception {
                            return javaResponseModel.getData().getProducts();
                        }
                    });
        }

        private void showLoading(Disposable disposable) throws Exception {
            // The loading dialog is shown only when the context is a BaseActivity and is still
            // reachable through the weak reference.
            if (mContext.get() instanceof BaseActivity) {
                ((BaseActivity) mContext.get()).showLoadingDialog();
            }
        }

        private void hideLoading() throws Exception {
            if (mContext.get() instanceof BaseActivity) {
                ((BaseActivity) mContext.get()).hideLoadingDialog();
            }
        }

        /**
         * Marks the first product whose coin count equals mSelectCount, or else the first product.
         * On an empty list, get(0) throws, and the lambda observer routes that exception to the
         * error consumer, so the view receives the failure callback instead.
         */
        private void handleProductsSuccess(List<RechargeModel> rechargeModels) throws Exception {
            if (mView.get() != null) {
                boolean bSelected = false;
                for (RechargeModel model : rechargeModels) {
                    if (model.getCoinCount() == mSelectCount) {
                        model.setSelected(true);
                        bSelected = true;
                        break;
                    }
                }

                if (!bSelected) {
                    rechargeModels.get(0).setSelected(true);
                }
                mView.get().onGetRechargeProductsSuccess(rechargeModels);
            }
        }

        private void handleProductsFailure(Throwable e) throws Exception {
            if (mView.get() != null) {
                mView.get().onGetRechargeProductsFailure(e);
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onGetRechargeProducts() {
            // Declared on the main thread, so doOnSubscribe shows the loading dialog there while
            // the request runs on io. doFinally hides the dialog after either the success or the
            // error callback has run.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(o -> fetchRechargeProducts(o))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading(disposable))
                    .doFinally(() -> hideLoading())
                    .subscribe(rechargeModels -> handleProductsSuccess(rechargeModels), throwable -> handleProductsFailure(throwable));
        }
    }
}
