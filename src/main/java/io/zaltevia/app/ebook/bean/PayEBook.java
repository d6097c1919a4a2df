package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 *
 * <p>
 * Desc: 电子书购买
 */
public class PayEBook extends BaseResponseModel  {
}
