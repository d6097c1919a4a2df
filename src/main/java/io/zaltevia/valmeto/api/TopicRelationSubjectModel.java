/*
 * Serializable, with getters only: a string id, an int type, a long fragmentId, and name, author,
 * description and cover image strings.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * A book (type 0) or e-book (type 1) linked to a topic.
 */
public class TopicRelationSubjectModel implements Serializable {
    private String id;
    private int type;
    /**
     * Separate from the string id; a long that reads 0 when unset.
     */
    private long fragmentId;
    private String name;
    private String author;
    private String description;
    private String coverImg;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
