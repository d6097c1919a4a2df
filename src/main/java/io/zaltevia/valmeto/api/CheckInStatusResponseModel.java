/*
 * Response with one flag telling whether the check-in is done.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CheckInStatusResponseModel extends BaseResponseModel {
    public boolean checkedIn; //true：已打卡
}
