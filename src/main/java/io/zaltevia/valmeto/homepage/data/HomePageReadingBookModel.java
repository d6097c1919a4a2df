/*
 * Holds one book entry of HomePageOpusModel's feiFanBooks list: book id, name, cover image,
 * fragment id and speaker id. Ids are long here, while RecentLearningModel keeps bookId and
 * fragmentId as int, so moving values between the two needs a narrowing cast. Accessors are plain
 * field access.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

public class HomePageReadingBookModel implements Serializable {
    private long bookId;
    private String bookName;
    private String coverIcon;
    private long fragmentId;
    private long speakerId;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getSpeakerId() {
        return speakerId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setSpeakerId(long speakerId) {
        this.speakerId = speakerId;
    }
}
