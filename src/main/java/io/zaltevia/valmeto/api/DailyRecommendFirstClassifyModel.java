/*
 * Top-level daily recommendation bucket, with classified groups in containInfo and further items
 * outside any group in selfData.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.DailyRecommendModel;

import java.util.List;

public class DailyRecommendFirstClassifyModel extends BaseRecDataModel {

    public List<DailyRecommendClassifyModel> containInfo;

    public List<DailyRecommendModel> selfData;
}
