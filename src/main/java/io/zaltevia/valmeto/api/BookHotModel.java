/*
 * Response model for a hot-books section: publish time text, description and book list.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class BookHotModel extends BaseResponseModel {
    public String publishTimeText;
    public String descript;
    public List<BookModel> hotBooks;
}
