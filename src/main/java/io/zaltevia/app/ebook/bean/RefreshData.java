/*
 * Declares a subclass of BaseResponseModel with no fields; only its type carries meaning.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RefreshData extends BaseResponseModel {
   //刷新数据事件，放在所有花钱的事件操作中，当数据发生变化时刷新数据。

}
