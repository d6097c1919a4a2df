/*
 * Carries a list of categories and a list of books together in one response.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class EBookDataModel extends BaseResponseModel {
    public List<CategorysModel> categorys;
    public List<EBookModel> books;

}
