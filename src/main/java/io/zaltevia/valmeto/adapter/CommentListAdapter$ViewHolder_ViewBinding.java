/*
 * Holds a binding between a comment row's views and the public fields of
 * CommentListAdapter.ViewHolder. The constructor looks up each view by id in the inflated row and
 * stores it on the holder. unbind() later clears those fields and can succeed only once per
 * binding.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

/**
 * Keeps the holder until unbind() runs, and uses it as a marker that the binding is still live.
 */
public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommentListAdapter.ViewHolder target;

    @UiThread
    public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AppCompatImageView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
        target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", AppCompatTextView.class);
        target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", AppCompatImageView.class);
        target.mLikeLayout = Utils.findRequiredView(source, R.id.layout_like, "field 'mLikeLayout'");
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", AppCompatTextView.class);
        target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.comment_txt, "field 'mCommentTxt'", AppCompatTextView.class);
        target.mRecommendTxt = Utils.findRequiredViewAsType(source, R.id.recommend_txt, "field 'mRecommendTxt'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local first, so the field can be nulled before the holder's views
        // are cleared.
        CommentListAdapter.ViewHolder target2 = this.target;
        if (target2 == null) {
            // A second unbind() finds target already null and fails here, so the holder is never
            // cleared twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mAvatar = null;
        target2.mUsername = null;
        target2.mPublishTime = null;
        target2.mLikeIcon = null;
        target2.mLikeLayout = null;
        target2.mLikeCount = null;
        target2.mCommentTxt = null;
        target2.mRecommendTxt = null;
    }
}
