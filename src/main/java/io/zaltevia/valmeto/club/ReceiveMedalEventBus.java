package io.zaltevia.valmeto.club;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 领取勋章刷新事件
 */
public class ReceiveMedalEventBus extends BaseResponseModel {
}
