/*
 * Extends the base response with a nested data object carrying a single int status.
 */
package io.zaltevia.login.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 极验二次校验接口
 */

public class GeeTestStatusModel extends BaseResponseModel {
    public DataClass data;

    public class DataClass {
        public int status;
    }
}
