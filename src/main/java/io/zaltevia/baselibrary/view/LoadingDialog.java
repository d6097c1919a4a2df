package io.zaltevia.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import io.zaltevia.baselibrary.R;

/**
 * The modal loading indicator of the base screens: a spinner with an optional text. It shows as
 * soon as it is built; callers dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, "");
    }

    /**
     * A string resource's text, or, for the loading type that LoadingTransformer hands in (1: the
     * first load of a detail screen; a number with no package byte, so no resource), no text.
     */
    public LoadingDialog(Context context, int textResId) {
        this(context, textResId >>> 24 == 0 ? "" : context.getString(textResId));
    }

    public LoadingDialog(Context context, String loadingText) {
        super(context, R.style.dialog_note_loading);
        setContentView(R.layout.dialog_loading_base_library);
        setCanceledOnTouchOutside(false);
        TextView textView = findViewById(R.id.loading_text);
        textView.setText(loadingText);
        textView.setVisibility(TextUtils.isEmpty(loadingText) ? android.view.View.GONE : android.view.View.VISIBLE);
        show();
    }
}
