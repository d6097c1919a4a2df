/*
 * Response carrying a total count and one list of books.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookListResponseModel extends BaseResponseModel {
    public int totalCount;

    public List<BookModel> books;

    /**
     * Serializes this object to JSON with a new Gson on each call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
