package io.zaltevia.valmeto.adapter.recycler;

/**
 * An ItemTypeSupport whose callers name the item's type getItemType or getItemViewType: a
 * provider writes either one, and the other answers the same.
 */
public interface ItemLayoutProvider<T> extends ItemTypeSupport<T> {

    default int getItemType(int position, T item) {
        return getItemViewType(position, item);
    }

    @Override
    default int getItemViewType(int position, T item) {
        return getItemType(position, item);
    }
}
