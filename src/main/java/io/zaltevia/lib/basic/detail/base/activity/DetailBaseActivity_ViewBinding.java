/*
 * Binds the title and interaction containers, pager, failure and empty views, tip bar, tip text
 * and floating image of DetailBaseActivity to its fields, and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * unbind may run only once, and it drops the target reference.
 */
package io.zaltevia.lib.basic.detail.base.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.widget.CustomDetailViewPager;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class DetailBaseActivity_ViewBinding implements Unbinder {
  private DetailBaseActivity target;

  @UiThread
  public DetailBaseActivity_ViewBinding(DetailBaseActivity target) {
    // The activity's content view must already be set, or the lookups below will not find their
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailBaseActivity_ViewBinding(DetailBaseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws, so the layout must
    // contain all eight views.
    target.mFcTitle = Utils.findRequiredViewAsType(source, R.id.fc_title, "field 'mFcTitle'", FragmentContainerView.class);
    target.mFcInteract = Utils.findRequiredViewAsType(source, R.id.fc_interact, "field 'mFcInteract'", FragmentContainerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomDetailViewPager.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'mRlTip'", RelativeLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", AppCompatTextView.class);
    target.mIvRoutineActivityFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'mIvRoutineActivityFloat'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBaseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again; a subclass
    // that overrides unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFcTitle = null;
    target.mFcInteract = null;
    target.mViewPager = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mRlTip = null;
    target.mTvTip = null;
    target.mIvRoutineActivityFloat = null;
  }
}
