/*
 * Shows a dialog where a user tops up coins toward an amount needed for an album, alongside the
 * album's cover, title and prices and a grid of recharge products. launch puts the needed amount,
 * the balance and the album JSON into the arguments and returns an Observable of the recharged
 * coin count. When the view is created, the fragment reads the arguments, binds views, fills the
 * price section and asks CoinRechargePresenter for products, then preselects one. Confirm creates
 * an Alipay or WeChat order through the presenter. A PayStatusEvent from EventBus records success,
 * and the next onResume publishes the result and may close the dialog.
 */
package io.zaltevia.app.program.fragment;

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
import androidx.annotation.StringDef;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.CoinRechargeContract;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.app.program.presenter.CoinRechargePresenter;
import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.view.PaySelectionView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view side of CoinRechargeContract: the presenter calls back the onRespons methods
 * with product lists or failures.
 */
public class AlbumCoinRechargeFragment extends SkeletonBaseDialogFragment implements CoinRechargeContract.CoinRechargeView {

    @BindView(R2.id.iv_cover)
    public AppCompatImageView mIvCover;
    @BindView(R2.id.tv_purchase_name)
    public AppCompatTextView mTvPurchaseName;
    @BindView(R2.id.tv_purchase_periods)
    public AppCompatTextView mTvPurchasePeriods;
    @BindView(R2.id.tv_purchase_speaker)
    public AppCompatTextView mTvPurchaseSpeaker;
    @BindView(R2.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R2.id.cb_alipay)
    public AppCompatCheckBox mCbAlipay;
    @BindView(R2.id.rl_alipay_layout)
    public RelativeLayout mRlAlipayLayout;
    @BindView(R2.id.cb_weixin)
    public AppCompatCheckBox mCbWeixin;
    @BindView(R2.id.rl_weixin_layout)
    public RelativeLayout mRlWeixinLayout;
    @BindView(R2.id.nsgv_selection)
    public NoScrollGridView mNsgvSelection;
    @BindView(R2.id.bt_confirm)
    public Button mBtConfirm;

    @BindView(R2.id.tv_balance)
    public AppCompatTextView mTvBalance;

    @BindView(R2.id.tv_purchase_price)
    public AppCompatTextView mTvPurchasePrice;

    @BindView(R2.id.iv_vip_icon)
    public AppCompatImageView mIvVipIcon;

    //实际支付金额
    @BindView(R2.id.tv_pay_price)
    public AppCompatTextView mTvPayPrice;
    @BindView(R2.id.txt_deed_pay)
    public AppCompatTextView mTxtDeedPay;

    //VIP价格
    @BindView(R2.id.rl_vip)
    public RelativeLayout mRlVip;
    @BindView(R2.id.tv_vip_price)
    public AppCompatTextView mTvVipPrice;

    //购买部分
    @BindView(R2.id.cl_purchase_price)
    public ConstraintLayout mClPurchasePrice;



    private Unbinder unbinder;

    private CoinRechargePresenter mCoinRechargePresenter;
    /**
     * Shared by reference with RechargeProductsAdapter, so changes made in place and followed by
     * notifyDataSetChanged redraw the grid; selection state lives on each RechargeModel.
     */
    private List<RechargeModel> mProducts = new ArrayList<>();
    private BaseAdapter mProductsAdapter;
    /**
     * Set by onRechargeSuccess, then consumed and cleared in the next onResume, so each success is
     * published at most once.
     */
    private RechargeModel mRechargeSuccessProduct;
    //专辑详情信息
    private AlbumDetailResponseModel mAlbumDetailModel;
    //传递过来的需要支付的金额
    private double mNeedCharge = 0;
    /**
     * Both amounts come from launch's arguments; onResume compares balance plus recharged coins
     * against the needed amount.
     */
    private double mBalanceDouble; //传递过来的余额

    public  static final String ALBUM_DETAIL="ALBUM_DETAIL";
    public static final String KEY_NEED_PAY = "KEY_NEED_PAY";
    public static final String KEY_BALANCE = "KEY_BALANCE";


    public static final String RECHARGE_TYPE_ALI = "ali";
    public static final String RECHARGE_TYPE_WEXIN = "wexin";

    /**
     * Key under which onResume publishes the recharged coin count and on which launch's Observable
     * listens.
     */
    public static final String KEY_RECHARGE_RESULT = "KEY_RECHARGE_RESULT";
    /**
     * Optional int argument read in onCreateView; launch never sets it, so the default given there
     * applies.
     */
    public static final String SELECT_COUNT="select_count";

    /**
     * Shows the dialog with the amounts and album JSON in its arguments, tagged with the class's
     * simple name, and returns the result stream at once without waiting for the dialog.
     */
    public static Observable<Integer> launch(final AppCompatActivity activity,
                                             double needPay,
                                             double balance,String mAlbumDetailModel) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_NEED_PAY, needPay);
        bundle.putDouble(KEY_BALANCE, balance);
        bundle.putString(ALBUM_DETAIL,mAlbumDetailModel);
        Fragment fragment = Fragment.instantiate(activity, AlbumCoinRechargeFragment.class.getName(), bundle);
        if(fragment instanceof  AlbumCoinRechargeFragment){
            AlbumCoinRechargeFragment albumCoinRechargeFragment=(AlbumCoinRechargeFragment)fragment;
            albumCoinRechargeFragment.show(fragmentManager, AlbumCoinRechargeFragment.class.getSimpleName());
        }
        // The subscription is keyed by the activity and KEY_RECHARGE_RESULT. Each value published
        // in onResume arrives as a string and is parsed back to an Integer; a non-integer string
        // makes parseInt throw, and RxJava delivers that to the subscriber as an error.
        return ActivityResultBus.subscribe(activity, KEY_RECHARGE_RESULT)
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(@NonNull String s) throws Exception {
                        return Integer.parseInt(s);
                    }
                });
    }

    /**
     * Reads the checkbox pair and throws when neither box is checked; initData and the two row
     * listeners keep one box checked on those paths.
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

    /**
     * Returns the id of the first selected product, or -1 when the list is empty or nothing is
     * selected; the confirm handler treats -1 as an error.
     */
    private int onGetRechargeId() {
        int id = -1;
        for (RechargeModel product : mProducts) {
            if (product.isSelected()) {
                id = product.getId();
                break;
            }
        }
        return id;
    }
    private void setClickListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBT.virtualcurrencyRenewUnbalanceClose();
                dismiss();
            }
        });

        // throttleFirst passes the first tap and drops further taps for the next 3 seconds, so
        // rapid taps send one order request rather than several.
        RxView.clicks(mBtConfirm)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ignored) throws Exception {
                        @RechargeType String payType = onGetRechargePayType();
                        int productId = onGetRechargeId();
                        if (productId == -1) {
                            ShowToast.Short(BaseLibApplication.getApplication(), "充值异常，请返回后重新尝试。");
                            return;
                        }
                        if (RECHARGE_TYPE_ALI.equals(payType)) {
                            mCoinRechargePresenter.onRequestAlipayRechargeCreate(productId);
                        } else if (RECHARGE_TYPE_WEXIN.equals(payType)) {
                            // A WeChat order is requested only when the client is installed;
                            // otherwise a toast is shown and nothing is sent.
                            if (!UmengSocialManager.isWeiXinInstalled(getActivity())) {
                                ShowToast.Short(getContext(), getResources().getString(R.string.please_install_weixin_client));
                                return;
                            }
                            mCoinRechargePresenter.onRequestWeiXinPayRechargeCreate(productId);
                        }

                    }
                });



        // The two row listeners act as a radio group: each checks its own box and clears the
        // other.
        mRlAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbAlipay.setChecked(true);
                mCbWeixin.setChecked(false);
            }
        });

        mRlWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbAlipay.setChecked(false);
                mCbWeixin.setChecked(true);
            }
        });

        // Single select: the tapped position becomes the only selected product, then the grid
        // redraws.
        mNsgvSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mProducts.size(); i++) {
                    if (i == position) {
                        mProducts.get(i).setSelected(true);
                    } else {
                        mProducts.get(i).setSelected(false);
                    }
                }
                mProductsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPresenter() {
        mCoinRechargePresenter = new CoinRechargePresenter(this,getActivity());
    }

    private void initAdapter() {
        mProductsAdapter = new RechargeProductsAdapter(getContext(), mProducts);
        mNsgvSelection.setAdapter(mProductsAdapter);
    }

    /**
     * Expects the arguments bundle that launch sets. An empty album string leaves
     * mAlbumDetailModel null, and initData then skips the album and price section.
     */
    private void getBundleData(){
        Bundle bundle = this.getArguments();
        String mAlbumDetailModelStr=bundle.getString(ALBUM_DETAIL);
        if(StringUtil.isNotEmpty(mAlbumDetailModelStr)){
            mAlbumDetailModel=new Gson().fromJson(mAlbumDetailModelStr,AlbumDetailResponseModel.class);
        }
        // A missing value falls back to 0.
        mNeedCharge = bundle.getDouble(KEY_NEED_PAY, 0);
        mBalanceDouble = bundle.getDouble(KEY_BALANCE);
    }


    /**
     * Alipay starts checked, so onGetRechargePayType has a value before the user touches either
     * row.
     */
    private void initData(){
        mCbAlipay.setChecked(true);
        mCbWeixin.setChecked(false);
        //需要充值的金额
        mTxtDeedPay.setText(getResources().getString(R.string.balance_no_enough)+mNeedCharge+getResources().getString(R.string.zhihuibi));
        //当前余额
        String balance=String.format("%.2f",mBalanceDouble);
        // The balance is formatted to two decimals using the default locale (12.5 becomes 12.50),
        // while the needed amount above is appended as a raw double.
        mTvBalance.setText(getResources().getString(R.string.balance)+balance+getResources().getString(R.string.zhihuibi));

        // Without album details, only the two amounts are shown.
        if (mAlbumDetailModel==null){
            return;
        }

        //购买部分封面
        Glide.with(getActivity())
                .load(mAlbumDetailModel.getPurchaseImage())
                .into(mIvCover);
        //购买部分标题
        mTvPurchaseName.setText(mAlbumDetailModel.getTitle());
        //购买部分期数
        mTvPurchasePeriods.setText(mAlbumDetailModel.getTotalPublishNo()+getResources().getString(R.string.nper));
        //购买部分归属
        mTvPurchaseSpeaker.setText(getResources().getString(R.string.speaker)+""+mAlbumDetailModel.getAuthor());

        // Called only after the null check above, because setAllPrice reads mAlbumDetailModel
        // unguarded.
        setAllPrice();

    }


    /**
     * Chooses the price the user pays and which rows are shown. Null VIP or trial flags count as
     * false. Non-members pay the discount price when the album has one and the original price
     * otherwise; they see the VIP price row only when a VIP discount exists. Members pay the VIP
     * discount price if there is one, else the discount price, else the original price. Example: a
     * member with no discount but a VIP discount sees the original price as the purchase price,
     * the VIP discount as the pay price, and the VIP icon.
     */
    private void setAllPrice() {

        UserBean userBean = UserService.getInstance().getUserBean();
        Boolean isVipFlag =userBean.getIs_vip();
        Boolean isTrialFlag = userBean.getIs_trial();
        isVipFlag = isVipFlag != null && isVipFlag;
        isTrialFlag = isTrialFlag!=null && isTrialFlag;
        // Trial users take this branch even when flagged VIP, so they are priced as non-members.
        if(!isVipFlag || isTrialFlag){//非VIP会员或体验用户
            if(mAlbumDetailModel.isDiscountPriceFlag()){//如果支持折扣价
                if(mAlbumDetailModel.isVipDiscountPriceFlag()){//若如果支持VIP折扣价
                    mRlVip.setVisibility(View.VISIBLE);
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));//VIP折扣价：
                } else {//若无VIP折扣价
                    mRlVip.setVisibility(View.GONE);//隐藏VIP专区
                }
                mIvVipIcon.setVisibility(View.GONE);//隐藏VIP标识
                mClPurchasePrice.setVisibility(View.VISIBLE);//购买价可见
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getDiscountPrice()));//用户当前支付价格
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));//单张专辑原价
            }else {//否则
                if(mAlbumDetailModel.isVipDiscountPriceFlag()){//若如果支持VIP折扣价
                    mRlVip.setVisibility(View.VISIBLE);
                    mTvVipPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));//VIP折扣价：
                } else {//若无VIP折扣价
                    mRlVip.setVisibility(View.GONE);//隐藏VIP专区
                }
                mClPurchasePrice.setVisibility(View.GONE);//购买价不可见
                mIvVipIcon.setVisibility(View.GONE);//VIP标识不可见
                mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));//用户当前支付价格
            }
        } else if (isVipFlag && !isTrialFlag){ //VIP会员（非体验）
            if(mAlbumDetailModel.isDiscountPriceFlag()){//如果支持折扣价
                if(mAlbumDetailModel.isVipDiscountPriceFlag()){//若如果支持VIP折扣价
                    mIvVipIcon.setVisibility(View.VISIBLE);//VIP标识可见
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));//用户当前支付价格
                } else {//若无VIP折扣价
                    mIvVipIcon.setVisibility(View.GONE);//隐藏VIP标识
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getDiscountPrice()));//用户当前支付价格
                }
                mClPurchasePrice.setVisibility(View.VISIBLE);//购买价可见
                mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));//单张专辑原价
            } else {//否则
                if(mAlbumDetailModel.isVipDiscountPriceFlag()){//如果VIP打折，则显示VIP折扣价
                    mClPurchasePrice.setVisibility(View.VISIBLE);//购买价可见
                    mTvPurchasePrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));//单张专辑原价
                    mIvVipIcon.setVisibility(View.VISIBLE);//VIP标识可见
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getVipDiscountPrice()));//用户当前支付价格

                } else { //否则按原价显示
                    mClPurchasePrice.setVisibility(View.GONE);//购买价不可见
                    mIvVipIcon.setVisibility(View.GONE);//VIP标识不可见
                    mTvPayPrice.setText(String.format(getString(R.string.album_price), mAlbumDetailModel.getPrice()));//用户当前支付价格
                }
            }

            // Placed after both member branches so it applies whichever one ran.
            mRlVip.setVisibility(View.GONE);//VIP专属价格不可见
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so this comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fallback product count for the presenter when the arguments lack SELECT_COUNT.
        int selectCount =388;
        View contextView = inflater.inflate(R.layout.fragment_album_coin_recharge, container, false);
        // Views are bound before any step below touches them; they are unbound in onDestroyView.
        unbinder = ButterKnife.bind(this, contextView);
        // Unregistered either in onDestroy or on the first PayStatusEvent, whichever comes first.
        EventBus.getDefault().register(this);
        // Arguments are read before initData, which displays mNeedCharge, mBalanceDouble and the
        // album.
        getBundleData();
        initPresenter();
        // The adapter must exist before products are requested, because the success callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        setClickListener();
        initData();
        initPresenter();
        if (getArguments() != null) {
            selectCount = getArguments().getInt(SELECT_COUNT, 388);
        }
        // Results come back through onResponsGetRechargeProductsSuccess or
        // onResponsGetRechargeProductsFailure.
        mCoinRechargePresenter.onRequestGetRechargeProducts(selectCount);
        return contextView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent on every dismissal, including the close button and the automatic close after a
        // covering recharge.
        CustomEventSender.saveClickVipCancelEvent();
    }

    /**
     * Replaces the list and preselects one product. With a positive need, it picks the first
     * product whose coin count is at least the need, or the last product if none qualifies. With
     * coin counts 10, 50, 100, a need of 30 selects 50 and a need of 500 selects 100. With a need
     * of 0 or less, the last product is selected. An empty list selects nothing.
     */
    @Override
    public void onResponsGetRechargeProductsSuccess(List<RechargeModel> model) {
        mProducts.clear();
        mProducts.addAll(model);
        boolean selected = false;
        if (mNeedCharge > 0) {
            for (int i = 0, size = mProducts.size(); i < size; i++) {
                RechargeModel product = mProducts.get(i);
                if (mNeedCharge <= product.getCoinCount() && !selected) {
                    product.setSelected(true);
                    selected = true;
                } else if (i == size - 1 && !selected) {
                    product.setSelected(true);
                } else {
                    product.setSelected(false);
                }
            }
        } else {
            for (int i = 0, size = mProducts.size(); i < size; i++) {
                RechargeModel product = mProducts.get(i);
                if (i == size - 1) {
                    product.setSelected(true);
                } else {
                    product.setSelected(false);
                }
            }
        }
        mProductsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponsGetRechargeProductsFailure(Throwable throwable) {
        Log.e("CoinRecharge", throwable.getMessage(), throwable);
        ShowToast.Short(getContext(), getResources().getString(R.string.get_products_failure));
        // Only a message equal to the login-expired string closes the dialog; any other failure
        // leaves it open.
        if (getResources().getString(R.string.login_lose_efficacy_try_again).equals(throwable.getMessage())) {
            dismiss();
        }
    }

    @Override
    public void onResponsRechargeFailure(Throwable throwable) {
        ShowToast.Short(getContext(), getResources().getString(io.zaltevia.app.program.R.string.recharge_problem_click_try));
        Log.e("RechargeFailure", throwable.getMessage(), throwable);
    }

    /**
     * Dims the screen behind the dialog halfway between clear (0) and opaque (1).
     */
    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    /**
     * Records the product that is selected when payment completes and sends the completion events.
     * The coin count is published later, in onResume. If no product is selected, nothing is
     * recorded.
     */
    private void onRechargeSuccess() {
        for (RechargeModel product : mProducts) {
            if (product.isSelected()) {
                mRechargeSuccessProduct = product;
                //充值成功后上报埋点
                CustomEventSender.saveRechargePayCompleteEvent(StringUtil.makeSafe(product.getId()));
                UBT.rechargePayComplete(product.getId());
                break;
            }
        }
    }

    private void onRechargeFailure() {
        ShowToast.Short(getContext(), getResources().getString(R.string.recharge_problem_click_try));
    }

    /**
     * Unregisters first, so only the first pay status after onCreateView reaches this dialog.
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

    /**
     * Publishes the recharged coin count to launch's Observable, then closes the dialog when the
     * balance plus the new coins reaches the need. For example, 5 + 50 >= 30 closes it, while 5 +
     * 10 < 30 leaves it open for another top-up. dismissAllowingStateLoss avoids the
     * IllegalStateException that dismiss throws after state has been saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRechargeSuccessProduct != null) {
            ActivityResultBus.observe(KEY_RECHARGE_RESULT, String.valueOf(mRechargeSuccessProduct.getCoinCount()));
            if (mBalanceDouble + mRechargeSuccessProduct.getCoinCount() >= mNeedCharge) {
                dismissAllowingStateLoss();
            }
            // Cleared so a later resume does not publish the same recharge again.
            mRechargeSuccessProduct = null;
        }
    }

    /**
     * Static grid adapter that keeps the list reference it is given, not a copy, so it sees every
     * change the fragment makes.
     */
    public static class RechargeProductsAdapter extends BaseAdapter {
        private List<RechargeModel> mProducts;
        private Context mContext;
        public RechargeProductsAdapter(Context context,List<RechargeModel> products) {
            mProducts = products;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RechargeModel product = mProducts.get(i);
            // Reuses the recycled row when one is given, casting it to PaySelectionView as built
            // by an earlier call.
            PaySelectionView paySelectionView = (PaySelectionView) (view == null ? new PaySelectionView(viewGroup.getContext()) : view);
            // The primary text is the fee, and the secondary text is the coin count with the unit
            // suffix; check mirrors the product's selection flag.
            paySelectionView.setPrimaryText(String.valueOf(product.getFee()));
            paySelectionView.setSecondaryText(product.getCoinCount() + mContext.getResources().getString(R.string.zhihuibi));
            paySelectionView.check(product.isSelected());
            return paySelectionView;
        }

    }

    /**
     * Source-only annotation: lint limits annotated strings to the two pay type constants, and
     * nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RECHARGE_TYPE_ALI, RECHARGE_TYPE_WEXIN})
    public @interface RechargeType {
    }
}
