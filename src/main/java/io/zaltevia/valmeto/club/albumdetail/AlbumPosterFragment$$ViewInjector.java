/*
 * Binds the six view fields of AlbumPosterFragment from a layout and clears them again. inject
 * looks up each id in the source, fails with the quoted field name if the id is missing, and casts
 * the view to the field's type. reset sets the same fields back to null.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class AlbumPosterFragment$$ViewInjector<T extends io.zaltevia.valmeto.club.albumdetail.AlbumPosterFragment> implements ButterKnife.Injector<T> {
  /**
   * The Finder decides how ids are looked up in source. Each findRequiredView throws if the id is
   * absent, so a layout lacking any of these ids fails here before the cast is reached.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.share_panel_view, "field 'mSharePanelView'");
    target.mSharePanelView = finder.castView(view, R.id.share_panel_view, "field 'mSharePanelView'");
    view = finder.findRequiredView(source, R.id.cl_poster, "field 'mClPoster'");
    target.mClPoster = finder.castView(view, R.id.cl_poster, "field 'mClPoster'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'mClRoot'");
    target.mClRoot = finder.castView(view, R.id.cl_root, "field 'mClRoot'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
  }

  /**
   * Nulls exactly the fields inject assigned, so the views can be released after the fragment's
   * view is destroyed.
   */
  @Override public void reset(T target) {
    target.mIvCode = null;
    target.mTvName = null;
    target.mSharePanelView = null;
    target.mClPoster = null;
    target.mClRoot = null;
    target.mIvImg = null;
  }
}
