/*
 * Shows a dialog with an album's purchase details and a grid of coin recharge products, lets the
 * user pick a product and a payment method, and asks CoinRechargePresenter to create the recharge
 * order. launch packs the needed amount, the balance and the album JSON into the arguments, shows
 * the fragment, and returns an Observable of the recharged coin count read from ActivityResultBus.
 * onCreateView reads those arguments, wires the adapter and listeners, fills in texts and prices,
 * and then requests products; the CoinRechargeView callbacks fill the shared mProducts list and
 * preselect one item. A successful PayStatusEvent stores the selected product, and onResume later
 * posts its coin count and may dismiss the dialog.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.club.vip.PaySelectionView;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.service.user.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumCoinRechargeFragment extends SkeletonBaseDialogFragment implements CoinRechargeContract.CoinRechargeView {
    /**
     * Argument key for the coins still missing; read with a default of 0, which makes product
     * preselection fall back to the last product.
     */
    public static final String KEY_NEED_PAY = "KEY_NEED_PAY";
    public static final String KEY_BALANCE = "KEY_BALANCE";
    /**
     * launch does not put this key, so the product request in onCreateView falls back to 388.
     */
    public static final String SELECT_COUNT = "select_count";
    /**
     * ActivityResultBus key: onResume posts the coin count as a String under it, and launch parses
     * it back to an Integer.
     */
    public static final String KEY_RECHARGE_RESULT = "KEY_RECHARGE_RESULT";
    public static final String ALBUM_DETAIL = "ALBUM_DETAIL";

    /**
     * Payment type tags returned by onGetRechargePayType and compared with equals in the confirm
     * handler.
     */
    final static String RECHARGE_TYPE_WEXIN = "wexin";
    final static String RECHARGE_TYPE_ALI = "ali";

    @InjectView(R.id.fragment_album_coin_recharge_rl_vip)
    RelativeLayout mRlVip;
    @InjectView(R.id.fragment_album_coin_recharge_iv_vip_icon)
    AppCompatImageView mIvVipIcon;
    @InjectView(R.id.fragment_album_coin_recharge_tv_vip_price)
    AppCompatTextView mTvVipPrice;
    @InjectView(R.id.fragment_album_coin_recharge_tv_pay_price)
    AppCompatTextView mTvPayPrice;
    @InjectView(R.id.fragment_album_coin_recharge_tv_purchase_price)
    AppCompatTextView mTvPurchasePrice;
    @InjectView(R.id.fragment_album_coin_recharge_cl_purchase_price)
    ConstraintLayout mClPurchasePrice;
    @InjectView(R.id.fragment_album_coin_recharge_tv_purchase_speaker)
    AppCompatTextView mTvPurchaseSpeaker;
    @InjectView(R.id.fragment_album_coin_recharge_tv_purchase_periods)
    AppCompatTextView mTvPurchasePeriods;
    @InjectView(R.id.fragment_album_coin_recharge_tv_purchase_name)
    AppCompatTextView mTvPurchaseName;
    @InjectView(R.id.fragment_album_coin_recharge_iv_cover)
    AppCompatImageView mIvCover;
    @InjectView(R.id.fragment_album_coin_recharge_iv_close)
    AppCompatImageView mIvClose;
    @InjectView(R.id.fragment_album_coin_recharge_tv_balance)
    AppCompatTextView mTvBalance;
    @InjectView(R.id.fragment_album_coin_recharge_rl_alipay_layout)
    RelativeLayout mRlAlipayLayout;
    @InjectView(R.id.fragment_album_coin_recharge_cb_alipay)
    AppCompatCheckBox mCbAlipay;
    @InjectView(R.id.fragment_album_coin_recharge_rl_weixin_layout)
    RelativeLayout mRlWeixinLayout;
    @InjectView(R.id.fragment_album_coin_recharge_cb_weixin)
    AppCompatCheckBox mCbWeixin;
    @InjectView(R.id.fragment_album_coin_recharge_nsgv_selection)
    NoScrollGridView mNsgvSelection;
    @InjectView(R.id.fragment_album_coin_recharge_bt_confirm)
    Button mBtConfirm;
    /**
     * Shows the "balance not enough" line together with the amount passed as KEY_NEED_PAY.
     */
    @InjectView(R.id.fragment_album_coin_recharge_tv_need_pay)
    AppCompatTextView mTxtDeedPay;

    private BaseAdapter mProductsAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place with
     * clear and addAll, never reassigned.
     */
    private List<RechargeModel> mProducts = new ArrayList<>();
    private AlbumDetailResponseModel mAlbumDetailModel;
    /**
     * Coins the user still needs; a value of 0 or less means the last product is preselected.
     */
    private double mNeedCharge = 0;
    private double mBalanceDouble;
    private CoinRechargePresenter mCoinRechargePresenter;
    /**
     * Set when a payment succeeds, then consumed and reset to null in onResume.
     */
    private RechargeModel mRechargeSuccessProduct;


    /**
     * The order matters: views are injected before any field is used, and arguments are read
     * before initData formats them. The adapter exists before the item click listener calls
     * notifyDataSetChanged, and products are requested last so their callback finds everything
     * ready.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Requests a title-less dialog window before the inflated content is attached to it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_album_coin_recharge, container, false);
        ButterKnife.inject(this, view);
        getBundleData();
        initPresenter();
        initAdapter();
        setClickListener();
        initData();
        initPresenter();
        mCoinRechargePresenter.onRequestGetRechargeProducts(getArguments().getInt(SELECT_COUNT, 388));
        return view;
    }

    private void initAdapter() {
        mProductsAdapter = new RechargeProductsAdapter(getContext(), mProducts);
        mNsgvSelection.setAdapter(mProductsAdapter);
    }

    /**
     * Assumes arguments are present, as launch always sets them. An empty album string leaves
     * mAlbumDetailModel null, and a missing balance reads as 0.0.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        String albumDetailStr = bundle.getString(ALBUM_DETAIL);
        if (StringUtil.isNotEmpty(albumDetailStr)) {
            mAlbumDetailModel = new Gson().fromJson(albumDetailStr, AlbumDetailResponseModel.class);
        }
        mNeedCharge = bundle.getDouble(KEY_NEED_PAY, 0);
        mBalanceDouble = bundle.getDouble(KEY_BALANCE);
    }

    private void initPresenter () {
        mCoinRechargePresenter = new CoinRechargePresenter(this, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }

    /**
     * Runs on every dismissal, including the close icon and the automatic dismissal in onResume,
     * so the cancel event is logged in all of those cases.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CustomEventSender.saveClickVipCancelEvent();
    }

    private void setClickListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UBT.virtualcurrencyRenewUnbalanceClose(); //云币充值弹窗-云币余额不足-关闭
                dismiss();
            }
        });

        // throttleFirst passes the first tap and drops any further taps within 3 seconds, so a
        // quick double tap sends one order request, not two.
        RxView.clicks(mBtConfirm)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Nothing is selected before the product list has loaded, or when it came
                        // back empty, so the tap is ignored.
                        if (!hasSelectedProduct()) {
                            return;
                        }
                        @RechargeType String rechargeType = onGetRechargePayType();
                        if (RECHARGE_TYPE_ALI.equals(rechargeType)) {
                            mCoinRechargePresenter.onRequestAlipayRechargeCreate(onGetRechargeId());
                        } else if (RECHARGE_TYPE_WEXIN.equals(rechargeType)) {
                            // The WeChat order is not created when the client is missing; a toast
                            // is shown instead.
                            if (!UmengSocialManager.isWeiXinInstalled(getActivity())) {
                                ShowToast.Short(getContext(), getResources().getString(R.string.please_install_weixin_client));
                                return;
                            }
                            mCoinRechargePresenter.onRequestWeiXinPayRechargeCreate(onGetRechargeId());
                        }
                    }
                });

        // The two rows act as a radio pair, keeping exactly one checkbox checked when the choice
        // is made through them; initData starts with Alipay.
        mRlAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbAlipay.setChecked(true);
                mCbWeixin.setChecked(false);
            }
        });

        mRlWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbAlipay.setChecked(false);
                mCbWeixin.setChecked(true);
            }
        });

        // Single selection: only the tapped position stays selected. For example, tapping index 2
        // of 4 products leaves just item 2 selected, and the adapter redraws every check mark.
        mNsgvSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < mProducts.size(); j++) {
                    if (j == i) {
                        mProducts.get(j).setSelected(true);
                    } else {
                        mProducts.get(j).setSelected(false);
                    }
                }
                mProductsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        mCbAlipay.setChecked(true);
        mCbWeixin.setChecked(false);

        // mNeedCharge is a double concatenated into the text, so a need of 12 appears as "12.0".
        mTxtDeedPay.setText(getResources().getString(R.string.balance_no_enough) + mNeedCharge + getResources().getString(R.string.zhihuibi));
        // Formats the balance to two decimals, so 3.456 is shown as 3.46.
        String balance = String.format("%.2f", mBalanceDouble);
        mTvBalance.setText(getResources().getString(R.string.balance) + balance + getResources().getString(R.string.zhihuibi));

        // Without album details, the cover, title, periods, speaker and prices keep their layout
        // defaults.
        if(mAlbumDetailModel == null) {
            return;
        }

        Glide.with(getActivity()).load(mAlbumDetailModel.getPurchaseImage()).into(mIvCover);
        mTvPurchaseName.setText(mAlbumDetailModel.getTitle());
        mTvPurchasePeriods.setText(mAlbumDetailModel.getTotalPublishNo() + getResources().getString(R.string.nper));
        mTvPurchaseSpeaker.setText(getResources().getString(R.string.speaker) + mAlbumDetailModel.getAuthor());

        setAllPrice();
    }

    /**
     * Picks the pay price and which extra price rows to show from the membership state and the
     * album's two price flags.
     */
    private void setAllPrice() {
        UserService userService = UserService.getInstance();
        UserBean user = userService.getUserBean();
        Boolean isVip = user.getIs_vip(); //是否是会员
        Boolean isTrial = user.getIs_trial();//是否为体验会员
        // Only a confirmed non-trial member counts. A null or false is_vip, or a trial membership,
        // takes the non-member branch.
        boolean isVirtualVip = isVip != null && isVip && (isTrial == null || !isTrial);
        if (isVirtualVip) {
            //会员
            if (mAlbumDetailModel.isDiscountPriceFlag()) {
                //有折扣价(限时优惠)
                if (mAlbumDetailModel.isVipDiscountPriceFlag()) {
                    // 有会员价
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    // A member with a limited-time discount pays the VIP discount price when one
                    // exists; otherwise the plain discount price applies.
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));
                } else {
                    // 无会员价
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getDiscountPrice()));
                }
                mClPurchasePrice.setVisibility(View.VISIBLE);
                // For a member with a discount, the original price row is always shown beside the
                // pay price.
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));
            } else {
                // 没有折扣价
                if (mAlbumDetailModel.isVipDiscountPriceFlag()) {
                    // 有会员价
                    mClPurchasePrice.setVisibility(View.VISIBLE);
                    mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));
                } else {
                    // 无会员价
                    mClPurchasePrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));
                }
            }
            // Members never see the separate VIP price row, because their own price already
            // reflects it.
            mRlVip.setVisibility(View.GONE);
        } else {
            //非会员
            if (mAlbumDetailModel.isDiscountPriceFlag()) {
                //有限时优惠
                if (mAlbumDetailModel.isVipDiscountPriceFlag()) {
                    //有会员价
                    mRlVip.setVisibility(View.VISIBLE);
                    // A non-member sees the VIP price in its own row, while the VIP icon next to
                    // the pay price stays hidden.
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));
                } else {
                    //无会员价
                    mRlVip.setVisibility(View.GONE);
                }
                mIvVipIcon.setVisibility(View.GONE);
                mClPurchasePrice.setVisibility(View.VISIBLE);
                // A non-member with a discount pays the discount price, with the original price
                // shown in the purchase price row.
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getDiscountPrice()));
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));
            } else {
                //无优惠信息
                if (mAlbumDetailModel.isVipDiscountPriceFlag()) {
                    //有会员价
                    mRlVip.setVisibility(View.VISIBLE);
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));
                } else {
                    //无会员价
                    mRlVip.setVisibility(View.GONE);
                }
                mClPurchasePrice.setVisibility(View.GONE);
                mIvVipIcon.setVisibility(View.GONE);
                // With no discount, a non-member pays the full price and the original price row is
                // hidden.
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));
            }
        }
    }

    /**
     * Preselects the first product whose coin count covers mNeedCharge, or the last product if
     * none does. For example, with a need of 30 and coins [10, 50, 100], 50 is selected; with a
     * need of 200, 100 is selected. An empty response leaves nothing selected.
     */
    @Override
    public void onResponsGetRechargeProductsSuccess(List<RechargeModel> products) {
        mProducts.clear();
        mProducts.addAll(products);
        if (mNeedCharge > 0) {
            boolean mSelected = false;
            int size = mProducts.size();
            for (int i = 0; i < size; i++) {
                RechargeModel selectionModel = mProducts.get(i);
                if (mNeedCharge <= selectionModel.getCoinCount() && !mSelected) {
                    selectionModel.setSelected(true);
                    mSelected = true;
                } else if ((i == size - 1 ) && !mSelected) {
                    selectionModel.setSelected(true);
                } else {
                    selectionModel.setSelected(false);
                }
            }
        } else {
            int size = mProducts.size();
            for (int i = 0; i < size; i++) {
                RechargeModel selectionModel = mProducts.get(i);
                if (i == size - 1) {
                    selectionModel.setSelected(true);
                } else {
                    selectionModel.setSelected(false);
                }
            }
        }
        mProductsAdapter.notifyDataSetChanged();
    }

    /**
     * A toast is always shown, and the dialog closes only when the error message equals the
     * localized "login expired" text.
     */
    @Override
    public void onResponsGetRechargeProductsFailure(Throwable throwable) {
        Log.e("CoinRecharge", throwable.getMessage(), throwable);
        ShowToast.Short(getContext(), getResources().getString(R.string.get_products_failure));
        if(getResources().getString(R.string.login_lose_efficacy_try_again).equals(throwable.getMessage())){
            dismiss();
        }

    }

    @Override
    public void onResponsRechargeFailure(Throwable throwable) {
        ShowToast.Short(getContext(), getResources().getString(R.string.recharge_problem_click_try));
        Log.e("RechargeFailure", throwable.getMessage(), throwable);
    }

    /**
     * The handler unregisters this fragment before acting, so only one pay status is handled per
     * registration.
     */
    @Subscribe
    public void onPayForStatus(PayStatusEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (event.isPaySuccess()) {
            onRechargeSuccess();
        } else {
            onRechargeFailure();
        }
    }

    private void onRechargeFailure() {
        ShowToast.Short(getContext(), getResources().getString(R.string.recharge_problem_click_try));
    }

    /**
     * Only the first selected product is recorded and reported. The result is posted later, from
     * onResume.
     */
    private void onRechargeSuccess() {
        for (RechargeModel rechargeModel : mProducts) {
            if (rechargeModel.isSelected()) {
                //UBT 存点 购买成功
                mRechargeSuccessProduct = rechargeModel;
                CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(rechargeModel.getId()));
                //UBT 支付完成
                UBT.rechargePayComplete(rechargeModel.getId());
                break;
            }
        }
    }

    /**
     * Alipay wins if both boxes are checked; if neither is checked, a RuntimeException is thrown.
     */
    @RechargeType
    public String onGetRechargePayType() {
        if (mCbAlipay.isChecked()) {
            return RECHARGE_TYPE_ALI;
        } else if (mCbWeixin.isChecked()) {
            return RECHARGE_TYPE_WEXIN;
        } else {
            throw new RuntimeException("could not get recharge pay type");
        }
    }

    private boolean hasSelectedProduct() {
        for (RechargeModel rechargeModel : mProducts) {
            if (rechargeModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The confirm handler checks hasSelectedProduct first, so the exception is reached only when
     * that check was skipped.
     */
    private Integer onGetRechargeId() {
        for (RechargeModel rechargeModel : mProducts) {
            if (rechargeModel.isSelected()) {
                return rechargeModel.getId();
            }
        }
        throw new RuntimeException("could not get RechargeModel");
    }

    @Override
    protected float onSetDialogDimAmount() {
        return 0.5f;
    }

    /**
     * getItem returns the position itself rather than the model; callers read models from
     * mProducts by index.
     */
    private static class RechargeProductsAdapter extends BaseAdapter {

        private List<RechargeModel> mProducts;
        private Context mContext;
        public RechargeProductsAdapter(Context context, List<RechargeModel> products) {
            this.mProducts = products;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int i) {
            return  i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RechargeModel selectionModel = mProducts.get(i);
            // Reuses the recycled view by casting it, which relies on this adapter producing only
            // PaySelectionView rows.
            PaySelectionView selectionView = view == null ? new PaySelectionView(viewGroup.getContext()) : (PaySelectionView) view;
            selectionView.setPrimaryText(String.valueOf(selectionModel.getFee()));
            selectionView.setSecondaryText(selectionModel.getCoinCount() + mContext.getResources().getString(R.string.zhihuibi));
            selectionView.check(selectionModel.isSelected());
            return selectionView;
        }
    }

    /**
     * A marker annotation with no retention or target, used only to tag the String pay type
     * values.
     */
    @interface RechargeType {}

    /**
     * The returned Observable emits each coin count posted under KEY_RECHARGE_RESULT for this
     * activity, parsed with Integer.parseInt.
     */
    public static Observable<Integer> launch(AppCompatActivity activity, double needPay, double balance, String albumDetail) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_NEED_PAY, needPay);
        bundle.putDouble(KEY_BALANCE, balance);
        bundle.putString(ALBUM_DETAIL, albumDetail);
        AlbumCoinRechargeFragment fragment = (AlbumCoinRechargeFragment) Fragment.instantiate(activity, AlbumCoinRechargeFragment.class.getName(), bundle);
        fragment.show(fragmentManager, AlbumCoinRechargeFragment.class.getSimpleName());

        return ActivityResultBus.subscribe(activity, KEY_RECHARGE_RESULT)
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(@NonNull String s) throws Exception {
                        return Integer.parseInt(s);
                    }
                });
    }

    /**
     * After a successful payment, the coin count is posted every time, but the dialog closes only
     * if it now covers the need. For example, a balance of 3.46 plus 50 coins against a need of 12
     * gives 53.46, so it dismisses; the field is then cleared so a later resume posts nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRechargeSuccessProduct != null) {
            ActivityResultBus.observe(AlbumCoinRechargeFragment.KEY_RECHARGE_RESULT, String.valueOf(mRechargeSuccessProduct.getCoinCount()));
            if (mBalanceDouble + mRechargeSuccessProduct.getCoinCount() >= mNeedCharge) {
                // Uses the state-loss-tolerant dismiss, since this runs from a lifecycle callback.
                dismissAllowingStateLoss();
            }
            mRechargeSuccessProduct = null;
        }
    }

}
