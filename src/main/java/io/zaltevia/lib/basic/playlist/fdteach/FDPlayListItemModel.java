/*
 * A playlist item for a book fragment, read from JSON by Gson and exposed through
 * PlayListBaseItemModel's media getters. The string getters return "" instead of null. The project
 * type is fixed at 0, and getPrIdModel combines it with bookId and fragmentId.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

/**
 * @功能描述：播放列表中书籍条目的数据实体
 */
public class FDPlayListItemModel extends PlayListBaseItemModel {

    /**
     * When reading, Gson accepts either "bookId" or "id". When writing, it uses "bookId".
     */
    @SerializedName(value = "bookId", alternate = {"id"})
    private long bookId;

    @SerializedName(value = "bookSummary", alternate = {"bookBriefIntroduction", "summary"})
    private String bookSummary;

    /**
     * Four key names map to this one field when reading JSON.
     */
    @SerializedName(value = "bookName", alternate = {"title", "name", "playerMediaName"})
    private String bookName;

    /**
     * Has no annotation, so its JSON key is the field name.
     */
    private String bookCategoryName;

    private long fragmentId;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookSummary() {
        return bookSummary == null? "" : bookSummary;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public String getBookName() {
        return bookName == null? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getBookCategoryName() {
        return bookCategoryName == null? "" : bookCategoryName;
    }

    public void setBookCategoryName(String bookCategoryName) {
        this.bookCategoryName = bookCategoryName;
    }

    @Override
    public String getMediaSummary() {
        return getBookSummary();
    }

    @Override
    public String getPlayerMediaName() {
        return getBookName();
    }

    /**
     * The unit id is the fragment id as text, for example 42 becomes "42".
     */
    @Override
    public String getUnitId() {
        return String.valueOf(getFragmentId());
    }

    @Override
    public String getParentClassifyName() {
        return getBookCategoryName();
    }

    @Override
    public int getProjectType() {
        // Always 0, and getPrIdModel uses this same value.
        return 0;
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Builds a new model on each call from the current ids.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setBookId(getBookId())
                .setFragmentId(getFragmentId())
                .create();
    }
}
