// Stand-in for com.zhy:flowlayout-lib 1.0.x (not served here): a FlowLayout that shows an
// adapter's tags, each in a checkable TagView; a click selects or unselects the tag (at most
// maxSelectCount at once; 1 swaps the selection) and is reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private int mSelectedMax = -1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(this::showTags);
        showTags();
    }

    /** How many tags may be selected at once; -1 for any number. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = tagView(mAdapter, i);
            final TagView frame = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            frame.setLayoutParams(lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp) : generateDefaultLayoutParams());
            frame.addView(tag, new TagView.LayoutParams(TagView.LayoutParams.MATCH_PARENT, TagView.LayoutParams.MATCH_PARENT));
            addView(frame);
            final int position = i;
            frame.setOnClickListener(v -> {
                select(frame);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(frame, position, this);
                }
            });
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * Only the frames' checked state changes here; unlike the library's TagFlowLayout, which also
     * reports the selected positions to an OnSelectListener, this stub has no such listener.
     */
    private void select(TagView clicked) {
        if (clicked.isChecked()) {
            clicked.setChecked(false);
            return;
        }
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TagView child = (TagView) getChildAt(i);
            if (mSelectedMax == 1) {
                child.setChecked(false);
            } else if (child.isChecked()) {
                selected++;
            }
        }
        if (mSelectedMax < 0 || selected < mSelectedMax) {
            clicked.setChecked(true);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
