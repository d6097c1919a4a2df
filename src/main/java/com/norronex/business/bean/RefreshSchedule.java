package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 刷新进度
 */
public class RefreshSchedule extends BaseResponseModel {

}
