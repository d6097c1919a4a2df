package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 收起工具箱弹窗
 */
public class CloseToolsPop extends BaseResponseModel {

}
