/*
 * Shows a coupon entry strip. setCouponData turns a list of CouponModel into at most couponCount
 * styled labels inside flCouponType, then sets the action text to either "view" or "collect". The
 * layout is inflated and bound once in the constructor. The two public text fields are filled by
 * CouponEntranceView_ViewBinding through ButterKnife.bind, and the other views are found with
 * findViewById. If the list is null or empty, or holds no discount or cash coupon, the whole view
 * is set to GONE. A tap on the cl_coupon container is forwarded to the listener set through
 * setCouponEntranceClickListener.
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.util.CouponUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券的入口 view
 *
 */
public class CouponEntranceView extends ConstraintLayout {

    /**
     * Container that takes the tap; its click handler is set once in initView.
     */
    private ConstraintLayout clCoupon;

    @BindView(R2.id.tv_collar_coupons)
    public AppCompatTextView tvCollarCoupons;

    @BindView(R2.id.tv_coupon_prompt)
    public AppCompatTextView tvCouponPrompt;

    /**
     * Row that holds the coupon labels; it is emptied at the start of every initCouponDataView
     * call.
     */
    private LinearLayoutCompat flCouponType;

    // 默认优惠券最大展示数量
    private int couponCount = 3;

    /**
     * Stays null until setCouponEntranceClickListener is called, and taps are ignored while it is
     * null.
     */
    private CouponEntranceClickListener clickListener;

    public CouponEntranceView(Context context) {
        this(context, null);
    }

    public CouponEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here, and initView runs before any setter, so the child views
     * exist when setCouponData is called.
     */
    public CouponEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Returns false as soon as one counted coupon can still be collected; otherwise it returns
     * true, including for a null or empty list. Example: countLimit 2 and countHold 1 gives 1 < 2,
     * so the result is false and the button reads "collect".
     */
    private boolean getGetCouponStatus(List<CouponModel> list) {
        if (list != null && list.size() != 0) {
            for (CouponModel couponModel : list) {
                Integer countLimit = couponModel.getCountLimit();
                Integer countHold = couponModel.getCountHold();
                Integer sendType = couponModel.getSendType();

                //不限领取数量或链接发券（sendType 为 2）的券不参与判断
                if (countLimit != null && countLimit != 0 && !(sendType != null && sendType == 2)) {
                    // A limited coupon with no held count is treated as not yet collected.
                    if (countHold == null) {
                        return false;
                    }
                    if (countHold < countLimit) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 设置“领券” textview 的展示
    private void initCollarCouponsTextView(List<CouponModel> couponModelArrayList) {
        // A null or empty list leaves whatever text the button already had.
        if (couponModelArrayList == null || couponModelArrayList.size() == 0) {
            return;
        }

        // 领取状态
        boolean getStatus =  getGetCouponStatus(couponModelArrayList);

        // true means nothing is left to collect, so the button offers to view instead.
        if (getStatus) {
            setCollarCouponsContent(getContext().getString(R.string.examine)); // 查看
        } else {
            setCollarCouponsContent(getContext().getString(R.string.collar_coupons)); // 领券
        }
    }

    // 设置优惠券信息部分
    private void initCouponDataView(Context context, List<CouponModel> list) {
        // If the label row was not found, the method does nothing: it neither clears the labels
        // nor hides the view.
        if (flCouponType == null) {
            return;
        }
        // 先清空
        flCouponType.removeAllViews();

        // An empty list hides the whole entrance, not only the label row.
        if (list == null || list.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }

        ArrayList<String> datas = new ArrayList();

        // The loop stops once datas holds couponCount + 1 entries. With the default 3, it gathers
        // at most 4 labels, which is one more than can be shown; the extra one only signals that
        // the list overflows.
        for (int i = 0; i < list.size() && datas.size() <= couponCount; i++) {
            CouponModel couponModel = list.get(i);
            // Coupons of any other type, or with no type, add no label and do not count toward the
            // limit.
            Integer type = couponModel.getType();//优惠券类型。1 打折 2 金额
            // 打折
            if(type != null && type == 1){
                datas.add(String.format(getContext().getString(R.string.discount_coupons), CouponUtils.subZeroAndDot(couponModel.getAmount())));
            } else if(type != null && type == 2){
                // 金额
                datas.add(String.format(getContext().getString(R.string.cash_coupons), CouponUtils.subZeroAndDot(couponModel.getAmount())));
            }

        }

        // A list with only unknown types also hides the view.
        if (datas.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // Example: 2 labels gives 2 <= 3, so both are shown and the "more" prompt is hidden.
        if (datas.size() <= couponCount) {
            for (String text : datas) {
                TextView textView = initTextView(context, text);
                flCouponType.addView(textView);
            }
            this.tvCouponPrompt.setVisibility(View.GONE);
        } else {
            // Example: 4 labels means i runs 1, 2, 3 and adds three labels; at i = 4 the condition
            // 4 >= 3 + 1 holds, so the prompt becomes visible and the fourth label is skipped.
            int i = 0;
            for (String text : datas) {
                i++;
                if (i >= this.couponCount + 1) {
                    this.tvCouponPrompt.setVisibility(View.VISIBLE);
                    break;
                }

                TextView textView = initTextView(context, text);
                flCouponType.addView(textView);
            }
        }
    }

    /**
     * Empty text gets a bare TextView with no style or margin; other text gets the entrance style
     * and a 10dp left gap.
     */
    private TextView initTextView(Context context, String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            return new TextView(context);
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The style is applied by wrapping the context, because a view built in code reads its
        // default attributes from its context's theme.
        AppCompatTextView appCompatTextView = new AppCompatTextView(new ContextThemeWrapper(context, R.style.coupon_detail_entrance_text_style));

        appCompatTextView.setText(text);
        params.leftMargin = DensityUtil.dpToPx(context, 10);
        appCompatTextView.setLayoutParams(params);

        return appCompatTextView;
    }

    private void initView(Context context) {
        // Passing true attaches the layout to this view, so the returned view is this view itself
        // and the lookups below search its children.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_coupon_entrance, this, true);
        // Fills tvCollarCoupons and tvCouponPrompt; they stay null if this call is left out.
        ButterKnife.bind(this);
        flCouponType = view.findViewById(R.id.fl_coupon_type);

        clCoupon = view.findViewById(R.id.cl_coupon);
        // The listener is read on every tap, so a listener set later still receives taps.
        clCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    /**
     * 设置领取优惠券按钮的内容
     */
    public void setCollarCouponsContent(String content) {
        // Null or empty content and an unbound text view are ignored, which keeps the current
        // text.
        if (!StringUtil.isNullOrEmpty(content) && tvCollarCoupons != null) {
            tvCollarCoupons.setText(content);
        }
    }

    /**
     * 设置优惠券的数据信息，包括展示文字、控制展示逻辑
     *
     * @param couponModelArrayList 优惠券信息集合
     */
    public void setCouponData(Context context, List<CouponModel> couponModelArrayList) {
        // 设置优惠券信息部分
        initCouponDataView(context, couponModelArrayList);
        // 设置“领券” textview 的展示
        initCollarCouponsTextView(couponModelArrayList);
    }

    /**
     * Passing null turns tap forwarding off.
     */
    public void setCouponEntranceClickListener(CouponEntranceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CouponEntranceClickListener {
        void onClick();
    }
}
