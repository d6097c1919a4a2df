package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书 试读时长
 */
public class EBookRead extends BaseResponseModel {

}
