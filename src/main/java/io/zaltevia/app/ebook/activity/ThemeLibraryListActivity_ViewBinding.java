/*
 * Finds the activity's four annotated views by id, in the window's decor view or a given root
 * view, and stores them in its fields. unbind sets those fields back to null.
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

public class ThemeLibraryListActivity_ViewBinding implements Unbinder {
  private ThemeLibraryListActivity target;

  @UiThread
  public ThemeLibraryListActivity_ViewBinding(ThemeLibraryListActivity target) {
    // Without a root view, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeLibraryListActivity_ViewBinding(ThemeLibraryListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_theme_library_list_tv_title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeLibraryListActivity target = this.target;
    // A second unbind fails here, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its code null-checks mPtrFrame.
    target.mLoadFailedView = null;
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mTvTitleView = null;
  }
}
