package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * Response model holding a list of books and a total count.
 */
public class BookListResponseModel extends BaseResponseModel {
    public List<BookModel> books;
    public int totalCount;
}
