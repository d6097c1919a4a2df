/*
 * Binds the fragment's three view fields from the inflated layout and clears them again on unbind.
 * `findRequiredViewAsType` throws if a view id is missing or has a different type.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class CreateBookListFragment_ViewBinding implements Unbinder {
  private CreateBookListFragment target;

  @UiThread
  public CreateBookListFragment_ViewBinding(CreateBookListFragment target, View source) {
    this.target = target;

    target.mIvNewCreate = Utils.findRequiredViewAsType(source, R.id.fragment_create_book_list_iv_new_create, "field 'mIvNewCreate'", AppCompatImageView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fragment_create_book_list_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_create_book_list_rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBookListFragment target = this.target;
    // A second `unbind` throws, because `target` is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets fragment code such as `onResponseCreateBookListFailed` detect a
    // torn-down view by a null check.
    target.mIvNewCreate = null;
    target.mLoadFailedView = null;
    target.mRvRecyclerView = null;
  }
}
