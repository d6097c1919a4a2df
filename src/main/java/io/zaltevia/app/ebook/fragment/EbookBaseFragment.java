/*
 * Gives the ebook fragments one shared loading dialog, held in a single field that is created on
 * show and cleared on hide.
 */
package io.zaltevia.app.ebook.fragment;

import io.zaltevia.app.ebook.view.EBookLoadingDialog;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

public class EbookBaseFragment extends SkeletonBaseFragment {

    private EBookLoadingDialog mLoadingDialog;

    @Override
    public void hideLoadingDialog() {
        // When the fragment is not visible, the dialog and the field are left as they are.
        if (!isVisible()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog build a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // A dialog that is already showing is kept, so repeated calls keep the first message.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new EBookLoadingDialog(getActivityContext(), message, 130, 42, R.drawable.loading_ref, 13, R.color.default_text);
    }
}
