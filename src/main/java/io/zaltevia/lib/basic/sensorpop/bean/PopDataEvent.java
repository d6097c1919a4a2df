/*
 * Pairs a string id with an int position in a response model.
 */
package io.zaltevia.lib.basic.sensorpop.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PopDataEvent extends BaseResponseModel {
    public String id;
    public int position;
}
