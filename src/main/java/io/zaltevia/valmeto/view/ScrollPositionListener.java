package io.zaltevia.valmeto.view;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Scroll listener of a list or grid that tells its subclass each time another item becomes the
 * first visible one.
 */
public abstract class ScrollPositionListener implements AbsListView.OnScrollListener {

    private int firstVisiblePosition = AbsListView.INVALID_POSITION;

    public ScrollPositionListener(Context context, AbsListView listView) {
    }

    public abstract void onFirstVisiblePositionChanged(int position);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != firstVisiblePosition) {
            firstVisiblePosition = firstVisibleItem;
            onFirstVisiblePositionChanged(firstVisibleItem);
        }
    }
}
