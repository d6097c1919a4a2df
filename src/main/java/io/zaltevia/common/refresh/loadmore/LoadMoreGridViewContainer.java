/*
 * Adapts LoadMoreContainerBase to a GridViewWithHeaderAndFooter by forwarding footer add and
 * remove calls to the grid found as the container's first child.
 */
package io.zaltevia.common.refresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 使用GridView添加自动滚动到底部，加载更多功能时使用该容器。
 *
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

	private GridViewWithHeaderAndFooter gridView;

	public LoadMoreGridViewContainer(Context context) {
		super(context);
	}

	public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooterView(View v) {
		gridView.addFooterView(v);
	}

	@Override
	protected void removeFooterView(View v) {
		gridView.removeFooterView(v);
	}

	@Override
	protected AbsListView findListView() {
		// The grid must be child 0 and must be a GridViewWithHeaderAndFooter; gridView stays null
		// until this runs, so footer calls before it would fail.
		gridView = (GridViewWithHeaderAndFooter) getChildAt(0);
		return gridView;
	}
}
