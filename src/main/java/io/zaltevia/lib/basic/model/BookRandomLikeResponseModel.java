/*
 * Response pairing a guess-you-like group id with its books.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookRandomLikeResponseModel extends BaseResponseModel {
    /**
     * 猜你喜欢组ID
     */
    public int groupId;
    /**
     * Null until set; no empty-list fallback.
     */
    public List<BookModel> books;

}
