/*
 * A read-only search result for a book list: no constructor or setter here assigns its fields, so
 * each getter returns what was filled in from outside the class, or null, 0 or 0L when nothing
 * was.
 */
package io.zaltevia.valmeto.api.search;

/**
 * A book list (book package) found by a search.
 */
public class SearchBookPackgeModel {
    private String id;
    private int type;
    private String title;
    private String subTitle;
    private int bookCount;
    private long attentionCount;
    private String coverImage;
    /**
     * getCoverImages hands back this same array, so changing its elements changes the model.
     */
    private String[] coverImages;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getBookCount() {
        return bookCount;
    }

    public long getAttentionCount() {
        return attentionCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String[] getCoverImages() {
        return coverImages;
    }
}
