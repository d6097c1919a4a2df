/*
 * Finds four required views in the activity's view tree and stores them in the activity's fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, which covers the whole activity content.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookPackageLimitTimePriceActivity_ViewBinding implements Unbinder {
  private EBookPackageLimitTimePriceActivity target;

  @UiThread
  public EBookPackageLimitTimePriceActivity_ViewBinding(EBookPackageLimitTimePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookPackageLimitTimePriceActivity_ViewBinding(EBookPackageLimitTimePriceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // quoted text names the field in that error.
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookPackageLimitTimePriceActivity target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity stop holding these views after unbinding.
    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
