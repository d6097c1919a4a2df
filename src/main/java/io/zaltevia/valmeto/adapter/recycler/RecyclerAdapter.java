package io.zaltevia.valmeto.adapter.recycler;

import android.content.Context;

/**
 * A BaseRecyclerAdapter with one layout for every row, filled in bindItem().
 */
public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public RecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
