/*
 * Binds the activity's layout views to its fields and wires three click handlers to it. `inject`
 * looks up each id in `source` through the finder, casts the view to the field's type and assigns
 * it. For the load-failed, purchase-album and share views it also installs a debouncing click
 * listener that forwards to the matching activity method. `reset` nulls every field that `inject`
 * assigned.
 */
package io.zaltevia.valmeto.knowledgemarket.program;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.ObservableScrollView;

public class ProgramContentActivity$$ViewInjector<T extends ProgramContentActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each lookup names the field or method being bound, and the
   * finder uses it in its error when a required view is absent. One local `view` variable is
   * reused for every lookup, so each listener must be attached before `view` is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mLayoutTitle = finder.castView(view, R.id.layout_title, "field 'mLayoutTitle'");
    view = finder.findRequiredView(source, R.id.frame_top_title_view, "field 'mFrameTopTitleView'");
    target.mFrameTopTitleView = finder.castView(view, R.id.frame_top_title_view, "field 'mFrameTopTitleView'");
    view = finder.findRequiredView(source, R.id.frame_content_view, "field 'mFrameContentView'");
    target.mFrameContentView = finder.castView(view, R.id.frame_content_view, "field 'mFrameContentView'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mFrameWebView'");
    target.mFrameWebView = finder.castView(view, R.id.web_view, "field 'mFrameWebView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mFrameBottomView'");
    target.mFrameBottomView = finder.castView(view, R.id.bottom_view, "field 'mFrameBottomView'");
    view = finder.findRequiredView(source, R.id.detail_title, "field 'mDetailTitle'");
    target.mDetailTitle = finder.castView(view, R.id.detail_title, "field 'mDetailTitle'");
    view = finder.findRequiredView(source, R.id.audition_hint, "field 'mAuditionHint'");
    target.mAuditionHint = finder.castView(view, R.id.audition_hint, "field 'mAuditionHint'");
    view = finder.findRequiredView(source, R.id.layout_load_failed, "field 'mLayoutLoadFailed' and method 'onClickLoadFailed'");
    // Assigned without `castView` because the field is declared as a plain `View`, the type the
    // finder already returns.
    target.mLayoutLoadFailed = view;
    // The listener goes on the found view and calls the target captured as a final parameter.
    // `DebouncingOnClickListener` drops rapid repeat clicks, so a double tap triggers one reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLoadFailed();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_purchase_album, "field 'mLlPurchaseAlbum' and method 'onClickPurchaseAlbum'");
    target.mLlPurchaseAlbum = finder.castView(view, R.id.ll_purchase_album, "field 'mLlPurchaseAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPurchaseAlbum();
        }
      });
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
    // The share button has no field, only a click handler, which is why `reset` has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickShare();
        }
      });
  }

  /**
   * Only field references are dropped here; the click listeners installed by `inject` stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.mLayoutTitle = null;
    target.mFrameTopTitleView = null;
    target.mFrameContentView = null;
    target.mFrameWebView = null;
    target.mFrameBottomView = null;
    target.mDetailTitle = null;
    target.mAuditionHint = null;
    target.mLayoutLoadFailed = null;
    target.mLlPurchaseAlbum = null;
    target.mScroll = null;
    target.mLayout = null;
  }
}
