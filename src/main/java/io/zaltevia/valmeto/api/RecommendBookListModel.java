/*
 * Serializable description of a recommended book list: id, title, subtitle, description, cover
 * image, book count, click count and a free flag. Access is through plain getters and setters with
 * no checks or defaults.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class RecommendBookListModel implements Serializable {

    /**
     * The counts and the free flag are ints that read 0 until set.
     */
    private int bookCount;
    private int clickCount;
    /**
     * Stored as an int rather than a boolean, and this class gives no meaning to particular
     * values.
     */
    private int freeFlag;
    private String id;
    /**
     * The string fields are returned exactly as stored, so each one reads null if it was never
     * set.
     */
    private String resListCoverImg;
    private String resListDescn;
    private String resListSubtitle;
    private String resListTitle;

    public int getBookCount() {
        return bookCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getFreeFlag() {
        return freeFlag;
    }

    public String getId() {
        return id;
    }

    public String getResListCoverImg() {
        return resListCoverImg;
    }

    public String getResListDescn() {
        return resListDescn;
    }

    public String getResListSubtitle() {
        return resListSubtitle;
    }

    public String getResListTitle() {
        return resListTitle;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResListCoverImg(String resListCoverImg) {
        this.resListCoverImg = resListCoverImg;
    }

    public void setResListDescn(String resListDescn) {
        this.resListDescn = resListDescn;
    }

    public void setResListSubtitle(String resListSubtitle) {
        this.resListSubtitle = resListSubtitle;
    }

    public void setResListTitle(String resListTitle) {
        this.resListTitle = resListTitle;
    }
}
