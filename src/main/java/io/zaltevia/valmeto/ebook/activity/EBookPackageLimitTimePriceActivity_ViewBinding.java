/*
 * Looks up the activity's load-failed view, recycler, pull-to-refresh frame and title view by
 * resource ID and assigns them to its fields, then sets those fields back to null on unbind. The
 * constructor that takes only the activity searches the window's decor view, so it needs the
 * content view to be set already. A missing or wrongly typed view makes findRequiredViewAsType
 * fail, and the error names the quoted field.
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

public class EBookPackageLimitTimePriceActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields; it becomes null afterwards, which marks
   * the binding as used up.
   */
  private EBookPackageLimitTimePriceActivity target;

  @UiThread
  public EBookPackageLimitTimePriceActivity_ViewBinding(
      EBookPackageLimitTimePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookPackageLimitTimePriceActivity_ViewBinding(EBookPackageLimitTimePriceActivity target,
      View source) {
    this.target = target;

    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_package_limit_time_price_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookPackageLimitTimePriceActivity target = this.target;
    // A second call to unbind throws here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
