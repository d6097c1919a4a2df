package io.zaltevia.common.refresh.loadmore;

/**
 * A request for the next page, from the container whose list reached its end.
 */
public class LoadMoreEvent {

    private final LoadMoreContainer container;

    public LoadMoreEvent(LoadMoreContainer container) {
        this.container = container;
    }

    public LoadMoreContainer getContainer() {
        return container;
    }
}
