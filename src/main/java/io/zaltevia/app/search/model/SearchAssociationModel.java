/*
 * Groups search-suggestion results into seven independent lists, one per kind of result, each
 * reusing the item model that the full search sections also use. Each getter returns the stored
 * list itself, so edits made through it show up in this object.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 搜索联想
 */
public class SearchAssociationModel extends BaseResponseModel {
    /**
     * No list is initialized here, so each stays null until its setter runs; code that loops over
     * one must check for null, since an absent kind and an empty one look different.
     */
    private List<SearchBookPackgeModel> bookPackages;
    private List<SearchBookModel> books;
    private List<SearchCampModel> camps;
    private List<SearchFindModel> discovers;
    private List<SearchKnowledgeModel> knowledgeRes;
    private List<SearchUserModel> pgcUsers;
    private List<SearchEbookModel> eBooks;

    public List<SearchBookPackgeModel> getBookPackages() {
        return bookPackages;
    }

    public List<SearchBookModel> getBooks() {
        return books;
    }

    public List<SearchCampModel> getCamps() {
        return camps;
    }

    public List<SearchFindModel> getDiscovers() {
        return discovers;
    }

    public List<SearchKnowledgeModel> getKnowledgeRes() {
        return knowledgeRes;
    }

    public List<SearchUserModel> getPgcUsers() {
        return pgcUsers;
    }

    /**
     * The accessors keep the field's lowercase e, as geteBooks and seteBooks, so callers must use
     * exactly these names.
     */
    public List<SearchEbookModel> geteBooks() {
        return eBooks;
    }

    public void setBookPackages(List<SearchBookPackgeModel> bookPackages) {
        this.bookPackages = bookPackages;
    }

    public void setBooks(List<SearchBookModel> books) {
        this.books = books;
    }

    public void setCamps(List<SearchCampModel> camps) {
        this.camps = camps;
    }

    public void setDiscovers(List<SearchFindModel> discovers) {
        this.discovers = discovers;
    }

    public void setKnowledgeRes(List<SearchKnowledgeModel> knowledgeRes) {
        this.knowledgeRes = knowledgeRes;
    }

    public void setPgcUsers(List<SearchUserModel> pgcUsers) {
        this.pgcUsers = pgcUsers;
    }

    public void seteBooks(List<SearchEbookModel> eBooks) {
        this.eBooks = eBooks;
    }
}
