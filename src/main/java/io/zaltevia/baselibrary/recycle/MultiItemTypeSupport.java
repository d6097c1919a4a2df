package io.zaltevia.baselibrary.recycle;

/**
 * Lets one adapter show rows of several layouts: the view type of each item, and the layout for
 * each view type.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
