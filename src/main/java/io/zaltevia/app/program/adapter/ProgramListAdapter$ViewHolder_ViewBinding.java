/*
 * Attaches a ProgramListAdapter.ViewHolder to the views of one inflated row and later detaches it.
 * The constructor looks up each of the eight child views by id and assigns it to the matching
 * holder field, and unbind clears those fields again. Each lookup is required, so a row layout
 * missing one of these ids fails when the row is bound rather than leaving a null field for later
 * code to trip over.
 */
package io.zaltevia.app.program.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;

public class ProgramListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private ProgramListAdapter.ViewHolder target;

  @UiThread
  public ProgramListAdapter$ViewHolder_ViewBinding(ProgramListAdapter.ViewHolder target, View source) {
    this.target = target;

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
    ProgramListAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind. The holder is copied to a local first so its fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
