package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * Response model holding a group id and the books in that group.
 */
public class BookRandomLikeResponseModel extends BaseResponseModel {
    public int groupId;
    public List<BookModel> books;
}
