/*
 * Adapts the common load-more container to handlers that receive the container itself, by wrapping
 * each such handler in a common one.
 */
package io.zaltevia.baselibrary.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link io.zaltevia.common.refresh.loadmore.LoadMoreContainerBase} for handlers that are given
 * the container.
 */
public abstract class LoadMoreContainerBase extends io.zaltevia.common.refresh.loadmore.LoadMoreContainerBase
        implements LoadMoreContainer {

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        // The explicitly typed LoadMoreEvent parameter makes this lambda fit only the inherited
        // overload, and the lambda passes this container to the handler in place of the event.
        setLoadMoreHandler((io.zaltevia.common.refresh.loadmore.LoadMoreEvent event) -> handler.onLoadMore(this));
    }
}
