package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 关闭电子书阅读页
 */
public class FinishFBReader extends BaseResponseModel {
}
