/*
 * Binds ElmWebDetailActivity's WebTitleView, back and share image buttons and LoadFailedView under
 * a root view, which defaults to the window's decor view. It wires debounced clicks to
 * onClickBlack and onClickShare.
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

public class ElmWebDetailActivity_ViewBinding implements Unbinder {
  private ElmWebDetailActivity target;

  private View ivBackView;
  private View imShareView;

  @UiThread
  public ElmWebDetailActivity_ViewBinding(ElmWebDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElmWebDetailActivity_ViewBinding(final ElmWebDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", WebTitleView.class);
    // The back button is found once as a required view, then castView checks its type before
    // assigning mIvBack; the uncast view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBlack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    ivBackView = view;
    // A click that arrives while a previous one is still being handled is dropped.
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
    // The load-failed view is bound as a field only, so it has no listener to detach later.
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElmWebDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mIvBack = null;
    target.mImShare = null;
    target.mLoadFailedView = null;

    // Clearing the listeners releases the handlers that captured the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imShareView.setOnClickListener(null);
    imShareView = null;
  }
}
