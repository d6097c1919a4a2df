/*
 * Extends BaseResponseModel with two lists of DiscussInfoModel, one named for the current user's
 * comments and one for other comments.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class TopicDiscussInfoModel extends BaseResponseModel {

    private List<DiscussInfoModel> myComments;

    private List<DiscussInfoModel> otherComments;

    /**
     * Both getters return the stored list as it is and may return null, unlike
     * UserPromoCodeModel.getGreets, which falls back to an empty list.
     */
    public List<DiscussInfoModel> getMyComments() {
        return myComments;
    }

    public List<DiscussInfoModel> getOtherComments() {
        return otherComments;
    }

    public void setMyComments(List<DiscussInfoModel> myComments) {
        this.myComments = myComments;
    }

    public void setOtherComments(List<DiscussInfoModel> otherComments) {
        this.otherComments = otherComments;
    }
}
