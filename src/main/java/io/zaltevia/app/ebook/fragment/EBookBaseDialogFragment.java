package io.zaltevia.app.ebook.fragment;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the reader's dialog panels: the panel sets how much its dialog dims the page below.
 */
public class EBookBaseDialogFragment extends DialogFragment {

    /**
     * 0 leaves the page undimmed, 1 darkens it fully. Does nothing before the dialog exists.
     */
    public void setDimAmount(float amount) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }
}
