/*
 * Response model declaring no fields beyond those inherited from BaseResponseModel.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CutColor extends BaseResponseModel {
}
