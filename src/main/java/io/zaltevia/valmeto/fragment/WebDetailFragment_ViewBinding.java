/*
 * Binds WebDetailFragment's title view, back and share buttons, and load-failure view from a
 * layout, and connects the two buttons to onClickBlack and onClickShare. The constructor fills the
 * target's fields; unbind nulls them again and removes both listeners, so the views no longer
 * reference the fragment.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.WebTitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class WebDetailFragment_ViewBinding implements Unbinder {
  private WebDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target field has been nulled.
   */
  private View viewIvBack;

  private View viewImShare;

  @UiThread
  public WebDetailFragment_ViewBinding(final WebDetailFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when an id is missing or has the wrong type, and
    // the quoted field name appears in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", WebTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBlack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap calls onClickBlack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_share, "field 'mImShare' and method 'onClickShare'");
    target.mImShare = Utils.castView(view, R.id.im_share, "field 'mImShare'", AppCompatImageView.class);
    viewImShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDetailFragment target = this.target;
    // A second unbind call fails at once instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mIvBack = null;
    target.mImShare = null;
    target.mLoadFailedView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImShare.setOnClickListener(null);
    viewImShare = null;
  }
}
