/*
 * Binds the views of a FloatView to its fields and connects their click handlers to the view's
 * methods. inject looks up each id in the source, casts it into the matching field, and installs a
 * debouncing click listener on the tappable views. reset clears the same fields to null again.
 */
package io.zaltevia.valmeto.view.business;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class FloatView$$ViewInjector<T extends io.zaltevia.valmeto.view.business.FloatView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field. The description string names the field and method for that failure
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg' and method 'onClickAudio'");
    target.mIvImg = (AppCompatImageView) finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    // DebouncingOnClickListener filters repeated taps, so a quick double tap does not run
    // onClickAudio twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (AppCompatTextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (AppCompatTextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The play button's listener forwards to onClickPlay, which chooses start, resume or pause
    // from the player state.
    view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClickPlay'");
    target.mIvPlay = (AppCompatImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPlay();
      }
    });
    // The cover image and the whole audio strip both route to onClickAudio, which matches the two
    // ids listed in the @OnClick on that method.
    view = (View) finder.findRequiredView(source, R.id.cl_audio, "field 'mClAudio' and method 'onClickAudio'");
    target.mClAudio = (ConstraintLayout) finder.castView(view, R.id.cl_audio, "field 'mClAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAudio();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
    view = (View) finder.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onClickList'");
    target.mIvList = (AppCompatImageView) finder.castView(view, R.id.iv_list, "field 'mIvList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickList();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
    target.mIvClose = (AppCompatImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_book_content, "field 'mLlBookContent'");
    target.mLlBookContent = (LinearLayoutCompat) finder.castView(view, R.id.ll_book_content, "field 'mLlBookContent'");
  }

  /**
   * Nulls exactly the nine fields set by inject. The click listeners stay attached to the views
   * because this method does not remove them.
   */
  @Override public void reset(T target) {
    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mIvPlay = null;
    target.mClAudio = null;
    target.mRlRoot = null;
    target.mIvList = null;
    target.mIvClose = null;
    target.mLlBookContent = null;
  }
}
