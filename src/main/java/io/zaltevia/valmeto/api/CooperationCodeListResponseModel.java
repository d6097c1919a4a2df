/*
 * Response carrying a list of cooperation code entries.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 合作方信息-列表
 */
public class CooperationCodeListResponseModel extends BaseResponseModel {
    public List<CooperationCodeModel> codes;
}
