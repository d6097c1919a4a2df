/*
 * Shows a dialog that sells one album for an in-app coin balance. When the balance is short, it
 * offers coin recharge tiers and two payment options instead. On creation it reads the album id
 * and source from its arguments and asks a PurchasePresenter for album details and balance. The
 * PurchaseView callbacks then set the price to pay from the user's VIP and trial flags, compare it
 * with the balance, and switch between the pay layout and the recharge layout. Recharge results
 * arrive as a PayStatusEvent over EventBus, which shows a success panel for three seconds and then
 * re-fetches the balance. Purchase success is reported through an EventBus post and, for launch
 * callers, through ActivityResultBus.
 */
package io.zaltevia.valmeto.knowledgemarket.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.api.AlbumInfoAndUserBalanceModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.valmeto.event.PurchaseSuccessEvent;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.service.AudioService;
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

/**
 * @Description 专辑购买框支持购买课程产品的生命周期
 *
 */
public class PurchaseFragment extends SkeletonBaseDialogFragment implements PurchaseContract.PurchaseView {
    /**
     * Argument key for the album id; onCreateView reads it as a long.
     */
    public static final String PURCHASE_ALBUM_ID = "PURCHASE_ALBUM_ID";

    /**
     * Argument key for the purchase source; it is forwarded unchanged in PurchaseSuccessEvent.
     */
    public static final String PURCHASE_SOURCE = "PURCHASE_SOURCE";

    /**
     * Key under which launch subscribes to ActivityResultBus and onResultWisdomCoinPay posts its
     * result. It is also the non-null marker value of mAlbumBought.
     */
    public static String ALBUM_BOUGHT = "album_bought";

    /**
     * Static, so it is shared by every instance: the most recent launch or launchWithNoRx call
     * decides whether a successful payment is also posted to ActivityResultBus.
     */
    private static String mAlbumBought = null;

    @InjectView(R.id.tv_pay_or_recharge)
    AppCompatTextView mTvPayOrRecharge;

    @InjectView(R.id.tv_pay_price)
    AppCompatTextView mTvPayPrice;

    @InjectView(R.id.tv_purchase_price)
    AppCompatTextView mTvPurchasePrice;

    @InjectView(R.id.tv_balance_number)
    AppCompatTextView mTvBalanceNumber;

    @InjectView(R.id.gv_recharge)
    NoScrollGridView mGvRecharge;

    @InjectView(R.id.cl_recharge_select_layout)
    RelativeLayout mClRechargeSelectLayout;

    @InjectView(R.id.tv_purchase_name)
    AppCompatTextView mTvPurchaseName;

    @InjectView(R.id.tv_purchase_periods)
    AppCompatTextView mTvPurchasePeriods;

    @InjectView(R.id.tv_purchase_speaker)
    AppCompatTextView mTvPurchaseSpeaker;

    @InjectView(R.id.recharge_select_layout_tv_need_pay)
    AppCompatTextView mTvNeedPay;

    @InjectView(R.id.iv_purchase)
    AppCompatImageView mIvPurchase;

    @InjectView(R.id.fragment_purchase_rl_vip)
    RelativeLayout mRlVip;

    @InjectView(R.id.fragment_purchase_tv_vip_price)
    AppCompatTextView mTvVipPrice;

    @InjectView(R.id.fragment_purchase_iv_vip_icon)
    AppCompatImageView mIvVipIcon;

    @InjectView(R.id.tv_title)
    AppCompatTextView mTvTitle;

    @InjectView(R.id.view_middle)
    View mViewMiddle;

    @InjectView(R.id.cl_purchase_price)
    ConstraintLayout mClPurchasePrice;

    @InjectView(R.id.layout_alipay)
    RelativeLayout mAlipay;

    @InjectView(R.id.layout_weixin)
    RelativeLayout mWeixin;

    @InjectView(R.id.check_alipay)
    AppCompatCheckBox mCheckAlipay;

    @InjectView(R.id.check_weiXin)
    AppCompatCheckBox mCheckWeiXin;

    @InjectView(R.id.iv_close)
    AppCompatImageView mIvClose;

    @InjectView(R.id.cl_purchase)
    ConstraintLayout mClPurchase;

    @InjectView(R.id.cl_purchase_layout)
    ConstraintLayout mClPurchaseLayout;

    @InjectView(R.id.cl_recharge_success)
    ConstraintLayout mClRechargeSuccess;

    @InjectView(R.id.tv_success_amount)
    AppCompatTextView mTvSuccessAmount;

    /**
     * Created in onCreateView only when arguments are present, and nulled in onDestroy.
     */
    private PurchaseContract.PurchasePresenter mPresenter;

    /**
     * Holds a copy of mClPurchase's constraints, taken in onCreateView. setLayoutToHigh and
     * setLayoutToLow edit this copy and re-apply it.
     */
    private ConstraintSet mConstraintSet;

    /**
     * The same list instance is handed to RechargeListAdapter, so entries added here show up in
     * the grid after notifyDataSetChanged.
     */
    private List<RechargeModel> mRechargeModels = new ArrayList<>();

    private RechargeListAdapter mRechargeListAdapter;

    /**
     * Boxed, and null until the first balance result arrives; checkAccountBalance unboxes it.
     */
    private Double mAccountBalance;

    /**
     * Price the user must pay, chosen by setAllPrice. It must be set before checkAccountBalance
     * compares it with the balance.
     */
    private double mPayAmount;

    /**
     * Index into mRechargeModels of the chosen tier. The adapter highlights this tier, and the
     * recharge request and the success logging read it.
     */
    private int mSelectRechargePosition = 0;

    private long mAlbumId;

    private String mSource;

    /**
     * Starts true and is recomputed in checkAccountBalance. It decides whether the pay button pays
     * directly or starts a recharge, and which close event is logged.
     */
    private boolean mBalanceAdequate = true;

    /**
     * Null until onResultAlbumInfoAndUserBalance; the pay-button handler reads its id.
     */
    private AlbumDetailResponseModel mPurchaseInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        ButterKnife.inject(this, view);
        if (getArguments() != null) {
            mAlbumId = getArguments().getLong(PURCHASE_ALBUM_ID);
            mSource = getArguments().getString(PURCHASE_SOURCE);
            mClRechargeSelectLayout.setVisibility(View.GONE);
            // The constraint copy is cloned before any applyTo call, so the guideline helpers
            // always start from the layout's own constraints.
            mConstraintSet = new ConstraintSet();
            mConstraintSet.clone(mClPurchase);
            mAlipay.setVisibility(View.VISIBLE);
            mWeixin.setVisibility(View.VISIBLE);
            // The mAlipay option starts checked, so selectRechargeWay has a payment option even if
            // the user never taps one.
            mCheckAlipay.setChecked(true);
            mCheckWeiXin.setChecked(false);
            initClickListener();
            // The presenter exists before the first request and before the click handlers can
            // fire. Its answers come back through the PurchaseView methods below.
            mPresenter = new PurchasePresenter(this, getActivity());
            mPresenter.onRequestAlbumInfoAndUserBalance(mAlbumId);
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings through the generated injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter = null;
    }

    /**
     * Moves the horizontal guideline to one third of the container's height, which gives the
     * dialog room when the recharge grid is shown.
     */
    private void setLayoutToHigh() {
        mConstraintSet.setGuidelinePercent(R.id.guideline_horizontal, 0.33333334f);
        mConstraintSet.applyTo(mClPurchase);
    }

    /**
     * Moves the guideline to half of the container's height for the plain pay-confirmation layout.
     */
    private void setLayoutToLow() {
        mConstraintSet.setGuidelinePercent(R.id.guideline_horizontal, 0.5f);
        mConstraintSet.applyTo(mClPurchase);
    }

    /**
     * Clears mAlbumBought so that a successful payment is not posted to ActivityResultBus. It
     * passes a source, which is later forwarded in PurchaseSuccessEvent.
     */
    public static void launchWithNoRx(FragmentActivity activity, long albumId, String source) {
        mAlbumBought = null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong(PURCHASE_ALBUM_ID, albumId);
        bundle.putString(PURCHASE_SOURCE, source);
        PurchaseFragment purchaseFragment = (PurchaseFragment) PurchaseFragment.instantiate(activity, PurchaseFragment.class.getName(), bundle);
        purchaseFragment.show(fragmentManager, "PurchaseFragment");
    }

    /**
     * Sets mAlbumBought, shows the dialog, and returns the result stream. No source argument is
     * stored, so mSource reads as null.
     */
    public static Observable<Boolean> launch(FragmentActivity activity, long albumId) {
        mAlbumBought = ALBUM_BOUGHT;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong(PURCHASE_ALBUM_ID, albumId);
        PurchaseFragment purchaseFragment = (PurchaseFragment) PurchaseFragment.instantiate(activity, PurchaseFragment.class.getName(), bundle);
        purchaseFragment.show(fragmentManager, "PurchaseFragment");
        // Subscribes under ALBUM_BOUGHT and maps the posted string to a Boolean.
        // onResultWisdomCoinPay posts Boolean.TRUE.toString(), so this stream emits true.
        return ActivityResultBus.subscribe((AppCompatActivity) activity, ALBUM_BOUGHT).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s) throws Exception {
                return Boolean.parseBoolean(s);
            }
        });
    }

    @Subscribe
    public void onPayForStatus(PayStatusEvent payStatusEvent) {
        if (payStatusEvent.isPaySuccess()) {
            showRechargeSuccess();
        } else {
            ShowToast.Short(getActivity(), "充值失败！");
        }
    }

    @SuppressLint("CheckResult")
    private void initClickListener() {
        // Tapping a payment row checks its own box and unchecks the other, so at most one option
        // is checked at a time.
        RxView.clicks(mAlipay).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mCheckAlipay.setChecked(true);
                mCheckWeiXin.setChecked(false);
            }
        });
        RxView.clicks(mWeixin).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mCheckAlipay.setChecked(false);
                mCheckWeiXin.setChecked(true);
            }
        });
        // throttleFirst passes only the first click in each two-second window, so a quick double
        // tap sends one pay or recharge request, not two.
        RxView.clicks(mTvPayOrRecharge).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // With enough balance, this pays for the album with coins; otherwise it starts a
                // recharge of the selected tier with the checked payment option.
                if (mBalanceAdequate) {
                    mPresenter.onRequestWisdomCoinPay(mPurchaseInfo.getId());
                    UBT.virtualcurrencyRenewComfirm();
                } else {
                    selectRechargeWay();
                }
            }
        });
        RxView.clicks(mIvClose).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Logs a different close event depending on whether the balance covered the price.
                if (mBalanceAdequate) {
                    UBT.virtualcurrencyRenewBalanceClose();
                } else {
                    UBT.virtualcurrencyRenewUnbalanceClose();
                }
                dismiss();
            }
        });
    }

    private void showRechargeSuccess() {
        // Logs the completed recharge with the id of the tier at mSelectRechargePosition, then
        // shows that tier's coin count in the success text.
        CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(mRechargeModels.get(mSelectRechargePosition).getId()));
        UBT.rechargePayComplete(mRechargeModels.get(mSelectRechargePosition).getId());
        mTvSuccessAmount.setText(Html.fromHtml("<font ><small>" + "成功充值了" + "</small></font>"
                + "<font color='#030303'>" + mRechargeModels.get(mSelectRechargePosition).getCoinCount() + "</font>"
                + "<font ><small>" + "智慧币" + "</small></font>"));
        // mClPurchase stays disabled while the success panel is shown, until checkAccountBalance
        // enables it again.
        mClPurchase.setEnabled(false);
        mClPurchaseLayout.setVisibility(View.GONE);
        mClRechargeSuccess.setVisibility(View.VISIBLE);
        // After 3000 ms, the success panel is hidden again. If the dialog is no longer visible by
        // then, the step is skipped.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isVisible()) {
                    return;
                }
                mClRechargeSuccess.setVisibility(View.GONE);
                mClPurchaseLayout.setVisibility(View.VISIBLE);
                // The refreshed balance arrives in onResultUserAccountBalance, which re-runs
                // checkAccountBalance. If the recharge covered the price, the pay layout comes
                // back.
                mPresenter.onRequestUserAccountBalance();
            }
        }, 3000);
    }

    /**
     * Example: a balance of 50.0 against a price of 68.0 makes mBalanceAdequate false and shows
     * the recharge layout. A balance exactly equal to the price counts as enough.
     */
    private void checkAccountBalance() {
        mClRechargeSelectLayout.setVisibility(View.GONE);
        mClPurchase.setEnabled(true);
        mBalanceAdequate = mAccountBalance.doubleValue() >= mPayAmount;
        if (mBalanceAdequate) {
            hideRechargeLayout();
        } else {
            showRechargeLayout();
        }
    }

    /**
     * The shortfall shown is the price minus the balance, for example 68.0 - 50.0 = 18.0. On first
     * use there is no adapter yet, so the tier list is requested and onResultRechargeList builds
     * the grid. Later calls reuse the adapter.
     */
    private void showRechargeLayout() {
        mTvNeedPay.setText(getResources().getString(R.string.balance_no_enough)
                + String.format(getString(R.string.user_account_balance), mPayAmount - mAccountBalance)
                + getResources().getString(R.string.zhihuibi));
        if (mRechargeListAdapter != null) {
            notifyRechargeListAdapter();
        } else {
            mPresenter.onRequestRechargeList();
        }
    }

    /**
     * Switches the texts to payment confirmation, hides the recharge section and lowers the
     * guideline.
     */
    private void hideRechargeLayout() {
        mTvTitle.setText("支付确认");
        mTvPayOrRecharge.setText("确认支付");
        mTvPayOrRecharge.setEnabled(true);
        mViewMiddle.setVisibility(View.GONE);
        mClRechargeSelectLayout.setVisibility(View.GONE);
        setLayoutToLow();
    }

    private void notifyRechargeListAdapter() {
        // Preselects the tier whose fee is exactly 388.00; if several match, the last one wins.
        // With no match, the previous selection (0 at start) is kept.
        for (int i = 0; i < mRechargeModels.size(); i++) {
            if (mRechargeModels.get(i).getFee() == 388.00) {
                mSelectRechargePosition = i;
            }
        }
        mRechargeListAdapter.notifyDataSetChanged();
        // Shows the current balance and switches the title and button to recharge mode. It then
        // makes the grid visible and raises the guideline.
        mTvBalanceNumber.setText(String.format(getString(R.string.user_balance), mAccountBalance));
        mTvTitle.setText("充值确认");
        mTvPayOrRecharge.setText("立即充值");
        mTvPayOrRecharge.setEnabled(true);
        mGvRecharge.setVisibility(View.VISIBLE);
        mViewMiddle.setVisibility(View.VISIBLE);
        mClRechargeSelectLayout.setVisibility(View.VISIBLE);
        setLayoutToHigh();
    }

    @Override
    public void OnResultFailure() {
        if (isVisible()) {
            mTvPayOrRecharge.setEnabled(false);
        }
    }

    @Override
    public void onResultAlbumInfoAndUserBalance(AlbumInfoAndUserBalanceModel albumInfoAndUserBalance) {
        // Results that arrive after the dialog has gone are dropped. setAllPrice must run before
        // checkAccountBalance, because the check reads the mPayAmount that setAllPrice sets.
        if (isVisible()) {
            mPurchaseInfo = albumInfoAndUserBalance.albumInfo;
            setAlbum();
            setAllPrice();
            mAccountBalance = albumInfoAndUserBalance.userBalance;
            checkAccountBalance();
        }
    }

    @Override
    public void onResultUserAccountBalance(Double accountBalance) {
        mAccountBalance = accountBalance;
        checkAccountBalance();
    }

    @Override
    public void onResultRechargeList(List<RechargeModel> rechargeList) {
        if (isVisible()) {
            mRechargeModels.addAll(rechargeList);
            setRechargeListAdapter();
        }
    }

    @Override
    public void onResultWisdomCoinPay() {
        AudioService.stopAudioWithHideFloatView(false);
        EventBus.getDefault().post(new PurchaseSuccessEvent(mAlbumId, mSource));
        ShowToast.Short(getActivity(), "购买成功");
        if (mAlbumBought != null) {
            ActivityResultBus.observe(ALBUM_BOUGHT, Boolean.TRUE.toString());
        }
        dismiss();
    }

    @Override
    public void onResultAlipayRechargeCreate(AlipayCreateResponseModel alipayCreateModel) {
        mPresenter.onRequestAlipayRecharge(alipayCreateModel);
    }

    @Override
    public void onResultWinXinRechargeCreate(WePayPrepayResponseModel winXinPrepayModel) {
        mPresenter.onRequestWinXinRecharge(winXinPrepayModel);
    }

    /**
     * Does nothing until the tier list has loaded, or when neither payment option is checked.
     * Otherwise it sends the selected tier's id to the create request for the checked option.
     */
    private void selectRechargeWay() {
        if (mRechargeModels.size() == 0) {
            return;
        }
        if (mCheckAlipay.isChecked()) {
            UBT.virtualCurrencyRenewComfirm("Alipay");
            mPresenter.onRequestAlipayRechargeCreate(mRechargeModels.get(mSelectRechargePosition).getId());
        } else if (mCheckWeiXin.isChecked()) {
            UBT.virtualCurrencyRenewComfirm("WePay");
            mPresenter.onRequestWinXinRechargeCreate(mRechargeModels.get(mSelectRechargePosition).getId());
        }
    }

    /**
     * A user counts as VIP only when is_vip is true and is_trial is not true. VIP users pay the
     * VIP discount price when its flag is set, otherwise the discount price or the list price.
     * Non-VIP users pay the discount price or the list price, and see the VIP price row when the
     * VIP flag is set. Whenever the amount paid differs from the list price, the list price is
     * shown in mClPurchasePrice as well.
     */
    private void setAllPrice() {
        UserBean userBean = UserService.getInstance().getUserBean();
        Boolean is_vip = userBean.getIs_vip();
        Boolean is_trial = userBean.getIs_trial();
        if (is_vip != null && is_vip == true && (is_trial == null || is_trial == false)) {
            if (mPurchaseInfo.isDiscountPriceFlag()) {
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getVipDiscountPrice()));
                    mPayAmount = mPurchaseInfo.getVipDiscountPrice();
                } else {
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getDiscountPrice()));
                    mPayAmount = mPurchaseInfo.getDiscountPrice();
                }
                mClPurchasePrice.setVisibility(View.VISIBLE);
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getPrice()));
            } else {
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {
                    mClPurchasePrice.setVisibility(View.VISIBLE);
                    mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getPrice()));
                    mIvVipIcon.setVisibility(View.VISIBLE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getVipDiscountPrice()));
                    mPayAmount = mPurchaseInfo.getVipDiscountPrice();
                } else {
                    mClPurchasePrice.setVisibility(View.GONE);
                    mIvVipIcon.setVisibility(View.GONE);
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getPrice()));
                    mPayAmount = mPurchaseInfo.getPrice();
                }
            }
            // VIP users never see the VIP price row.
            mRlVip.setVisibility(View.GONE);
        } else {
            if (mPurchaseInfo.isDiscountPriceFlag()) {
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {
                    mRlVip.setVisibility(View.VISIBLE);
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getVipDiscountPrice()));
                } else {
                    mRlVip.setVisibility(View.GONE);
                }
                mIvVipIcon.setVisibility(View.GONE);
                mClPurchasePrice.setVisibility(View.VISIBLE);
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getDiscountPrice()));
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getPrice()));
                mPayAmount = mPurchaseInfo.getDiscountPrice();
            } else {
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {
                    mRlVip.setVisibility(View.VISIBLE);
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getVipDiscountPrice()));
                } else {
                    mRlVip.setVisibility(View.GONE);
                }
                mClPurchasePrice.setVisibility(View.GONE);
                mIvVipIcon.setVisibility(View.GONE);
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mPurchaseInfo.getPrice()));
                mPayAmount = mPurchaseInfo.getPrice();
            }
        }
    }

    private void setAlbum() {
        // Loads the cover image, using the same drawable as placeholder and error image. It then
        // fills in the title, the issue count suffixed with "期" and the speaker text.
        PicassoHandler.getInstance().load(getActivity(), mPurchaseInfo.getPurchaseImage(), R.drawable.background_item_book_fragment_classify_img).error(R.drawable.background_item_book_fragment_classify_img).placeholder(R.drawable.background_item_book_fragment_classify_img).into(mIvPurchase);
        mTvPurchaseName.setText(mPurchaseInfo.getTitle());
        mTvPurchasePeriods.setText(mPurchaseInfo.getTotalPublishNo() + "期");
        mTvPurchaseSpeaker.setText(String.format(getString(R.string.album_speaker), mPurchaseInfo.getAuthor()));
    }

    /**
     * Binds the grid to the shared list and applies the default selection. A tapped item becomes
     * the selection, and the grid is redrawn so that only it is highlighted.
     */
    private void setRechargeListAdapter() {
        mRechargeListAdapter = new RechargeListAdapter(getActivity(), mRechargeModels);
        mGvRecharge.setAdapter(mRechargeListAdapter);
        notifyRechargeListAdapter();
        mGvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                mSelectRechargePosition = position;
                mRechargeListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * An inner (non-static) class, so getView reads the fragment's mSelectRechargePosition and
     * getString directly; its list is the fragment's own mRechargeModels.
     */
    private class RechargeListAdapter extends BaseAdapter {

        private List<RechargeModel> mRechargeModels;

        private Context context;

        public RechargeListAdapter(Context context, List<RechargeModel> mRechargeModels) {

            this.context = context;
            this.mRechargeModels = mRechargeModels;
        }

        @Override
        public int getCount() {
            return mRechargeModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mRechargeModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled item view when the grid supplies one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_layout, null, false);
            }
            TextView wisdomCoinNumberView = (AppCompatTextView) convertView.findViewById(R.id.tv_recharge_wisdomCoin_number);
            TextView rmbNumberView = (AppCompatTextView) convertView.findViewById(R.id.tv_recharge_rmb_number);
            TextView rmbView = (AppCompatTextView) convertView.findViewById(R.id.tv_recharge_rmb);
            ViewGroup numberLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_recharge_number);

            // Appending "" turns the coin count and the fee into strings before they are formatted
            // into the resource templates.
            wisdomCoinNumberView.setText(String.format(getString(R.string.recharge_wisdomCoin_number), mRechargeModels.get(position).getCoinCount() + ""));
            rmbNumberView.setText(String.format(getString(R.string.recharge_rmb_number), mRechargeModels.get(position).getFee() + ""));
            // The selected tier is drawn at text size 14 with its views activated; every other
            // tier is drawn at 12 with activation cleared. Resetting both states matters because
            // recycled views keep whatever was set before.
            if (position == mSelectRechargePosition) {
                wisdomCoinNumberView.setTextSize(14);
                numberLayout.setActivated(true);
                wisdomCoinNumberView.setActivated(true);
                rmbNumberView.setActivated(true);
                rmbView.setActivated(true);

            } else {
                wisdomCoinNumberView.setTextSize(12);
                numberLayout.setActivated(false);
                wisdomCoinNumberView.setActivated(false);
                rmbNumberView.setActivated(false);
                rmbView.setActivated(false);
            }
            return convertView;
        }
    }
}
