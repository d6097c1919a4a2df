/*
 * Response model adding a result flag and a likePrivilege flag.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class InspectorResultData extends BaseResponseModel {
    public boolean result;
    public boolean likePrivilege;
}
