/*
 * Groups daily recommendations under one classification, with its icon, name and id as strings and
 * its items in containInfo.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.DailyRecommendModel;

import java.util.List;

public class DailyRecommendClassifyModel extends BaseResponseModel {
    public String classifyIcon;

    public String classifyName;

    public String classifyId;

    public List<DailyRecommendModel> containInfo;
}
