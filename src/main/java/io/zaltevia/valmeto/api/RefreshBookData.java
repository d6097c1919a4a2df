/*
 * Response carrying a dispose flag and an int interface load count, which default to false and 0.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class RefreshBookData extends BaseResponseModel {
    public boolean isDisposeActivity;
    public int interfaceLoadCount;

}
