/*
 * Connects the speaker detail activity to the views of its layout and later lets them go. The
 * two-argument constructor looks up 18 views by id under a root view and stores each one in a
 * field of the activity. unbind() sets all of those fields back to null and can run only once.
 * Fields read after unbind() are null, so activity code that can run late must check for null
 * first.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanSpeakerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It stays set until unbind(), which nulls it to mark the
   * bindings as cleared.
   */
  private FeifanSpeakerDetailActivity target;

  @UiThread
  public FeifanSpeakerDetailActivity_ViewBinding(FeifanSpeakerDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup below searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeifanSpeakerDetailActivity_ViewBinding(FeifanSpeakerDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException when the id is absent under source or
    // the view is not of the given class. The layout must therefore contain all 18 ids with
    // matching types, or construction fails.
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", AppCompatImageView.class);
    target.mIvSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'mIvSpeaker'", AppCompatImageView.class);
    target.mTvSpeakerName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'mTvSpeakerName'", AppCompatTextView.class);
    target.mTvSpeakerIntro = Utils.findRequiredViewAsType(source, R.id.tv_speaker_intro, "field 'mTvSpeakerIntro'", AppCompatTextView.class);
    target.mTvSpeakerIntroDetail = Utils.findRequiredViewAsType(source, R.id.tv_speaker_intro_detail, "field 'mTvSpeakerIntroDetail'", AppCompatTextView.class);
    target.mIvCollected = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'mIvCollected'", AppCompatImageView.class);
    target.mTvBooksCount = Utils.findRequiredViewAsType(source, R.id.tv_books_count, "field 'mTvBooksCount'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mVpComment = Utils.findRequiredViewAsType(source, R.id.vp_comment, "field 'mVpComment'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'mTvListen'", AppCompatTextView.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayoutCompat.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mTvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'mTvNoteTitle'", AppCompatTextView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // This divider is bound as a plain View through findRequiredView, so no class check is made,
    // only a check that the id exists.
    target.mViewLineCollected = Utils.findRequiredView(source, R.id.view_line_collected, "field 'mViewLineCollected'");
    target.mRlCollected = Utils.findRequiredViewAsType(source, R.id.rl_collected, "field 'mRlCollected'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanSpeakerDetailActivity target = this.target;
    // A second call to unbind() fails here instead of passing over the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so this instance never
    // points at the activity again.
    this.target = null;

    // After these assignments the activity no longer holds its views, and any of its code that
    // still runs sees null in these fields.
    target.mIvHeadBg = null;
    target.mIvSpeaker = null;
    target.mTvSpeakerName = null;
    target.mTvSpeakerIntro = null;
    target.mTvSpeakerIntroDetail = null;
    target.mIvCollected = null;
    target.mTvBooksCount = null;
    target.mRecyclerView = null;
    target.mVpComment = null;
    target.mTitleView = null;
    target.mTvListen = null;
    target.mLlIndicator = null;
    target.mLoadFailedView = null;
    target.mTvNoteTitle = null;
    target.mClRoot = null;
    target.mScrollView = null;
    target.mViewLineCollected = null;
    target.mRlCollected = null;
  }
}
