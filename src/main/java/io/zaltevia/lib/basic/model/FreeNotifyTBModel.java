/*
 * Holds one free-download reminder entry for a book in a book list: its id, the book list and book
 * ids, the book name, a start and end time, and a queue flag. It has getters and setters for each
 * field and three constructors. Every field is a boxed type, so any field that is never assigned
 * reads back as null.
 */
package io.zaltevia.lib.basic.model;

/**
 * 免费下载提醒model
 *
 */
public class FreeNotifyTBModel {
    private Long id;

    private String bookListId;

    private String bookId;

    private String bookName;

    private Long startTime;

    private Long endTime;

    private Boolean inQueue;//是否进入抢免开始倒计时

    public FreeNotifyTBModel() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookListId() {
        return this.bookListId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns the boxed flag as stored, so this is null when it was never set, and unboxing it
     * straight into a boolean throws NullPointerException.
     */
    public Boolean getInQueue() {
        return this.inQueue;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookListId(String bookListId) {
        this.bookListId = bookListId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInQueue(Boolean inQueue) {
        this.inQueue = inQueue;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets only the id and leaves the other six fields null.
     */
    public FreeNotifyTBModel(Long id) {
        this.id = id;
    }

    /**
     * Assigns all seven fields in one step, and null is accepted for any of them.
     */
    public FreeNotifyTBModel(Long id, String bookListId, String bookId,
                             String bookName, Long startTime, Long endTime, Boolean inQueue) {
        this.id = id;
        this.bookListId = bookListId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.inQueue = inQueue;
    }
}
