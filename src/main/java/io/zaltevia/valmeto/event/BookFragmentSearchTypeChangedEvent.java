/*
 * Carries the book list's category, sort and read-status filter values as an event payload, and
 * its setters return the instance so calls can be chained.
 */
package io.zaltevia.valmeto.event;

import java.io.Serializable;

/**
 * 书库筛选选项 EVENTBUS
 */
public class BookFragmentSearchTypeChangedEvent implements Serializable {

    private int categoryId;//筛选分类
    private int sortType;//筛选排序
    private int bookReadStatus;//筛选阅读状态

    /**
     * Leaves all three filters at the int default 0 until a setter assigns them.
     */
    public BookFragmentSearchTypeChangedEvent() {

    }

    public int getBookReadStatus() {
        return bookReadStatus;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Returns this so a bare instance can be filled in one expression, e.g. new
     * BookFragmentSearchTypeChangedEvent().setCategoryId(3).setSortType(1) leaves bookReadStatus
     * at 0.
     */
    public BookFragmentSearchTypeChangedEvent setBookReadStatus(int bookReadStatus) {
        this.bookReadStatus = bookReadStatus;
        return this;
    }

    public BookFragmentSearchTypeChangedEvent setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public BookFragmentSearchTypeChangedEvent setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public BookFragmentSearchTypeChangedEvent(int categoryId, int sortType, int bookReadStatus) {
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.bookReadStatus = bookReadStatus;
    }

}
