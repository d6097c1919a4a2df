/*
 * Adds a QuizeesModel list to BaseResponseModel. The getter returns the stored list itself, or
 * null if it was never set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class SmallTargetQuizeesModel extends BaseResponseModel {

    private List<QuizeesModel> quizzes;

    public List<QuizeesModel> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(List<QuizeesModel> quizzes) {
        this.quizzes = quizzes;
    }
}
