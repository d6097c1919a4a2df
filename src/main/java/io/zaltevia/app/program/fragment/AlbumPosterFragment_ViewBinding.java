/*
 * Binds the six views of the album poster fragment by id into its fields and releases them on
 * unbind; a missing id or a wrong view type makes construction throw instead of leaving a field
 * null.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class AlbumPosterFragment_ViewBinding implements Unbinder {
  private AlbumPosterFragment target;

  @UiThread
  public AlbumPosterFragment_ViewBinding(AlbumPosterFragment target, View source) {
    this.target = target;

    // These lookups fill the BindView fields of the fragment when ButterKnife.bind runs in its
    // onCreateView.
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", AppCompatImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    target.mClPoster = Utils.findRequiredViewAsType(source, R.id.cl_poster, "field 'mClPoster'", ConstraintLayout.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPosterFragment target = this.target;
    // Unbinding twice throws; the fragment unbinds once, from onDestroyView, after which the
    // handler's mIvImg check sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCode = null;
    target.mTvName = null;
    target.mSharePanelView = null;
    target.mClPoster = null;
    target.mClRoot = null;
    target.mIvImg = null;
  }
}
