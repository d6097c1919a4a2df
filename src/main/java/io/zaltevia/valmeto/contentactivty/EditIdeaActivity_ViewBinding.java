/*
 * Looks up eleven views of an EditIdeaActivity under a root view by resource id, stores them in
 * the activity's fields, and clears those fields again on unbind. Each lookup uses
 * findRequiredViewAsType, or findRequiredView for the plain divider view. A missing id or a wrong
 * widget type therefore throws while binding, with a message that names the field. After unbind
 * the binding drops its target, and it can be unbound only once.
 */
package io.zaltevia.valmeto.contentactivty;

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

public class EditIdeaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. Null means unbind has already run.
   */
  private EditIdeaActivity target;

  @UiThread
  public EditIdeaActivity_ViewBinding(EditIdeaActivity target) {
    // The decor view is the root of the whole window, so every id below can be found there. The
    // activity's layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIdeaActivity_ViewBinding(EditIdeaActivity target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", AppCompatEditText.class);
    target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'mTvContentNumber'", AppCompatTextView.class);
    target.mIvRepliedAvatar = Utils.findRequiredViewAsType(source, R.id.iv_replied_avatar, "field 'mIvRepliedAvatar'", AppCompatImageView.class);
    target.mTvRepliedName = Utils.findRequiredViewAsType(source, R.id.tv_replied_name, "field 'mTvRepliedName'", AppCompatTextView.class);
    target.mTvRepliedContent = Utils.findRequiredViewAsType(source, R.id.tv_replied_content, "field 'mTvRepliedContent'", AppCompatTextView.class);
    target.mRlRepliedInfo = Utils.findRequiredViewAsType(source, R.id.rl_replied_info, "field 'mRlRepliedInfo'", RelativeLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", AppCompatTextView.class);
    // The divider is bound as a plain View, so no cast or type check is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIdeaActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call to unbind fails at the check
    // above.
    this.target = null;

    target.mEtContent = null;
    target.mTvContentNumber = null;
    target.mIvRepliedAvatar = null;
    target.mTvRepliedName = null;
    target.mTvRepliedContent = null;
    target.mRlRepliedInfo = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvCommit = null;
    target.mViewLine = null;
    target.mScrollView = null;
  }
}
