/*
 * Applies the Dialog_FullScreen style with STYLE_NORMAL in onCreate, so this dialog fragment is
 * shown with that theme.
 */
package com.growingio.android.sdk.gtouch.widget;

import android.app.DialogFragment;
import android.os.Bundle;

import com.growingio.android.sdk.gtouch.R;

public class FullScreenDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);

    }
}
