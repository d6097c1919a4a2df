/*
 * Play list item that holds a book (or album or short course) id, a fragment id and a speaker id;
 * getPrIdModel copies these, with the project type, into a ProjectResourceIdModel. Gson's
 * SerializedName alternates let the id, name and summary be read from JSON under several field
 * names. The text getters return "" instead of null, and the unit id is the fragment id as text.
 */
package io.zaltevia.lib.basic.playlist.base.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class AggregateBookPlayListItemModel extends PlayListBaseItemModel {

    /**
     * Gson accepts either "bookId" or "id" when reading, and always writes "bookId".
     */
    @SerializedName(value = "bookId",alternate = {"id"})
    private long bookId;//书籍(专辑)id   或  小课Id;
    @SerializedName(value = "bookName",alternate = {"title", "name", "playerMediaName"})
    private String bookName;
    @SerializedName(value = "bookSummary",alternate = {"bookBriefIntroduction", "summary"})
    private String bookSummary;
    private long fragmentId;//单品id
    private String speakerId;//演播室id


    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public String getBookSummary() {
        return bookSummary == null ? "" : bookSummary;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Builds a new model on each call from the current field values; the speaker id goes in as
        // "" when unset, because getSpeakerId is used.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setBookId(getBookId())
                .setFragmentId(getFragmentId())
                .setSpeakerId(getSpeakerId()).create();
    }

    @Override
    public int getProjectType() {
        // Reads the public projectType field inherited from PlayListBaseItemModel, exactly as the
        // parent getter does.
        return projectType;
    }

    public String getSpeakerId() {
        return speakerId == null ? "" : speakerId;
    }

    @Override
    public String getUnitId() {
        // An unset fragment id of 0 becomes the text "0".
        return String.valueOf(getFragmentId());
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    @Override
    public String getPlayerMediaName() {
        // The player name and summary are empty for this item; bookName and bookSummary are
        // reachable only through their own getters.
        return "";
    }

    @Override
    public String getMediaSummary() {
        return "";
    }
}
