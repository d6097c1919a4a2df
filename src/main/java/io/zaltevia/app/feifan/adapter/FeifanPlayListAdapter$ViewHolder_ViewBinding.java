/*
 * Binds the eight widget fields of a play-list row holder to the child views of an inflated row,
 * and later clears them again. The constructor looks up each id under `source` and assigns the
 * result to the holder's public fields. Each lookup is required, so a missing view or one of the
 * wrong type fails at bind time. `unbind` drops the holder reference and then nulls every field,
 * so a second `unbind` throws.
 */
package io.zaltevia.app.feifan.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeifanPlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by `unbind`, which is how a repeated `unbind` is
   * detected.
   */
  private FeifanPlayListAdapter.ViewHolder target;

  @UiThread
  public FeifanPlayListAdapter$ViewHolder_ViewBinding(FeifanPlayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the failure message when the id is absent or the view
    // has another class.
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_item_album_play_status, "field 'mIvStatus'", AppCompatImageView.class);
    target.mIvStatusAnim = Utils.findRequiredViewAsType(source, R.id.iv_item_album_play_status_anim, "field 'mIvStatusAnim'", AppCompatImageView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_item_album_play_download, "field 'mLlDownload'", LinearLayoutCompat.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_item_album_play_download, "field 'mIvDownload'", AppCompatImageView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_item_album_play_download, "field 'mTvDownload'", AppCompatTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_album_play_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_album_play_duration, "field 'mTvDuration'", AppCompatTextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanPlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later `unbind` hits the null
    // check above, whatever happens below.
    this.target = null;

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
