/*
 * Declares a field-less BaseResponseModel subclass whose type alone carries meaning.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RefreshEBookList extends BaseResponseModel {
    //刷新电子书列表事件
}
