/*
 * Holds one reward entry from the list response, with every field kept as a string.
 */
package io.zaltevia.valmeto.club.task;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class MyRewardModel extends BaseResponseModel {
    public String rewardTime;
    public String rewardCount;
    public String name;
    public String typeName;
}
