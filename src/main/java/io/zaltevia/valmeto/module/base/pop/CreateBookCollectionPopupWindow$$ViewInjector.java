/*
 * Binds the five views of the create-collection layout into a CreateBookCollectionPopupWindow.
 * inject finds each id in the source, casts it to the field's type and assigns it, and reset sets
 * all five fields back to null. If any of these ids is missing from the inflated layout, inject
 * fails rather than leaving a field null. The window's constructor relies on every field being set
 * before it adds listeners or sets text.
 */
package io.zaltevia.valmeto.module.base.pop;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class CreateBookCollectionPopupWindow$$ViewInjector<T extends CreateBookCollectionPopupWindow> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popup_window_create_book_collection_tv_failure_message, "field 'mTvFailureMessage'");
    target.mTvFailureMessage = finder.castView(view, R.id.popup_window_create_book_collection_tv_failure_message, "field 'mTvFailureMessage'");
    view = finder.findRequiredView(source, R.id.popup_window_create_book_collection_tv_name_length, "field 'mTvNameLength'");
    target.mTvNameLength = finder.castView(view, R.id.popup_window_create_book_collection_tv_name_length, "field 'mTvNameLength'");
    view = finder.findRequiredView(source, R.id.popup_window_create_book_collection_et_collection_name, "field 'mEtCollectionName'");
    target.mEtCollectionName = finder.castView(view, R.id.popup_window_create_book_collection_et_collection_name, "field 'mEtCollectionName'");
    view = finder.findRequiredView(source, R.id.popup_window_create_book_collection_tv_finish, "field 'mTvFinish'");
    target.mTvFinish = finder.castView(view, R.id.popup_window_create_book_collection_tv_finish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.popup_window_create_book_collection_tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.popup_window_create_book_collection_tv_cancel, "field 'mTvCancel'");
  }

  /**
   * Clears exactly the fields that inject assigned, so after reset the target holds no view
   * references.
   */
  @Override public void reset(T target) {
    target.mTvFailureMessage = null;
    target.mTvNameLength = null;
    target.mEtCollectionName = null;
    target.mTvFinish = null;
    target.mTvCancel = null;
  }
}
