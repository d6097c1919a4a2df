/*
 * Binds the speaker detail screen's views to the fields of FeifanSpeakerDetailActivity: inject
 * looks up each of 18 view ids in source and stores the view in the matching field, and reset sets
 * the same 18 fields back to null. The activity's ButterKnife.inject(this) call in onCreate runs
 * inject right after setContentView, so every id must already exist in the inflated layout by
 * then.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * The type parameter lets the same injector fill any subclass of the activity, since the fields it
 * writes are declared on FeifanSpeakerDetailActivity.
 */
public class FeifanSpeakerDetailActivity$$ViewInjector<T extends FeifanSpeakerDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls follows one pattern: findRequiredView looks the id up in source and fails
   * with the quoted field description if it is absent, and castView then checks the view against
   * the field's declared type before assignment. A layout change that drops or retypes one of
   * these ids therefore breaks the screen at inject time rather than later on first use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head_bg, "field 'mIvHeadBg'");
    target.mIvHeadBg = (AppCompatImageView) finder.castView(view, R.id.iv_head_bg, "field 'mIvHeadBg'");
    view = (View) finder.findRequiredView(source, R.id.iv_speaker, "field 'mIvSpeaker'");
    target.mIvSpeaker = (AppCompatImageView) finder.castView(view, R.id.iv_speaker, "field 'mIvSpeaker'");
    view = (View) finder.findRequiredView(source, R.id.tv_speaker_name, "field 'mTvSpeakerName'");
    target.mTvSpeakerName = (AppCompatTextView) finder.castView(view, R.id.tv_speaker_name, "field 'mTvSpeakerName'");
    view = (View) finder.findRequiredView(source, R.id.tv_speaker_intro, "field 'mTvSpeakerIntro'");
    target.mTvSpeakerIntro = (AppCompatTextView) finder.castView(view, R.id.tv_speaker_intro, "field 'mTvSpeakerIntro'");
    view = (View) finder.findRequiredView(source, R.id.tv_speaker_intro_detail, "field 'mTvSpeakerIntroDetail'");
    target.mTvSpeakerIntroDetail = (AppCompatTextView) finder.castView(view, R.id.tv_speaker_intro_detail, "field 'mTvSpeakerIntroDetail'");
    view = (View) finder.findRequiredView(source, R.id.iv_collected, "field 'mIvCollected'");
    target.mIvCollected = (AppCompatImageView) finder.castView(view, R.id.iv_collected, "field 'mIvCollected'");
    view = (View) finder.findRequiredView(source, R.id.tv_books_count, "field 'mTvBooksCount'");
    target.mTvBooksCount = (AppCompatTextView) finder.castView(view, R.id.tv_books_count, "field 'mTvBooksCount'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.vp_comment, "field 'mVpComment'");
    target.mVpComment = (ViewPager) finder.castView(view, R.id.vp_comment, "field 'mVpComment'");
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.tv_listen, "field 'mTvListen'");
    target.mTvListen = (AppCompatTextView) finder.castView(view, R.id.tv_listen, "field 'mTvListen'");
    view = (View) finder.findRequiredView(source, R.id.ll_indicator, "field 'mLlIndicator'");
    target.mLlIndicator = (LinearLayoutCompat) finder.castView(view, R.id.ll_indicator, "field 'mLlIndicator'");
    view = (View) finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = (LoadFailedView) finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = (View) finder.findRequiredView(source, R.id.tv_note_title, "field 'mTvNoteTitle'");
    target.mTvNoteTitle = (AppCompatTextView) finder.castView(view, R.id.tv_note_title, "field 'mTvNoteTitle'");
    view = (View) finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = (ConstraintLayout) finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (NestedScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    // mViewLineCollected is declared as a plain View, so the found view is stored directly without
    // a castView type check.
    view = (View) finder.findRequiredView(source, R.id.view_line_collected, "field 'mViewLineCollected'");
    target.mViewLineCollected = view;
    view = (View) finder.findRequiredView(source, R.id.rl_collected, "field 'mRlCollected'");
    target.mRlCollected = (RelativeLayout) finder.castView(view, R.id.rl_collected, "field 'mRlCollected'");
  }

  /**
   * Clears exactly the fields inject filled, so the activity stops holding references to the old
   * view tree; any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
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
