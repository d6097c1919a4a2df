/*
 * A BaseResponseModel response whose payload is a ShareGuideContentModel held in data.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ShareGuideModel extends BaseResponseModel {
    public ShareGuideContentModel data;
}
