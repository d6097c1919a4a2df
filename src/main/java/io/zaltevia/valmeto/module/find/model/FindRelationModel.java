/*
 * Holds one related resource linked from a find entry: its id, type code, image URLs, author,
 * titles, two counts and a list of cover URLs. Getters return "" for null strings and a new empty
 * list for null covers, while the int fields read 0 until set. The nested RelationType lists the
 * type codes that the type field's comment refers to.
 */
package io.zaltevia.valmeto.module.find.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相关资源
 */
public class FindRelationModel implements Serializable {
    private String relationId;
    /**
     * A count kept apart from totalCount; each is set and read on its own.
     */
    private int readCountTotal;
    /**
     * No check ties this to RelationType, so any int can be stored, and the 0 an unset model holds
     * matches none of the codes.
     */
    private int type;// 见 RelationType
    private String homePageImgUrl;
    private String author;
    private String title;
    private String subTitle;
    private int totalCount;

    private List<String> covers;

    public String getAuthor() {
        return author == null ? "" : author;
    }

    /**
     * A fresh empty list is returned when none is stored and is not kept, so adding to it has no
     * lasting effect.
     */
    public List<String> getCovers() {
        if (covers == null) {
            return new ArrayList<>();
        }
        return covers;
    }

    public String getHomePageImgUrl() {
        return homePageImgUrl == null ? "" : homePageImgUrl;
    }

    public int getReadCountTotal() {
        return readCountTotal;
    }

    public String getRelationId() {
        return relationId == null ? "" : relationId;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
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

    /**
     * Prints the raw fields, so unset strings and covers show as null rather than the values the
     * getters return.
     */
    @Override
    public String toString() {
        return new StringBuffer("FindRelationModel{")
                .append("relationId='").append(relationId).append('\'')
                .append(", readCountTotal=").append(readCountTotal)
                .append(", type=").append(type)
                .append(", homePageImgUrl='").append(homePageImgUrl).append('\'')
                .append(", author='").append(author).append('\'')
                .append(", title='").append(title).append('\'')
                .append(", subTitle='").append(subTitle).append('\'')
                .append(", totalCount=").append(totalCount)
                .append(", covers=").append(covers)
                .append('}').toString();
    }

    /**
     * Non-static inner class, yet its members are compile-time constants, read as
     * FindRelationModel.RelationType.BOOK without an instance; the codes run from 1 to 6.
     */
    public final class RelationType {
        public static final int BOOK = 1;
        public static final int ALBUM = 2;
        public static final int COURSE = 3;
        public static final int BOOK_LIST = 4; //书单
        public static final int FEIFAN_BOOK = 5;
        public static final int FEIFAN_ALBUM = 6;
    }
}
