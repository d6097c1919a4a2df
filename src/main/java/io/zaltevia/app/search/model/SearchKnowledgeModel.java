/*
 * Describes one knowledge hit in search results with an id, display text, a price kept as a String
 * and three counters. It is the element type of both the knowledge section's list and the
 * suggestion model's knowledgeRes list.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SearchKnowledgeModel extends BaseResponseModel{

    private String id;
    private String coverImage;
    private String title;
    private String speaker;
    /**
     * The price is stored as text, so no arithmetic or currency handling happens here; any parsing
     * into a number is left to the caller.
     */
    private String price;
    private int programCount;
    /**
     * publishCount and readCount are primitive longs that default to 0, unlike the boxed readCount
     * in SearchBookModel, so they need no null check before use.
     */
    private long publishCount;
    private String intro;
    private long readCount;


    public String getCoverImage() {
        return coverImage;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public int getProgramCount() {
        return programCount;
    }

    public long getPublishCount() {
        return publishCount;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgramCount(int programCount) {
        this.programCount = programCount;
    }

    public void setPublishCount(long publishCount) {
        this.publishCount = publishCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
