/*
 * Declares one method that returns the layout resource id for an item.
 */
package io.zaltevia.lib.basic.base.adapter;

import androidx.annotation.LayoutRes;

public interface IItem {
    @LayoutRes
    int getLayout();
}
