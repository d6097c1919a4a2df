/*
 * Shows a bottom sheet where the user picks one phase of a training camp and then signs up for it.
 * build stores the response model as JSON in the arguments. onCreateView parses it back, selects a
 * default phase, fills the list and, if needed, starts a one-second ticker for phase countdowns.
 * The chosen phase is held in mCurrentChoice and its adapter position in mLastChooseIndex, and
 * these two must change together; the buy button text is rebuilt from the chosen phase's price and
 * first coupon. Buying either opens the pay order screen at once or first asks the coupon
 * presenter to claim the coupon, whose callbacks then open payment or close the sheet.
 */
package io.zaltevia.valmeto.module.training_camp.detail;

import io.zaltevia.app.camp.detail.CampPhaseAdapter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.camp.databinding.DialogCampPhaseChooseBinding;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.app.camp.model.CampInfoModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 训练营展开选择层
 */
public final class CampPhaseChoosePopup extends BottomSheetDialogFragment implements CouponContract.CouponGetView {
    /**
     * Bundle key under which build stores the JSON form of the response model and resolveData
     * reads it back.
     */
    private static final String KEY_MODEL = "KEY_MODEL";
    private CampInfoModel mCampModel;
    private CampInfoRespModel mCampInfoRespModel;
    private CampPhaseAdapter mAdapter;
    /**
     * Phase now chosen, or null when none can be chosen; bound into the layout in initViews and
     * read by buy and the coupon callback.
     */
    private ObservableField<CampPhaseModel> mCurrentChoice = new ObservableField<>();
    /**
     * Ticker subscription from initCountDown; stays null when no phase is in its countdown range,
     * and is disposed in onDestroy.
     */
    private Disposable mCountDown;
    private DialogCampPhaseChooseBinding mBinding;
    /**
     * Adapter position of the phase flagged as chosen, -1 until one is; selectPhase uses it to
     * unflag the previous row.
     */
    private int mLastChooseIndex = -1;//上一个选中的

    /**
     * Instances come from build(), or from the framework restoring one, so the arguments always
     * carry the model.
     */
    public CampPhaseChoosePopup() {

    }

    /**
     * 选择
     */
    private void selectPhase(CampPhaseModel model) {
        long time = TimeUtils.getSystemTime(getContext());
        // Taps on the phase already chosen, on an expired phase or on one not yet open are
        // ignored, so the choice never moves to a phase that cannot be bought.
        if (model.isChoose() || model.isOutDate(time) || model.isNotOpen(time)) {
            return;
        }
        // The old row is unflagged and redrawn with the choose payload before the new one is
        // flagged, so this path leaves one row shown as chosen.
        int lastPosition = mLastChooseIndex;
        if (mLastChooseIndex != -1) {
            CampPhaseModel lastChoose = (CampPhaseModel) mAdapter.getItems().get(mLastChooseIndex);
            lastChoose.setChoose(false);
            mAdapter.setItem(lastPosition, lastChoose, "PAYLOAD_CHOOSE_UPDATE");
        }
        int newPosition = mAdapter.indexOf(model);
        model.setChoose(true);
        mCurrentChoice.set(model);
        // Button text is rebuilt for the new phase's price and coupon before its position is
        // stored.
        initBuyButton(mCampInfoRespModel, model);
        mLastChooseIndex = newPosition;
        // Tracking label joins the opening time text and phase number, e.g. phase 3 gives
        // "<opening time>(第3期)".
        SensorDataWrapper.trainingCampDetailClick(mCampModel.getId(), mCampModel.getTitle(), "选择SKU", String.format(Locale.getDefault(), "%s(第%d期)", model.getOpeningTimeStr(), model.getPhase()));
        mAdapter.setItem(newPosition, model, "PAYLOAD_CHOOSE_UPDATE");
    }

    public static CampPhaseChoosePopup build(@NonNull AppCompatActivity activity, CampInfoRespModel model) {
        CampPhaseChoosePopup fragment = new CampPhaseChoosePopup();
        Bundle argument = new Bundle();
        Gson gson = new Gson();
        // The model travels as a JSON string in the arguments, so a fragment restored by the
        // framework through the empty constructor reads the same data.
        argument.putString(KEY_MODEL, gson.toJson(model));
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Created in resolveData with this fragment as its view, so claim results return through
     * onResponseGetCouponSuccess and onResponseGetCouponFailed.
     */
    private CouponGetPresenter mCouponGetBestPresenter; //获取券的能力的

    /**
     * 点击了购买
     */
    private void buy() {
        CampPhaseModel model = mCurrentChoice.get();
        if (model == null) {
            ShowToast.Short(getContext(), "暂无可报名营期");
            return;
        }
        //优先级优惠券
        if (model.getCouponList() != null && !model.getCouponList().isEmpty()) {
            //判断优惠券的显示，针对活动
            if (CouponUtils.firstCouponVisible(model.getCouponList(), getContext())) {
                // Only the first coupon of the phase counts here, the same one initBuyButton shows
                // on the button.
                CouponModel couponModel = model.getCouponList().get(0);
                boolean isCouponOwned = CouponUtils.isCouponOwned(couponModel);
                // An owned coupon goes straight to payment; otherwise a claim request is sent and
                // the sheet stays open until the presenter answers.
                if (isCouponOwned) {
                    PayOrderActivity.launch(getActivity(), 20, String.valueOf(model.getId()), CampDetailActivity.class.getSimpleName());
                    dismiss();
                } else {
                    //领取优惠券
                    mCouponGetBestPresenter.onRequestGetCoupon(couponModel.getId(), 20, String.valueOf(mCampModel.getId()), String.valueOf(model.getDisplayPrice()), 1);
                }
            } else {
                // When the first coupon is not to be shown, or the phase has no coupons, payment
                // opens directly and the sheet closes.
                PayOrderActivity.launch(getActivity(), 20, String.valueOf(model.getId()), CampDetailActivity.class.getSimpleName());
                dismiss();
            }
        } else {
            PayOrderActivity.launch(getActivity(), 20, String.valueOf(model.getId()), CampDetailActivity.class.getSimpleName());
            dismiss();
        }
    }

    @Override
    public void onResponseGetCouponFailed(Throwable e) {
        // A failed claim only closes the sheet; payment is not opened.
        dismiss();
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        CampPhaseModel model = mCurrentChoice.get();
        if (model == null) {
            ShowToast.Short(getContext(), "暂无可报名营期");
            return;
        }
        // Closes the sheet when the phase has no coupons or the presenter returned no coupon.
        if (model == null || model.getCouponList() == null || model.getCouponList().isEmpty() || couponModel == null) {
            dismiss();
            return;
        }
        CouponModel mModel = model.getCouponList().get(0);
        if (mModel == null) {
            dismiss();
            return;
        }
        CampPhaseModel curr = mCurrentChoice.get();
        if (curr == null) {
            dismiss();
            return;
        }
        // Compares ids to tell whether the claimed coupon is the one shown or a different one,
        // which picks the toast text.
        if (mModel.getId().equals(couponModel.getId())) {
            //返回的优惠券是原来的
            ShowToast.Short(getContext(), getString(R.string.coupon_get_success));
        } else {
            ShowToast.Short(getContext(), getString(R.string.coupon_get_another_success));
        }
        // Asks the host to reload through newLoadData only when it is a CampDetailActivity.
        if (getActivity() instanceof CampDetailActivity) {
            ((CampDetailActivity) getActivity()).newLoadData();
        }
        // After a claim, payment opens for the chosen phase's id.
        PayOrderActivity.launch(getActivity(), 20, String.valueOf(model.getId()), CampDetailActivity.class.getSimpleName());
        dismiss();
    }

    /**
     * 倒计时结束回调
     */
    private void onCountdownFinished(CampPhaseModel model) {
        // Only the end of the chosen phase's countdown moves the selection; other phases ending
        // are ignored here.
        if (!model.isChoose()) {
            return;
        }
        model.setChoose(false);
        // Both redraws are posted 100 ms later through the list view, so they run after the
        // current tick callback has returned.
        mBinding.phaseContainer.postDelayed(() -> refreshPhase(model), 100);
        long systemTime = TimeUtils.getSystemTime(getContext());
        // A replacement is picked with the same rule as the initial load; its list position is
        // stored as the new mLastChooseIndex.
        int index = chooseOne(mCampModel.getPhases(), systemTime);
        if (index > -1) {
            CampPhaseModel item = mCampModel.getPhases().get(index);
            item.setChoose(true);
            mLastChooseIndex = index;
            mCurrentChoice.set(item);
            initBuyButton(mCampInfoRespModel, item);
            mBinding.phaseContainer.postDelayed(() -> refreshPhaseAt(index, item), 100);
        } else {
            // With no phase left to choose, the choice clears and the button falls back to the
            // plain sign-up label.
            mCurrentChoice.set(null);
            initBuyButton(mCampInfoRespModel, null);
        }
    }

    /**
     * 选择第一个
     */
    private int chooseOne(List<CampPhaseModel> phases, long systemTime) {
        // Among phases neither expired nor unopened, returns the index with the smallest register
        // end time; e.g. open phases ending at 500, 300, 300 give index 1, since the <= check
        // keeps the earlier of equal times. Returns -1 for an empty list or when none qualify.
        int choose = -1;
        // Starting at Long.MAX_VALUE lets any smaller end time win, while a phase whose end time
        // equals Long.MAX_VALUE is never picked.
        long max = Long.MAX_VALUE;
        for (int i = 0; i < phases.size(); i++) {
            CampPhaseModel entry = phases.get(i);
            //选择营期业务
            //1-1 判断是否过期，过期了就不是了
            //1-2 判断未开放的营期，未开放就不是了
            //2 取出其中最近的一个
            if (entry.isOutDate(systemTime)
                    || entry.isNotOpen(systemTime)
                    || max <= entry.getRegisterEndTime()) {
                continue;
            } else {
                max = entry.getRegisterEndTime();
                choose = i;
            }
        }
        return choose;
    }

    /**
     * 点击购买
     */
    private void onBuyClick(View v) {
        buy();
    }

    /**
     * 开通会员
     * 埋点
     */
    private void onJoinVipClick(View v) {
        // The activity is the one currently hosting this fragment.
        AppCompatActivity activity = getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
        // Without an AppCompatActivity host nothing opens and only an error is logged.
        if (activity == null) {
            LogUtil.e("上下文 Activity 为空 ");
            return;
        }
        // The tracking event is sent after the VIP page is launched.
        VipPagerHelper.launchVipPayPage(activity, CampDetailActivity.class.getSimpleName(), CampDetailActivity.class.getSimpleName(), "", 10003);
        SensorDataWrapper.trainingCampDetailClick(mCampModel.getId(), mCampModel.getTitle(), "弹框加入VIP", null);
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        mAdapter = new CampPhaseAdapter(getContext());
        // The camp's current training phase is the preferred default, matched by id;
        // getCurrentTrainingCampPhase must not be null when the list has items.
        List<CampPhaseModel> items = mCampModel.getPhases();
        CampPhaseModel trainingCampPhase = mCampModel.getCurrentTrainingCampPhase();
        long system = TimeUtils.getSystemTime(getContext());
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            CampPhaseModel model = items.get(i);
            if (model.getId() == trainingCampPhase.getId()) {
                //营在但是处于不可选的状态
                if (model.isNotOpen(system) || model.isOutDate(system)) {
                    index = -1;
                } else {
                    index = i;
                }
                // Stops at the first id match, so a later duplicate id is never looked at.
                break;
            } else {
                continue;
            }
        }
        int choose = index;
        if (choose == -1) {
            choose = chooseOne(items, system);
        }
        // When nothing qualifies, no row is flagged and initBuyButton is not called, so the button
        // text is not set here.
        if (choose > -1) {
            CampPhaseModel item = items.get(choose);
            item.setChoose(true);
            mLastChooseIndex = choose;
            mCurrentChoice.set(item);
            initBuyButton(mCampInfoRespModel, item);
        }
        // Click and countdown callbacks are set after the default choice is flagged.
        mAdapter.setClick(this::selectPhase);
        mAdapter.setCountdownCallback(this::onCountdownFinished);
    }

    /**
     * 购买价格判断&默认选中最近一期营的价格
     */
    private void initBuyButton(CampInfoRespModel mCampInfoRespModel, CampPhaseModel campPhaseModel) {
        // A null phase gets the plain sign-up label and skips the price checks.
        if (campPhaseModel == null) {
            mBinding.funcBuy.setText("立即报名");
            return;
        }
        //vip价格是否存在
        @Nullable Integer vipPrice = campPhaseModel.getVipPrice();
        @Nullable Integer activePrice = campPhaseModel.getActivePrice();
        int originalPrice = campPhaseModel.getOriginalPrice();
        float price;
        // VIP price wins when display is on and it exists, else the active price, else the
        // original price.
        if (CampPhaseModel.displayCampVipPrice() && vipPrice != null) {
            price = vipPrice;
        } else {
            price = activePrice != null ? activePrice : originalPrice;
        }
        //判断是否有优惠券
        //1 当前价格就是0
        float amount = price / 100f;
        // A free phase shows the free label even when it has coupons.
        if (amount == 0f) {
            mBinding.funcBuy.setText("免费报名");
            return;
        }
        //2 本期的优惠券
        List<CouponModel> couponList = campPhaseModel.getCouponList();
        if (couponList != null && !couponList.isEmpty()) {
            // Owned and unowned coupons share the after-coupon amount and differ only in the
            // prefix text.
            boolean couponOwned = CouponUtils.isCouponOwned(couponList.get(0));
            if (couponOwned) {
                //报名（券后￥XX）
                String money = "(券后￥" + couponList.get(0).getAfterMoney() + ")";
                String info = "报名" + money;
                // Restyles the text from index 2, just after the two-character prefix, to the end.
                SpannableStringBuilder spannableStringBuilder = TextUtils.setTextSizeAndColor(getContext(), info, 2, info.length(), 14, 0, false);
                mBinding.funcBuy.setText(spannableStringBuilder);
            } else {
                //领券报名（券后￥XX）
                String money = "(券后￥" + couponList.get(0).getAfterMoney() + ")";
                String info = "领券报名" + money;
                // The prefix here has four characters, so styling starts at index 4.
                SpannableStringBuilder spannableStringBuilder = TextUtils.setTextSizeAndColor(getContext(), info, 4, info.length(), 14, 0, false);
                mBinding.funcBuy.setText(spannableStringBuilder);
            }
        } else {
            // 3 无活动，正常
            mBinding.funcBuy.setText("立即报名");
        }
    }

    /**
     * 初始化倒计时
     */
    private void initCountDown() {
        // Each phase's countdown flag is set from its own range check against the current time,
        // and the ticker starts only if at least one phase is in range.
        List<CampPhaseModel> items = mCampModel.getPhases();
        boolean flag = false;
        for (CampPhaseModel model : items) {
            boolean inCountDownRange = model.inCountDownRange(TimeUtils.getSystemTime(getContext()));
            flag |= inCountDownRange;
            model.setCountdown(inCountDownRange);
        }
        if (flag) {
            // The interval emits at once and then every second on the io scheduler, is delivered
            // on the main thread, and has errors printed.
            mCountDown = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTimeTick, Throwable::printStackTrace);
        }
        // The list reaches the adapter after countdown flags are set and after initAdapter has
        // flagged the default choice.
        mAdapter.setItems(items);
    }


    private void onTimeTick(Long aLong) throws Exception {
        // Each tick is forwarded to the adapter, which updates the countdown rows.
        mAdapter.timeTick();
    }

    private void initRecycler() {
        mBinding.phaseContainer.setAdapter(mAdapter);
        mBinding.phaseContainer.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initViews() {
        // Binds the observable choice into the layout so the bound views follow selection changes.
        mBinding.setVariable(4, mCurrentChoice);
        mBinding.funcBuy.setOnClickListener(this::onBuyClick);
        mBinding.funcJoinVip.setOnClickListener(this::onJoinVipClick);
    }

    private void refreshPhase(CampPhaseModel campPhaseModel) {
        // Looks up the position by model, whereas refreshPhaseAt uses a position already known.
        int index = mAdapter.indexOf(campPhaseModel);
        mAdapter.setItem(index, campPhaseModel, "PAYLOAD_CHOOSE_UPDATE");
    }

    private void refreshPhaseAt(int position, CampPhaseModel campPhaseModel) {
        mAdapter.setItem(position, campPhaseModel, "PAYLOAD_CHOOSE_UPDATE");
    }

    /**
     * 装载数据
     */
    private void resolveData() {
        // Created before the argument check and casts the host to BaseActivity, so a host of
        // another type throws ClassCastException here.
        mCouponGetBestPresenter = new CouponGetPresenter(this, (BaseActivity) getActivity());
        Bundle arguments = getArguments();
        if (arguments == null) {
            // Without arguments both models stay unset.
            return;
        }
        String model = arguments.getString(KEY_MODEL);
        Gson gson = new Gson();
        mCampInfoRespModel = gson.fromJson(model, CampInfoRespModel.class);
        // The camp model is taken from the training camp info nested in the response.
        mCampModel = mCampInfoRespModel.getTrainingCampInfoVo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: resolveData fills the models that initAdapter reads, initAdapter needs
        // mBinding for the button and creates mAdapter, and both initRecycler and initCountDown
        // use that adapter.
        View inflate = inflater.inflate(R.layout.dialog_camp_phase_choose, container, false);
        mBinding = DataBindingUtil.bind(inflate);
        resolveData();
        initViews();
        initAdapter();
        initRecycler();
        initCountDown();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the layout and disposes the ticker so ticks stop reaching the adapter after
        // destroy.
        if (mBinding != null) {
            mBinding.unbind();
        }
        if (mCountDown != null) {
            mCountDown.dispose();
        }
    }
}
