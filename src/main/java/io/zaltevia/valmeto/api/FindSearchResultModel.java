/*
 * Holds one search result as public fields with no logic. Ids and texts are strings, and the start
 * and end dates are long values that default to 0 when absent.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class FindSearchResultModel extends BaseResponseModel {
    public String classifyIcon;
    public String classifyId;
    public String classifyName;
    public long endDate;
    public String id;
    public String resourceId;
    public long startDate;
    public String subClassifyIcon;
    public String subClassifyId;
    public String subClassifyName;
    public String subTitle;
    public String title;
}
