/*
 * Connects the four view fields of RewardFundRecordsActivity (title bar, list, refresh frame and
 * no-records view) to views found under the window's decor view, and throws if any id is missing
 * or of another class. unbind sets those fields back to null and may run only once; a second call
 * throws IllegalStateException.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class RewardFundRecordsActivity_ViewBinding implements Unbinder {
  private RewardFundRecordsActivity target;

  @UiThread
  public RewardFundRecordsActivity_ViewBinding(RewardFundRecordsActivity target) {
    // Lookups search the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardFundRecordsActivity_ViewBinding(RewardFundRecordsActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mLlNoRecords = Utils.findRequiredViewAsType(source, R.id.ll_no_records, "field 'mLlNoRecords'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFundRecordsActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLlNoRecords = null;
  }
}
