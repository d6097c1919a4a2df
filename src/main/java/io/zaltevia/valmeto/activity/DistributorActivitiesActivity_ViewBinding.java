/*
 * Binds DistributorActivitiesActivity's title view, web view and two image buttons, and attaches
 * debounced click handlers that call onClickBlack and onClickShare. unbind clears the fields and
 * listeners, and it can run only once. The one-argument constructor searches the window's decor
 * view.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class DistributorActivitiesActivity_ViewBinding implements Unbinder {
  private DistributorActivitiesActivity target;

  private View ivBackView;
  private View imShareView;

  @UiThread
  public DistributorActivitiesActivity_ViewBinding(DistributorActivitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributorActivitiesActivity_ViewBinding(final DistributorActivitiesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // A view that is both a field and a click target is looked up once. castView then throws if it
    // is not an AppCompatImageView, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBlack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    ivBackView = view;
    // Repeat clicks that arrive before the current click is processed are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_share, "field 'mImShare' and method 'onClickShare'");
    target.mImShare = Utils.castView(view, R.id.im_share, "field 'mImShare'", AppCompatImageView.class);
    imShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributorActivitiesActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mWebView = null;
    target.mIvBack = null;
    target.mImShare = null;

    // Removing the listeners drops their captured references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imShareView.setOnClickListener(null);
    imShareView = null;
  }
}
