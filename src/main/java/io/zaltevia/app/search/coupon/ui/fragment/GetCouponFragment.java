/*
 * Shows a dimmed dialog that lists the coupons for one product and lets the user claim them. On
 * view creation it binds views, builds the list adapter and creates two presenters. If goodsId and
 * goodsPrice are both set, it then requests every coupon for the product, or shows a retry view
 * when offline. List results come back through the CouponGetAllView callbacks, which fill the
 * adapter and compare the first coupon's amount value with the coupon passed in as currentCoupon.
 * A claim goes through the CouponGetView presenter, and a successful claim reloads the list. When
 * a comparison comes out true, a listener kept in a static field is told to update the detail
 * screen.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hpplay.common.utils.DensityUtil;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.coupon.presenter.CouponGetAllPresenter;
import io.zaltevia.app.search.expose.listener.listeners.OnUpdateDetailActivityListener;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/coupon/GetCouponFragment")
public class GetCouponFragment extends SkeletonBaseDialogFragment implements CouponContract.CouponGetView, CouponContract.CouponGetAllView {
    @BindView(R2.id.recycler_get_coupon)
    public RecyclerView mRecyclerGetCoupon;
    /**
     * Filled from the arguments by the autowired injector and passed unchanged to both presenters'
     * requests.
     */
    @Autowired(name = "productType")
    public int productType;
    /**
     * Coupon supplied under the currentCoupon key; its amount value is the baseline in
     * isBestCoupon, and null makes every comparison false.
     */
    @Autowired(name = "currentCoupon")
    public CouponModel currentBestCoupon;
    @Autowired(name = "goodsId")
    public String goodsId;
    @Autowired(name = "goodsPrice")
    public String goodsPrice;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R2.id.empty_view)
    public EmptyView mEmptyView;
    private MultiQuickAdapter<CouponModel> mAdapter;
    /**
     * Only the empty starting list given to the adapter in initView; later results go straight
     * into the adapter, not into this list.
     */
    private List<CouponModel> mCouponModels = new ArrayList<>();
    private Unbinder unbinder;
    private CouponGetAllPresenter mPresenter;
    /**
     * Static, so one listener is shared by every instance and outlives any single dialog; it is
     * set through setUpdateDetailActivityListener.
     */
    private static OnUpdateDetailActivityListener mUpdateDetailActivityListener;
    private CouponContract.CouponGetPresenter mCouponGetPresenter;
    /**
     * Last coupon claimed successfully, kept so a reload that returns a null list can still be
     * compared against currentBestCoupon.
     */
    private CouponModel getCoupon;

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before the dialog's content is added, which is why it
        // runs here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_get_coupon, null);
        // The order matters: initView and initClickListener need the bound views, and
        // loadFromServer needs mPresenter from initPresenter.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initClickListener();
        initPresenter();   // presenter初始化
        loadFromServer();  // 获取所有优惠券
        return view;
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Hidden first; loadFromServer shows it again if there is still no connection.
                mLoadFailedView.setVisibility(View.GONE);
                loadFromServer();
            }
        });
    }

    /**
     * 初始化view
     * 适配器
     */
    private void initView() {
        mLoadFailedView.setVisibility(View.GONE);
        mRecyclerGetCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MultiQuickAdapter<CouponModel>(getActivity(), R.layout.item_get_coupon_list) {
            @Override
            public void convert(final BaseAdapterHelper helper, final CouponModel item) {
                if (item == null) {
                    return;
                }
                //设置优惠券
                displayItemData(helper, item);
                //领取优惠券点击事件
                helper.getView(R.id.tv_get_coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only coupons the user already owns go through the count checks. A limit
                        // of null or 0 blocks the claim, and so does a held count equal to the
                        // limit. For example, countLimit 3 with countHold 3 shows the
                        // invalid-count toast, while countHold 2 goes on to the request.
                        if (CouponUtils.isCouponOwned(item)) {
                            if (item.getCountLimit() == null || item.getCountLimit() == 0) {
                                ToastUtils.showShort(getString(R.string.get_coupon_count_invalid));
                                return;
                            }
                            //限制领取次数，次数是否达到上限
                            if (item.getCountLimit() != 0 && item.getCountHold() != null && item.getCountHold().equals(item.getCountLimit())) {
                                ToastUtils.showShort(getString(R.string.get_coupon_count_invalid));
                                return;
                            }
                        }

                        // A claim is sent only when the coupon id, goodsId and goodsPrice are all
                        // non-empty; otherwise the tap does nothing.
                        if (StringUtil.isNotEmpty(item.getId()) && StringUtil.isNotEmpty(goodsId)
                                && StringUtil.isNotEmpty(goodsPrice)) {
                            mCouponGetPresenter.onRequestGetCoupon(item.getId(), productType, goodsId,
                                    goodsPrice, 0);
                        }
                    }
                });

                //优惠券描述
                helper.setOnClickListener(R.id.cl_user_desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded flag lives on the model itself, so it survives row
                        // recycling. Only this row is rebound, and setDescUI reads the flag to
                        // show or hide the description.
                        if (!item.displayCouponDescribe) {
                            item.displayCouponDescribe = true;
                            int position = helper.getAdapterPosition();
                            notifyItemChanged(position);
                        } else {
                            item.displayCouponDescribe = false;
                            int position = helper.getAdapterPosition();
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        };
        // The list starts empty; rows arrive in onResponseGetAllCouponsByProductTypeSuccess.
        mAdapter.setVisibleLoadingText(false);
        mRecyclerGetCoupon.setAdapter(mAdapter);
        mAdapter.replaceAll(mCouponModels, false);
    }

    /**
     * 设置优惠券
     */
    private void displayItemData(BaseAdapterHelper helper, CouponModel item) {
        if (helper == null || item == null) return;
        //优惠券名称
        helper.setText(R.id.tv_coupon_content, StringUtil.isNotEmpty(item.getName()) ? item.getName() : "");
        helper.getTextView(R.id.tv_coupon_content).getPaint().setFakeBoldText(true);
        //设置时间
        helper.setText(R.id.tv_coupon_time, "");
        // The time text was cleared just above, so a recycled row never keeps the previous
        // coupon's dates when this block sets nothing.
        if(item.getTermBegin() != null && item.getTermEnd() != null) {
            String timeStart = CalendarUtils.getFormatTime(item.getTermBegin(), "yyyy/MM/dd  HH:mm");
            String timeEnd = CalendarUtils.getFormatTime(item.getTermEnd(), "yyyy/MM/dd  HH:mm");
            // Term type 1 or 3 shows a start–end range, and 2 shows only the end. Any other value,
            // or a missing begin or end time, leaves the time text empty.
            if (item.getTermType() != null && (item.getTermType() == 1 || item.getTermType() == 3)) {
                helper.setText(R.id.tv_coupon_time, String.format("%s 至 %s", timeStart, timeEnd));
            } else if (item.getTermType() != null && item.getTermType() == 2) {
                helper.setText(R.id.tv_coupon_time, String.format("有效期至 %s", timeEnd));
            }
        }

        //按钮
        Integer sendType = item.getSendType();
        // sendType 2 shows only the image view and hides the claim button. sendType 1 shows the
        // button at a fixed width, labelled for a repeat claim with the image also shown once the
        // user holds at least one, and labelled for a first claim otherwise. Null or any other
        // value hides both views.
        if (sendType != null && sendType == 2) {
            //不可领取
            helper.setVisible(R.id.iv_get_coupon, true);
            helper.setVisible(R.id.tv_get_coupon, false);
        } else if (sendType != null && sendType == 1) {
            TextView textView = helper.getTextView(R.id.tv_get_coupon);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            // The width is 64dp, converted to pixels for the current screen before it goes into
            // the layout params.
            params.width = DensityUtil.dp2px(getActivity(), 64f);
            textView.setLayoutParams(params);
            if (item.getCountHold() != null && item.getCountHold() >= 1) {
                //可再次领取
                helper.setText(R.id.tv_get_coupon, getString(R.string.again_get_coupon_succeed));
                helper.setVisible(R.id.tv_get_coupon, true);
                helper.setVisible(R.id.iv_get_coupon, true);
            } else {
                //可领取
                helper.setText(R.id.tv_get_coupon, getString(R.string.get_coupon_now));
                helper.setVisible(R.id.tv_get_coupon, true);
                helper.setVisible(R.id.iv_get_coupon, false);
            }
        } else {
            //不显示
            helper.setVisible(R.id.tv_get_coupon, false);
            helper.setVisible(R.id.iv_get_coupon, false);
        }

        //设置使用范围
        Integer amountLimit = item.getAmountLimit();
        // amountLimit 1 shows the no-threshold text, and 2 puts the amount value into the
        // over-can-use format string. Any other value clears the field, so a recycled row drops
        // its old text.
        if (amountLimit != null && amountLimit == 1) {
            helper.setText(R.id.tv_coupon_usable_range, getString(R.string.no_threshold));
        } else if (amountLimit != null && amountLimit == 2) {
            helper.setText(R.id.tv_coupon_usable_range, String.format(getString(R.string.over_can_use), item.getAmountValue()));
        } else {
            //无用该字段
            helper.setText(R.id.tv_coupon_usable_range, "");
        }
        //优惠券类型
        setCouponType(getActivity(), helper, item);
        //优惠券描述
        setDescUI(helper, item);
    }


    /**
     * 设置优惠券类型
     * 1.折扣 70折
     * 2.立减 ￥10
     */
    private void setCouponType(Context context, BaseAdapterHelper helper, CouponModel item) {
        // An empty amount clears the text. Type 1 is shown as a discount and type 2 as a cash
        // reduction. Null or any other type shows the raw amount string with no styling.
        if (item == null) return;
        String amount = item.getAmount();
        if (StringUtil.isNullOrEmpty(amount)) {
            helper.setText(R.id.tv_coupon_type, "");
            return;
        }
        SpannableString couponType;
        Integer type = item.getType();
        if (type != null && type == 1) {
            //折扣
            couponType = getSizeSpanUsePxFromDiscount(context, CouponUtils.subZeroAndDot(amount), 12);
        } else if (type != null && type == 2) {
            //立减
            couponType = getSizeSpanUsePxFromCashIn(context, CouponUtils.subZeroAndDot(amount), 12);
        } else {
            couponType = new SpannableString(amount);
        }
        helper.setText(R.id.tv_coupon_type, couponType);
    }


    /**
     * Prefixes ¥ at textSize sp, then sizes the remaining characters at 34sp when the whole string
     * is shorter than 5 characters and at 24sp otherwise, and bolds only those characters. For
     * example, "10" becomes "¥10" with length 3, so 34sp; "1000" becomes length 5, so 24sp.
     * AbsoluteSizeSpan takes pixels, hence the sp2px conversions.
     */
    public SpannableString getSizeSpanUsePxFromCashIn(Context context, String text, int textSize) {
        SpannableString textSpanned = new SpannableString("¥" + text);
        textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, textSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSpanned.length() < 5) {//短金额使用大号字体
            textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34f)), 1, textSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24f)), 1, textSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textSpanned.setSpan(new StyleSpan(Typeface.BOLD), 1, textSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpanned;
    }

    /**
     * Appends 折 as the last character at textSize sp; the length check counts that character too.
     * For example, "7.5" becomes "7.5折" with length 4, so the number gets 34sp; "8.85" becomes
     * length 5, so 24sp. Only the number part is bold.
     */
    public SpannableString getSizeSpanUsePxFromDiscount(Context context, String text, int textSize) {
        SpannableString textSpanned = new SpannableString(text + "折");
        textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, textSize)), textSpanned.length() - 1, textSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSpanned.length() < 5) {//短折扣使用大号字体
            textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34f)), 0, textSpanned.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            textSpanned.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24f)), 0, textSpanned.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, textSpanned.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpanned;
    }
    /**
     * 设置优惠券描述
     */
    private void setDescUI(BaseAdapterHelper helper, CouponModel item) {
        // With no description, all three description views are hidden. Otherwise the label and
        // arrow show, the body text is shown and filled only while the row's displayCouponDescribe
        // flag is true, and the arrow image points down when collapsed and up when expanded.
        if (item == null) return;
        if (StringUtil.isNullOrEmpty(item.getDesc())) {
            helper.setVisible(R.id.tv_coupon_desc, false);
            helper.setVisible(R.id.tv_user_desc, false);
            helper.setVisible(R.id.iv_coupon_desc, false);
        } else {
            helper.setVisible(R.id.tv_user_desc, true);
            helper.setVisible(R.id.iv_coupon_desc, true);
            helper.setVisible(R.id.tv_coupon_desc, item.displayCouponDescribe);
            //设置优惠券描述
            if (item.displayCouponDescribe) {
                helper.setText(R.id.tv_coupon_desc, StringUtil.isNotEmpty(item.getDesc()) ? item.getDesc() : "");
            }
            //设置优惠券描述箭头
            if (!item.displayCouponDescribe) {
                helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_down);
            } else {
                helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_up);
            }
        }
    }


    @OnClick(R2.id.view_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * mPresenter fetches the coupon list and answers through the CouponGetAllView callbacks;
     * mCouponGetPresenter claims a single coupon. The cast means the host activity must be a
     * BaseActivity, or a ClassCastException is thrown.
     */
    public void initPresenter() {
        mPresenter = new CouponGetAllPresenter(this, this);
        mCouponGetPresenter = new CouponGetPresenter(this, (BaseActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so callbacks arriving later must check
        // mLoadFailedView and mEmptyView for null, as onResponseGetCouponSuccess and showEmptyView
        // do.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel coupon) {
        ToastUtils.showShort("恭喜你，抢到了");
        getCoupon = coupon;
        // A claimed coupon with the same id as currentBestCoupon notifies the listener right away,
        // before any reload.
        if (getCoupon != null && currentBestCoupon != null && getCoupon.getId() != null &&
                getCoupon.getId().equals(currentBestCoupon.getId())) {
            updateDetailActivity(true);
        }
        // Stops here once the host is gone or the views are unbound, since loadFromServer touches
        // mLoadFailedView without a null check.
        if (getActivity() == null || getActivity().isFinishing() || mLoadFailedView == null) {
            return;
        }
        loadFromServer();   // 获取所有优惠券
    }

    @Override
    public void onResponseGetCouponFailed(Throwable tr) {
        // A failed claim only shows the error message, and only when it is non-empty; the list is
        // not reloaded.
        if (tr != null && StringUtil.isNotEmpty(tr.getMessage())) {
            ToastUtils.showShort(tr.getMessage());
        }

    }

    /**
     * 从服务端获取所有优惠券
     */
    private void loadFromServer() {
        // Without both goodsPrice and goodsId, no request is sent and neither the retry view nor
        // the empty view changes.
        if (StringUtil.isNullOrEmpty(goodsPrice) || StringUtil.isNullOrEmpty(goodsId)) {
            return;
        }
        // When offline, only the retry view is shown and no request is made; its reload button
        // calls back into this method.
        if (!NetWorkUtils.isNetConnect(getActivity())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            mPresenter.onRequestGetAllCouponsByProductType(goodsPrice, productType, goodsId);
        }

    }

    @Override
    public void onResponseGetAllCouponsByProductTypeSuccess(List<CouponModel> coupons) {
        // For a null list, the comparison uses the last claimed coupon in place of a list entry.
        // If no claim has succeeded, getCoupon is null and isBestCoupon returns false.
        if (coupons == null) {
            showEmptyView(true);
            // The BigDecimal comparison can throw when an amount value cannot be turned into a
            // number, so it is caught here.
            try {
                boolean isBestCoupon = isBestCoupon(currentBestCoupon, getCoupon);
                updateDetailActivity(isBestCoupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showEmptyView(false);
            mAdapter.clear();
            mAdapter.addAll(coupons, false);
            // Only the first coupon in the list is compared, so the order the server returns
            // decides the result.
            boolean isBestCoupon = isBestCoupon(coupons);
            updateDetailActivity(isBestCoupon);
        }
    }

    /**
     * 判断是否是最优
     */
    private boolean isBestCoupon(List<CouponModel> coupons) {
        // A null or empty list, or a comparison that throws, yields false.
        boolean isBestCoupon = false;
        if (coupons != null && coupons.size() > 0) {
            try {
                CouponModel coupon = coupons.get(0);
                isBestCoupon = isBestCoupon(currentBestCoupon, coupon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isBestCoupon;
    }

    /**
     * 判断是否是最优优惠券
     */
    private boolean isBestCoupon(CouponModel currentCoupon, CouponModel coupon) throws Exception {
        // True when currentCoupon's amount value is less than or equal to the other's, compared by
        // BigDecimal.compareTo, which ignores scale. For example, "10.0" against "10" is true, and
        // "20" against "10" is false.
        if (currentCoupon == null || coupon == null) return false;
        BigDecimal bd1 = new BigDecimal(currentCoupon.getAmountValue());
        BigDecimal bd2 = new BigDecimal(coupon.getAmountValue());
        return bd1.compareTo(bd2) <= 0;
    }

    /**
     * 请求优惠券失败
     */
    @Override
    public void onResponseGetAllCouponFailed(Throwable t) {
        // Ignored once the host is gone; otherwise the empty view is shown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        t.printStackTrace();
        showEmptyView(true);
    }

    /**
     * Replaces the listener shared by every instance; passing null stops notifications, since
     * updateDetailActivity checks for null.
     */
    public static void setUpdateDetailActivityListener(OnUpdateDetailActivityListener updateDetailActivityListener) {
        mUpdateDetailActivityListener = updateDetailActivityListener;
    }

    /**
     * 更新详情页面的优惠券提示
     */
    private void updateDetailActivity(boolean isBestCoupon) {
        // Only a true result notifies the listener, and always with true; false results never
        // reach it.
        if (isBestCoupon && mUpdateDetailActivityListener != null) {
            mUpdateDetailActivityListener.onUpdateDetailsActivity(true);
        }
    }

    /**
     * 控制空视图状态是否显示
     *
     * @param visible 是否需求显示
     */
    private void showEmptyView(boolean visible) {
        // Does nothing unless the fragment is currently visible, so a result that arrives while
        // the dialog is hidden or dismissed leaves the empty view as it was.
        if (!isVisible()) {
            return;
        }
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
