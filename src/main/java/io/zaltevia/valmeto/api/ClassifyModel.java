/*
 * Response naming one classification by id and name.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ClassifyModel extends BaseResponseModel{
    public String id;
    public String classifyName;
}
