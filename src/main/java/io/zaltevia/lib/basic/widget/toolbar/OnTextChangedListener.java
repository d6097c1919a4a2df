/*
 * Receives the non-empty text of the toolbar's search field after each change.
 */
package io.zaltevia.lib.basic.widget.toolbar;

public interface OnTextChangedListener {
    void onText(String text);
}
