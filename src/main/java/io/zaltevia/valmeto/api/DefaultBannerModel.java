/*
 * Response whose only own field is the public list of banner entries, data.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;

import java.util.List;

public class DefaultBannerModel extends BaseResponseModel {

    public List<BannerResponseModel> data;
}
