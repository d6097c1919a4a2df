/*
 * Serializable bean for one related resource, holding its id, type code, home-page image, author,
 * titles, read and total counts, and a list of cover URLs. Its getters return "" for null strings
 * and a new empty list for null covers, so callers need no null checks. toString prints the raw
 * fields instead, so unset values show there as null. RelationType defines type codes 1 to 6, but
 * setType stores any int.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**买赠相关内容信息 */
public class FindRelationModel implements Serializable {

    private String relationId;
    /**
     * A plain int with no bounds kept.
     */
    private int readCountTotal;
    /** 类型，见 RelationType */
    private int type;
    private String homePageImgUrl;
    private String author;
    private String title;
    private String subTitle;
    private int totalCount;

    /**
     * Can be null in storage; getCovers hides that from callers.
     */
    private List<String> covers;

    public String getAuthor() {
        return author == null ? "": author;
    }

    public List<String> getCovers() {
        // The empty list is made fresh on each call and never stored, so adding to it does not
        // change the bean.
        return covers == null ? new ArrayList<>() : covers;
    }

    public String getHomePageImgUrl() {
        return homePageImgUrl == null ? "": homePageImgUrl;
    }

    public int getReadCountTotal() {
        return readCountTotal;
    }

    public String getRelationId() {
        return relationId == null ? "" : relationId;
    }

    public String getSubTitle() {
        return subTitle == null ? "": subTitle;
    }

    public String getTitle() {
        return title == null ? "": title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setHomePageImgUrl(String homePageImgUrl) {
        this.homePageImgUrl = homePageImgUrl;
    }

    public void setReadCountTotal(int readCountTotal) {
        this.readCountTotal = readCountTotal;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Uses the fields, not the getters, so nulls print as null rather than "".
        return "FindRelationModel{" +
                "relationId='" + relationId + '\'' +
                ", readCountTotal=" + readCountTotal +
                ", type=" + type +
                ", homePageImgUrl='" + homePageImgUrl + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", totalCount=" + totalCount +
                ", covers=" + covers +
                '}';
    }

    /**
     * An inner, non-static class, but its static final constants can still be read as
     * RelationType.BOOK without any instance.
     */
    public final class RelationType {
        /** 图书 */
        public static final int BOOK = 1;
        /** 专辑 */
        public static final int ALBUM = 2;
        /** 课程 */
        public static final int COURSE = 3;
        /** 书单 */
        public static final int BOOK_LIST = 4;
        /** 非凡课程(图书) */
        public static final int FEIFAN_BOOK = 5;
        /** 非凡课程(专辑) */
        public static final int FEIFAN_ALBUM = 6;
    }
}
