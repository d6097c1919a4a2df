/*
 * Holds one playable entry of a book play list. Every field is set once by the constructor and
 * read back through getters; there are no setters or other logic. The class is Serializable, so an
 * instance can be written with Java serialization as a whole.
 */
package io.zaltevia.valmeto.module.book.model;

import java.io.Serializable;

public class BookPlayListModel implements Serializable {
    private int type;
    private long fragmentId;
    private long bookId;
    private String title;
    private String summary;
    private long duration;
    private boolean free;
    private String mediaUrl;
    private String from;
    private int projectType;

    private String speakerId;

    public String getSpeakerId() {
        return speakerId;
    }

    /**
     * Arguments are positional and several share a type: three longs (fragmentId, bookId,
     * duration), five Strings and two ints. Swapping, for example, fragmentId and bookId still
     * compiles, so call sites must keep this exact order.
     */
    public BookPlayListModel(int type, long fragmentId, long bookId, String title, String summary, long duration, boolean free, String mediaUrl, String from, int projectType, String speakerId) {
        this.type = type;
        this.fragmentId = fragmentId;
        this.bookId = bookId;
        this.title = title;
        this.summary = summary;
        this.duration = duration;
        this.free = free;
        this.mediaUrl = mediaUrl;
        this.from = from;
        this.projectType = projectType;
        this.speakerId = speakerId;
    }

    public int getType() {
        return type;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFree() {
        return free;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getFrom() {
        return from;
    }

    public int getProjectType() {
        return projectType;
    }
}
