package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * desc   : 实体
 */
public class EBookPackageLimitTimePriceModel extends BaseResponseModel {
}
