/*
 * Stand-in for the FBReader text engine's Android UI: org.geometerplus.android.fbreader.PopupPanel,
 * a panel that the reader activity inflates into its root layout and that shows and hides its window.
 */
package org.geometerplus.android.fbreader;

import android.widget.RelativeLayout;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class PopupPanel extends ZLApplication.PopupPanel {
    protected volatile SimplePopupWindow myWindow;

    protected PopupPanel(FBReaderApp application) {
        super(application);
    }

    public abstract void createControlPanel(FBReader activity, RelativeLayout root);

    @Override
    protected void show_() {
        if (myWindow != null) {
            myWindow.show();
        }
    }

    @Override
    protected void hide_() {
        if (myWindow != null) {
            myWindow.hide();
        }
    }
}
