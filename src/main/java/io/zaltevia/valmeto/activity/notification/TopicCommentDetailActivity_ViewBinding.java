/*
 * Binds the views of TopicCommentDetailActivity's layout to its fields and clears them again.
 * Construction looks up each view id in a source view and assigns it to the matching activity
 * field, cast to a widget class where one is needed. unbind later sets the same fields back to
 * null and drops the activity reference. An instance serves one activity: bind once after the
 * layout is set, and unbind once when the views are no longer used.
 */
package io.zaltevia.valmeto.activity.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class TopicCommentDetailActivity_ViewBinding implements Unbinder {
    private TopicCommentDetailActivity target;

    @UiThread
    public TopicCommentDetailActivity_ViewBinding(TopicCommentDetailActivity target) {
        // The activity's window decor view is the lookup root, so the content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicCommentDetailActivity_ViewBinding(TopicCommentDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws, and the
        // quoted field description is what appears in that error message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mTvReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_reply_nickname, "field 'mTvReplyNickname'", AppCompatTextView.class);
        target.mTvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'mTvReplyTime'", AppCompatTextView.class);
        target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", AppCompatTextView.class);
        target.mTvPublishName = Utils.findRequiredViewAsType(source, R.id.tv_publish_name, "field 'mTvPublishName'", AppCompatTextView.class);
        target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", AppCompatTextView.class);
        target.mTvPublishContent = Utils.findRequiredViewAsType(source, R.id.tv_publish_content, "field 'mTvPublishContent'", AppCompatTextView.class);
        target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", AppCompatTextView.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicCommentDetailActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because the first call already
        // cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be collected while the activity object itself
        // lives on.
        target.mTitleView = null;
        target.mViewDivider = null;
        target.mCivAvatar = null;
        target.mTvReplyNickname = null;
        target.mTvReplyTime = null;
        target.mTvReplyContent = null;
        target.mTvPublishName = null;
        target.mTvPublishTime = null;
        target.mTvPublishContent = null;
        target.mTvTopicName = null;
        target.mClRoot = null;
        target.mLoadFailedView = null;
        target.mEmptyView = null;
    }
}
