/*
 * Response carrying a data version string and a list of banner groups.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class AllBannerModel extends BaseResponseModel {
    public String dataVersion;
    public List<GroupBannerModel> list;
}
