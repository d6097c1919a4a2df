package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 收起工具箱
 */
public class CloseToolsView extends BaseResponseModel {

}
