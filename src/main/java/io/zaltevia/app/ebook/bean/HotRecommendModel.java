/*
 * Declares a subclass of BaseResponseModel with no fields or methods of its own.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class HotRecommendModel extends BaseResponseModel {
}
