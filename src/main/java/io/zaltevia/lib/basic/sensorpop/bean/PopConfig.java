/*
 * Holds one popup entry: an int id checked against the ids already shown, a planId for analytics,
 * an image URL and a jump target.
 */
package io.zaltevia.lib.basic.sensorpop.bean;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PopConfig extends BaseResponseModel {
    public int id;
    public String planId;
    public String view;
    public String image;
    public String jumpUrl;
    public JumpModel fields;
}
