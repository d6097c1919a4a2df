package io.zaltevia.baselibrary.event;

/**
 * Posted on the EventBus when a page is scrolled: down (the finger moves up) hides the floating
 * controls, up shows them again.
 */
public class PageScrollEvent {

    private final boolean pageScrollDown;

    public PageScrollEvent(boolean pageScrollDown) {
        this.pageScrollDown = pageScrollDown;
    }

    public boolean isPageScrollDown() {
        return pageScrollDown;
    }
}
