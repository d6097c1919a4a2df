/*
 * Supports coupon display on order and album pages. It decides whether the first coupon is
 * currently valid, builds description text, sizes segments of prepared order-page strings, and
 * fills the coupon row of a layout with either a placeholder or a cut amount. getAlbumDataAndPay
 * fetches album detail on an IO thread with the signed-in user's token, then opens the pay order
 * screen on the main thread, with a loading dialog shown meanwhile.
 */
package io.zaltevia.lib.basic.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hpplay.common.utils.DensityUtil;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CouponUtils {
    /**
     * 第一个优惠券弹窗显示判断
     * @param couponList
     * @param context
     */
    public static boolean firstCouponVisible(List<CouponModel> couponList, Context context) {
        // Only the first coupon is checked, and both term bounds must be set. The bounds are
        // exclusive: with begin 100 and end 200, a current time of 150 is visible while 100 or 200
        // is not.
        boolean visible = false;
        if (couponList == null || couponList.isEmpty()) {
            return false;
        }
        CouponModel couponModel = couponList.get(0);
        if (couponModel == null) {
            return false;
        }
        if (couponModel.getTermBegin() == null || couponModel.getTermEnd() == null) {
            return false;
        }
        long beginTime = couponModel.getTermBegin();
        long endTime = couponModel.getTermEnd();
        long currentTime = TimeUtils.getSystemTime(context);
        if (currentTime > beginTime && currentTime < endTime) {
            visible = true;
        }
        return visible;
    }

    /**
     * 优惠券描述信息单位显示调整
     * @param couponModel
     * @param displayUnit
     * @return
     */
    public static String getCouponUnitDescription(CouponModel couponModel, String displayUnit) {
        // Returns an empty string rather than null when either argument is missing.
        if (couponModel == null || displayUnit == null) {
            return "";
        }
        String title = "以下" + displayUnit + "可使用";
        StringBuilder couponUnit = new StringBuilder(title);
        int couponType = couponModel.getType();
        // Type 1 is written as a discount rate and anything else as a money amount. Unit 课程 with
        // amount 8 gives 以下课程可使用8折优惠券 for type 1 and 以下课程可使用￥8的优惠券 otherwise.
        if (couponType == 1) {
            couponUnit.append(couponModel.getAmount());
            couponUnit.append("折");
        } else {
            couponUnit.append("￥");
            couponUnit.append(couponModel.getAmount());
            couponUnit.append("的");
        }
        couponUnit.append("优惠券");
        return couponUnit.toString();
    }

    /**
     * 获取订单页购买前的优惠券显示格式
     *
     * @param cotext
     * @param text
     * @return
     */
    public static SpannableString getFormatTvGetCouponBuyTextStyle(Context cotext, String text) {
        // The text must hold at least 11 characters so that all four fixed ranges fit and the last
        // one, from index 10 to the end, covers at least one character; otherwise an empty
        // spannable is returned.
        if (cotext == null || StringUtil.isNullOrEmpty(text) || text.length() < 11) {
            return new SpannableString("");
        }
        SpannableString mSpannableString = new SpannableString(text);
        // AbsoluteSizeSpan's int constructor takes pixels, so sizes are converted from sp. The
        // ranges [0,5) 16sp, [5,9) 14sp, [9,10) 10sp and [10,end) 14sp are fixed offsets the text
        // must match.
        AbsoluteSizeSpan firstAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 16));
        mSpannableString.setSpan(firstAbsoluteSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan secondAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 14));
        mSpannableString.setSpan(secondAbsoluteSizeSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan thirdAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 10));
        mSpannableString.setSpan(thirdAbsoluteSizeSpan, 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan forthAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 14));
        mSpannableString.setSpan(forthAbsoluteSizeSpan, 10, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mSpannableString;
    }

    /**
     * 获取订单页帮人购买的优惠券显示格式
     * @param cotext
     * @param text
     * @return
     */
    public static SpannableString getFormatTvCouponBuyTextStyle(Context cotext, String text) {
        // Same scheme as getFormatTvGetCouponBuyTextStyle with shorter ranges: [0,3) 16sp, [3,7)
        // 14sp, [7,8) 10sp and [8,end) 14sp. The minimum length of 9 keeps the last range
        // non-empty.
        if (cotext == null || StringUtil.isNullOrEmpty(text) || text.length() < 9) {
            return new SpannableString("");
        }
        SpannableString mSpannableString = new SpannableString(text);
        AbsoluteSizeSpan firstAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 16));
        mSpannableString.setSpan(firstAbsoluteSizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan secondAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 14));
        mSpannableString.setSpan(secondAbsoluteSizeSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan thirdAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 10));
        mSpannableString.setSpan(thirdAbsoluteSizeSpan, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan forthAbsoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(cotext, 14));
        mSpannableString.setSpan(forthAbsoluteSizeSpan, 8, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mSpannableString;
    }


    /**
     * 选择优惠券信息初始化
     * @param view
     * @param couponModel
     */
    public static void initPayCouponView(View view, CouponModel couponModel) {
        // The view must contain both ids; otherwise findViewById returns null and the calls below
        // fail.
        AppCompatTextView couponDiscountView = view.findViewById(R.id.tv_coupon_disprice);
        AppCompatTextView couponInfoView = view.findViewById(R.id.tv_coupon_discription);
        // Both branches set visibility and text size on each view, so the same row can switch
        // between states on repeated calls. A null coupon shows a 14sp notice, and a coupon shows
        // only its cut money, for example -￥5.
        if (couponModel == null) {
            couponDiscountView.setVisibility(View.GONE);
            couponInfoView.setVisibility(View.VISIBLE);
            couponInfoView.setTextSize(14f);
            couponInfoView.setText("未选择优惠券");
        } else {
            couponInfoView.setTextSize(12f);
            couponInfoView.setVisibility(View.GONE);
            couponDiscountView.setVisibility(View.VISIBLE);
            couponDiscountView.setText("-￥" + couponModel.getCutMoney());
        }
    }

    /**
     * 优惠券加载信息初始化
     * @param view
     * @param couponModel
     */
    public static void preloadCouponView(View view, CouponModel couponModel) {
        AppCompatTextView couponDiscountView = view.findViewById(R.id.tv_coupon_disprice);
        AppCompatTextView couponInfoView = view.findViewById(R.id.tv_coupon_discription);
        AppCompatImageView couponArrowView = view.findViewById(R.id.ic_coupon_arrow);
        // Unlike initPayCouponView, this also drives the arrow. The null branch hides the amount
        // and arrow but leaves the info view's visibility as it was, while a coupon shows all
        // three views with the recommended-coupon notice.
        if (couponModel == null) {
            couponDiscountView.setVisibility(View.GONE);
            couponArrowView.setVisibility(View.GONE);
            couponInfoView.setTextSize(14f);
            couponInfoView.setText("暂无可用优惠券");
        } else {
            couponInfoView.setTextSize(12f);
            couponInfoView.setVisibility(View.VISIBLE);
            couponArrowView.setVisibility(View.VISIBLE);
            couponInfoView.setText("已使用推荐优惠");
            couponDiscountView.setVisibility(View.VISIBLE);
            couponDiscountView.setText("-￥" + couponModel.getCutMoney());
        }
    }

    /**
     * 是否领取过优惠券
     * @param couponModel
     * @return
     */
    public static boolean isCouponOwned(CouponModel couponModel) {
        if (couponModel == null) {
            return false;
        }
        // A coupon counts as owned when it carries a non-empty coupon-user id.
        return StringUtil.isNotEmpty(couponModel.getCouponUserId());
    }

    /**
     * 获取专辑详情页面课程信息
     * @param activity
     * @param albumId
     */
    public static void getAlbumDataAndPay(final BaseActivity activity, final long albumId) {
        // A null activity returns before the loading dialog is shown, so nothing needs hiding.
        if (activity == null) {
            return;
        }
        //  展示loading
        activity.showLoadingDialog("数据加载中");
        //  查询专辑详情
        Observable
                .just(albumId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<AlbumDetailResponseModel>>() {
                    @Override
                    public ObservableSource<AlbumDetailResponseModel> apply(@NonNull Long lesstionId) throws Exception {
                        // Runs on the IO scheduler; the token is read from the current user at
                        // request time.
                        return ApiService.getAlbumDetail(BaseLibApplication.getApplication(), UserService.getInstance().getUserBean().getToken(),
                                lesstionId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumDetailResponseModel>() {
                    @Override
                    public void accept(@NonNull AlbumDetailResponseModel responseModel) throws Exception {
                        // Both callbacks hide the loading dialog first, so it is dismissed on
                        // success and on error alike.
                        activity.hideLoadingDialog();
                        if (responseModel == null) {
                            ShowToast.Short(activity, "获取课程信息失败！");
                            return;
                        }

                        // The detail response is used only as a null check; the pay order screen
                        // is opened with the album id as a string and a fixed type code.
                        AppProviderManager.getAppJumpProvider().launchPayOrderActivity(activity, 4, String.valueOf(albumId), null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.hideLoadingDialog();
                        ShowToast.Short(activity, "获取课程信息失败！");
                    }
                });
    }

    /**
     * Trailing zeros, then a trailing dot, are removed only when a dot occurs after the first
     * character. For example, 12.500 becomes 12.5 and 3.00 becomes 3, while 100 has no dot and
     * stays 100, and .50 stays as is because its dot is at index 0.
     */
    public static String subZeroAndDot(String s) {
        if (StringUtil.isNullOrEmpty(s)) {
            return "";
        }
        if (s.indexOf(".") > 0) {
            // The lazy quantifier is still anchored at the end, so the match starts at the first
            // zero of the trailing run and removes all of it.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
