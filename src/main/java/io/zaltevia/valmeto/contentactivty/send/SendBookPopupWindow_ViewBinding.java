/*
 * Connects each bound field of SendBookPopupWindow to the view with the matching id inside the
 * inflated layout, and clears those fields again on unbind. ButterKnife.bind(this, mPopupView) in
 * the popup's constructor creates this object and returns it as the Unbinder the popup stores.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class SendBookPopupWindow_ViewBinding implements Unbinder {
    /**
     * The popup being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SendBookPopupWindow target;

    @UiThread
    public SendBookPopupWindow_ViewBinding(SendBookPopupWindow target, View source) {
        this.target = target;

        // mViewTopBg is a plain View, so it needs no type check. Each later lookup also checks the
        // view's class and throws IllegalStateException naming the field if the id is absent or
        // the type differs.
        target.mViewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'mViewTopBg'");
        target.mTvSendRecord = Utils.findRequiredViewAsType(source, R.id.tv_send_record, "field 'mTvSendRecord'", AppCompatTextView.class);
        target.mTvVipRightInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_right_info, "field 'mTvVipRightInfo'", AppCompatTextView.class);
        target.mIvVipRightDesc = Utils.findRequiredViewAsType(source, R.id.iv_vip_right_desc, "field 'mIvVipRightDesc'", AppCompatImageView.class);
        target.mRvDesc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'mRvDesc'", RecyclerView.class);
        target.mViewDividerBottom = Utils.findRequiredViewAsType(source, R.id.view_divider_bottom, "field 'mViewDividerBottom'", AppCompatImageView.class);
        target.mRadioButtonMult = Utils.findRequiredViewAsType(source, R.id.radio_button_mult, "field 'mRadioButtonMult'", AppCompatRadioButton.class);
        target.mRadioButtonSingle = Utils.findRequiredViewAsType(source, R.id.radio_button_single, "field 'mRadioButtonSingle'", AppCompatRadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mTvShareWx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'mTvShareWx'", AppCompatTextView.class);
        target.mTvSharePyq = Utils.findRequiredViewAsType(source, R.id.tv_share_pyq, "field 'mTvSharePyq'", AppCompatTextView.class);
        target.mTvShareReport = Utils.findRequiredViewAsType(source, R.id.tv_share_report, "field 'mTvShareReport'", AppCompatTextView.class);
        target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", AppCompatTextView.class);
        target.mTvRightUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_right_update_time, "field 'mTvRightUpdateTime'", AppCompatTextView.class);
        target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
        target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
        target.mLlSharePlatform = Utils.findRequiredViewAsType(source, R.id.ll_share_platform, "field 'mLlSharePlatform'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendBookPopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any popup code that reads these fields gets null, including the click
        // handlers that use them.
        target.mViewTopBg = null;
        target.mTvSendRecord = null;
        target.mTvVipRightInfo = null;
        target.mIvVipRightDesc = null;
        target.mRvDesc = null;
        target.mViewDividerBottom = null;
        target.mRadioButtonMult = null;
        target.mRadioButtonSingle = null;
        target.mRadioGroup = null;
        target.mTvShareWx = null;
        target.mTvSharePyq = null;
        target.mTvShareReport = null;
        target.mTvOpenVip = null;
        target.mTvRightUpdateTime = null;
        target.mClBottom = null;
        target.mRlAllLayout = null;
        target.mLlSharePlatform = null;
    }
}
