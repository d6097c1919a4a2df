/*
 * Wires ReadDetailsActivity's layout to its fields and click handlers. inject looks up each id in
 * source through the Finder, casts the view to the field's declared type and stores it on target.
 * Ids that also carry a handler get a debounced click listener that calls the matching method on
 * target. reset later clears the stored fields, while the listeners stay on the views.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.common.webview.ObservableWebView;
import io.zaltevia.valmeto.R;

// Generated code from Butter Knife. Do not modify!
public class ReadDetailsActivity$$ViewInjector<T extends ReadDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so an id missing from the layout in source fails the whole
   * injection, and the quoted text names the field or method in that failure message. target is
   * final so the anonymous listeners can call back into it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs both a field and a listener, so one lookup serves both.
    View view;
    target.detailTitle = finder.castView((View) finder.findRequiredView(source, R.id.detail_title, "field 'detailTitle'"), R.id.detail_title, "field 'detailTitle'");
    target.auditionHint = finder.castView((View) finder.findRequiredView(source, R.id.audition_hint, "field 'auditionHint'"), R.id.audition_hint, "field 'auditionHint'");
    view = (View) finder.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'onClickOpenVip'");
    target.openVip = finder.castView(view, R.id.open_vip, "field 'openVip'");
    // The debouncing base drops further taps until a re-enable it posts to the view has run, so a
    // fast double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view is ignored; each handler is a no-argument method on target.
      @Override public void doClick(
        View p0) {
        target.onClickOpenVip();
      }
    });
    target.authorInfoLabel = finder.castView((View) finder.findRequiredView(source, R.id.author_info_label, "field 'authorInfoLabel'"), R.id.author_info_label, "field 'authorInfoLabel'");
    target.authorAvatar = finder.castView((View) finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatar'"), R.id.author_avatar, "field 'authorAvatar'");
    target.authorUsername = finder.castView((View) finder.findRequiredView(source, R.id.author_username, "field 'authorUsername'"), R.id.author_username, "field 'authorUsername'");
    view = (View) finder.findRequiredView(source, R.id.article_cover, "field 'articleCover' and method 'onClickCover'");
    target.articleCover = finder.castView(view, R.id.article_cover, "field 'articleCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickCover();
      }
    });
    target.bookCoverMarker = finder.castView((View) finder.findRequiredView(source, R.id.book_cover_marker, "field 'bookCoverMarker'"), R.id.book_cover_marker, "field 'bookCoverMarker'");
    // mediaView is the container the activity later adds its audio or video fragment into.
    target.mediaView = finder.castView((View) finder.findRequiredView(source, R.id.media_view, "field 'mediaView'"), R.id.media_view, "field 'mediaView'");
    target.btnFavorite = finder.castView((View) finder.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite'"), R.id.btn_favorite, "field 'btnFavorite'");
    target.btnLike = finder.castView((View) finder.findRequiredView(source, R.id.btn_like, "field 'btnLike'"), R.id.btn_like, "field 'btnLike'");
    target.textLike = finder.castView((View) finder.findRequiredView(source, R.id.text_like, "field 'textLike'"), R.id.text_like, "field 'textLike'");
    target.textComment = finder.castView((View) finder.findRequiredView(source, R.id.text_comment, "field 'textComment'"), R.id.text_comment, "field 'textComment'");
    // castView fails if the view at this id is not an ObservableWebView, the type of
    // target.webView.
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onClickDownload'");
    // layoutDownload is declared as a plain View, so the found view is stored without a castView
    // step.
    target.layoutDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickDownload();
      }
    });
    target.detailTitleLayout = finder.castView((View) finder.findRequiredView(source, R.id.detail_title_layout, "field 'detailTitleLayout'"), R.id.detail_title_layout, "field 'detailTitleLayout'");
    target.detailBottom = finder.castView((View) finder.findRequiredView(source, R.id.detail_bottom, "field 'detailBottom'"), R.id.detail_bottom, "field 'detailBottom'");
    target.detailContent = finder.castView((View) finder.findRequiredView(source, R.id.detail_content, "field 'detailContent'"), R.id.detail_content, "field 'detailContent'");
    target.frameLayout = finder.castView((View) finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'"), R.id.framelayout, "field 'frameLayout'");
    // From here on the ids are bound only for clicks, with no field on target, which is why reset
    // does not list them.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_comment, "method 'onClickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickComment();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_like, "method 'onClickLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickLike();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_favorite, "method 'onClickFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClickFavorite();
      }
    });
  }

  /**
   * Only nulls the fields set in inject; the click listeners stay attached to the views and still
   * hold target.
   */
  @Override public void reset(T target) {
    target.detailTitle = null;
    target.auditionHint = null;
    target.openVip = null;
    target.authorInfoLabel = null;
    target.authorAvatar = null;
    target.authorUsername = null;
    target.articleCover = null;
    target.bookCoverMarker = null;
    target.mediaView = null;
    target.btnFavorite = null;
    target.btnLike = null;
    target.textLike = null;
    target.textComment = null;
    target.webView = null;
    target.layoutDownload = null;
    target.detailTitleLayout = null;
    target.detailBottom = null;
    target.detailContent = null;
    target.frameLayout = null;
  }
}
