/*
 * Shows the coupons that cannot be applied to the current payment order as a read-only list.
 * onCreateView inflates the layout, binds mRecycler and mEmptyView through ButterKnife and builds
 * the adapter in initView. The host then pushes coupons with addData, which either fills the
 * adapter or shows the empty view. Each row is drawn by convert, which styles the amount through
 * setCouponType and the two span builders. A description panel in each row is toggled by flipping
 * a flag stored on the CouponModel itself.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hpplay.common.utils.DensityUtil;

import io.zaltevia.app.search.R;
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
@Route(path = "/coupon/PayOrderCanNotCouponFragment")
public class PayOrderCanNotCouponFragment extends SkeletonBaseFragment {

    /**
     * Created in initView, so it stays null until onCreateView has run; addData checks for that.
     */
    private QuickAdapter<CouponModel> mAdapter;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;


    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_coupon_pay_cant_use, null);
        // Binding must come before initView, which dereferences mRecycler.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // Rows use the disabled item layout: there is no selection and no row click here, only the
        // description toggle.
        mAdapter = new QuickAdapter<CouponModel>(getActivityContext(), R.layout.item_coupon_sel_list_disable) {
            @Override
            public void convert(BaseAdapterHelper helper, CouponModel item) {
                if (item == null) {
                    return;
                }
                setCouponType(getActivity(), helper, item);
                // amountLimit 1 shows the no-threshold label and 2 shows the minimum spend from
                // amountValue, e.g. amountValue 100 gives 满100可用; null or any other value sets
                // nothing on tv_amount_type.
                if(item.getAmountLimit()!=null&&item.getAmountLimit()==1){
                    helper.setText(R.id.tv_amount_type,"无门槛");
                }else if(item.getAmountLimit()!=null&&item.getAmountLimit()==2){
                    helper.setText(R.id.tv_amount_type, "满" + item.getAmountValue() + "可用");
                }
                // Both flags are read at bind time: isDesc decides whether the toggle controls
                // show at all, and displayDesc decides whether the description is expanded.
                final boolean isDesc = StringUtil.isNotEmpty(item.getDesc());
                final boolean displayDesc = item.displayCouponDescribe;
                final View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // The expanded state lives on the model, so it survives scrolling and
                        // rebinding; notifyItemChanged re-runs convert for this row, which reads
                        // the flipped flag and swaps the arrow icon.
                        item.displayCouponDescribe = !item.displayCouponDescribe;
                        int position = helper.getPosition();
                        notifyItemChanged(position);
                    }
                };
                // Title, description, visibility and listeners are all set on every bind; the term
                // is shown as begin 至 end in the given date pattern.
                helper.setText(R.id.tv_coupon_title, item.getName())
                        .setText(R.id.tv_decription, item.getDesc())
                        .setText(R.id.tv_coupon_time, CalendarUtils.getFormatTime(item.getTermBegin(), "yyyy/MM/dd  HH:mm") + " 至 " + CalendarUtils.getFormatTime(item.getTermEnd(), "yyyy/MM/dd  HH:mm"))
                        .setVisible(R.id.tv_user_desc, isDesc)
                        .setVisible(R.id.iv_arrow, isDesc)
                        .setVisible(R.id.tv_decription, displayDesc)
                        .setImageResource(R.id.iv_arrow, displayDesc ? R.mipmap.icon_coupon_arrow_disable_up : R.mipmap.icon_coupon_arrow_disable)
                        .setOnClickListener(R.id.tv_user_desc, listener)
                        .setOnClickListener(R.id.iv_arrow, listener);

            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);
    }



    /**
     * Called by the host with the coupon list. Before onCreateView the adapter is null and the
     * list is ignored. A null or empty list only shows the empty view and leaves any existing rows
     * in the adapter; otherwise the empty view is hidden and replaceAll swaps in the new list.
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
     * Writes the amount into tv_coupon_type: type 1 is a discount rendered like 9.5折, type 2 is
     * cash rendered like ¥100, and a null or other type shows the raw amount unstyled. Both
     * callers pass 12 as the small size in sp.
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
        // AbsoluteSizeSpan takes pixels here, so the sp sizes go through sp2px; the currency
        // symbol at index 0 gets smallSize.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, smallSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 金额用大字号，位数较多时缩小
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34)), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The length counts the symbol: "¥100" is 4 characters and keeps only the 34sp span, while
        // "¥1000" is 5 and gets an extra 24sp span over the digits.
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
        // The unit character occupies the range from length - 1 to length and gets smallSize.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, smallSize)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 折扣数值用大字号，位数较多时缩小
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34)), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The length includes the unit: "9.5折" is 4 characters and keeps 34sp, while "8.55折" is 5
        // and gets a 24sp span over the number.
        if (ss.length() >= 5) {
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24)), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls mRecycler and mEmptyView, so neither may be used after this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
