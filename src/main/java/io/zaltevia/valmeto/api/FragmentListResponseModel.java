/*
 * Pairs the total fragment count with the fragments loaded so far.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class FragmentListResponseModel extends BaseResponseModel {

    public int totalCount;//：碎片列表总数
    public List<FragmentModel> fragments;//列表：已加载的碎片列表
}
