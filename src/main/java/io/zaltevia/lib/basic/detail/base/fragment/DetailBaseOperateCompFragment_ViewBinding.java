/*
 * Binds the operate fragment's five views by id after the base binding, failing with an error
 * naming the field if any required view is missing or of the wrong type. unbind clears them and
 * then defers to the base unbind, which clears the root frame.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.detail.base.detail.view.CustomDetailOperateRecyclerView;

public class DetailBaseOperateCompFragment_ViewBinding extends DetailModuleBaseFragment_ViewBinding {
  private DetailBaseOperateCompFragment target;

  @UiThread
  public DetailBaseOperateCompFragment_ViewBinding(DetailBaseOperateCompFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Typed lookups cast to the declared class; mMainLine and mViewDivider are plain View lookups.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomDetailOperateRecyclerView.class);
    target.mMainLine = Utils.findRequiredView(source, R.id.main_line, "field 'mMainLine'");
    target.mFlScrollBar = Utils.findRequiredViewAsType(source, R.id.fl_scroll_bar, "field 'mFlScrollBar'", RelativeLayout.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    DetailBaseOperateCompFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMainLine = null;
    target.mFlScrollBar = null;
    target.mViewDivider = null;
    target.mRootLayout = null;

    // Called last, as the base unbind requires, to clear mBaseRootLayout.
    super.unbind();
  }
}
