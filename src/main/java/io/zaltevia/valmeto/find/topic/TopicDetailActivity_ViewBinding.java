/*
 * Binds the topic detail screen's views to the fields of TopicDetailActivity. It looks up each
 * view by ID in a source view and casts it to the field's type. unbind() later sets every field
 * back to null. ButterKnife's findRequiredView helpers throw if an ID is missing from the layout,
 * so the layout must contain all ten IDs.
 */
package io.zaltevia.valmeto.find.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here marks the bindings as already
   * released.
   */
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Binding an activity uses its window's decor view, so views are found anywhere in the content
    // the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRvDiscuss = Utils.findRequiredViewAsType(source, R.id.rv_discuss, "field 'mRvDiscuss'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mTvBottomRecommendBoard = Utils.findRequiredViewAsType(source, R.id.tv_bottom_recommend_board, "field 'mTvBottomRecommendBoard'", AppCompatTextView.class);
    target.mTvBottomRecommendBtn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_recommend_btn, "field 'mTvBottomRecommendBtn'", AppCompatTextView.class);
    target.mLlBoottomDiscuss = Utils.findRequiredViewAsType(source, R.id.ll_boottom_discuss, "field 'mLlBoottomDiscuss'", LinearLayoutCompat.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    // This view is bound as a plain View without a cast, so its layout element may be of any view
    // type.
    target.mViewDividerBottom = Utils.findRequiredView(source, R.id.view_divider_bottom, "field 'mViewDividerBottom'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second call to unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.mTitleView = null;
    target.mRvDiscuss = null;
    target.mPtrFrame = null;
    target.mTvBottomRecommendBoard = null;
    target.mTvBottomRecommendBtn = null;
    target.mLlBoottomDiscuss = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mViewDividerBottom = null;
    target.mLlRoot = null;
  }
}
