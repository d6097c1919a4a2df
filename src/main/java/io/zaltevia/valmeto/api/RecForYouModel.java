/*
 * Response for a recommendation feed. It holds a type string, a date, and separate lists of chosen
 * notes, dictionary entries, more content, picture-and-article entries and activities. Every
 * getter returns its stored reference unchanged, so any list may be null when the data lacks it,
 * and edits to a returned list change this object.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class RecForYouModel extends BaseResponseModel {
    private List<FindIdeaModel> chosenNote;
    /**
     * Held as a long that defaults to 0. This class does not convert or check it.
     */
    private long date;
    private List<DictionaryModel> dictionaryModule;
    private List<NewsListModel> moreContent;

    /**
     * Holds the same element type as RecPictureAndArticleModel.containInfo, so the same item code
     * can be used for both.
     */
    private List<PicturesAndArticleModel> picturesAndArticle;
    private String type;
    private List<WonderfulActivityListModel> wonderfulActivity;

    public List<FindIdeaModel> getChosenNote() {
        return chosenNote;
    }

    public long getDate() {
        return date;
    }

    public List<DictionaryModel> getDictionaryModule() {
        return dictionaryModule;
    }

    public List<NewsListModel> getMoreContent() {
        return moreContent;
    }

    public List<PicturesAndArticleModel> getPicturesAndArticle() {
        return picturesAndArticle;
    }

    public String getType() {
        return type;
    }

    public List<WonderfulActivityListModel> getWonderfulActivity() {
        return wonderfulActivity;
    }

    public void setChosenNote(List<FindIdeaModel> chosenNote) {
        this.chosenNote = chosenNote;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDictionaryModule(List<DictionaryModel> dictionaryModule) {
        this.dictionaryModule = dictionaryModule;
    }

    public void setMoreContent(List<NewsListModel> moreContent) {
        this.moreContent = moreContent;
    }

    public void setPicturesAndArticle(List<PicturesAndArticleModel> picturesAndArticle) {
        this.picturesAndArticle = picturesAndArticle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWonderfulActivity(List<WonderfulActivityListModel> wonderfulActivity) {
        this.wonderfulActivity = wonderfulActivity;
    }
}
