/*
 * Response with a classification id, its name and an int order value.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BaseRecDataModel extends BaseResponseModel{
    public String classifyId;
    public String classifyName;
    public int order;
}
