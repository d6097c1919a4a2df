/*
 * Response that carries three independent lists: FocusListModel items, RecommendUserModel entries
 * and MineFocusTopicModel topics. Each list sits behind its own getter and setter, which pass the
 * reference through unchanged. Any list the response leaves out reads back as null, so each needs
 * its own null check before use.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.RecommendUserModel;

import java.util.List;

public class FindMineFocusInfoModel extends BaseResponseModel {

    private List<FocusListModel> infoItemVOS;

    private List<RecommendUserModel> recommendUgcUserInfoList;

    private List<MineFocusTopicModel> topicVos;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<FocusListModel> getInfoItemVOS() {
        return infoItemVOS;
    }

    public List<RecommendUserModel> getRecommendUgcUserInfoList() {
        return recommendUgcUserInfoList;
    }

    public List<MineFocusTopicModel> getTopicVos() {
        return topicVos;
    }

    public void setInfoItemVOS(List<FocusListModel> infoItemVOS) {
        this.infoItemVOS = infoItemVOS;
    }

    public void setRecommendUgcUserInfoList(List<RecommendUserModel> recommendUgcUserInfoList) {
        this.recommendUgcUserInfoList = recommendUgcUserInfoList;
    }

    public void setTopicVos(List<MineFocusTopicModel> topicVos) {
        this.topicVos = topicVos;
    }
}
