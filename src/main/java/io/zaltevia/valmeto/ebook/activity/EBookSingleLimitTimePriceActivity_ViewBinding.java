/*
 * ButterKnife binding for EBookSingleLimitTimePriceActivity: the constructor looks up its four
 * views by id under a root view, by default the window's decor view, and stores them in the
 * activity's fields, while unbind clears those fields again. Each lookup is required, so a layout
 * lacking one of the ids fails at bind time instead of leaving a null field.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookSingleLimitTimePriceActivity_ViewBinding implements Unbinder {
  private EBookSingleLimitTimePriceActivity target;

  @UiThread
  public EBookSingleLimitTimePriceActivity_ViewBinding(EBookSingleLimitTimePriceActivity target) {
    // The one-argument form searches the whole window, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookSingleLimitTimePriceActivity_ViewBinding(EBookSingleLimitTimePriceActivity target, View source) {
    this.target = target;

    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookSingleLimitTimePriceActivity target = this.target;
    // Unbinding twice throws; target is cleared first so that any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
