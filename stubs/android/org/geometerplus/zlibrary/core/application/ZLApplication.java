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
    private final java.util.Map<String, PopupPanel> popups = new java.util.HashMap<>();
    private PopupPanel activePopup;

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

    public PopupPanel getPopupById(String id) {
        return popups.get(id);
    }

    public PopupPanel getActivePopup() {
        return activePopup;
    }

    /** Hides the popup that shows and shows the one of that id. */
    public void showPopup(String id) {
        hideActivePopup();
        activePopup = popups.get(id);
        if (activePopup != null) {
            activePopup.show_();
        }
    }

    public void hideActivePopup() {
        if (activePopup != null) {
            activePopup.hide_();
            activePopup = null;
        }
    }

    /** A panel over the text, known to its application by its id. */
    public static abstract class PopupPanel {
        protected final ZLApplication Application;

        protected PopupPanel(ZLApplication application) {
            Application = application;
            application.popups.put(getId(), this);
        }

        public abstract String getId();

        public abstract void update();

        protected abstract void show_();

        protected abstract void hide_();
    }
}
