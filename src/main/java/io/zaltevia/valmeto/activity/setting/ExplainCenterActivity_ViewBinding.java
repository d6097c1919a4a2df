/*
 * Connects ExplainCenterActivity's annotated view fields to the views in its layout, and
 * disconnects them again. The constructor looks up each id under a source view and assigns the
 * typed result to the matching field. unbind clears those fields. Binding must happen before the
 * activity reads the fields, and unbind may run only once.
 */
package io.zaltevia.valmeto.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class ExplainCenterActivity_ViewBinding implements Unbinder {
  private ExplainCenterActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found; the content view must already be set.
   */
  @UiThread
  public ExplainCenterActivity_ViewBinding(ExplainCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainCenterActivity_ViewBinding(ExplainCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name appears in that error. If a later lookup fails, the fields
    // assigned before it stay set.
    target.mRvTagExplainType = Utils.findRequiredViewAsType(source, R.id.rv_tag_explain_type, "field 'mRvTagExplainType'", RecyclerView.class);
    target.mEtExplainContent = Utils.findRequiredViewAsType(source, R.id.et_explain_content, "field 'mEtExplainContent'", AppCompatEditText.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'mTvImgCount'", AppCompatTextView.class);
    target.mRvPicGroup = Utils.findRequiredViewAsType(source, R.id.rv_pic_group, "field 'mRvPicGroup'", RecyclerView.class);
    target.mEtConversationWay = Utils.findRequiredViewAsType(source, R.id.et_conversation_way, "field 'mEtConversationWay'", AppCompatEditText.class);
    target.mDbCommit = Utils.findRequiredViewAsType(source, R.id.db_commit, "field 'mDbCommit'", AppCompatButton.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields means a second unbind call fails fast instead of
    // running again.
    ExplainCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTagExplainType = null;
    target.mEtExplainContent = null;
    target.mTvImgCount = null;
    target.mRvPicGroup = null;
    target.mEtConversationWay = null;
    target.mDbCommit = null;
    target.mTitleView = null;
  }
}
