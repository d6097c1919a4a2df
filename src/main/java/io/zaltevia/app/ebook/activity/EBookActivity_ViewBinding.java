/*
 * Connects six views inside an EBookActivity to its fields by resource id, and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup through Utils.findRequiredViewAsType throws an exception that names
 * the field if the id is absent or the view has a different type. unbind() drops the target
 * reference before nulling the fields, so a second call throws IllegalStateException.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.ebook.view.EBookRecyclerView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookActivity_ViewBinding implements Unbinder {
  private EBookActivity target;

  @UiThread
  public EBookActivity_ViewBinding(EBookActivity target) {
    // The decor view is the root of the whole window, so any id inflated by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookActivity_ViewBinding(EBookActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_recycler, "field 'mRecycler'", EBookRecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.item_ebook_preview_ll_preview, "field 'mLlPreview'", LinearLayoutCompat.class);
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    target.mtvGuideBookShelf = Utils.findRequiredViewAsType(source, R.id.tv_guide_book_shelf, "field 'mtvGuideBookShelf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
    target.mLlPreview = null;
    target.mTvTitleView = null;
    target.mtvGuideBookShelf = null;
  }
}
