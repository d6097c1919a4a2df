/*
 * Binds the activity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as the root. Each field is looked up by id, with a type
 * check where a class is given, through Butter Knife's required-view helpers, which fail with the
 * quoted field description if a view is missing or has the wrong type.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class RankingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private RankingDetailActivity target;

  @UiThread
  public RankingDetailActivity_ViewBinding(RankingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingDetailActivity_ViewBinding(RankingDetailActivity target, View source) {
    this.target = target;

    target.mBgTitle = Utils.findRequiredView(source, R.id.bg_title, "field 'mBgTitle'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", AppCompatTextView.class);
    target.mFuncBack = Utils.findRequiredViewAsType(source, R.id.func_back, "field 'mFuncBack'", AppCompatImageView.class);
    target.mFuncShare = Utils.findRequiredViewAsType(source, R.id.func_share, "field 'mFuncShare'", AppCompatImageView.class);
    target.mRankingDetailContent = Utils.findRequiredViewAsType(source, R.id.ranking_detail_content, "field 'mRankingDetailContent'", RecyclerView.class);
    target.mFuncNext = Utils.findRequiredViewAsType(source, R.id.func_next, "field 'mFuncNext'", AppCompatTextView.class);
    target.mRankingDetailHeaderImg = Utils.findRequiredViewAsType(source, R.id.ranking_detail_header_img, "field 'mRankingDetailHeaderImg'", AppCompatImageView.class);
    target.mStubHeader = Utils.findRequiredView(source, R.id.stub_header, "field 'mStubHeader'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets late callbacks in the activity, such as the blurred header post,
    // detect that the views are gone.
    target.mBgTitle = null;
    target.mTextTitle = null;
    target.mFuncBack = null;
    target.mFuncShare = null;
    target.mRankingDetailContent = null;
    target.mFuncNext = null;
    target.mRankingDetailHeaderImg = null;
    target.mStubHeader = null;
    target.mEmptyView = null;
  }
}
