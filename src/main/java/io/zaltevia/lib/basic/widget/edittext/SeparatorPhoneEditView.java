package io.zaltevia.lib.basic.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone number field under the name that the login screens' layouts use; the behaviour is
 * that of {@link io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView}.
 */
public class SeparatorPhoneEditView extends io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView {

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
