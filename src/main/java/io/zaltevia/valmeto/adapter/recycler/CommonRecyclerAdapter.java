package io.zaltevia.valmeto.adapter.recycler;

import android.content.Context;

/**
 * A BaseRecyclerAdapter with one layout for every row.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public CommonRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
