/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.application.ZLApplication, the reader application (one at a time) and the widget that shows it. Until a widget is attached, reset and repaint reach nothing.
 */
package org.geometerplus.zlibrary.core.application;

import org.geometerplus.zlibrary.text.view.ZLTextView;

public abstract class ZLApplication {
    private static ZLApplication instance;

    private static final ZLViewWidget NO_WIDGET = new ZLViewWidget() {
        @Override
        public void reset() {
        }

        @Override
        public void repaint() {
        }
    };

    private ZLViewWidget viewWidget;

    protected ZLApplication() {
        instance = this;
    }

    public static ZLApplication Instance() {
        return instance;
    }

    /** The text view the widget shows. */
    public abstract ZLTextView getTextView();

    public void setViewWidget(ZLViewWidget viewWidget) {
        this.viewWidget = viewWidget;
    }

    public ZLViewWidget getViewWidget() {
        return viewWidget != null ? viewWidget : NO_WIDGET;
    }
}
