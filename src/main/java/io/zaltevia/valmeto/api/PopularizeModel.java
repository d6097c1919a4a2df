/*
 * Response holding a type code, a URL, a custom URL and a string-to-string map of extra images,
 * which is null until set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.Map;

public class PopularizeModel extends BaseResponseModel {
    public int type;
    public String url;
    public String customUrl;
    public Map<String,String> extraImages;
}
