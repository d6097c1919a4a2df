/*
 * ButterKnife binding for the topic circle screen. The constructor looks up eleven views by id in
 * the given root and assigns them to the activity's public fields, and unbind clears the same
 * eleven fields. findRequiredViewAsType fails at bind time when an id is missing from the layout
 * or belongs to a different view type, so the layout and the field types must change together. The
 * activity holds direct references to these views until unbind runs.
 */
package io.zaltevia.valmeto.find.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class TopicCircleActivity_ViewBinding implements Unbinder {
  private TopicCircleActivity target;

  @UiThread
  public TopicCircleActivity_ViewBinding(TopicCircleActivity target) {
    // Searches the activity's decor view, which holds the content set by setContentView; binding
    // before setContentView would find none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCircleActivity_ViewBinding(TopicCircleActivity target, View source) {
    this.target = target;

    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", AppCompatImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", AppCompatTextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", AppCompatImageView.class);
    target.mTvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'mTvCircleName'", AppCompatTextView.class);
    target.mLlActionValue = Utils.findRequiredViewAsType(source, R.id.ll_action_value, "field 'mLlActionValue'", LinearLayoutCompat.class);
    target.mTvMemberQty = Utils.findRequiredViewAsType(source, R.id.tv_member_qty, "field 'mTvMemberQty'", AppCompatTextView.class);
    target.mTvJoinStatus = Utils.findRequiredViewAsType(source, R.id.tv_join_status, "field 'mTvJoinStatus'", AppCompatTextView.class);
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mGroupCircle = Utils.findRequiredViewAsType(source, R.id.group_circle, "field 'mGroupCircle'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCircleActivity target = this.target;
    // A second unbind throws instead of clearing the fields again, because target is set to null
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mIvBack = null;
    target.mTvDesc = null;
    target.mIvCover = null;
    target.mTvCircleName = null;
    target.mLlActionValue = null;
    target.mTvMemberQty = null;
    target.mTvJoinStatus = null;
    target.mRvTag = null;
    target.mLoadFailedView = null;
    target.mGroupCircle = null;
  }
}
