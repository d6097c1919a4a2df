/*
 * Holds a list of banners together with its group code.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;

import java.util.List;

public class GroupBannerModel extends BaseResponseModel {
    public List<BannerResponseModel> list;
    public String groupCode;
}
