/*
 * Supplies the base container's list as a ListView, its first child, and puts the load-more footer
 * into that list's footers.
 */
package io.zaltevia.baselibrary.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A load-more container around a ListView, its first child; the footer is the list's footer.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    /**
     * Set by findListView and used by both footer methods; the base adds or removes a footer only
     * after findListView has returned a list, so it is set by then.
     */
    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View v) {
        listView.addFooterView(v);
    }

    @Override
    protected void removeFooterView(View v) {
        listView.removeFooterView(v);
    }

    @Override
    protected AbsListView findListView() {
        // The first child must be a ListView or the cast throws ClassCastException; with no
        // children this returns null and the base skips its setup.
        listView = (ListView) getChildAt(0);
        return listView;
    }
}
