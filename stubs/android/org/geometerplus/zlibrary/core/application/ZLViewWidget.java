/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.application.ZLViewWidget, the widget that draws the current view.
 */
package org.geometerplus.zlibrary.core.application;

public interface ZLViewWidget {
    /** Drops what the widget drew, so the next draw lays the page out again. */
    void reset();

    void repaint();
}
