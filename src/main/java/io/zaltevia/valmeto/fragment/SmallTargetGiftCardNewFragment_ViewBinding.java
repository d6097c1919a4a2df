/*
 * Connects SmallTargetGiftCardNewFragment's annotated fields to views in the inflated layout, and
 * wires the use-gift-card and close views to its onClick. The constructor does all the lookups at
 * once. unbind reverses them and may run only once per instance.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class SmallTargetGiftCardNewFragment_ViewBinding implements Unbinder {
    private SmallTargetGiftCardNewFragment target;
    /**
     * Kept only so unbind can detach the listener from the use-gift-card view; view2131427914 does
     * the same for the close view.
     */
    private View view2131430522;
    private View view2131427914;

    @UiThread
    public SmallTargetGiftCardNewFragment_ViewBinding(final SmallTargetGiftCardNewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and the message names the field.
        target.mTvDoContent = Utils.findRequiredViewAsType(source, R.id.tvDoContent, "field 'mTvDoContent'", AppCompatTextView.class); // 做什么
        target.mRightSuccess = Utils.findRequiredViewAsType(source, R.id.RightSuccess, "field 'mRightSuccess'", AppCompatImageView.class); //完成任务的图标
        target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'mTvCardNum'", AppCompatTextView.class); //卡的张数
        target.mRlGiftCard = Utils.findRequiredViewAsType(source, R.id.rl_gift_card, "field 'mRlGiftCard'", RecyclerView.class); // 礼品卡列表
        view2131430522 = Utils.findRequiredView(source, R.id.tvUseGiftCard, "field 'mTvUseGiftCard' and method 'onClick'"); // 使用礼品卡
        target.mTvUseGiftCard = Utils.castView(view2131430522, R.id.tvUseGiftCard, "field 'mTvUseGiftCard'", AppCompatTextView.class);
        // DebouncingOnClickListener drops a click that arrives before the main thread has handled
        // the previous one, so a quick double tap calls onClick once. The fragment tells the two
        // views apart by id.
        view2131430522.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mIvTargetStatus = Utils.findRequiredViewAsType(source, R.id.iv_target_status, "field 'mIvTargetStatus'", AppCompatImageView.class);//背景

        view2131427914 = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
        target.mBtnClose = Utils.castView(view2131427914, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
        view2131427914.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SmallTargetGiftCardNewFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners breaks the links between the views and the fragment, so
        // neither keeps the other alive after the view is destroyed.
        target.mTvDoContent = null;
        target.mRightSuccess = null;
        target.mTvCardNum = null;
        target.mRlGiftCard = null;
        target.mTvUseGiftCard = null;
        target.mBtnClose = null;
        target.mIvTargetStatus = null;
        view2131430522.setOnClickListener(null);
        view2131430522 = null;
        view2131427914.setOnClickListener(null);
        view2131427914 = null;
    }
}
