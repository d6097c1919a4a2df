/*
 * View binder for BookCollectionPopupWindow: the constructor looks up the finish, list and cancel
 * views in the inflated layout and stores them in the popup's fields, and unbind nulls them again
 * and detaches from the popup.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class BookCollectionPopupWindow_ViewBinding implements Unbinder {
  private BookCollectionPopupWindow target;

  @UiThread
  public BookCollectionPopupWindow_ViewBinding(BookCollectionPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change fails at bind time rather than later.
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.popup_window_book_collection_tv_finish, "field 'mTvFinish'", AppCompatTextView.class);
    target.mRcvBookCollection = Utils.findRequiredViewAsType(source, R.id.popup_window_book_collection_rcv_book_collection, "field 'mRcvBookCollection'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.popup_window_book_collection_tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCollectionPopupWindow target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFinish = null;
    target.mRcvBookCollection = null;
    target.mTvCancel = null;
  }
}
