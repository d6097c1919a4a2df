/*
 * Fixes the holder type of MultipleItemAdapter to BaseAdapterHelper, so subclasses name only the
 * item type. Each constructor passes its arguments unchanged to the matching MultipleItemAdapter
 * constructor. Rows use either one layout id for every row, or a MultiItemTypeSupport that picks a
 * layout for each view type.
 */
package io.zaltevia.baselibrary.recycle;

import android.content.Context;

import java.util.List;

/**
 * MultipleItemAdapter with BaseAdapterHelper as its holder, so subclasses name only the item type.
 */
public abstract class MultiQuickAdapter<T> extends MultipleItemAdapter<T, BaseAdapterHelper> {

    public MultiQuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MultiQuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public MultiQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    public MultiQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }
}
