/*
 * Response model for a book category: ID, name, description, SKU type and a public list of
 * BookModel books that stays null unless assigned.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookCategoryResponseModel extends BaseResponseModel {

    /**
     * 分类描述
     */
    public String descript;
    /**
     * 分类ID
     */
    public int id;
    /**
     * 分类名称
     */
    public String name;
    /**
     * SKU类型
     */
    public int skuType;

    /**
     * 书籍列表
     */
    public java.util.List<BookModel> categoryBooks;
}
