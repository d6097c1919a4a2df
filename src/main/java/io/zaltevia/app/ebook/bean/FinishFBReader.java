package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * Desc: 退出阅读
 */
public class FinishFBReader extends BaseResponseModel {

}
