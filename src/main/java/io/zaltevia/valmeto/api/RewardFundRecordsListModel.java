/*
 * Response holding a list of bonus records plus an int totalCount that is stored apart from the
 * list's own size.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class RewardFundRecordsListModel extends BaseResponseModel {
    public List<RewardFundRecordModel> bonusList;
    public int totalCount;

}
