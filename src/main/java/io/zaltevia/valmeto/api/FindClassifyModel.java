/*
 * Top-level classification with an id, name, image, an int order and its children in
 * childClassify.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class FindClassifyModel extends BaseResponseModel {
    public String classifyId;
    public String classifyName;
    public String imageUrl;
    public int order;
    public List<FindChildClassifyModel> childClassify;
}
