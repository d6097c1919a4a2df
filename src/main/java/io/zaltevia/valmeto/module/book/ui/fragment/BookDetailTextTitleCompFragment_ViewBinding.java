/*
 * Connects the fragment's title text view to the view with the matching id in the inflated layout,
 * and clears that field again on unbind.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class BookDetailTextTitleCompFragment_ViewBinding implements Unbinder {
  private BookDetailTextTitleCompFragment target;

  @UiThread
  public BookDetailTextTitleCompFragment_ViewBinding(BookDetailTextTitleCompFragment target,
      View source) {
    this.target = target;

    // The lookup fails when the id is missing from the layout or the view is not an
    // AppCompatTextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailTextTitleCompFragment target = this.target;
    // A second unbind throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
