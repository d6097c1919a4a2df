/*
 * One page of records as the server returns it. The activity reads only userUpdateVipInfo, not
 * title.
 */
package io.zaltevia.valmeto.club.medal;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 勋章续费记录
 */

public class MeetDateChangeRecordDataModel extends BaseResponseModel {
    public String title;
    public List<MeetDateChangeRecordModel> userUpdateVipInfo;
}
