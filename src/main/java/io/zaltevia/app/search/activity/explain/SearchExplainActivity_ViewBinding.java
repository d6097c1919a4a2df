/*
 * Finds each of the eight annotated views of SearchExplainActivity by id under a root view and
 * stores it in the matching public field. unbind clears those fields again. Butterknife's
 * findRequiredViewAsType throws when a view is missing or has another type, so the layout must
 * contain all eight ids. The one-argument constructor uses the window's decor view as the root, so
 * setContentView must already have run.
 */
package io.zaltevia.app.search.activity.explain;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.baselibrary.view.TitleView;

public class SearchExplainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the bindings as already cleared.
   */
  private SearchExplainActivity target;

  @UiThread
  public SearchExplainActivity_ViewBinding(SearchExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchExplainActivity_ViewBinding(SearchExplainActivity target, View source) {
    this.target = target;

    target.mEtExplainContent = Utils.findRequiredViewAsType(source, R.id.et_explain_content, "field 'mEtExplainContent'", AppCompatEditText.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'mTvImgCount'", AppCompatTextView.class);
    target.mRvPicGroup = Utils.findRequiredViewAsType(source, R.id.rv_pic_group, "field 'mRvPicGroup'", RecyclerView.class);
    target.mEtConversationWay = Utils.findRequiredViewAsType(source, R.id.et_conversation_way, "field 'mEtConversationWay'", AppCompatEditText.class);
    target.mDbCommit = Utils.findRequiredViewAsType(source, R.id.db_commit, "field 'mDbCommit'", AppCompatButton.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRvSearchReason = Utils.findRequiredViewAsType(source, R.id.rv_search_reason, "field 'mRvSearchReason'", RecyclerView.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExplainActivity target = this.target;
    // unbind may run only once. A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtExplainContent = null;
    target.mTvImgCount = null;
    target.mRvPicGroup = null;
    target.mEtConversationWay = null;
    target.mDbCommit = null;
    target.mTitleView = null;
    target.mRvSearchReason = null;
    target.mTvSearchContent = null;
  }
}
