/*
 * Binds the survey activity's view fields: the constructor looks up each view by id under the
 * given root and assigns it to the matching public field, and unbind clears them.
 * ButterKnife.bind(this) in the activity finds this class by its name and uses the decor-view
 * constructor, keeping the returned Unbinder. unbind may run once per instance, after which the
 * activity's view fields are null.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.RatingBarView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class LearnManagerSatisfactionSurveyActivity_ViewBinding implements Unbinder {
  private LearnManagerSatisfactionSurveyActivity target;

  @UiThread
  public LearnManagerSatisfactionSurveyActivity_ViewBinding(
      LearnManagerSatisfactionSurveyActivity target) {
    // Without an explicit root, the lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnManagerSatisfactionSurveyActivity_ViewBinding(
      LearnManagerSatisfactionSurveyActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type;
    // the quoted field name goes into that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTvSatisfactionResult = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction_result, "field 'mTvSatisfactionResult'", AppCompatTextView.class);
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
    target.mEtOtherFeedback = Utils.findRequiredViewAsType(source, R.id.et_other_feedback, "field 'mEtOtherFeedback'", AppCompatEditText.class);
    target.mTvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mTvContentCount'", AppCompatTextView.class);
    target.mTvAllowContact = Utils.findRequiredViewAsType(source, R.id.tv_allow_contact, "field 'mTvAllowContact'", AppCompatTextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", AppCompatTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBarView.class);
    target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mLlCommit'", LinearLayoutCompat.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayoutCompat.class);
    target.mIvAllowContact = Utils.findRequiredViewAsType(source, R.id.iv_allow_contact, "field 'mIvAllowContact'", ImageView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnManagerSatisfactionSurveyActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mTitleView = null;
    target.mTvSatisfactionResult = null;
    target.mRvTag = null;
    target.mEtOtherFeedback = null;
    target.mTvContentCount = null;
    target.mTvAllowContact = null;
    target.mTvCommit = null;
    target.mScrollView = null;
    target.mRatingBar = null;
    target.mLlCommit = null;
    target.mRootLayout = null;
    target.mIvAllowContact = null;
    target.mClContent = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
  }
}
