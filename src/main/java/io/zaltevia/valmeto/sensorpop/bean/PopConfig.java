/*
 * Server model for one popup item; the adapter loads its image as a URL, and the other fields are
 * only carried.
 */
package io.zaltevia.valmeto.sensorpop.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.api.JumpModel;

public class PopConfig extends BaseResponseModel {

    public int id;//    物料 ID
    public String view;
    public JumpModel fields;
    public String image;//    物料图片
    public String jumpUrl;//    物料跳转 URL
    public String planId;
}
