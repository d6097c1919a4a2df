/*
 * Fills the eight view fields of a comment row holder from the row's root view and clears them on
 * unbind. No listeners are attached, so unbind only nulls the holder fields. A second unbind
 * throws because target is already null.
 */
package io.zaltevia.valmeto.find.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class FindCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindCommentListAdapter.ViewHolder target;

  @UiThread
  public FindCommentListAdapter$ViewHolder_ViewBinding(FindCommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so the
    // layout must contain all eight views.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AppCompatImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", AppCompatTextView.class);
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", AppCompatImageView.class);
    // mLikeLayout is a plain View, so it is fetched without a type check.
    target.mLikeLayout = Utils.findRequiredView(source, R.id.layout_like, "field 'mLikeLayout'");
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", AppCompatTextView.class);
    target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.comment_txt, "field 'mCommentTxt'", AppCompatTextView.class);
    target.mRecommendTxt = Utils.findRequiredViewAsType(source, R.id.recommend_txt, "field 'mRecommendTxt'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mPublishTime = null;
    target.mLikeIcon = null;
    target.mLikeLayout = null;
    target.mLikeCount = null;
    target.mCommentTxt = null;
    target.mRecommendTxt = null;
  }
}
