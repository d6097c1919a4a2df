/*
 * Response model combining a list of EBookModel books with a list of CategorysModel categories.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookDataModel extends BaseResponseModel{
    public List<EBookModel> books;
    public List<CategorysModel> categorys;
}
