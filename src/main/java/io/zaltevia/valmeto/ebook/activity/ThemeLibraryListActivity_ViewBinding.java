/*
 * Binds the activity's four view fields to their layout views by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and each lookup goes
 * through findRequiredViewAsType, which fails when a view is missing or of another type.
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

public class ThemeLibraryListActivity_ViewBinding implements Unbinder {
  private ThemeLibraryListActivity target;

  @UiThread
  public ThemeLibraryListActivity_ViewBinding(ThemeLibraryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeLibraryListActivity_ViewBinding(ThemeLibraryListActivity target, View source) {
    this.target = target;

    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeLibraryListActivity target = this.target;
    // unbind works once per binding; a second call throws here, because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above catch repeat calls; the view fields are
    // then set to null on the activity.
    this.target = null;

    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
