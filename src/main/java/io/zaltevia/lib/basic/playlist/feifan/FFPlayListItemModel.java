/*
 * Row model for one audio fragment in the play list, filled by Gson with alternate field names and
 * adapted to the base item contract. The project type is fixed at 3, name and summary are returned
 * null-safe, the unit id comes from the fragment id, and a ProjectResourceIdModel is built from
 * these fields.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

public class FFPlayListItemModel extends PlayListBaseItemModel {
    private long bookId;

    /**
     * Gson accepts either "bookName" or "mediaName" for this field and writes "bookName" when
     * serializing.
     */
    @SerializedName(alternate = "mediaName", value = "bookName")
    private String bookName;

    /**
     * Filled from "bookSummary", "bookDescn" or "summary"; if several appear in one JSON object,
     * Gson keeps the last one it reads.
     */
    @SerializedName(alternate = {"bookDescn", "summary"}, value = "bookSummary")
    private String bookSummary;

    private long fragmentId;
    private String speakerId;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookSummary() {
        return bookSummary == null ? "" : bookSummary;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    @Override
    public int getProjectType() {
        return 3;
    }

    @Override
    public String getPlayerMediaName() {
        return getBookName();
    }

    @Override
    public String getMediaSummary() {
        return getBookSummary();
    }

    @Override
    public String getUnitId() {
        // Fragment 57 gives the unit id "57", and an unset fragment id gives "0".
        return String.valueOf(getFragmentId());
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // A new model is built on each call from the current field values.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setBookId(getBookId())
                .setFragmentId(getFragmentId())
                .setSpeakerId(getSpeakerId())
                .create();
    }
}
