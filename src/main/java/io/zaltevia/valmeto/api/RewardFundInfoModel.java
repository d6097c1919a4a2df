/*
 * Response with an account name, ids and a withdraw count. currentBonus and userId are boxed
 * types, so they can be null, while the primitive fields default to 0.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RewardFundInfoModel extends BaseResponseModel {
    public String accountName;
    public long aliPayUserId;
    public Double currentBonus;
    public Long userId;
    public int widrawCount;
}
