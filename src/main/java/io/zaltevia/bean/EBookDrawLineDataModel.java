/*
 * Serializable bean with the same fields as the EBookDrawLine database entity, except that
 * partialContent takes the place of content. It has no database annotations and no logic beyond
 * getters and setters. Every field is a wrapper type, so any of them can be null.
 */
package io.zaltevia.bean;

import java.io.Serializable;

public class EBookDrawLineDataModel implements Serializable {
    private Long id;
    private String uid;
    private String ebookId;
    private Integer chapter;
    private String extension;
    private Integer location;
    /**
     * Positions are kept as strings while chapter and location are integers, and nothing here
     * parses or checks them.
     */
    private String startPosition;
    private String endPosition;
    /**
     * The name differs from EBookDrawLine.content, so copying between the two types needs this
     * pair mapped by hand.
     */
    private String partialContent;
    private Long tid;
    private Boolean isSoftDelete;
    private Boolean isSoftAdd;
    private Integer styleType;
    private Integer markType;

    public Integer getChapter() {
        return chapter;
    }

    public String getEbookId() {
        return ebookId;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getExtension() {
        return extension;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the boxed value as stored, or null if it was never set; unboxing it in a condition
     * then throws NullPointerException.
     */
    public Boolean getIsSoftAdd() {
        return isSoftAdd;
    }

    /**
     * As with getIsSoftAdd, null means unset rather than false, and unboxing it throws
     * NullPointerException.
     */
    public Boolean getIsSoftDelete() {
        return isSoftDelete;
    }

    public Integer getLocation() {
        return location;
    }

    /**
     * No range is enforced for markType or styleType; the setters accept any Integer, including
     * null.
     */
    public Integer getMarkType() {
        return markType;
    }

    public String getPartialContent() {
        return partialContent;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public Integer getStyleType() {
        return styleType;
    }

    public Long getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public void setChapter(Integer chapter) {
        this.chapter = chapter;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSoftAdd(Boolean isSoftAdd) {
        this.isSoftAdd = isSoftAdd;
    }

    public void setIsSoftDelete(Boolean isSoftDelete) {
        this.isSoftDelete = isSoftDelete;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setMarkType(Integer markType) {
        this.markType = markType;
    }

    public void setPartialContent(String partialContent) {
        this.partialContent = partialContent;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStyleType(Integer styleType) {
        this.styleType = styleType;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
