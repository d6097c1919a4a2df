/*
 * Advert response model with public image, jump URL, and int w and h fields that default to 0.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 广告
 **/
public class AdvertBannersModel extends BaseResponseModel {

    public String img;
    public String jumpUrl;
    public int w;
    public int h;


}
