/*
 * Assigns GetRewardPopupWindow's eight @BindView fields from views found under a source view, and
 * unbind nulls the same eight. Utils.findRequiredViewAsType throws if an id is missing or its view
 * has another type. A layout that drops or retypes any of these ids therefore fails when the popup
 * is constructed, not later when the field is used.
 */
package io.zaltevia.valmeto.club.task;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class GetRewardPopupWindow_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, and that null marks the bindings
     * as cleared.
     */
    private GetRewardPopupWindow target;

    @UiThread
    public GetRewardPopupWindow_ViewBinding(GetRewardPopupWindow target, View source) {
        this.target = target;

        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_tv_reward, "field 'mTvReward'", AppCompatTextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_iv_icon, "field 'mIvIcon'", AppCompatImageView.class);
        target.mLlReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_ll_reward, "field 'mLlReward'", LinearLayoutCompat.class);
        target.mRcvReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_rcv_reward, "field 'mRcvReward'", RecyclerView.class);
        target.mIvGetReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_iv_get_reward, "field 'mIvGetReward'", AppCompatImageView.class);
        target.mRlReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_rl_reward, "field 'mRlReward'", RelativeLayout.class);
        target.mRlMultipleReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_rl_multiple_reward, "field 'mRlMultipleReward'", RelativeLayout.class);
        target.mRlSingleReward = Utils.findRequiredViewAsType(source, R.id.popup_window_get_reward_rl_single_reward, "field 'mRlSingleReward'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetRewardPopupWindow target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a later unbind sees the bindings as gone even though the
        // local copy is still in use below.
        this.target = null;

        target.mTvReward = null;
        target.mIvIcon = null;
        target.mLlReward = null;
        target.mRcvReward = null;
        target.mIvGetReward = null;
        target.mRlReward = null;
        target.mRlMultipleReward = null;
        target.mRlSingleReward = null;
    }
}
