/*
 * Search result bean extending BaseResponseModel whose public fields are read and written
 * directly, holding ids, titles, the classify and sub-classify names and icons, and a start and
 * end date.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FindSearchResultModel extends BaseResponseModel {

    public String id;
    public String resourceId;
    public String classifyId;
    public String subClassifyId;
    public String title;
    public String classifyName;
    public String subTitle;
    public String classifyIcon;
    public String subClassifyIcon;
    public String subClassifyName;
    /**
     * Plain longs; nothing here checks that startDate comes before endDate.
     */
    public long startDate;
    public long endDate;
}
