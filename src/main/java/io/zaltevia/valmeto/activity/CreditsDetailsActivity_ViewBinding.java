/*
 * Binds CreditsDetailsActivity's six view fields and its two click handlers to views found under a
 * root view, and unbind clears them again. The one-argument constructor uses the window's decor
 * view as that root, so the content view must be set first. Each required lookup throws when its
 * id is missing and names the field or method in the message.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class CreditsDetailsActivity_ViewBinding implements Unbinder {
  private CreditsDetailsActivity target;

  private View clMarketView;
  private View clGetPointView;

  @UiThread
  public CreditsDetailsActivity_ViewBinding(CreditsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsDetailsActivity_ViewBinding(final CreditsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTvVisPoint = Utils.findRequiredViewAsType(source, R.id.tv_vis_point, "field 'mTvVisPoint'", AppCompatTextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", AppCompatTextView.class);
    // Click targets are kept in fields only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.cl_market, "method 'onClickTotalPointLayout'");
    clMarketView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is
    // processed, so a double tap opens the points shop only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTotalPointLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_get_point, "method 'onClickGetPointLayout'");
    clGetPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetPointLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsDetailsActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer points at the views after unbinding.
    target.listView = null;
    target.titleView = null;
    target.scrollView = null;
    target.mEmptyView = null;
    target.mTvVisPoint = null;
    target.mTvRemark = null;

    // The listeners are removed so these views no longer hold the handlers that captured the
    // activity.
    clMarketView.setOnClickListener(null);
    clMarketView = null;
    clGetPointView.setOnClickListener(null);
    clGetPointView = null;
  }
}
