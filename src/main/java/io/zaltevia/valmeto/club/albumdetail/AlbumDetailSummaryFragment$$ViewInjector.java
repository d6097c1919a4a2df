/*
 * Binds the summary fragment's eight view fields to views in its inflated layout, and clears them
 * again. inject looks up each view by resource id through the ButterKnife finder, casts it to the
 * field's declared type and assigns it to the target. reset sets the same eight fields to null.
 * The fragment calls ButterKnife.inject right after inflating and ButterKnife.reset in
 * onDestroyView, so the fields are only usable between those two calls.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.webview.ReboundWebView;
import io.zaltevia.valmeto.R;

public class AlbumDetailSummaryFragment$$ViewInjector<T extends AlbumDetailSummaryFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (ReboundWebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.album_title_image_banner, "field 'mAlbumTitleImageBanner'");
    target.mAlbumTitleImageBanner = (AppCompatImageView) finder.castView(view, R.id.album_title_image_banner, "field 'mAlbumTitleImageBanner'");
    view = (View) finder.findRequiredView(source, R.id.album_detail_introduction_author, "field 'mAuthor'");
    target.mAuthor = (AppCompatTextView) finder.castView(view, R.id.album_detail_introduction_author, "field 'mAuthor'");
    view = (View) finder.findRequiredView(source, R.id.album_detail_introduction_title, "field 'mTitle'");
    target.mTitle = (AppCompatTextView) finder.castView(view, R.id.album_detail_introduction_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.album_detail_introduction_subtitle, "field 'mSubtitle'");
    target.mSubtitle = (AppCompatTextView) finder.castView(view, R.id.album_detail_introduction_subtitle, "field 'mSubtitle'");
    view = (View) finder.findRequiredView(source, R.id.album_detail_introduction_bought_num, "field 'mBoughtNum'");
    target.mBoughtNum = (AppCompatTextView) finder.castView(view, R.id.album_detail_introduction_bought_num, "field 'mBoughtNum'");
    view = (View) finder.findRequiredView(source, R.id.album_detail_introduction_index, "field 'mIntroductionIndex'");
    target.mIntroductionIndex = (AppCompatTextView) finder.castView(view, R.id.album_detail_introduction_index, "field 'mIntroductionIndex'");
    // This header is later taken out of its parent and added to the web view, so it must be bound
    // here like the other views.
    view = (View) finder.findRequiredView(source, R.id.cl_header, "field 'mClHeader'");
    target.mClHeader = (ConstraintLayout) finder.castView(view, R.id.cl_header, "field 'mClHeader'");
  }

  @Override 
  public void reset(T target) {
    target.mWebView = null;
    target.mAlbumTitleImageBanner = null;
    target.mAuthor = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mBoughtNum = null;
    target.mIntroductionIndex = null;
    target.mClHeader = null;
  }
}
