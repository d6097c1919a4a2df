/*
 * Serializable recommendation entry whose type is compared against five int constants. It also
 * holds a fragment id, URL, name, summary, category title, cover list and play count, all behind
 * getters and setters.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendModel implements Serializable {
    //书籍
    public static final int TYPE_BOOK = 1;
    //专辑
    public static final int TYPE_ALBUM = 2;
    //飞凡
    public static final int TYPE_FEIFAN = 3;
    //书单
    public static final int TYPE_BOOK_LIST = 4;
    //飞凡合集
    public static final int TYPE_FEIFAN_ALBUM = 5;

    //1:books  2:专辑  3:飞凡 4:书单
    private int type;
    private long fragmentId;
    private String url;
    private int tid;
    private String name;
    private String summary;
    private String categoryTitle;
    /**
     * Null when absent; the getter returns the stored list itself, so changes made through it
     * reach this object.
     */
    private List<String> bookCovers;
    /**
     * Defaults to 0 when never set.
     */
    private int playNum;

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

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


    /**
     * Returns the raw int; a value outside 1 to 5 matches none of the TYPE constants, and nothing
     * here rejects it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
