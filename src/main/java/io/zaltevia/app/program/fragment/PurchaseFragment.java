/*
 * Shows a purchase dialog for one album, paid for with the user's coin balance, and switches to a
 * recharge flow when the balance is short. onCreateView asks the presenter for album info and
 * balance. The reply sets the cover, title and price, fixes the amount due and compares it with
 * the balance. With enough balance the pay button buys the album; otherwise a grid of recharge
 * packages loads, and the chosen package is paid through Alipay or WePay. A PayStatusEvent from
 * EventBus shows a success panel and then re-fetches the balance, and a successful purchase posts
 * PurchaseSuccessEvent and can report "true" through ActivityResultBus.
 */
package io.zaltevia.app.program.fragment;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.PurchaseContract;
import io.zaltevia.app.program.entity.AlbumInfoAndUserBalanceModel;
import io.zaltevia.app.program.entity.PurchaseSuccessEvent;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.app.program.presenter.PurchasePresenter;
import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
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
 * @Description 购买课程界面
 **/
public class PurchaseFragment extends SkeletonBaseDialogFragment implements PurchaseContract.PurchaseView {

    /*专辑ID*/
    public static final String PURCHASE_ALBUM_ID = "PURCHASE_ALBUM_ID";

    /*购买来源*/
    public static final String PURCHASE_SOURCE = "PURCHASE_SOURCE";

    /*购买专辑成功结果，用于通知页面渲染*/
    public static String ALBUM_BOUGHT = "album_bought";
    /**
     * launch sets this to ALBUM_BOUGHT and launchWithNoRx sets it to null; onResultWisdomCoinPay
     * publishes the bought result only when it is non-null. Because it is static, its value comes
     * from whichever launch method ran last, for every instance.
     */
    private static String mAlbumBought = null;

    /*专辑ID*/
    private long mAlbumId;

    /*购买来源，随购买成功事件一起发出*/
    private String mSource;

    /*课程封面*/
    @BindView(R2.id.iv_purchase)
    public AppCompatImageView mIvPurchase;

    /*课程名称*/
    @BindView(R2.id.tv_purchase_name)
    public AppCompatTextView mTvPurchaseName;

    /*课程主播名称*/
    @BindView(R2.id.tv_purchase_speaker)
    public AppCompatTextView mTvPurchaseSpeaker;

    /*课程购买期数*/
    @BindView(R2.id.tv_purchase_periods)
    public AppCompatTextView mTvPurchasePeriods;

    /*购买布局--课程原价*/
    @BindView(R2.id.cl_purchase_price)
    public ConstraintLayout mClPurchasePrice;

    /*购买布局--课程原价的值*/
    @BindView(R2.id.tv_purchase_price)
    public AppCompatTextView mTvPurchasePrice;

    /*购买布局--课程现价（实际支付）*/
    @BindView(R2.id.tv_pay_price)
    public AppCompatTextView mTvPayPrice;

    /*购买布局--vip标志*/
    @BindView(R2.id.iv_vip_icon)
    public AppCompatImageView mIvVipIcon;

    /*购买布局--支付/充值按钮*/
    @BindView(R2.id.tv_pay)
    public AppCompatTextView mTvPayOrRecharge;

    /*购买布局--展示vip价格layout*/
    @BindView(R2.id.rl_vip)
    public RelativeLayout mRlVip;

    /*购买布局--展示vip价格*/
    @BindView(R2.id.tv_vip_price)
    public AppCompatTextView mTvVipPrice;

    /*购买布局--根layout*/
    @BindView(R2.id.cl_purchase)
    public ConstraintLayout mClPurchase;

    /*购买布局--课程价格和支付方式间分割线*/
    @BindView(R2.id.view_middle)
    public View mViewMiddle;

    /*购买布局--支付方式选择layout*/
    @BindView(R2.id.rl_recharge_select_layout)
    public RelativeLayout mClRechargeSelectLayout;

    /*充值布局--title*/
    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;

    /*充值布局--用户账户余额*/
    @BindView(R2.id.tv_balance_number)
    public AppCompatTextView mTvBalanceNumber;

    /*充值布局--余额不足提示*/
    @BindView(R2.id.tv_need_pay)
    public AppCompatTextView mTvNeedPay;

    /*充值布局--充值账户gridview*/
    @BindView(R2.id.gv_recharge)
    public NoScrollGridView mGvRecharge;

    /*充值布局--关闭支付/支付弹窗按钮*/
    @BindView(R2.id.iv_close)
    public AppCompatImageView mIvClose;

    /*支付布局--支付宝*/
    @BindView(R2.id.alipay)
    public RelativeLayout mAlipay;

    /*支付布局--支付宝选择*/
    @BindView(R2.id.check_ali_pay)
    public AppCompatCheckBox mCheckAlipay;

    /*支付布局--微信*/
    @BindView(R2.id.weixin)
    public RelativeLayout mWeixin;

    /*支付布局--微信选择*/
    @BindView(R2.id.check_weixin)
    public AppCompatCheckBox mCheckWeiXin;

    /*充值成功布局--layout*/
    @BindView(R2.id.cl_recharge_success)
    public ConstraintLayout mClRechargeSuccess;

    /*充值成功布局--充值智慧币数*/
    @BindView(R2.id.tv_success_amount)
    public AppCompatTextView mTvSuccessAmount;

    /*购买布局*/
    @BindView(R2.id.cl_purchase_layout)
    public ConstraintLayout mClPurchaseLayout;

    /*充值的用户账户余额*/
    private Double mAccountBalance;

    /*用于调整分割参考线位置的约束集*/
    private ConstraintSet mConstraintSet;


    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView; it stays null if the view
     * was never created.
     */
    private Unbinder unbinder;

    /*购买逻辑处理接口*/
    private PurchaseContract.PurchasePresenter mPresenter;

    /*课程信息*/
    private AlbumDetailResponseModel mPurchaseInfo;

    /*用户账户余额是否能满足购买需求*/
    private boolean mBalanceAdequate = true;

    /*支付价格*/
    private double mPayAmount;

    /*充值列表gridview适配器*/
    private RechargeListAdapter mRechargeListAdapter;

    /*充值组合*/
    private List<RechargeModel> mRechargeModels = new ArrayList<>();

    /*充值组合选择*/
    private int mSelectRechargePosition = 0;

    /**
     * 检查账户余额，并做对应页面展示处理
     */
    private void checkAccountBalance() {
        // mAccountBalance and mPayAmount must already be set; the Double balance is unboxed in the
        // comparison below. Re-enabling mClPurchase undoes the disable done in
        // showRechargeSuccess.
        mClRechargeSelectLayout.setVisibility(View.GONE);
        mClPurchase.setEnabled(true);

        // Equal amounts count as enough: a balance of 68.0 against a price of 68.0 gives true and
        // the pay mode; 50.0 against 68.0 gives false and the recharge mode.
        mBalanceAdequate = mAccountBalance >= mPayAmount;
        if (mBalanceAdequate) {
            hideRechargeLayout();
        } else {
            showRechargeLayout();
        }
    }

    /**
     * 隐藏充值选择layout
     */
    private void hideRechargeLayout() {
        // Switches the shared title and button to payment-confirm mode and collapses the dialog to
        // its low layout, with the guideline at half height.
        mTvTitle.setText("支付确认");
        mTvPayOrRecharge.setText("确认支付");
        mTvPayOrRecharge.setEnabled(true);
        mViewMiddle.setVisibility(View.GONE);
        mClRechargeSelectLayout.setVisibility(View.GONE);
        setLayoutToLow();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by each subscribe below is not
     * stored.
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        // The Alipay and WeChat rows work as a radio pair: tapping one checks it and unchecks the
        // other, and selectRechargeWay reads these two checkboxes.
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

        // throttleFirst passes the first tap and drops any tap within the next 2 seconds, so a
        // quick double tap sends only one pay or recharge request. The branch follows
        // mBalanceAdequate as set by the last checkAccountBalance.
        RxView.clicks(mTvPayOrRecharge)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {
                        if (mBalanceAdequate) {
                            // Uses the id from the loaded album info, so mPurchaseInfo must have
                            // arrived before this button can pay.
                            mPresenter.onRequestWisdomCoinPay(mPurchaseInfo.getId());
                            UBT.virtualcurrencyRenewComfirm();
                        } else {
                            selectRechargeWay();
                        }
                    }
                });

        // Logs a close event for whichever mode is showing, then closes the dialog.
        RxView.clicks(mIvClose).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (mBalanceAdequate) {
                    UBT.virtualcurrencyRenewBalanceClose();
                } else {
                    UBT.virtualcurrencyRenewUnbalanceClose();
                }
                dismiss();
            }
        });
    }


    /**
     * 启动购买流程对外暴露方法，以此获操作结果，并刷新相关页面
     */
    public static Observable<Boolean> launch(FragmentActivity activity, long albumId) {
        // Shows the dialog and returns an Observable keyed on ALBUM_BOUGHT. The activity must be
        // an AppCompatActivity or the cast below throws. parseBoolean turns "true", in any letter
        // case, into true and every other string into false; onResultWisdomCoinPay sends "true".
        mAlbumBought = ALBUM_BOUGHT;
        FragmentManager fm = activity.getSupportFragmentManager();

        Bundle args = new Bundle();
        args.putLong(PURCHASE_ALBUM_ID, albumId);

        PurchaseFragment dialog = (PurchaseFragment) Fragment.instantiate(activity, PurchaseFragment.class.getName(), args);
        dialog.show(fm, "PurchaseFragment");

        return ActivityResultBus.subscribe(((AppCompatActivity) activity), ALBUM_BOUGHT)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String s) throws Exception {
                        return Boolean.parseBoolean(s);
                    }
                });
    }

    /**
     * 启动购买流程对外暴露方法，不返回购买结果
     */
    public static void launchWithNoRx(FragmentActivity activity, long albumId, String source) {
        // Clearing the static flag means no result is published to ActivityResultBus. The source
        // string goes along with PurchaseSuccessEvent.
        mAlbumBought = null;
        FragmentManager fm = activity.getSupportFragmentManager();

        Bundle args = new Bundle();
        args.putLong(PURCHASE_ALBUM_ID, albumId);
        args.putString(PURCHASE_SOURCE, source);

        PurchaseFragment dialog = (PurchaseFragment) Fragment.instantiate(activity, PurchaseFragment.class.getName(), args);
        dialog.show(fm, "PurchaseFragment");
    }

    /**
     * 通知充值recharge_grid_view视图刷新数据，并展示余额
     */
    private void notifyRechargeListAdapter() {
        // Selects the last package whose fee equals 388. For fees [6, 388, 388] the loop ends at
        // index 2. If none match, the selection keeps its previous value, which starts at 0.
        for (int i = 0; i < mRechargeModels.size(); i++) {
            if (mRechargeModels.get(i).getFee() == 388) {
                mSelectRechargePosition = i;
            }
        }
        mRechargeListAdapter.notifyDataSetChanged();
        // The adapter shares mRechargeModels, so notifying it is enough to redraw the cells with
        // the new selection. The title and button then switch to recharge mode.
        mTvBalanceNumber.setText(String.format(getString(R.string.user_balance), mAccountBalance));
        mTvTitle.setText("充值确认");
        mTvPayOrRecharge.setText("立即充值");
        mTvPayOrRecharge.setEnabled(true);
        mGvRecharge.setVisibility(View.VISIBLE);
        mViewMiddle.setVisibility(View.VISIBLE);
        mClRechargeSelectLayout.setVisibility(View.VISIBLE);
        // The recharge grid needs more room, so the guideline moves up to one third of the height.
        setLayoutToHigh();
    }

    /**
     * 执行对应支付方式充值流程
     */
    private void selectRechargeWay() {
        // With no packages loaded, for example before onResultRechargeList arrives, a tap does
        // nothing.
        if (mRechargeModels.size() == 0) {
            return;
        }
        if (mCheckAlipay.isChecked()) {
            UBT.virtualCurrencyRenewComfirm("Alipay");
            // Sends the id of the selected package to create an order. The presenter answers
            // through onResultAlipayRechargeCreate or onResultWinXinRechargeCreate.
            mPresenter.onRequestAlipayRechargeCreate(mRechargeModels.get(mSelectRechargePosition).getId());
        } else if (mCheckWeiXin.isChecked()) {
            UBT.virtualCurrencyRenewComfirm("WePay");
            mPresenter.onRequestWinXinRechargeCreate(mRechargeModels.get(mSelectRechargePosition).getId());
        }
    }

    /**
     * 设置购买中的专辑相关信息
     */
    private void setAlbum() {
        // The same drawable serves as placeholder, error image and default, so the cover area is
        // never empty while loading or after a failure.
        PicassoHandler.getInstance().load(getActivity(), mPurchaseInfo.getPurchaseImage(), R.drawable.background_item_book_fragment_classify_img)
                .error(R.drawable.background_item_book_fragment_classify_img)
                .placeholder(R.drawable.background_item_book_fragment_classify_img)
                .into(mIvPurchase);
        mTvPurchaseName.setText(mPurchaseInfo.getTitle());
        // Shows the total number of published issues followed by the "期" suffix.
        mTvPurchasePeriods.setText(mPurchaseInfo.getTotalPublishNo() + "期");
        mTvPurchaseSpeaker.setText(String.format(getString(R.string.album_speaker), mPurchaseInfo.getAuthor()));
    }

    /**
     * 设置专辑价格
     */
    private void setAllPrice() {
        // Decides the displayed prices and mPayAmount. A non-trial VIP pays the VIP price when its
        // flag is set, otherwise the discount price, otherwise the list price. Everyone else pays
        // the discount price or the list price, and sees the VIP price in a separate row. Example:
        // price 100, discount 80, VIP price 60 with both flags set. A non-trial VIP pays 60 with
        // the VIP icon; others pay 80 and see 60 in the VIP row.
        UserBean userBean = UserService.getInstance().getUserBean();
        Boolean isVip = userBean.getIs_vip();
        Boolean isTrial = userBean.getIs_trial();
        // A null VIP flag counts as not VIP and a null trial flag counts as not trial, so a trial
        // VIP falls into the non-VIP branch.
        if (isVip != null && isVip && (isTrial == null || !isTrial)) {//当前是非试用的vip用户
            if (mPurchaseInfo.isDiscountPriceFlag()) {//当前有折扣
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {//当前有vip价格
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
            } else {//当前无折扣
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {//当前有vip价格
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
            // The VIP price row is hidden for VIPs because the VIP price, where one exists, is
            // already their pay price.
            mRlVip.setVisibility(View.GONE);
        } else {//当前不是vip用户
            if (mPurchaseInfo.isDiscountPriceFlag()) {//有折扣
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {//有折扣并且有vip折扣的时候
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
            } else {//无折扣
                if (mPurchaseInfo.isVipDiscountPriceFlag()) {//当前有vip价格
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

    /**
     * 设置布局为高款
     */
    private void setLayoutToHigh() {
        // The set was cloned from mClPurchase in onCreateView, so applying it changes only this
        // guideline compared with the cloned constraints.
        mConstraintSet.setGuidelinePercent(R.id.guide_line_c, 0.33333334f);
        mConstraintSet.applyTo(mClPurchase);
    }

    /**
     * 设置布局为低款
     */
    private void setLayoutToLow() {
        mConstraintSet.setGuidelinePercent(R.id.guide_line_c, 0.5f);
        mConstraintSet.applyTo(mClPurchase);
    }

    /**
     * 设置充值账户gridview的适配器
     */
    private void setRechargeListAdapter() {
        // Called once the package list first arrives. The adapter holds the same list object as
        // the fragment, and notifyRechargeListAdapter picks the default package and switches to
        // recharge mode.
        mRechargeListAdapter = new RechargeListAdapter(getActivity(), mRechargeModels);
        mGvRecharge.setAdapter(mRechargeListAdapter);
        notifyRechargeListAdapter();
        mGvRecharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a cell moves the selection, and the redraw makes only that cell
                // activated.
                mSelectRechargePosition = position;
                mRechargeListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 展示余额不足充值构造页面
     */
    private void showRechargeLayout() {

        // The shortfall is mPayAmount minus mAccountBalance, for example 68 − 50 = 18. It is
        // formatted between the not-enough text and the coin-unit text.
        mTvNeedPay.setText(getResources().getString(R.string.balance_no_enough)
                + String.format(getString(R.string.user_account_balance), mPayAmount - mAccountBalance)
                + getResources().getString(R.string.zhihuibi));
        // A null adapter means the package list has not loaded yet, so it is requested; afterwards
        // the loaded list is reused.
        if (mRechargeListAdapter != null) {
            notifyRechargeListAdapter();
        } else {
            mPresenter.onRequestRechargeList();
        }
    }

    /**
     * 展示充值成功界面
     */
    private void showRechargeSuccess() {
        // Reports the package at mSelectRechargePosition, meaning whichever one is selected when
        // the success event arrives.
        CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(mRechargeModels.get(mSelectRechargePosition).getId()));
        UBT.rechargePayComplete(mRechargeModels.get(mSelectRechargePosition).getId());

        // Builds the message from small-text fragments with the package's coin count in between.
        mTvSuccessAmount.setText(Html.fromHtml("<font ><small>成功充值了</small></font><font color='#030303'>" + mRechargeModels.get(mSelectRechargePosition).getCoinCount() + "</font>" +
                "<font ><small>智慧币</small></font>"));

        // Disabling the root marks the success state; checkAccountBalance re-enables it after the
        // balance reloads.
        mClPurchase.setEnabled(false);
        mClPurchaseLayout.setVisibility(View.GONE);
        mClRechargeSuccess.setVisibility(View.VISIBLE);
        // After 3000 ms the dialog returns to the purchase layout and re-fetches the balance.
        // onResultUserAccountBalance then reruns checkAccountBalance, so a now-sufficient balance
        // switches the button to payment. If the dialog is no longer visible by then, nothing
        // happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }
                mClRechargeSuccess.setVisibility(View.GONE);
                mClPurchaseLayout.setVisibility(View.VISIBLE);
                mPresenter.onRequestUserAccountBalance();

            }
        }, 3000);
    }

    /**
     * Disables the pay or recharge button after a failed request. It is enabled again only when
     * hideRechargeLayout or notifyRechargeListAdapter runs.
     */
    @Override
    public void OnResultFailure() {
        if (!isVisible()) {
            return;
        }
        mTvPayOrRecharge.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every setup step depends on the arguments. Without them, no presenter is created, no
        // clicks are wired and nothing is requested. Both launch methods always supply arguments.
        View v = inflater.inflate(io.zaltevia.app.program.R.layout.fragment_purchase, container, false);
        unbinder = ButterKnife.bind(PurchaseFragment.this, v);
        Bundle args = getArguments();

        if (args != null) {
            mAlbumId = args.getLong(PURCHASE_ALBUM_ID);
            mSource = args.getString(PURCHASE_SOURCE);


            mClRechargeSelectLayout.setVisibility(View.GONE);
            // The ConstraintSet must be cloned before any presenter callback calls setLayoutToHigh
            // or setLayoutToLow.
            mConstraintSet = new ConstraintSet();
            mConstraintSet.clone(mClPurchase);
            mAlipay.setVisibility(View.VISIBLE);
            mWeixin.setVisibility(View.VISIBLE);
            // Alipay is the default payment method.
            mCheckAlipay.setChecked(true);
            mCheckWeiXin.setChecked(false);
            initClickListener();
            mPresenter = new PurchasePresenter(this, getActivity());
            mPresenter.onRequestAlbumInfoAndUserBalance(mAlbumId);
            // Registers for PayStatusEvent, which is delivered to onPayForStatus. It is
            // unregistered in onDestroy.
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is dropped here, so it is only usable between onCreateView and onDestroy.
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Handles every PayStatusEvent posted to the default bus while this fragment is registered. A
     * failure only shows a toast and leaves the recharge layout as it is.
     */
    @Subscribe
    public void onPayForStatus(PayStatusEvent payStatusEvent) {
        if (payStatusEvent.isPaySuccess()) {
            showRechargeSuccess();
        } else {
            ShowToast.Short(getActivity(), "充值失败！");
        }
    }

    /**
     * The order matters: setAllPrice sets mPayAmount and the balance is stored before
     * checkAccountBalance compares the two. Results that arrive after the dialog is hidden are
     * ignored.
     */
    @Override
    public void onResultAlbumInfoAndUserBalance(AlbumInfoAndUserBalanceModel alibumInfoAndUserBalance) {
        if (!isVisible()) {
            return;
        }
        mPurchaseInfo = alibumInfoAndUserBalance.albumInfo;
        setAlbum();
        setAllPrice();
        mAccountBalance = alibumInfoAndUserBalance.userBalance;
        checkAccountBalance();
    }

    @Override
    public void onResultAlipayRechargeCreate(AlipayCreateResponseModel alipayCreateResponseModel) {
        // Passes the created order straight on to the payment step; the final outcome arrives as a
        // PayStatusEvent.
        mPresenter.onRequestAlipayRecharge(alipayCreateResponseModel);
    }

    @Override
    public void onResultRechargeList(List<RechargeModel> rechargeModels) {
        if (!isVisible()) {
            return;
        }
        // Appends to the shared list. The list is requested only while the adapter is null.
        mRechargeModels.addAll(rechargeModels);
        setRechargeListAdapter();
    }

    @Override
    public void onResultUserAccountBalance(Double balance) {
        // Shared by the post-recharge refresh; recomputes the pay or recharge mode against the
        // unchanged mPayAmount.
        mAccountBalance = balance;
        checkAccountBalance();
    }

    @Override
    public void onResultWinXinRechargeCreate(WePayPrepayResponseModel wePayPrepayResponseModel) {
        mPresenter.onRequestWinXinRecharge(wePayPrepayResponseModel);
    }

    @Override
    public void onResultWisdomCoinPay() {
        // Stops playback, broadcasts the purchase with the album id and source, and publishes
        // "true" only for dialogs opened through launch. The source is null when the dialog was
        // opened through launch.
        AudioService.stopAudioWithHideFloatView(false);
        EventBus.getDefault().post(new PurchaseSuccessEvent(mAlbumId, mSource));
        ShowToast.Short(getActivity(), "购买成功");
        if (mAlbumBought != null) {
            ActivityResultBus.observe(ALBUM_BOUGHT, Boolean.TRUE.toString());
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to the superclass.
        super.show(manager, tag);
    }

    /**
     * A non-static inner class, so getView can read the fragment's mSelectRechargePosition and
     * call getString.
     */
    public class RechargeListAdapter extends BaseAdapter {

        private Context context;
        private List<RechargeModel> mRechargeModels;

        public RechargeListAdapter(Context context, List<RechargeModel> rechargeModels) {
            this.context = context;
            this.mRechargeModels = rechargeModels;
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
            // Ids are simply positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled cell when one is given; a new cell is inflated without a
                // parent.
                convertView = LayoutInflater.from(context).inflate(io.zaltevia.app.program.R.layout.item_recharge_layout, null, false);
            }
            AppCompatTextView tvNumber = convertView.findViewById(R.id.tv_recharge_wisdomCoin_number);
            AppCompatTextView tvRmbNumber = convertView.findViewById(R.id.tv_recharge_rmb_number);
            AppCompatTextView tvRmb = convertView.findViewById(R.id.tv_recharge_rmb);
            ConstraintLayout clNumber = convertView.findViewById(R.id.cl_recharge_number);

            // The coin count and fee are turned into strings for the format resources.
            tvNumber.setText(String.format(getString(R.string.recharge_wisdomCoin_number), "" + mRechargeModels.get(position).getCoinCount()));
            tvRmbNumber.setText(String.format(getString(R.string.recharge_rmb_number), "" + mRechargeModels.get(position).getFee()));
            // The selected cell gets 14-point text against 12 elsewhere, and the activated state
            // on all four views lets their resources style it as chosen.
            if (position == mSelectRechargePosition) {
                tvNumber.setTextSize(14);
                clNumber.setActivated(true);
                tvNumber.setActivated(true);
                tvRmbNumber.setActivated(true);
                tvRmb.setActivated(true);
            } else {
                tvNumber.setTextSize(12);
                clNumber.setActivated(false);
                tvNumber.setActivated(false);
                tvRmbNumber.setActivated(false);
                tvRmb.setActivated(false);
            }

            return convertView;
        }

    }

}
