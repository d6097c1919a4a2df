/*
 * Looks up nine views of the comment-reply screen inside a given root view and stores them in the
 * activity's fields, then sets those fields back to null when unbind is called. The constructor
 * binds and unbind releases; calling unbind a second time throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class CommentReplyNotificationActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields get filled. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private CommentReplyNotificationActivity target;

    @UiThread
    public CommentReplyNotificationActivity_ViewBinding(CommentReplyNotificationActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set before this constructor runs, or the required lookups cannot find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentReplyNotificationActivity_ViewBinding(CommentReplyNotificationActivity target, View source) {
        this.target = target;

        // Every lookup is required. If the id is absent or the view has another type, Utils throws
        // an exception that quotes the field text, and binding stops at that field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.ivSenderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'ivSenderAvatar'", AppCompatImageView.class);
        target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'tvSenderName'", AppCompatTextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'tvPublishTime'", AppCompatTextView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'tvReplyContent'", AppCompatTextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", AppCompatTextView.class);
        target.tvOriginalPublishTime = Utils.findRequiredViewAsType(source, R.id.original_publish_time, "field 'tvOriginalPublishTime'", AppCompatTextView.class);
        target.tvOriginalContent = Utils.findRequiredViewAsType(source, R.id.original_content, "field 'tvOriginalContent'", AppCompatTextView.class);
        target.tvFragmentName = Utils.findRequiredViewAsType(source, R.id.fragment_name, "field 'tvFragmentName'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentReplyNotificationActivity target = this.target;
        // The target field doubles as a bound flag: null means unbind already ran, so a repeated
        // call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field that the constructor set, so the activity no longer holds these views
        // after unbinding.
        target.titleView = null;
        target.ivSenderAvatar = null;
        target.tvSenderName = null;
        target.tvPublishTime = null;
        target.tvReplyContent = null;
        target.tvUserName = null;
        target.tvOriginalPublishTime = null;
        target.tvOriginalContent = null;
        target.tvFragmentName = null;
    }
}
