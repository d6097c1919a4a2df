/*
 * Declares one callback that passes a parent fragment's user-visibility hint to the object that
 * implements it.
 */
package io.zaltevia.lib.basic.base;

public interface IFragmentDelegate {
    void setParentFragmentUserVisibleHint(boolean isVisibleToUser);
}
