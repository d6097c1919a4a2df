/*
 * Response model for a category, carrying its string id and name.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CategorysModel extends BaseResponseModel {

    public String id;
    public String name;
}
