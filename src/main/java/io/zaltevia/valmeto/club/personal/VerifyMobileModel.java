/*
 * Response model adding a boolean result to what BaseResponseModel holds.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class VerifyMobileModel extends BaseResponseModel {
    public boolean result;
}
