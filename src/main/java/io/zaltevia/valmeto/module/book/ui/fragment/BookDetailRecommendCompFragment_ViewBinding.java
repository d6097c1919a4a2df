/*
 * Connects the fragment's RecyclerView field to the view with the matching id in the inflated
 * layout, and clears that field again on unbind.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class BookDetailRecommendCompFragment_ViewBinding implements Unbinder {
  private BookDetailRecommendCompFragment target;

  @UiThread
  public BookDetailRecommendCompFragment_ViewBinding(BookDetailRecommendCompFragment target,
      View source) {
    this.target = target;

    // This lookup fails when the layout has no view with this id or the view is not a
    // RecyclerView.
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailRecommendCompFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecommend = null;
  }
}
