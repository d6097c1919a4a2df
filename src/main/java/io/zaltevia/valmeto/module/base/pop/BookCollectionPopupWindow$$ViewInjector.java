/*
 * Binds the popup's finish text, list and cancel text views from the inflated layout into the
 * target's fields by resource id, and clears them again in reset.
 */
package io.zaltevia.valmeto.module.base.pop;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class BookCollectionPopupWindow$$ViewInjector<T extends BookCollectionPopupWindow> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and the quoted field
        // description ends up in the error. A layout missing any of these three ids therefore
        // cannot be injected.
        target.mTvFinish = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.popup_window_book_collection_tv_finish, "field 'mTvFinish'"), R.id.popup_window_book_collection_tv_finish, "field 'mTvFinish'");
        target.mRcvBookCollection = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.popup_window_book_collection_rcv_book_collection, "field 'mRcvBookCollection'"), R.id.popup_window_book_collection_rcv_book_collection, "field 'mRcvBookCollection'");
        target.mTvCancel = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.popup_window_book_collection_tv_cancel, "field 'mTvCancel'"), R.id.popup_window_book_collection_tv_cancel, "field 'mTvCancel'");
    }

    @Override
    public void reset(T target) {
        // Nulls all three references, so that the target's view fields are null after reset.
        target.mTvFinish = null;
        target.mRcvBookCollection = null;
        target.mTvCancel = null;
    }
}
