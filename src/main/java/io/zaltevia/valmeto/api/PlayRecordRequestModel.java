/*
 * Holds a play record with book and fragment ids, a play time and a status string, plus an id kept
 * outside any serialized form.
 */
package io.zaltevia.valmeto.api;

public class PlayRecordRequestModel {

    /**
     * Marked transient, so Java serialization and Gson both skip it. It can be set and read in
     * memory but is absent from serialized output.
     */
    private transient long id;

    private int bookId;
    /**
     * An int, so a long fragment id must be narrowed before it is passed to setFragmentId.
     */
    private int fragmentId;
    private long playTime;

    private String playStatus;

    public String getPlayStatus() {
        return this.playStatus;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }


}
