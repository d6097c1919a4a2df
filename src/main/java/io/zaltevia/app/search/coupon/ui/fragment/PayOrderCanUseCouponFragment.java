/*
 * Lists the coupons that can be applied to a payment order and lets the user pick at most one.
 * After onCreateView binds the views and builds the adapter, the host pushes coupons through
 * addData. Tapping a row selects or deselects it, updating selectedModel, the tv_discount amount
 * and every row's selector icon. The commit button hands selectedModel, possibly null, to the
 * SelectCouponListener and then notifies the ClickButtonListener. The host must set both
 * listeners, and any preselected coupon through setSelectedModel before onCreateView, since
 * initView reads selectedModel only once for the discount text.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hpplay.common.utils.DensityUtil;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.expose.listener.listeners.ClickButtonListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.widget.EmptyView;

import java.util.List;

/**
 * Registered under this ARouter path so other modules can obtain the fragment by path rather than
 * by class.
 */
@Route(path = "/coupon/PayOrderCanUseCouponFragment")
public class PayOrderCanUseCouponFragment extends SkeletonBaseFragment {

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.tv_discount)
    public AppCompatTextView mTvDiscount;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    /**
     * Null until onCreateView; addData does nothing before then.
     */
    private QuickAdapter<CouponModel> mAdapter;
    private Unbinder unbinder;
    /**
     * The one chosen coupon, or null for none. Rows compare against it by couponUserId, not by
     * reference, so an equal copy from a new list still shows as selected.
     */
    private CouponModel selectedModel;
    /**
     * Both listeners are called without null checks in onClickCommit, so they must be set before
     * the button can be pressed.
     */
    private SelectCouponListener mListener;
    private ClickButtonListener mClickButtonListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_pay_can_use, null);
        // Must precede initView, which uses mRecycler and mTvDiscount.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        mAdapter = new QuickAdapter<CouponModel>(getActivityContext(), R.layout.item_coupon_sel_list_enable) {
            @Override
            public void convert(BaseAdapterHelper helper, CouponModel item) {
                if (item == null) {
                    return;
                }
                setCouponType(getActivity(), helper, item);
                // Same amountLimit labels as the unusable list: 1 means no threshold, 2 shows the
                // minimum spend from amountValue, and anything else sets nothing.
                if(item.getAmountLimit()!=null&&item.getAmountLimit()==1){
                    helper.setText(R.id.tv_amount_type,"无门槛");
                }else if(item.getAmountLimit()!=null&&item.getAmountLimit()==2){
                    helper.setText(R.id.tv_amount_type, "满" + item.getAmountValue() + "可用");
                }
                final boolean isDesc = StringUtil.isNotEmpty(item.getDesc());
                final boolean displayDesc = item.displayCouponDescribe;
                final View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Flipping the flag on the model and rebinding this one row redraws the
                        // description and arrow without touching the selection.
                        item.displayCouponDescribe = !item.displayCouponDescribe;
                        int position = helper.getPosition();
                        notifyItemChanged(position);
                    }
                };
                // The selector icon is chosen per row and shows selected only when both
                // couponUserIds are non-null and equal, so a coupon with a null couponUserId
                // always shows unselected.
                helper.setText(R.id.tv_coupon_title, item.getName())
                        .setText(R.id.tv_decription, item.getDesc())
                        .setVisible(R.id.tv_user_desc, isDesc)
                        .setVisible(R.id.iv_arrow, isDesc)
                        .setVisible(R.id.tv_decription, displayDesc)
                        .setImageResource(R.id.iv_arrow, displayDesc ? R.mipmap.ic_coupon_desc_arrow_up : R.mipmap.ic_coupon_desc_arrow_down)
                        .setOnClickListener(R.id.tv_user_desc, listener)
                        .setOnClickListener(R.id.iv_arrow, listener)
                        .setImageResource(R.id.iv_selector, selectedModel != null && item.getCouponUserId() != null && item.getCouponUserId().equals(selectedModel.getCouponUserId()) ? R.mipmap.icon_couppon_selector_sel : R.mipmap.icon_couppon_selector_unsel);
                // Cleared first so a recycled row never keeps another coupon's term when this one
                // lacks a begin or end time or has no matching term type.
                helper.setText(R.id.tv_coupon_time, "");
                if (item.getTermBegin() != null && item.getTermEnd() != null) {
                    String startTime = CalendarUtils.getFormatTime(item.getTermBegin(), "yyyy/MM/dd  HH:mm");
                    String endTime = CalendarUtils.getFormatTime(item.getTermEnd(), "yyyy/MM/dd  HH:mm");
                    // Term types 1 and 3 show a begin-to-end range and type 2 shows only the end
                    // time. Any other type, or a missing begin or end, leaves tv_coupon_time
                    // empty.
                    if (item.getTermType() != null && (item.getTermType() == 1 || item.getTermType() == 3)) {
                        helper.setText(R.id.tv_coupon_time, String.format(getString(R.string.begintime_to_endtime), startTime, endTime));
                    } else if (item.getTermType() != null && item.getTermType() == 2) {
                        helper.setText(R.id.tv_coupon_time, String.format(getString(R.string.coupon_begintime), endTime));
                    }
                }
                // A fresh click listener is set on the whole row at each bind, capturing this
                // row's item.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coupons without a couponUserId cannot be selected, since selection is
                        // tracked by that id.
                        if (item == null || item.getCouponUserId() == null) {
                            return;
                        }
                        // 再次点击已选中的券则取消选择
                        if (selectedModel != null && item.getCouponUserId().equals(selectedModel.getCouponUserId())) {
                            // Tapping the selected coupon again deselects it and resets the shown
                            // deduction to ￥0.
                            selectedModel = null;
                            mTvDiscount.setText("当前优惠券可抵扣￥" + 0);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Selecting replaces any earlier choice, and the full refresh redraws
                        // every row so the old selection's icon turns off. For example, with A
                        // selected, tapping B sets selectedModel to B and shows B's cutMoney.
                        selectedModel = item;
                        mTvDiscount.setText("当前优惠券可抵扣￥" + item.getCutMoney());
                        notifyDataSetChanged();
                    }
                });
            }
        };

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);

        // Runs once per view creation; a later setSelectedModel changes selectedModel but not this
        // text.
        if (selectedModel != null) {
            mTvDiscount.setText("当前优惠券可抵扣￥" + selectedModel.getCutMoney());
        } else {
            mTvDiscount.setText("当前优惠券可抵扣￥" + 0);
        }
    }


    /**
     * Same rules as the unusable list: the list is ignored before onCreateView, and a null or
     * empty list shows the empty view without clearing old rows; otherwise the rows are replaced.
     * selectedModel is not checked against the new list.
     */
    public void addData(List<CouponModel> modelList) {
        if (mAdapter != null) {
            if (modelList == null || modelList.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mAdapter.replaceAll(modelList);
            }
        }
    }

    /**
     * Same mapping as the unusable list: type 1 is a discount, type 2 is cash, and anything else
     * shows the raw amount.
     */
    private void setCouponType(Context context, BaseAdapterHelper helper, CouponModel item) {
        if (item == null) {
            return;
        }
        String coupon = item.getAmount();
        // With no amount, tv_coupon_type is cleared.
        if (StringUtil.isNullOrEmpty(coupon)) {
            helper.setText(R.id.tv_coupon_type, "");
            return;
        }
        SpannableString spanString = null;
        Integer type = item.getType();
        if (type != null && type == 1) {
            spanString = getSizeSpanUsePxFromDiscount(context, coupon, 12);
        } else if (type != null && type == 2) {
            spanString = getSizeSpanUsePxFromCashIn(context, coupon, 12);
        } else {
            spanString = new SpannableString(coupon);
        }

        helper.setText(R.id.tv_coupon_type, spanString);
    }


    /**
     * ¥100
     */
    public SpannableString getSizeSpanUsePxFromCashIn(Context context, String spanString, int smallSize) {
        // 货币符号用小字号
        SpannableString ss = new SpannableString("¥" + spanString);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, smallSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 金额用大字号，位数较多时缩小
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34)), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "¥99" has 3 characters and stays at 34sp; "¥1000" has 5 and gets the 24sp span.
        if (ss.length() >= 5) {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24)), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 9.5折
     */
    public SpannableString getSizeSpanUsePxFromDiscount(Context context, String spanString, int smallSize) {
        // "折"用小字号
        SpannableString ss = new SpannableString(spanString + "折");
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, smallSize)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 折扣数值用大字号，位数较多时缩小
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34)), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "9折" stays at 34sp; "8.55折" has length 5 and gets the 24sp span.
        if (ss.length() >= 5) {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24)), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Reports the choice first, then the button click; a null selectedModel is passed through as
     * is.
     */
    @OnClick(R.id.btn_commit)
    public void onClickCommit() {
        mListener.onSelectCoupon(selectedModel);
        mClickButtonListener.onClickButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public void setOnSelectCouponListener(SelectCouponListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the model. Rows read it on their next bind, but tv_discount reads it only when
     * the view is created.
     */
    public void setSelectedModel(CouponModel model) {
        this.selectedModel = model;
    }

    public void setClickButtonListener(ClickButtonListener mClickButtonListener){
        this.mClickButtonListener = mClickButtonListener;
    }
}
