/*
 * A name and id pair; EBookDataModel keeps a list of these next to its books.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class CategorysModel extends BaseResponseModel {
    public String name;
    public String id;
}
