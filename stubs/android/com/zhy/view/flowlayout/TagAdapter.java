// Stand-in for com.zhy:flowlayout-lib 1.0.x (not served here): the tags a TagFlowLayout shows,
// and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagData;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> data) {
        mTagData = data;
    }

    public int getCount() {
        return mTagData == null ? 0 : mTagData.size();
    }

    public T getItem(int position) {
        return mTagData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views of the layout that shows this adapter. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
