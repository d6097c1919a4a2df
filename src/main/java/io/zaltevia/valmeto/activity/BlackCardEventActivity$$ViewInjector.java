/*
 * Binds seven views of BlackCardEventActivity's layout to its fields through ButterKnife and
 * clears them again. inject looks up each id in source with findRequiredView, which fails when the
 * id is absent. castView then checks the view against the field's type, and the quoted field name
 * is used in the error message. reset sets every bound field back to null so the activity no
 * longer holds the views.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class BlackCardEventActivity$$ViewInjector<T extends BlackCardEventActivity> implements ButterKnife.Injector<T> {
  /**
   * The single view local is reused for each lookup. Each pair of lines handles one id, in the
   * same order the fields are declared in the activity.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = (AppCompatImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = (View) finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'mRlLoading'");
    view = (View) finder.findRequiredView(source, R.id.iv_black_card, "field 'mIvBlackCard'");
    target.mIvBlackCard = (AppCompatImageView) finder.castView(view, R.id.iv_black_card, "field 'mIvBlackCard'");
    view = (View) finder.findRequiredView(source, R.id.rl_load_failed, "field 'mRlLoadFailed'");
    target.mRlLoadFailed = (RelativeLayout) finder.castView(view, R.id.rl_load_failed, "field 'mRlLoadFailed'");
    view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare'");
    target.mTvShare = (AppCompatTextView) finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    view = (View) finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = (ConstraintLayout) finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = (View) finder.findRequiredView(source, R.id.fl_black_card, "field 'mFlBlackCard'");
    target.mFlBlackCard = (FrameLayout) finder.castView(view, R.id.fl_black_card, "field 'mFlBlackCard'");
  }

  /**
   * Must list the same fields as inject; a field added to one and not the other stays referenced
   * after reset.
   */
  @Override public void reset(T target) {
    target.mIvClose = null;
    target.mRlLoading = null;
    target.mIvBlackCard = null;
    target.mRlLoadFailed = null;
    target.mTvShare = null;
    target.mClRoot = null;
    target.mFlBlackCard = null;
  }
}
