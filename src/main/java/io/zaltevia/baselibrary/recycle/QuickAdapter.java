package io.zaltevia.baselibrary.recycle;

import android.content.Context;

import java.util.List;

/**
 * Abstract BaseQuickAdapter providing a classic ViewHolder pattern while using RecyclerView
 *
 * @param <T> The type of the items in the dataset.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    /**
     * Fixes the holder type to BaseAdapterHelper, so subclasses name only the item type. Each
     * constructor forwards unchanged to BaseQuickAdapter.
     */
    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemSupport) {
        super(context, multiItemSupport);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemSupport, List<T> data) {
        super(context, multiItemSupport, data);
    }
}
