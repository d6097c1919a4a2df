/*
 * Binds the dialog's views into fields and wires its two click handlers. The close text is both
 * stored and bound to onClickClose, while the sort row is only bound to onClickSortAudioList and
 * is never stored. The title is kept as a plain View with no cast. Clicks go through debouncing
 * listeners, so a quick second tap is ignored, and reset clears the five fields but leaves the
 * listeners on the views.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class AlbumPlayListDialogActivity$$ViewInjector<T extends io.zaltevia.valmeto.knowledgemarket.albumplaylist.AlbumPlayListDialogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'mIvSort'");
    target.mIvSort = finder.castView(view, R.id.iv_sort, "field 'mIvSort'");
    view = finder.findRequiredView(source, R.id.fl_audio_list, "field 'mFlAudioList'");
    target.mFlAudioList = finder.castView(view, R.id.fl_audio_list, "field 'mFlAudioList'");
    // The description names both the field and the method, so a missing tv_close reports both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickClose'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    target.mViewTitle = view;
    // Only the click is bound here; no field receives the sort row.
    view = finder.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSortAudioList();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTvSort = null;
    target.mIvSort = null;
    target.mFlAudioList = null;
    target.mTvClose = null;
    target.mViewTitle = null;
  }
}
