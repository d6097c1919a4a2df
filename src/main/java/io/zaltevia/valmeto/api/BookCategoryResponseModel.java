/*
 * Response model for one book category: id, name, description and the books in it.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class BookCategoryResponseModel extends BaseResponseModel {

    public int id;
    public String name;
    public List<BookModel> categoryBooks;
    public String descript;
}
