/*
 * Binds AudioFragment's layout views to its fields and connects its click handlers. inject looks
 * up each id in the given source, casts the view to the field's type and stores it on the target.
 * For clickable ids it also installs a debouncing listener that forwards the tap to the matching
 * fragment method. reset clears every field that inject filled, so the fragment drops its view
 * references, while the listeners stay attached to the views themselves.
 */
package io.zaltevia.valmeto.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TextSeekBar;
import io.zaltevia.valmeto.view.TextSeekBarHint;

public class AudioFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.AudioFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id is found, assigned and, where needed, given a
    // listener before the next id is looked up.
    View view;
    // findRequiredView raises an error carrying the description text when the id is missing from
    // source, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.cover_image_view, "field 'coverImageView'");
    target.coverImageView = finder.<ImageView>castView(view, R.id.cover_image_view, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.<ImageView>castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
    target.btnPlay = finder.<ImageView>castView(view, R.id.btn_play, "field 'btnPlay'");
    // The anonymous listener captures target, which is why that parameter is final; a tap calls
    // onClickPlay on that same fragment instance.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.skbProgress, "field 'skbProgress'");
    target.skbProgress = finder.<TextSeekBar>castView(view, R.id.skbProgress, "field 'skbProgress'");
    view = finder.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onClickPrevious'");
    target.mBtnPrevious = finder.<ImageView>castView(view, R.id.btn_previous, "field 'mBtnPrevious'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickPrevious();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickNext'");
    target.mBtnNext = finder.<ImageView>castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickNext();
        }
      });
    view = finder.findRequiredView(source, R.id.skbProgressHint, "field 'mSkbProgressHint'");
    target.mSkbProgressHint = finder.<TextSeekBarHint>castView(view, R.id.skbProgressHint, "field 'mSkbProgressHint'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = finder.<ConstraintLayout>castView(view, R.id.cl_root, "field 'mClRoot'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'mTvSummary'");
    target.mTvSummary = finder.<TextView>castView(view, R.id.tv_summary, "field 'mTvSummary'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'mTvReadCount'");
    target.mTvReadCount = finder.<TextView>castView(view, R.id.tv_read_count, "field 'mTvReadCount'");
    view = finder.findRequiredView(source, R.id.txt_buy_book, "field 'mTxtBuyBook' and method 'onClickBuyBook'");
    target.mTxtBuyBook = finder.<TextView>castView(view, R.id.txt_buy_book, "field 'mTxtBuyBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickBuyBook();
        }
      });
    // The rewind and fast-forward buttons get a listener but no field, so reset has nothing to
    // clear for them and the fragment cannot reach them through a field.
    view = finder.findRequiredView(source, R.id.btn_player_rew15, "method 'onClickRewind15s'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickRewind15s();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_player_ff15, "method 'onClickFastForward15s'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickFastForward15s();
        }
      });
  }

  /**
   * Nulls the twelve fields that inject filled. AudioFragment calls this through ButterKnife.reset
   * in onDestroy, so code that runs after that, such as a posted Runnable or a late broadcast,
   * must check these fields for null.
   */
  @Override public void reset(T target) {
    target.coverImageView = null;
    target.mIvLoading = null;
    target.btnPlay = null;
    target.skbProgress = null;
    target.mBtnPrevious = null;
    target.mBtnNext = null;
    target.mSkbProgressHint = null;
    target.mClRoot = null;
    target.mTvTitle = null;
    target.mTvSummary = null;
    target.mTvReadCount = null;
    target.mTxtBuyBook = null;
  }
}
