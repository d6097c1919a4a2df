/*
 * Callback through which a child fragment asks its parent to close.
 */
package io.zaltevia.app.ebook.pop;

public interface ChildFragmentEventListener {

    void onCloseParent();
}
