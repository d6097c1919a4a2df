/*
 * Serializable item for a free-reading list. It holds a book list id, a view type, untyped view
 * data, an image, a title and a click count, plus an initial-state flag that one constructor sets
 * on its own.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class ReadingFreeListBean implements Serializable {
    private String bookListId;
    private int viewType;
    /**
     * Typed as Object, so callers must cast it. Serializing the bean fails if this field holds an
     * object that is not serializable.
     */
    private Object viewData;
    private String resListImg;
    private String resListTitle;
    private long clickCount;
    private boolean isInitState = false;

    /**
     * Sets every field except isInitState, which keeps its false default.
     */
    public ReadingFreeListBean(String bookListId, int viewType, Object viewData, String resListImg, String resListTitle, long clickCount) {
        this.bookListId = bookListId;
        this.viewType = viewType;
        this.viewData = viewData;
        this.resListImg = resListImg;
        this.resListTitle = resListTitle;
        this.clickCount = clickCount;
    }

    public String getBookListId() {
        return bookListId;
    }

    public long getClickCount() {
        return clickCount;
    }

    public String getResListImg() {
        return resListImg;
    }

    public String getResListTitle() {
        return resListTitle;
    }

    public Object getViewData() {
        return viewData;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isInitState() {
        return isInitState;
    }

    /**
     * Returns this so calls can be chained, for example new
     * ReadingFreeListBean(true).setInitState(false).
     */
    public ReadingFreeListBean setInitState(boolean initState) {
        isInitState = initState;
        return this;
    }

    /**
     * Sets only the flag. The other fields stay null or zero, so the id, image, title and view
     * data read null and the click count reads 0.
     */
    public ReadingFreeListBean(boolean isInitState) {
        this.isInitState = isInitState;
    }
}
