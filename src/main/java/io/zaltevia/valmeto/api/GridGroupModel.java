/*
 * Pairs an optional string key with a list of book rows, where each row is a list of BookModel. It
 * implements Serializable and has three constructors.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.BookModel;

import java.io.Serializable;
import java.util.List;

/**
 * 整个tab栏目所有书籍列表分组模型
 */
public class GridGroupModel implements Serializable {

    public static final int GROUP_TOTAL_BOOK_UPPER_COUNT = 12;
    public static final int GROUP_COUNT = 4;
    /**
     * Stays null when the group is built with the one-argument or no-argument constructor.
     */
    private String key;
    //个人靠前geo的时候后台返回的排除重复的书
    private List<List<BookModel>> bookModelList;

    /**
     * Returns the stored nested list itself, so changes made through it alter this group.
     */
    public List<List<BookModel>> getBookModelList() {
        return bookModelList;
    }

    public String getKey() {
        return key;
    }

    public void setBookModelList(List<List<BookModel>> bookModelList) {
        this.bookModelList = bookModelList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public GridGroupModel(String key, List<List<BookModel>> bookModelList) {
        this.key = key;
        this.bookModelList = bookModelList;
    }

    public GridGroupModel(List<List<BookModel>> bookModelList) {
        this.bookModelList = bookModelList;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public GridGroupModel() {
    }
}
