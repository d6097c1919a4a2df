/*
 * One answer option of a quiz question: an id, a title, a value and a sequence number, with plain
 * getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class QuestionOptionsModel extends BaseResponseModel {

    /**
     * The fields start with capital letters, against Java convention, but the accessors still use
     * ordinary getX and setX names, for example getOptionId.
     */
    private int OptionId;
    private String OptionTitle;
    private String OptionValue;
    /**
     * Only stored here. This class does no ordering by it, so sorting options by Seq is up to the
     * caller.
     */
    private int Seq;

    public int getOptionId() {
        return OptionId;
    }

    public String getOptionTitle() {
        return OptionTitle;
    }

    public String getOptionValue() {
        return OptionValue;
    }

    public int getSeq() {
        return Seq;
    }

    public void setOptionId(int OptionId) {
        this.OptionId = OptionId;
    }

    public void setOptionTitle(String OptionTitle) {
        this.OptionTitle = OptionTitle;
    }

    public void setOptionValue(String OptionValue) {
        this.OptionValue = OptionValue;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }
}
