package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * A book list (theme package) found by search: the element type of bookPackages in
 * SearchAssociationModel and of list in SearchIncludeBookPackageModel. type says what the package
 * holds: 1 audio books, 2 e-books, 3 premium readings.
 */
public class SearchBookPackgeModel implements Serializable {

    private String id;
    private String title;
    private String subTitle;
    private int type;
    private Long bookCount;
    private long attentionCount;
    private String coverImage;
    private String[] coverImages;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public Long getBookCount() {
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
