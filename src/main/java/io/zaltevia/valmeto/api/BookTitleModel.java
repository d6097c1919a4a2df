/*
 * Holds one book-category title entry built through one of two constructors, with the display
 * name, category key and id, an all-books flag, and optional category and time hints.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class BookTitleModel extends BaseResponseModel {
    public String name;
    public String categoryKey;
    public int bookCategoryId;
    public boolean hasAllBook;
    public String categoryHint;
    public String timeHint;

    /**
     * Delegates to the six-argument constructor with timeHint set to null, so callers that have no
     * time hint can leave it out.
     */
    public BookTitleModel(String name, String categoryKey, int bookCategoryId, boolean hasAllBook, String categoryHint) {
        this(name, categoryKey, bookCategoryId, hasAllBook, categoryHint, null);
    }

    public BookTitleModel(String name, String categoryKey, int bookCategoryId, boolean hasAllBook, String categoryHint, String timeHint) {
        this.name = name;
        this.categoryKey = categoryKey;
        this.bookCategoryId = bookCategoryId;
        this.hasAllBook = hasAllBook;
        this.categoryHint = categoryHint;
        this.timeHint = timeHint;
    }
}
