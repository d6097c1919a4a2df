/*
 * Response holding a description, a publish-time text and a list of hot books.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookHotModel extends BaseResponseModel {

    public String descript;
    public String publishTimeText;
    public List<BookModel> hotBooks;

}
