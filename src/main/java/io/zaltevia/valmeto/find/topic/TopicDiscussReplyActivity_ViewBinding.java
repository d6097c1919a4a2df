/*
 * Connects TopicDiscussReplyActivity's annotated view fields to the views in its layout, and later
 * clears them. The constructor looks up each id under a source view and assigns the matching
 * field. unbind sets every field to null and detaches the target, after which further unbind calls
 * fail.
 */
package io.zaltevia.valmeto.find.topic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TopicDiscussReplyActivity_ViewBinding implements Unbinder {
  private TopicDiscussReplyActivity target;

  @UiThread
  public TopicDiscussReplyActivity_ViewBinding(TopicDiscussReplyActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDiscussReplyActivity_ViewBinding(TopicDiscussReplyActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, and the quoted field name appears in that message.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", AppCompatTextView.class);
    // mViewLine is a plain View, so no typed lookup is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mIvRepliedAvatar = Utils.findRequiredViewAsType(source, R.id.iv_replied_avatar, "field 'mIvRepliedAvatar'", AppCompatImageView.class);
    target.mTvRepliedName = Utils.findRequiredViewAsType(source, R.id.tv_replied_name, "field 'mTvRepliedName'", AppCompatTextView.class);
    target.mTvRepliedContent = Utils.findRequiredViewAsType(source, R.id.tv_replied_content, "field 'mTvRepliedContent'", AppCompatTextView.class);
    target.mRlRepliedInfo = Utils.findRequiredViewAsType(source, R.id.rl_replied_info, "field 'mRlRepliedInfo'", RelativeLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", AppCompatEditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'mTvContentNumber'", AppCompatTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiscussReplyActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity after unbind returns.
    this.target = null;

    // Nulling each field releases the views; the null checks on mEtContent in the commit and
    // cancel handlers rely on this state.
    target.mTvCancel = null;
    target.mTvCommit = null;
    target.mViewLine = null;
    target.mIvRepliedAvatar = null;
    target.mTvRepliedName = null;
    target.mTvRepliedContent = null;
    target.mRlRepliedInfo = null;
    target.mEtContent = null;
    target.mScrollView = null;
    target.mTvContentNumber = null;
    target.mTvTitle = null;
    target.mTvTotalCount = null;
  }
}
