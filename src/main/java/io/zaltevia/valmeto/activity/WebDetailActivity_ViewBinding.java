/*
 * ButterKnife view binding for WebDetailActivity: it fills the activity's title, back, share and
 * load-failed fields from the given root view and routes debounced taps on back and share to
 * onClickBlack and onClickShare. unbind clears those fields and detaches the listeners, and may
 * run only once.
 */
package io.zaltevia.valmeto.activity;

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

public class WebDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private WebDetailActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners later.
   */
  private View backView;

  private View shareView;

  @UiThread
  public WebDetailActivity_ViewBinding(WebDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDetailActivity_ViewBinding(final WebDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw with the quoted field name in its message, instead of
    // leaving the field null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", WebTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBlack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_share, "field 'mImShare' and method 'onClickShare'");
    target.mImShare = Utils.castView(view, R.id.im_share, "field 'mImShare'", AppCompatImageView.class);
    shareView = view;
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
    WebDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mIvBack = null;
    target.mImShare = null;
    target.mLoadFailedView = null;

    // Listeners are removed so the views no longer hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
