package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 换颜色
 */
public class CutColor extends BaseResponseModel {
}
