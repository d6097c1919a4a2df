/*
 * Stand-in for the FBReader text engine's Android UI: org.geometerplus.android.fbreader.SimplePopupWindow,
 * the layout that a popup panel's view is (the project's selection_panel names it as its root).
 */
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SimplePopupWindow extends LinearLayout {
    public SimplePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
