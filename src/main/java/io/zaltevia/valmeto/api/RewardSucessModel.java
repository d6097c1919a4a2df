/*
 * Adds one public text string to whatever BaseResponseModel already carries.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RewardSucessModel extends BaseResponseModel {

    public String text;

}
