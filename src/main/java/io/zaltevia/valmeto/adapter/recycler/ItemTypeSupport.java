package io.zaltevia.valmeto.adapter.recycler;

import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;

/**
 * The view type of each item of a BaseRecyclerAdapter, and the layout of each view type.
 */
public interface ItemTypeSupport<T> extends MultiItemTypeSupport<T> {
}
