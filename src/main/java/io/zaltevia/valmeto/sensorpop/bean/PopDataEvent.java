/*
 * Payload posted on EventBus by SendEventUtils.sendEvent: an id and a position number.
 */
package io.zaltevia.valmeto.sensorpop.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * @descrilbe 实体类
 */
public class PopDataEvent extends BaseResponseModel {

    public String id;
    public int position;
}
