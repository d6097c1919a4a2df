/*
 * Looks up sixteen views of the task-center screen by resource id, assigns each to a field of
 * TaskCenterActivity, and sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root.
 * Utils.findRequiredViewAsType fails when an id is not found or the view has another type, and its
 * message names the field. unbind must come after construction and may run only once.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private TaskCenterActivity target;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // The decor view is the root of the whole window, so every id below is searched in
        // everything the activity has shown.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
        this.target = target;

        target.mIvHintClose = Utils.findRequiredViewAsType(source, R.id.activity_task_center_iv_hint_close, "field 'mIvHintClose'", AppCompatImageView.class);
        target.mLlHint = Utils.findRequiredViewAsType(source, R.id.activity_task_center_ll_hint, "field 'mLlHint'", LinearLayoutCompat.class);
        target.mRcvTask = Utils.findRequiredViewAsType(source, R.id.activity_task_center_rcv_task, "field 'mRcvTask'", RecyclerView.class);
        target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.activity_task_center_tv_task_des, "field 'mTvTaskDes'", AppCompatTextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.activity_task_center_iv_back, "field 'mIvBack'", AppCompatImageView.class);
        target.mIvBackLogout = Utils.findRequiredViewAsType(source, R.id.activity_task_center_logout_iv_back, "field 'mIvBackLogout'", AppCompatImageView.class);
        target.mRcvNewUserTask = Utils.findRequiredViewAsType(source, R.id.activity_task_center_rcv_new_user_task, "field 'mRcvNewUserTask'", RecyclerView.class);
        target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.activity_task_center_ll_login, "field 'mLlLogin'", LinearLayoutCompat.class);
        target.mIvDefaultHead = Utils.findRequiredViewAsType(source, R.id.activity_task_center_iv_default_head, "field 'mIvDefaultHead'", AppCompatImageView.class);
        target.mIvOpenVip = Utils.findRequiredViewAsType(source, R.id.activity_task_center_iv_open_vip, "field 'mIvOpenVip'", AppCompatImageView.class);
        target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.activity_task_center_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
        // These three ids carry the layout_not_network prefix, so that layout's views must also be
        // inside source or binding fails here.
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.layout_not_network_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.layout_not_network_tv_title_view, "field 'mTvTitleView'", TitleView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.layout_not_network_ll_not_network, "field 'mLlNotNetwork'", LinearLayoutCompat.class);
        target.mRlLogout = Utils.findRequiredViewAsType(source, R.id.activity_task_center_rl_logout, "field 'mRlLogout'", RelativeLayout.class);
        target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.activity_task_center_rl_login, "field 'mRlLogin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references after unbind.
        target.mIvHintClose = null;
        target.mLlHint = null;
        target.mRcvTask = null;
        target.mTvTaskDes = null;
        target.mIvBack = null;
        target.mIvBackLogout = null;
        target.mRcvNewUserTask = null;
        target.mLlLogin = null;
        target.mIvDefaultHead = null;
        target.mIvOpenVip = null;
        target.mPcflRefresh = null;
        target.mLoadFailedView = null;
        target.mTvTitleView = null;
        target.mLlNotNetwork = null;
        target.mRlLogout = null;
        target.mRlLogin = null;
    }
}
