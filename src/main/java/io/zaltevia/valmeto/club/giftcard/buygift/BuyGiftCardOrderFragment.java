/*
 * Runs the confirm-order step of a gift-card purchase. It lists the covers chosen in the host
 * BuyGiftCardActivity, totals them at the unit price, and lets the user pay by Alipay, WeChat or
 * coin balance. When the view is created it fetches the coin balance, and the pay button stays
 * disabled until that balance arrives. Each balance result and each payment choice re-runs
 * initPayInfo, which redraws the totals or the shortfall. Card payments go through
 * PayPresenterImpl and coin payments through BuyGiftPresenterImpl; success from callbacks or
 * EventBus PayStatusEvents ends in handleBuyGiftCardSuccess. A pay click while logged out starts
 * login, and onActivityResult then reloads the balance and replays the click.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.RoundedTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.GiftCardInfoModel;
import io.zaltevia.valmeto.api.GiftCardOrderInfoModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.pay.presenter.IGetBalancePresenter;
import io.zaltevia.lib.basic.pay.presenter.IGetBalanceView;
import io.zaltevia.lib.basic.pay.presenter.IPayPresenter;
import io.zaltevia.lib.basic.pay.presenter.IPayView;
import io.zaltevia.lib.basic.presenter.PayPresenterImpl;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is the view for three presenters at once: balance lookup, card payment and coin
 * purchase.
 */
public class BuyGiftCardOrderFragment extends SkeletonBaseFragment implements IGetBalanceView, BuyGiftCardOrderContract.BuyGiftCardView, IPayView {

    /**
     * Request code passed to showLogin. onActivityResult matches on it and then checks the login
     * state, not resultCode.
     */
    public static final int LOGIN_SUCCESS = 19990;
    /**
     * Context from onAttach. initView casts it to BuyGiftCardActivity, and BuyGiftPresenterImpl
     * reads this field directly for its API call.
     */
    private Context mContext;

    @BindView(R2.id.title)
    public TitleView mTitle;

    @BindView(R2.id.lin_card_info)
    public LinearLayoutCompat mLinCardInfo;

    @BindView(R2.id.txt_all_price)
    public AppCompatTextView mTxtAllPrice;

    @BindView(R2.id.alipay_layout)
    public RelativeLayout mAlipayLayout;

    @BindView(R2.id.wallet_alipay_checkbox)
    public AppCompatCheckBox mAlipayCheckBox;

    @BindView(R2.id.weixin_layout)
    public RelativeLayout mWeixinLayout;

    @BindView(R2.id.wallet_weixin_checkbox)
    public AppCompatCheckBox mWeixinCheckBox;

    @BindView(R2.id.coin_layout)
    public RelativeLayout mCoinLayout;

    @BindView(R2.id.coin_checkbox)
    public AppCompatCheckBox mCoinCheckBox;

    @BindView(R2.id.txt_all_coin)
    public AppCompatTextView mTxtAllCoin;

    @BindView(R2.id.txt_pay_all)
    public AppCompatTextView mTxtPayAll;

    @BindView(R2.id.txt_pay)
    public AppCompatTextView mTxtPay;

    @BindView(R2.id.lin_no_pay)
    public LinearLayoutCompat mLinNoPay;

    @BindView(R2.id.txt_no_pay_all)
    public AppCompatTextView mTxtNoPayAll;

    @BindView(R2.id.txt_need_pay)
    public AppCompatTextView mTxtNeedPay;

    /**
     * Covers picked in the host activity, each with its own count. payCount sums these counts, so
     * it expects initView to have filled this list.
     */
    private List<GiftCardInfoModel.Covers> mCovers;
    /**
     * Gift-card style whose getAndroidPrice is the unit price. initView gives it mCovers as its
     * cover list, which onClickPay later reads back.
     */
    private GiftCardInfoModel mGiftCardInfoModel;
    private IGetBalancePresenter mGetBalancePresenter;
    private IPayPresenter mPayPresenter;
    /**
     * Rebuilt from scratch on every logged-in pay click.
     */
    private GiftCardOrderInfoModel mOrderModel;
    private BuyGiftCardOrderContract.IBuyGiftCardPresenter mBuyGiftCardPresenter;

    /**
     * Coin balance from the last successful fetch. It stays 0.0 until the first fetch returns, and
     * the pay button is only enabled once that happens.
     */
    private double mAllCoin;

    /**
     * Set only after returning from login. It tells onGetBalanceSuccess to replay onClickPay once,
     * and it is cleared on either balance outcome.
     */
    private boolean mPayAfterBalance;

    private io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardOrderFragment.ClickListener mClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_gift_card_order, container, false);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this, view);
        initView();
        initPresenter();
        // Registering here pairs with the unregister in onDestroyView, so PayStatusEvents reach
        // the fragment only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initPresenter() {
        mGetBalancePresenter = new io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardOrderFragment.GetBalancePresenterImpl(getActivityContext(), this);
        // The balance fetch starts at once; its success callback is what enables the pay button.
        mGetBalancePresenter.onGetBalance();
        mPayPresenter = new PayPresenterImpl(getActivityContext(), this);
        // The fragment is passed twice: once as the host whose context and loading dialog are
        // used, once as the result view.
        mBuyGiftCardPresenter = new io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardOrderFragment.BuyGiftPresenterImpl(this, this);
    }

    private void initView() {
        mTitle.showBackButton();
        mTitle.setTitleText("确认订单");

        mTitle.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                if (mClickListener != null) {
                    mClickListener.closeShoppingFragment();
                }
                return true;
            }
        });
        // Kept disabled until onGetBalanceSuccess, so coin sufficiency is never judged against the
        // 0.0 default.
        mTxtPay.setEnabled(false);
        mLinCardInfo.removeAllViews();
        // Everything below needs the host to be BuyGiftCardActivity. With any other host the card
        // list stays empty and mGiftCardInfoModel stays null.
        if(mContext instanceof BuyGiftCardActivity){
            mCovers = ((BuyGiftCardActivity) mContext).getShoppingCovers();
            mGiftCardInfoModel = ((BuyGiftCardActivity) mContext).getPrice();
            if(mGiftCardInfoModel != null){
                // Linking the covers into the model lets onClickPay build the order from
                // mGiftCardInfoModel alone.
                mGiftCardInfoModel.setCovers(mCovers);
            }
            
            if (null != mCovers && mCovers.size() > 0) {
                for (GiftCardInfoModel.Covers covers : mCovers) {
                    // One inflated row per cover, showing image, title, unit price and count.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_buy_gift_card_order, null);
                    AppCompatImageView imgIcon = (AppCompatImageView) view.findViewById(R.id.img_icon);
                    AppCompatTextView txtName = (AppCompatTextView) view.findViewById(R.id.txt_name);
                    AppCompatTextView txtPrice = (AppCompatTextView) view.findViewById(R.id.txt_price);
                    AppCompatTextView txtCount = (AppCompatTextView) view.findViewById(R.id.txt_count);

                    PicassoHandler.getInstance().load(mContext, covers.getCoverImageUrl(), R.mipmap.buy_gift_card_zhanweitu)
                            .transform(new RoundedTransform(DensityUtil.dpToPx(mContext, 8), 0)).error(R.mipmap.buy_gift_card_zhanweitu).into(imgIcon);

                    txtName.setText(covers.getCoverTitle());
                    if(mGiftCardInfoModel != null){
                        // Rows show the unit price, not price times count. A cover priced 30 with
                        // count 3 still reads "¥  30".
                        txtPrice.setText("¥  " + getDoubleString(mGiftCardInfoModel.getAndroidPrice()));
                    }
                    txtCount.setText("x  " + covers.getCount());
                    mLinCardInfo.addView(view);
                }
            }
            if (mGiftCardInfoModel != null) {
                SensorDataWrapper.productOrderDetailView("礼品卡", mGiftCardInfoModel.getGiftCardStyleId(), mGiftCardInfoModel.getTitle());
            }
        }
    }

    /**
     * Total number of cards across all covers. For example, covers with counts 2 and 3 give 5,
     * which every total multiplies by the unit price.
     */
    private int payCount() {
        int count = 0;
        for (GiftCardInfoModel.Covers covers : mCovers) {
            count += covers.getCount();
        }
        return count;
    }

    @OnClick(R2.id.alipay_layout)
    public void onClickAlipay() {
        // The three layouts behave as one radio group: each click checks its own box, clears the
        // other two, then redraws the totals.
        mAlipayCheckBox.setChecked(true);
        mWeixinCheckBox.setChecked(false);
        mCoinCheckBox.setChecked(false);
        initPayInfo();
    }

    @OnClick(R2.id.weixin_layout)
    public void onClickWeixin() {
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(true);
        mCoinCheckBox.setChecked(false);
        initPayInfo();
    }

    @OnClick(R2.id.coin_layout)
    public void onClickCoin() {
        mCoinCheckBox.setChecked(true);
        mAlipayCheckBox.setChecked(false);
        mWeixinCheckBox.setChecked(false);
        initPayInfo();
    }

    @OnClick(R2.id.txt_pay)
    public void onClickPay() {
        // Analytics are sent before the login check, so clicks made while logged out are recorded
        // too.
        SensorDataWrapper.productOrderDetailClick("立即支付", "礼品卡", mGiftCardInfoModel.getGiftCardStyleId(), mGiftCardInfoModel.getTitle());
        CustomEventSender.giftCardPayEvent("1", mGiftCardInfoModel.getGiftCardStyleId());
        if (UserService.getInstance().isLoggedIn()) {
            mOrderModel = new GiftCardOrderInfoModel();
            mOrderModel.setGiftCardStyleId(mGiftCardInfoModel.getGiftCardStyleId());
            mOrderModel.setGiftCardStyleName(mGiftCardInfoModel.getTitle());

            List<GiftCardOrderInfoModel.Covers> coversList = new ArrayList<>();
            // Each cover is copied into the order's own Covers type, carrying count, id and the
            // title as the cover name.
            for (GiftCardInfoModel.Covers covers : mGiftCardInfoModel.getCovers()) {
                GiftCardOrderInfoModel.Covers newCovers = new GiftCardOrderInfoModel.Covers();
                newCovers.setCount(covers.getCount());
                newCovers.setCoverId(covers.getCoverId());
                newCovers.setCoverName(covers.getCoverTitle());
                coversList.add(newCovers);
            }
            mOrderModel.setCovers(coversList);

            if (mAlipayCheckBox.isChecked()) {
                // Alipay and WeChat both create the order through the pay presenter. The two calls
                // differ only in the second argument: 2 here, 1 for WeChat.
                mPayPresenter.onCreateOrderGiftCard(1, 2, mGiftCardInfoModel.getGiftCardStyleId(), 1, mOrderModel, null);
            } else if (mWeixinCheckBox.isChecked()) {
                mPayPresenter.onCreateOrderGiftCard(1, 1, mGiftCardInfoModel.getGiftCardStyleId(), 1, mOrderModel, null);
            } else {
                // Coin purchase needs balance ≥ cards × unit price. For example, 3 cards at 30
                // need 90.
                if (mAllCoin >= payCount() * mGiftCardInfoModel.getAndroidPrice()) {
                    mBuyGiftCardPresenter.onRequestBuyGiftCard(mOrderModel);
                } else {
                    // With 50 coins against 90 needed, the recharge screen opens for the 40
                    // shortfall. When it emits, the balance is fetched again and
                    // onGetBalanceSuccess redraws the totals.
                    CoinRechargeConfirmFragment.launch(((AppCompatActivity) getActivity()), 1,
                            payCount() * mGiftCardInfoModel.getAndroidPrice() - mAllCoin, 388, mGiftCardInfoModel.getGiftCardStyleId(), mGiftCardInfoModel.getTitle(), BuyGiftCardOrderFragment.class.getName()).
                            doOnNext(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    mGetBalancePresenter.onGetBalance();
                                    ShowToast.Short(getActivity(), "充值成功");
                                }
                            }).subscribe();
                }
            }
        } else {
            // The request code brings the login result back to onActivityResult.
            showLogin(LOGIN_SUCCESS);
        }
    }

    private void initPayInfo() {
        // With no model loaded there is nothing to total. The toast appears only when coin is the
        // chosen method, and the views are left unchanged.
        if (mGiftCardInfoModel == null) {
            if (mCoinCheckBox.isChecked()) {
                ShowToast.Short(getActivityContext(), "智慧币余额获取失败，请退出重新刷新页面！");
            }
            return;
        }
        // The price line and both "合计" lines show the same total: cards × unit price.
        mTxtAllPrice.setText("¥" + getDoubleString(payCount() * mGiftCardInfoModel.getAndroidPrice()));
        mTxtAllCoin.setText("余额：" + getDoubleString(mAllCoin));
        mTxtPayAll.setText("合计：" + getDoubleString(payCount() * mGiftCardInfoModel.getAndroidPrice()) + "智慧币");
        mTxtNoPayAll.setText("合计：" + getDoubleString(payCount() * mGiftCardInfoModel.getAndroidPrice()) + "智慧币");
        if (mAlipayCheckBox.isChecked()) {
            mTxtPayAll.setVisibility(View.VISIBLE);
            mLinNoPay.setVisibility(View.GONE);
        } else if (mWeixinCheckBox.isChecked()) {
            mTxtPayAll.setVisibility(View.VISIBLE);
            mLinNoPay.setVisibility(View.GONE);
        } else {
            // This uses the same threshold as onClickPay, so the shortfall panel shows exactly
            // when a coin pay click would open recharge instead of buying.
            if (mAllCoin >= payCount() * mGiftCardInfoModel.getAndroidPrice()) {
                mTxtPayAll.setVisibility(View.VISIBLE);
                mLinNoPay.setVisibility(View.GONE);
            } else {
                mTxtPayAll.setVisibility(View.GONE);
                mLinNoPay.setVisibility(View.VISIBLE);
                // Shortfall is total minus balance. For example, 90 needed with 50 held shows 40.
                mTxtNeedPay.setText("余额不足，还需充值" + getDoubleString(payCount() * mGiftCardInfoModel.getAndroidPrice() - mAllCoin) + "智慧币");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user is now logged in, the balance is fetched again with the new token and the
        // pay click is replayed once it arrives.
        if (requestCode == LOGIN_SUCCESS && UserService.getInstance().isLoggedIn()) {
            mPayAfterBalance = true;
            mGetBalancePresenter.onGetBalance();
        }
    }

    @Override
    public void onGetBalanceSuccess(double balance) {
        // The balance is stored before initPayInfo runs, because initPayInfo reads mAllCoin.
        mAllCoin = balance;
        initPayInfo();
        mTxtPay.setEnabled(true);
        if (mPayAfterBalance) {
            // The flag is cleared before the replay, so later refreshes, such as the one after a
            // recharge, do not pay again.
            mPayAfterBalance = false;
            onClickPay();
        }
    }

    @Override
    public void onGetBalanceFailure(Throwable e) {
        mPayAfterBalance = false;
        ShowToast.Short(getActivityContext(), "智慧币余额获取失败，请退出重新刷新页面！");
    }

    @Override
    public String onGetBalanceUserToken() {
        // Logged-out users get an empty token, and the balance request is still sent with it.
        if (UserService.getInstance().isLoggedIn()) {
            return UserService.getInstance().getUserBean().getToken();
        }
        return "";
    }

    @Override
    public void onPayFailure(Throwable e) {
        // Shows the exception message as given.
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel, int price) {
        // A successful card payment takes the same exit as a coin purchase.
        handleBuyGiftCardSuccess();
    }

    /**
     * Fetches the balance on the io scheduler and delivers it on the main thread. Both references
     * are weak, so once the view is collected the result is dropped.
     */
    public static class GetBalancePresenterImpl implements IGetBalancePresenter {

        private final WeakReference<Context> mContext;
        private final WeakReference<IGetBalanceView> mView;

        public GetBalancePresenterImpl(Context context, IGetBalanceView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @Override
        public void onGetBalance() {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<Double>>() {
                        @Override
                        public ObservableSource<Double> apply(@NonNull Integer integer) throws Exception {
                            // The token is read from the view inside flatMap, on the io thread.
                            return ApiService.getBalance(mContext.get(), mView.get().onGetBalanceUserToken());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(@NonNull Double balance) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceSuccess(balance);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetBalanceFailure(throwable);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResultBuyGiftCardSuccess() {
        handleBuyGiftCardSuccess();
    }

    @Override
    public void onResultBuyGiftCardFailure(Throwable e) {
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    /**
     * Sends a coin purchase for the built order model and reports the outcome to the view. It
     * holds the fragment weakly, both for its context and for its loading dialog.
     */
    public static class BuyGiftPresenterImpl implements BuyGiftCardOrderContract.IBuyGiftCardPresenter {

        private final WeakReference<BuyGiftCardOrderFragment> mContext;
        private final WeakReference<BuyGiftCardOrderContract.BuyGiftCardView> mView;

        public BuyGiftPresenterImpl(BuyGiftCardOrderFragment context, BuyGiftCardOrderContract.BuyGiftCardView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @Override
        public void onRequestBuyGiftCard(GiftCardOrderInfoModel model) {
            // The loading dialog opens when the chain is subscribed and closes in doFinally,
            // whether the chain succeeds, fails or is disposed.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(integer -> createBuyGiftCardObservable(model, integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadingDialog2(disposable))
                    .doFinally(() -> hideLoadingDialog2())
                    .subscribe(
                            data -> notifyBuySuccess(data),
                            e -> notifyBuyFailure(e)
                    );
        }

        private ObservableSource<EmptyData> createBuyGiftCardObservable(GiftCardOrderInfoModel model, Integer integer) throws Exception {
            // Uses the fragment's onAttach context field, not the view reference.
            return AppApi.buyGiftCard(mContext.get().mContext, model);
        }

        private void showLoadingDialog2(Disposable disposable) throws Exception {
            mContext.get().showLoadingDialog();
        }

        private void hideLoadingDialog2() throws Exception {
            mContext.get().hideLoadingDialog();
        }

        private void notifyBuySuccess(EmptyData data) throws Exception {
            if (mView.get() != null) {
                mView.get().onResultBuyGiftCardSuccess();
            }
        }

        private void notifyBuyFailure(Throwable e) throws Exception {
            if (mView.get() != null) {
                mView.get().onResultBuyGiftCardFailure(e);
            }
        }

    }

    /**
     * Routes order type 2 to the recharge handler and 999 to the gift-card handler. Any other type
     * is ignored.
     */
    @Subscribe
    public void onPayForStatus(PayStatusEvent payStatusEvent) {
        switch (payStatusEvent.getOrderType()) {
            case 2:
                handleCoinBuyResult(payStatusEvent.isPaySuccess());
                break;
            case 999:
                handleGiftCardBuyResult(payStatusEvent.isPaySuccess());
                break;
            default:
                break;
        }
    }

    private void handleGiftCardBuyResult(boolean paySuccess) {
        // Success here leads to the same toast and navigation as the callback paths.
        if (paySuccess) {
            handleBuyGiftCardSuccess();
        } else {
            ShowToast.Short(BaseLibApplication.getApplication(), "购买失败！");
        }
    }

    private void handleBuyGiftCardSuccess() {
        ShowToast.Short(BaseLibApplication.getApplication(), "购买成功");
        // Opens the gift-card unit page after the success toast, passing this class's name.
        GiftCardUnitPageActivity.launch((AppCompatActivity) getActivity(), 1,0, BuyGiftCardOrderFragment.class.getName());
    }

    private void handleCoinBuyResult(boolean paySuccess) {
        // Only a failed recharge is reported here. A successful one is toasted by the doOnNext in
        // onClickPay.
        if (!paySuccess) {
            ShowToast.Short(BaseLibApplication.getApplication(), "充值失败！");
        }
    }

    /**
     * Formats a value as a whole number when its first three decimals are zero, otherwise with two
     * decimals. For example, 12.0 gives 12000 == 12000 and prints "12", while 12.5 gives 12000 vs
     * 12500 and prints "12.50".
     */
    public String getDoubleString(double a) {
        if ((int) a * 1000 == (int) (a * 1000)) {
            return String.valueOf((int) a);
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            return df.format(a);
        }
    }

    /**
     * Stores the listener that the title's back action calls; without one, the back press does
     * nothing here.
     */
    public void setOnClickListener(io.zaltevia.valmeto.club.giftcard.buygift.BuyGiftCardOrderFragment.ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Callback the title's back button uses to close this order fragment.
     */
    public interface ClickListener {
        void closeShoppingFragment();
    }
}
