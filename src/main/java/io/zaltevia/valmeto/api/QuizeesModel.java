/*
 * One quiz question: its id, sequence number, title, subtitle, an int type code and its list of
 * QuestionOptionsModel options, all behind plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class QuizeesModel extends BaseResponseModel {

    /**
     * getOptions returns this reference as it is, so callers see null when no options were set.
     * Changes to the returned list also change this question.
     */
    private List<QuestionOptionsModel> Options;
    private int QuizeesID;
    private int Seq;
    private String SubTitle;
    private String Title;
    private int Type;

    public List<QuestionOptionsModel> getOptions() {
        return Options;
    }

    public int getQuizeesID() {
        return QuizeesID;
    }

    public int getSeq() {
        return Seq;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setOptions(List<QuestionOptionsModel> Options) {
        this.Options = Options;
    }

    public void setQuizeesID(int QuizeesID) {
        this.QuizeesID = QuizeesID;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
