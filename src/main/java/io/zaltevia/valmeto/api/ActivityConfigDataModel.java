/*
 * A BaseResponseModel that adds a map of string config keys to string values; getConfigs returns
 * that map itself.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import java.util.HashMap;

public class ActivityConfigDataModel extends BaseResponseModel {
    private HashMap<String,String> configs;

    public HashMap<String,String> getConfigs() {
        return configs;
    }
}
