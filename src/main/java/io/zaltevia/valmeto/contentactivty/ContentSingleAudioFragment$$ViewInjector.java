/*
 * Binds the single-audio fragment's play button, seek bar, two duration labels and loading image
 * from its inflated layout into the fragment's fields, and wires the play button to the fragment's
 * play handler.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ContentSingleAudioFragment$$ViewInjector<T extends io.zaltevia.valmeto.contentactivty.ContentSingleAudioFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field and method when the view is
    // absent, so a layout without this id cannot be injected.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClickPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    // The debouncing listener ignores a second click that arrives before its posted re-enable has
    // run, so a double tap calls onClickPlay once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.skbProgress, "field 'mSkbProgress'");
    target.mSkbProgress = finder.castView(view, R.id.skbProgress, "field 'mSkbProgress'");
    view = finder.findRequiredView(source, R.id.tv_start_duration, "field 'mTvStartDuration'");
    target.mTvStartDuration = finder.castView(view, R.id.tv_start_duration, "field 'mTvStartDuration'");
    view = finder.findRequiredView(source, R.id.tv_end_duration, "field 'mTvEndDuration'");
    target.mTvEndDuration = finder.castView(view, R.id.tv_end_duration, "field 'mTvEndDuration'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
  }

  /**
   * Nulls every bound view; the fragment calls this through ButterKnife.reset in onDestroyView, so
   * the fields are null between views.
   */
  @Override public void reset(T target) {
    target.mIvPlay = null;
    target.mSkbProgress = null;
    target.mTvStartDuration = null;
    target.mTvEndDuration = null;
    target.mIvLoading = null;
  }
}
