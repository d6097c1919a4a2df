/*
 * Binds the eight views of the program-list row holder from a root view, and unbinds them again.
 * inject looks up each view by its resource id in source through the Finder, checks its type, and
 * stores it in the matching holder field. reset clears those same fields to null, so a holder can
 * drop its view references when it is unbound.
 */
package io.zaltevia.valmeto.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ProgramListAdapter$ViewHolder$$ViewInjector<T extends io.zaltevia.valmeto.adapter.recycler.ProgramListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires that a view with the id exists, then casts it to the field's
   * type. The quoted field name is the label that ButterKnife puts in its error message when the
   * view is missing or the cast fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_album_play_status, "field 'mIvStatus'");
    target.mIvStatus = (ImageView) finder.castView(view, R.id.iv_item_album_play_status, "field 'mIvStatus'");
    view = finder.findRequiredView(source, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
    target.mIvStatusAnim = (ImageView) finder.castView(view, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'");
    view = finder.findRequiredView(source, R.id.ll_item_album_play_download, "field 'mLlDownload'");
    target.mLlDownload = (LinearLayout) finder.castView(view, R.id.ll_item_album_play_download, "field 'mLlDownload'");
    view = finder.findRequiredView(source, R.id.iv_item_album_play_download, "field 'mIvDownload'");
    target.mIvDownload = (ImageView) finder.castView(view, R.id.iv_item_album_play_download, "field 'mIvDownload'");
    view = finder.findRequiredView(source, R.id.tv_item_album_play_download, "field 'mTvDownload'");
    target.mTvDownload = (TextView) finder.castView(view, R.id.tv_item_album_play_download, "field 'mTvDownload'");
    view = finder.findRequiredView(source, R.id.tv_item_album_play_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_item_album_play_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
    target.mTvDuration = (TextView) finder.castView(view, R.id.tv_item_album_play_duration, "field 'mTvDuration'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mLoading'");
    target.mLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'mLoading'");
  }

  /**
   * Clears the same eight fields that inject fills, so the holder no longer refers to any view of
   * the row.
   */
  @Override public void reset(T target) {
    target.mIvStatus = null;
    target.mIvStatusAnim = null;
    target.mLlDownload = null;
    target.mIvDownload = null;
    target.mTvDownload = null;
    target.mTvTitle = null;
    target.mTvDuration = null;
    target.mLoading = null;
  }
}
