/*
 * Carries one speaker's detail payload: identity, texts, icon, favorite flag, a book count with a
 * flag for showing it, share data, and the speaker's books and notes. String getters and both list
 * getters substitute an empty value for null, while getShareInfo returns the field as is and can
 * give null.
 */
package io.zaltevia.app.feifan.model;

import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.lib.basic.model.CommonShareInfoModel;
import io.zaltevia.lib.basic.model.SmallTargetCommentResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeifanSpeakerDetailModel implements Serializable {
    private String id;

    private String name;

    private String intro;

    private String icon;

    /**
     * Gson binds this by the field name "isFavorite"; the accessors are isFavorite and
     * setFavorite.
     */
    private boolean isFavorite;

    /**
     * Stored from the payload independently of books, so it need not equal getBooks().size();
     * showBookCount is a separate flag and never alters this value.
     */
    private int bookCount;

    private CommonShareInfoModel shareInfo;

    private List<FeifanBookListItemModel> books;

    private String summary;

    private boolean showBookCount;


    private List<SmallTargetCommentResponseModel> noteList;

    public int getBookCount() {
        return bookCount;
    }

    public List<FeifanBookListItemModel> getBooks() {
        // Each null read yields a fresh, unstored ArrayList, so items added to it are lost; call
        // setBooks to keep them.
        return books == null ? new ArrayList<FeifanBookListItemModel>() : books;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<SmallTargetCommentResponseModel> getNoteList() {
        // Same fallback as getBooks, written with the diamond operator.
        return noteList == null ? new ArrayList<>() : noteList;
    }

    public CommonShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isShowBookCount() {
        return showBookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBooks(List<FeifanBookListItemModel> books) {
        this.books = books;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteList(List<SmallTargetCommentResponseModel> noteList) {
        this.noteList = noteList;
    }

    public void setShareInfo(CommonShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShowBookCount(boolean showBookCount) {
        this.showBookCount = showBookCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
