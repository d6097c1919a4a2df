/*
 * Binds the five views of the create-collection popup layout into
 * CreateBookCollectionPopupWindow's fields, and clears them again. The constructor resolves each
 * ID in the source view and assigns it, and this must happen before the popup touches those
 * fields. unbind forgets the target and nulls every bound field.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class CreateBookCollectionPopupWindow_ViewBinding implements Unbinder {
    private CreateBookCollectionPopupWindow target;

    @UiThread
    public CreateBookCollectionPopupWindow_ViewBinding(CreateBookCollectionPopupWindow target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, if the ID is absent or the view has
        // another class, so the popup never sees a partly bound set.
        target.mTvFailureMessage = Utils.findRequiredViewAsType(source, R.id.popup_window_create_book_collection_tv_failure_message, "field 'mTvFailureMessage'", AppCompatTextView.class);
        target.mTvNameLength = Utils.findRequiredViewAsType(source, R.id.popup_window_create_book_collection_tv_name_length, "field 'mTvNameLength'", AppCompatTextView.class);
        target.mEtCollectionName = Utils.findRequiredViewAsType(source, R.id.popup_window_create_book_collection_et_collection_name, "field 'mEtCollectionName'", AppCompatEditText.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.popup_window_create_book_collection_tv_finish, "field 'mTvFinish'", AppCompatTextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.popup_window_create_book_collection_tv_cancel, "field 'mTvCancel'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateBookCollectionPopupWindow target = this.target;
        // Unbinding twice throws IllegalStateException rather than silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvFailureMessage = null;
        target.mTvNameLength = null;
        target.mEtCollectionName = null;
        target.mTvFinish = null;
        target.mTvCancel = null;
    }
}
