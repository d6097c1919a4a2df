package io.zaltevia.login.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older login module's six-field code input: lib.basic's VerityCodeViewLayout under the
 * listener and exit names that io.zaltevia.login.code.VerifyCodeActivity calls.
 */
public class VerityCodeViewLayout extends io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout {

    public interface OnInputVerityCompleteListener {
        void OnInputFinished(String code);
    }

    public VerityCodeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputVerityCompleteListener(OnInputVerityCompleteListener listener) {
        super.setOnInputVerityCompleteListener(listener::OnInputFinished);
    }

    /** The screen is closing: stop filling the fields from the clipboard. */
    public void exit() {
        releaseClipEvents();
    }
}
