/*
 * Holds one recommended item on a detail screen: covers, category title, fragment id, name, play
 * count, summary, tid, an int type and a URL. The TYPE_ constants give the known values of type.
 * All fields are private behind plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendModel implements Serializable{
    /**
     * The known values of type run from 1 to 5. The type field is a plain int, so any other number
     * is stored unchecked, and a missing value reads as 0, which matches none of these constants.
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_ALBUM = 2;
    public static final int TYPE_FEIFAN = 3;
    public static final int TYPE_BOOK_LIST = 4;//书单
    public static final int TYPE_FEIFAN_ALBUM = 5;

    /**
     * A list of cover URLs that stays null until set, so callers must check before iterating.
     */
    private List<String> bookCovers;
    private String categoryTitle;
    /**
     * A long id that reads 0 when not set.
     */
    private long fragmentId;
    private String name;
    /**
     * Reads 0 when not set.
     */
    private int playNum;
    private String summary;
    private int tid;
    private int type;
    /**
     * Stays null when not set.
     */
    private String url;

    public List<String> getBookCovers() {
        return bookCovers;
    }

    public void setBookCovers(List<String> bookCovers) {
        this.bookCovers = bookCovers;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
