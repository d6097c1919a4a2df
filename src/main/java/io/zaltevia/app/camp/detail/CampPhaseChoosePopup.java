/*
 * Shows a bottom sheet where the user picks a camp phase and continues to payment. build packs the
 * camp response as JSON into the fragment arguments. onCreateView unpacks it and, in a fixed
 * order, binds views, picks a default phase, attaches the adapter and starts a one-second ticker
 * if any phase is counting down. The selection is held in mCurrentChoice, which is bound to the
 * layout, and in mLastChooseIndex; selectPhase and handleCountdownEnd keep both in step with the
 * adapter's chosen row. Buying either opens the pay order page directly or first claims the
 * phase's first coupon through CouponGetPresenter, and then finishes in the presenter callbacks.
 */
package io.zaltevia.app.camp.detail;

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

import io.zaltevia.app.camp.BR;
import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.databinding.DialogCampPhaseChooseBinding;
import io.zaltevia.app.camp.model.CampInfoModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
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

public final class CampPhaseChoosePopup extends BottomSheetDialogFragment implements CouponContract.CouponGetView {

    private static final String KEY_MODEL = "KEY_MODEL";
    private CampPhaseAdapter mAdapter;
    private DialogCampPhaseChooseBinding mBinding;
    private Disposable mCountDown;
    private CampInfoModel mCampModel;
    private CampInfoRespModel mCampInfoRespModel;
    /**
     * Bound to the layout as currentChoice in initViews; null when no phase is selected.
     */
    private ObservableField<CampPhaseModel> mCurrentChoice = new ObservableField<>();
    /**
     * Adapter position of the chosen row, or -1 when none is chosen; used to unmark that row on
     * the next selection.
     */
    private int mLastChooseIndex = -1;
    private CouponGetPresenter mCouponGetBestPresenter;

    public CampPhaseChoosePopup() {
    }

    private void selectPhase(CampPhaseModel model) {
        long now = TimeUtils.getSystemTime(getContext());
        // Taps on the already chosen row or on a closed phase are ignored, so the selection can
        // only move to an open phase.
        boolean cantClick = model.isChoose() || model.isOutDate(now) || model.isNotOpen(now);
        if (cantClick) {
            return;
        }
        // The previous row is unmarked before the new one is marked, which keeps at most one row
        // shown as chosen.
        if (mLastChooseIndex != -1) {
            CampPhaseModel lastModel = (CampPhaseModel) mAdapter.getItems().get(mLastChooseIndex);
            lastModel.setChoose(false);
            mAdapter.setItem(mLastChooseIndex, lastModel, CampPhaseAdapter.PAYLOAD_CHOOSE_UPDATE);
        }
        int index = mAdapter.indexOf(model);
        model.setChoose(true);
        mCurrentChoice.set(model);
        initBuyButton(mCampInfoRespModel,model);
        mLastChooseIndex = index;
        // Reports the selection with a label built from the phase's opening-time text and its
        // phase number.
        SensorDataWrapper.trainingCampDetailClick(mCampModel.getId(), mCampModel.getTitle(), "选择SKU", String.format(Locale.getDefault(), "%s(第%d期)", model.getOpeningTimeStr(),model.getPhase()));
        mAdapter.setItem(index, model, CampPhaseAdapter.PAYLOAD_CHOOSE_UPDATE);
    }

    /**
     * The camp response is passed as a Gson JSON string in the arguments, which the framework
     * restores when the fragment is recreated; resolveData parses it back. The context parameter
     * is not used.
     */
    public static CampPhaseChoosePopup build(@NonNull AppCompatActivity context, CampInfoRespModel campModel) {
        CampPhaseChoosePopup popup = new CampPhaseChoosePopup();
        Bundle data = new Bundle();
        data.putString(KEY_MODEL, new Gson().toJson(campModel));
        popup.setArguments(data);
        return popup;
    }

    private void buy() {
        CampPhaseModel currentChoice = mCurrentChoice.get();
        if (currentChoice == null) {
            ShowToast.Short(getContext(), "暂无可报名营期");
            return;
        }
        //只取决第一个优惠券
        List<CouponModel> couponList = currentChoice.getCouponList();
        // With no coupon list, an empty list, or a first coupon that CouponUtils reports as not
        // visible, the user goes straight to the pay order page for this phase id.
        if (couponList == null || couponList.isEmpty() || !CouponUtils.firstCouponVisible(couponList, getContext())) {
            AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivity(), 20, String.valueOf(currentChoice.getId()), CampDetailActivity.class.getSimpleName());
            dismiss();
            return;
        }
        CouponModel couponModel = couponList.get(0);
        // An owned coupon needs no claim. Otherwise the claim result arrives in
        // onResponseGetCouponSuccess or onResponseGetCouponFailed, and those methods do the
        // navigation.
        if (CouponUtils.isCouponOwned(couponModel)) {
            AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivity(), 20, String.valueOf(currentChoice.getId()), CampDetailActivity.class.getSimpleName());
            dismiss();
        } else {
            mCouponGetBestPresenter.onRequestGetCoupon(
                    couponModel.getId(),
                    20,
                    String.valueOf(mCampModel.getId()), String.valueOf(currentChoice.getDisplayPrice()), 1);
        }
    }

    private void handleCountdownEnd(CampPhaseModel model) {
        // Only the expiry of the chosen phase matters; expiry of unchosen rows is ignored here.
        if (!model.isChoose()) {
            return;
        }
        model.setChoose(false);
        // This runs from inside the adapter's convert for the expiring row, so the row updates are
        // posted to run after the current bind rather than during it.
        mBinding.phaseContainer.postDelayed(() -> {
            refreshPhaseItem(model);
        }, 100);
        long now = TimeUtils.getSystemTime(getContext());
        int pos = chooseOne(mCampModel.getPhases(), now);
        if (pos > -1) {
            CampPhaseModel temp = mCampModel.getPhases().get(pos);
            temp.setChoose(true);
            mLastChooseIndex = pos;
            mCurrentChoice.set(temp);
            initBuyButton(mCampInfoRespModel, temp);
            mBinding.phaseContainer.postDelayed(() -> {
                refreshPhaseAt(pos, temp);
            }, 100);
        } else {
            // With no open phase left, the choice is cleared and the button falls back to its
            // default text.
            mCurrentChoice.set(null);
            initBuyButton(mCampInfoRespModel, null);
        }
    }

    /**
     * Returns the index of the open phase (neither out of date nor not yet open) with the earliest
     * register end time, or -1 if no phase is open. The comparison is strict, so ties keep the
     * earlier index; for example, end times 500, 300 and 300 give index 1.
     */
    private int chooseOne(List<CampPhaseModel> phases, long now) {
        int ret = -1;
        long minTime = Long.MAX_VALUE;
        for (int i = 0; i < phases.size(); i++) {
            CampPhaseModel temp = phases.get(i);
            if (!temp.isOutDate(now) && !temp.isNotOpen(now) && minTime > temp.getRegisterEndTime()) {
                minTime = temp.getRegisterEndTime();
                ret = i;
            }
        }
        return ret;
    }

    private void onTimeTick(Long time) throws Exception {
        // Each tick only asks the adapter to rebind every row's countdown; the emitted value is
        // ignored.
        mAdapter.timeTick();
    }

    private void onBuyClick(View view) {
        buy();
    }

    private void onJoinVipClick(View view) {
        // The VIP page needs an AppCompatActivity host; without one, the click is logged and
        // dropped.
        AppCompatActivity activity = getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
        if (activity == null) {
            LogUtil.e("上下文 Activity 为空 ");
            return;
        }
        VipPagerHelper.launchVipPayPage(activity, CampDetailActivity.class.getSimpleName(), CampDetailActivity.class.getSimpleName(), "", 10003);
        SensorDataWrapper.trainingCampDetailClick(mCampModel.getId(), mCampModel.getTitle(), "弹框加入VIP", null);
    }

    private void initAdapter() {
        mAdapter = new CampPhaseAdapter(getContext());
        List<CampPhaseModel> phases = mCampModel.getPhases();
        //默认选中逻辑
        CampPhaseModel tempChoose = null;
        CampPhaseModel currentPhase = mCampModel.getCurrentTrainingCampPhase();
        long now = TimeUtils.getSystemTime(getContext());
        int pos = -1;
        for (int i = 0; i < phases.size(); i++) {
            CampPhaseModel temp = phases.get(i);
            // The loop stops at the first id match. If that phase is closed, pos stays -1 and the
            // fallback below applies.
            if (temp.getId() == currentPhase.getId()) {
                if (temp.isNotOpen(now) || temp.isOutDate(now)) {
                    break;
                }
                pos = i;
                break;
            } else {
                continue;
            }
        }
        //优先选择当前的营期，如果当前营期不可报名，就选择可报名营期中结束时间最近的一个
        if (pos == -1) {
            pos = chooseOne(phases, now);
        }
        // The selection is set on the model before initCountDown calls setItems, so the first full
        // bind already shows it.
        if (pos > -1) {
            tempChoose = phases.get(pos);
            tempChoose.setChoose(true);
            mLastChooseIndex = pos;
            mCurrentChoice.set(tempChoose);
            initBuyButton(mCampInfoRespModel, tempChoose);
        }
        mAdapter.setClick(model -> selectPhase(model));
        mAdapter.setCountdownCallback(model -> {
            handleCountdownEnd(model);
        });
    }

    private void initBuyButton(CampInfoRespModel mCampInfoRespModel, CampPhaseModel model) {
        // A null model, as after every phase has closed, shows the default register text.
        if (model == null) {
            mBinding.funcBuy.setText("立即报名");
            return;
        }
        // 营期价格考虑VIP价格和活动价
        Integer phaseVipPrice = model.getVipPrice();
        Integer phaseActivityPrice = model.getActivePrice();
        int phaseOriginPrice = model.getOriginalPrice();
        // The VIP price is used when displayCampVipPrice() is on and a VIP price exists; otherwise
        // the activity price if set, else the original price. For example, a VIP price of 5000
        // with display off and no activity price gives the original price.
        float phasePrice = CampPhaseModel.displayCampVipPrice() && phaseVipPrice != null ? phaseVipPrice : (phaseActivityPrice == null ? phaseOriginPrice : phaseActivityPrice);
        // phasePrice is a float, so this is not integer division and only a price of exactly 0
        // counts as free. For example, 50 gives 0.5 and keeps the normal label.
        if (phasePrice / 100 == 0) {
            mBinding.funcBuy.setText("免费报名");
            return;
        }

        List<CouponModel> couponList = model.getCouponList();
        if (couponList == null || couponList.isEmpty()) {
            mBinding.funcBuy.setText("立即报名");
        } else {
            // Only the first coupon shapes the label. An owned coupon gets the register prefix and
            // an unowned one gets the claim-and-register prefix, each followed by the after-coupon
            // amount.
            if (CouponUtils.isCouponOwned(couponList.get(0))) {
                SpannableStringBuilder ssb;
                String priceText = "(券后￥"+couponList.get(0).getAfterMoney()+")";
                priceText = "报名"+priceText;
                // The start offsets 2 and 4 equal the lengths of their prefixes, so the styled
                // range begins exactly at the parenthesised price; changing a prefix means
                // changing its offset too.
                ssb = TextUtils.setTextSizeAndColor(
                        getContext(), priceText,
                        2, priceText.length(), 14, 0, false);
                mBinding.funcBuy.setText(ssb);
            } else {
                SpannableStringBuilder ssb;
                String priceText = "(券后￥"+couponList.get(0).getAfterMoney()+")";
                priceText = "领券报名"+priceText;
                ssb = TextUtils.setTextSizeAndColor(
                        getContext(), priceText,
                        4, priceText.length(), 14, 0, false);
                mBinding.funcBuy.setText(ssb);
            }
        }
    }

    private void initCountDown() {
        List<CampPhaseModel> phases = mCampModel.getPhases();
        boolean needCountdown = false;
        for (CampPhaseModel model : phases) {
            // Countdown flags are set once here, from the time the sheet opens. A phase that
            // enters its range later is never flagged and gets no timer.
            boolean temp = model.inCountDownRange(TimeUtils.getSystemTime(getContext()));
            needCountdown |= temp;
            model.setCountdown(temp);
        }
        if (needCountdown) {
            // Emits at once and then every second, observed on the main thread because onTimeTick
            // touches the adapter; the subscription is kept so onDestroy can dispose it.
            mCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTimeTick, Throwable::printStackTrace);
        }
        // Items reach the adapter only after the flags and the default selection are set, so the
        // first bind reflects both.
        mAdapter.setItems(phases);
    }

    private void initRecycler() {
        mBinding.phaseContainer.setAdapter(mAdapter);
        mBinding.phaseContainer.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initViews() {
        mBinding.setVariable(BR.currentChoice, mCurrentChoice);
        mBinding.funcBuy.setOnClickListener(this::onBuyClick);
        mBinding.funcJoinVip.setOnClickListener(this::onJoinVipClick);
    }

    private void refreshPhaseItem(CampPhaseModel model) {
        int index = mAdapter.indexOf(model);
        mAdapter.setItem(index, model, CampPhaseAdapter.PAYLOAD_CHOOSE_UPDATE);
    }

    private void refreshPhaseAt(int index, CampPhaseModel model) {
        mAdapter.setItem(index, model, CampPhaseAdapter.PAYLOAD_CHOOSE_UPDATE);
    }

    private void resolveData() {
        // Built before the arguments check; the cast requires the host to be a BaseActivity.
        mCouponGetBestPresenter = new CouponGetPresenter(this,(BaseActivity) getActivity());
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String data = arguments.getString(KEY_MODEL);
        mCampInfoRespModel = new Gson().fromJson(data,CampInfoRespModel.class);
        mCampModel = mCampInfoRespModel.getTrainingCampInfoVo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_camp_phase_choose, container, false);
        mBinding = DataBindingUtil.bind(view);
        // Order matters here. initAdapter calls initBuyButton, which writes to mBinding, and it
        // reads mCampModel set by resolveData. initCountDown then needs the mAdapter created by
        // initAdapter.
        resolveData();
        initViews();
        initAdapter();
        initRecycler();
        initCountDown();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
        // Disposing stops ticks from reaching the adapter after the fragment is destroyed.
        if (mCountDown != null) {
            mCountDown.dispose();
        }
    }

    @Override
    public void onResponseGetCouponFailed(Throwable e) {
        // A failed claim only closes the sheet; the pay page is not opened.
        dismiss();
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        CampPhaseModel currentChoice = mCurrentChoice.get();
        if (currentChoice == null) {
            ShowToast.Short(getContext(), "暂无可报名营期");
            return;
        }
        if(currentChoice == null ||  currentChoice.getCouponList() == null || currentChoice.getCouponList().isEmpty() || couponModel == null){
            dismiss();
            return;
        }
        CouponModel couponModel_ = currentChoice.getCouponList().get(0);
        if (couponModel_ == null ){
            dismiss();
            return;
        }

        if (mCurrentChoice.get() == null) {
            dismiss();
            return;
        }
        // The toast depends on whether the returned coupon is the phase's first coupon or a
        // different one.
        if (couponModel_.getId().equals(couponModel.getId())) {
            ShowToast.Short(getContext(), getString(R.string.coupon_get_success));
        } else {
            ShowToast.Short(getContext(), getString(R.string.coupon_get_another_success));
        }
        // Only a CampDetailActivity host reloads its data; other hosts get just the navigation.
        if (getActivity() instanceof CampDetailActivity) {
            ((CampDetailActivity) getActivity()).newLoadData();
        }

        // After a successful claim, the user continues to the pay order page for the chosen phase,
        // as in the owned-coupon path of buy.
        AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivity(), 20, String.valueOf(currentChoice.getId()), CampDetailActivity.class.getSimpleName());
        dismiss();
    }
}
