/*
 * Groups the book, information, knowledge and book-list search sections of one response. Each
 * getter returns its section unchanged, or null if that section was never filled, and the class
 * has no setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class SearchResultModel extends BaseResponseModel{
    private SearchResBookModel bookRes;
    private SearchResInfoModel infoRes;
    private SearchResKnowledgeModel knowledgeRes;
    private SearchResBookListDataModel bookListRes;

    public SearchResBookModel getBookRes() {
        return bookRes;
    }

    public SearchResInfoModel getInfoRes() {
        return infoRes;
    }

    public SearchResKnowledgeModel getKnowledgeRes() {
        return knowledgeRes;
    }

    public SearchResBookListDataModel getBookListRes() {
        return bookListRes;
    }
}
