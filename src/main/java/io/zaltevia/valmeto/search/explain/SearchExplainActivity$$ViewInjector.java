/*
 * Generated view binder for SearchExplainActivity, run by ButterKnife.inject. inject looks up each
 * of the eight annotated fields by its layout ID through the Finder and assigns it cast to the
 * field's type. reset clears the same eight fields back to null.
 */
package io.zaltevia.valmeto.search.explain;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SearchExplainActivity$$ViewInjector<T extends SearchExplainActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used to identify the field in the error raised when a lookup
    // or cast fails.
    view = finder.findRequiredView(source, R.id.et_explain_content, "field 'mEtExplainContent'");
    target.mEtExplainContent = finder.castView(view, R.id.et_explain_content, "field 'mEtExplainContent'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'mTvImgCount'");
    target.mTvImgCount = finder.castView(view, R.id.tv_img_count, "field 'mTvImgCount'");
    view = finder.findRequiredView(source, R.id.rv_pic_group, "field 'mRvPicGroup'");
    target.mRvPicGroup = finder.castView(view, R.id.rv_pic_group, "field 'mRvPicGroup'");
    view = finder.findRequiredView(source, R.id.et_conversation_way, "field 'mEtConversationWay'");
    target.mEtConversationWay = finder.castView(view, R.id.et_conversation_way, "field 'mEtConversationWay'");
    view = finder.findRequiredView(source, R.id.db_commit, "field 'mDbCommit'");
    target.mDbCommit = finder.castView(view, R.id.db_commit, "field 'mDbCommit'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rv_search_reason, "field 'mRvSearchReason'");
    target.mRvSearchReason = finder.castView(view, R.id.rv_search_reason, "field 'mRvSearchReason'");
    view = finder.findRequiredView(source, R.id.tv_search_content, "field 'mTvSearchContent'");
    target.mTvSearchContent = finder.castView(view, R.id.tv_search_content, "field 'mTvSearchContent'");
  }

  /**
   * Nulls every bound field so the views are no longer referenced once the target is reset.
   */
  @Override public void reset(T target) {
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
