/*
 * Adapts LoadMoreContainerBase to a ListView by forwarding footer add and remove calls to the list
 * found as the container's first child.
 */
package io.zaltevia.common.refresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 使用ListView添加自动滚动到底部，加载更多功能时使用该容器。
 *
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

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
		// The list must be child 0 and must be a ListView; listView stays null until this runs, so
		// footer calls before it would fail.
		listView = (ListView) getChildAt(0);
		return listView;
	}
}
