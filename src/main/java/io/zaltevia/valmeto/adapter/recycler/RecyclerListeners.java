package io.zaltevia.valmeto.adapter.recycler;

/**
 * Listeners that a BaseRecyclerAdapter holds for its rows.
 */
public final class RecyclerListeners {

    private RecyclerListeners() {
    }

    /**
     * Told whether every row is checked after a row's check changes.
     */
    public interface OnItemCheckListener {
        void onItemCheck(boolean allSelected);
    }
}
