/*
 * One bonus fund record: account, title, description, order status code and text, trade type and
 * trade number. The amount and both times are kept as strings, not as numbers or dates.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;

public class RewardFundRecordModel extends BaseResponseModel implements Serializable {
    public String accountName;
    public String amount;
    public String completeTime;
    public String createTime;
    public String description;
    public int orderStatus;
    public String statusText;
    public String title;
    public int tradeType;
    public String tradeNumber;
}
