/*
 * Response whose only own field is a boolean data result, false by default.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RedPacketAddVipModel extends BaseResponseModel {
    public boolean data;
}
