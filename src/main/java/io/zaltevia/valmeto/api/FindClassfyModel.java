/*
 * Classification entry that holds only a string id and a name.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FindClassfyModel extends BaseResponseModel {
    public String id;
    public String classifyName;
}
